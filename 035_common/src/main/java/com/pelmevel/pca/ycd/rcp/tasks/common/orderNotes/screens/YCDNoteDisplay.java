/*
 * Builds a read-only SWT panel that shows one order note in rows: an optional return-order header,
 * a header with priority and satisfaction icons and a read-only text field, a contact details
 * block, and a note text row with an ellipsis and a more/less link. The constructor first creates
 * every widget, then attaches binding definitions that map widgets to attributes under Note:Note,
 * and only then creates YCDNoteDisplayBehavior with the input object. The three link listeners
 * forward their clicks to that behavior. The return header starts hidden and excluded from the
 * grid; setLinkText makes it visible, while includeReturnHeader and excludeReturnHeader add or
 * remove its row.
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
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

public class YCDNoteDisplay extends Composite implements IYRCComposite {
	// contains the return header, note header, contact details and note text.
	private Composite pnlRoot = null;

	// Behavior class reference
	private YCDNoteDisplayBehavior myBehavior;

	/**
	 * Read-only view of the note text without wrapping; it takes the first cell of the note text
	 * row by default.
	 */
	private StyledText stxNoteText;

	private Composite pnlNoteHeader;

	Label lblSmiley;

	/**
	 * Read-only text field in the header row, bound dynamically to the note text.
	 */
	private Text txtNoteHeader;

	/**
	 * Holds the contact type image and the contact reference, which can appear as a link or as a
	 * plain label; both of those start excluded from the layout.
	 */
	private Composite pnlContactDetails;

	private Label lblContactType;

	/**
	 * Spans the full header row but starts hidden and excluded, so it takes no space until it is
	 * included and shown.
	 */
	protected Label lblInternalOnlyNote;

	/**
	 * Link form of the contact reference; its clicks call the behavior's openContactLink.
	 */
	private Link lnkContactReference;

	/**
	 * Plain label form of the same ContactReference attribute that the link shows.
	 */
	private Label lblContactReference;

	/**
	 * High-importance icon, created hidden; its binding carries only a name and no source
	 * attribute.
	 */
	private Label lblPriority;

	/**
	 * Form identifier passed to the behavior and returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteDisplay";

	private Composite pnlReturnHeader = null;

	/**
	 * Empty label paired with the return header so the two fill the first root row together and
	 * the note header starts on the next row.
	 */
	private Label lblFiller = null;

	private Label lblReeturnHeader = null;

	private Link lnkReturn = null;

	private Label lblBraces = null;

	/**
	 * Wrapping form of the note text, created excluded from the layout so at first only
	 * stxNoteText takes a cell.
	 */
	private StyledText stxNoteTextMore = null;

	/**
	 * Link whose clicks call the behavior's toggleMoreLess.
	 */
	private Link moreLess = null;

	/**
	 * Three-column panel spanning both root columns that holds the note text, its wrapping form,
	 * the ellipsis and the more link.
	 */
	private Composite pnlNoteTxt;

	public YCDNoteDisplay(Composite parent, int style, Object inputObject) {
		super(parent, style);
		// Order matters: setBindingForComponents uses the widgets that initialize creates, and the
		// link listeners read myBehavior, which is assigned here before any click can be handled.
		initialize();
		setBindingForComponents();
		myBehavior = new YCDNoteDisplayBehavior(this, FORM_ID, inputObject);
	}

	private void initialize() {
		createRootPanel();
		// Takes the hidden return header and its filler out of the grid before the first layout,
		// so the root starts with the note header row.
		excludeReturnHeader();
		// FillLayout makes pnlRoot, the only direct child, fill this composite.
		setLayout(new FillLayout());
		setSize(new org.eclipse.swt.graphics.Point(300, 68));
	}

	/**
	 * Each definition object is stored on its widget with setData under a key for its kind: label,
	 * link, styled text or text.
	 */
	private void setBindingForComponents() {
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("Note:Note/@ContactType");
		labelBindingData.setImageBinding(true);
		labelBindingData.setName("lblContactType");
		lblContactType.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblPriority");
		lblPriority.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("Note:Note/@CustomerSatIndicator");
		labelBindingData.setImageBinding(true);
		labelBindingData.setName("lblSmiley");
		lblSmiley.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("Note:Note/@ContactReference");
		labelBindingData.setName("lblContactReference");
		lblContactReference
				.setData("YRCLabelBindingDefinition", labelBindingData);

		// The link and the label bind the same ContactReference attribute, so either one carries
		// the same value when shown.
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData.setSourceBinding("Note:Note/@ContactReference");
		linkBindingData.setName("lnkContactReference");
		lnkContactReference.setData("YRCLinkBindingDefination",
				linkBindingData);

		YRCStyledTextBindingData styledTextBindingData = new YRCStyledTextBindingData();
		styledTextBindingData.setSourceBinding("Note:Note/@NoteText");
		styledTextBindingData.setName("stxNoteText");
		stxNoteText.setData("YRCStyledTextBindingDefination",
				styledTextBindingData);
		
		// Both styled text widgets read the same NoteText attribute, each through its own
		// definition and name.
		YRCStyledTextBindingData newStyledTextBindingData = new YRCStyledTextBindingData();
		newStyledTextBindingData.setSourceBinding("Note:Note/@NoteText");
		newStyledTextBindingData.setName("stxNoteTextMore");
		stxNoteTextMore.setData("YRCStyledTextBindingDefination",
				newStyledTextBindingData);

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setDynamic(true);
		textBindingData.setSourceBinding("Note:Note/@NoteText");
		textBindingData.setName("txtNoteHeader");
		textBindingData.setDataType("NoteText");
		txtNoteHeader.setData("YRCTextBindingDefination", textBindingData);
		txtNoteHeader.setData("yrc:customType", "NewNotesHeader1");
		setNameForCompositesAndLabels();

	}

	private void setNameForCompositesAndLabels() {
		pnlRoot.setData("name", "pnlRoot");
		pnlNoteHeader.setData("name", "pnlNoteHeader");
		pnlContactDetails.setData("name", "pnlContactDetails");
		lblSmiley.setData("name", "lblSmiley");
		lblContactType.setData("name", "lblContactType");
		lblContactReference.setData("name", "lblContactReference");
		lblPriority.setData("name", "lblPriority");
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * returns the root panel, which will be used to apply the background style
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Two-column grid with no horizontal margin or spacing. The order in which children are
	 * created fixes the cells: the return header and filler form row one, the note header and
	 * contact details form row two, and the note text panel spans both columns in row three.
	 */
	private void createRootPanel() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 3;
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.verticalSpacing = 0;
		pnlRoot = new org.eclipse.swt.widgets.Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout3);
		pnlRoot.setData("yrc:customType",
				"OrderNotesBackGroundTheme");
		createPnlReturnHeader();
		// Must be created right after the return header so both sit in row one; they are always
		// excluded or included together so the later rows stay aligned.
		lblFiller = new Label(getRootPanel(), SWT.NONE);
		createNoteHeader();
		createPanelForContactDetails();
		createPanelForNoteText();
	}

	/**
	 * Preferred width of the root panel, computed with changed=true so cached sizes are flushed;
	 * the result depends on which children exist at the time of the call.
	 */
	public int getPnlRootWidth() {
		Point size = pnlRoot.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		return size.x;
	}

	private void createPanelForNoteText() {
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.BEGINNING;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.verticalAlignment = GridData.CENTER;

		// Spans both root columns and fills their width.
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		gridData4.horizontalSpan = 2;
		gridData4.horizontalAlignment = GridData.FILL;

		// Right-aligns the more link and lets its cell grab extra vertical space.
		GridData gridData3 = new GridData();

		gridData3.horizontalAlignment = GridData.END;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;

		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 3;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.horizontalSpacing = 3;
		gridLayout5.verticalSpacing = 0;

		pnlNoteTxt = new Composite(getRootPanel(), SWT.NONE);
		pnlNoteTxt.setData("name", "pnlNoteTxt");
		pnlNoteTxt.setLayout(gridLayout5);
		pnlNoteTxt.setLayoutData(gridData4);
		pnlNoteTxt.setData("yrc:customType",
				"OrderNotesBackGroundTheme");

		GridData gridData14 = new GridData();
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.horizontalIndent = 6;
		// Measured before this panel is added, so the width covers only the return header, note
		// header and contact rows. Both note text hints are 80 pixels less than that width; for
		// example, a measured width of 380 gives a hint of 300.
		int pnlRootWidth = getPnlRootWidth();
		gridData14.widthHint = pnlRootWidth - 80;
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.verticalAlignment = GridData.CENTER;

		// Created without SWT.WRAP, so long note text stays on one line.
		stxNoteText = new StyledText(pnlNoteTxt, SWT.READ_ONLY);
		stxNoteText.setData("yrc:customType",
				"OrderNotesBackGroundTheme");
		stxNoteText.setData("name", "stxNoteText");
		stxNoteText.setLayoutData(gridData14);
		
		GridData gridData15 = new GridData();
		gridData15.verticalAlignment = GridData.CENTER;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.horizontalIndent = 6;
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.widthHint = pnlRootWidth - 80;
		gridData15.verticalAlignment = GridData.CENTER;
		// An excluded control takes no grid cell, so the three columns hold stxNoteText, the
		// ellipsis and moreLess.
		gridData15.exclude = true;
		
		stxNoteTextMore = new StyledText(pnlNoteTxt, SWT.WRAP | SWT.READ_ONLY);
		stxNoteTextMore.setData("yrc:customType",
		"OrderNotesBackGroundTheme");	
		stxNoteTextMore.setLayoutData(gridData15);

		Label lblEllipses = new Label(pnlNoteTxt, SWT.NONE);	
		// The ellipsis text comes from the localized string resource.
		lblEllipses.setText(YRCPlatformUI.getString("ellipses"));
		lblEllipses.setLayoutData(gridData5);
		lblEllipses.setData("name", "lblEllipses");
		lblEllipses.setData("yrc:customType",
		"OrderNotesBackGroundTheme");
		
		
		stxNoteTextMore.setData("name", "stxNoteTextMore");
		

		moreLess = new Link(pnlNoteTxt, SWT.NONE);
		// Anchor markup makes the whole localized "more" text the clickable part of the link.
		moreLess.setText("<a>"
				+ YRCPlatformUI.getString("order_notes_more_link") + "</a>");
		moreLess.setLayoutData(gridData3);
		// Only widgetSelected acts; default selection does nothing.
		SelectionListener moreLessSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.toggleMoreLess();
			}

			public void widgetDefaultSelected(SelectionEvent e) {

			}
		};
		moreLess.addSelectionListener(moreLessSelectionListener);
		moreLess.setData("yrc:validationSet", moreLessSelectionListener);
		moreLess.setData("name", "moreLess");
		moreLess.setData("yrc:customType", "OrderNotesLinkBackGroundTheme");
	}

	/**
	 * No panel holder or help id is supplied; both getters return null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * Three-column grid holding the priority icon, the satisfaction icon and the header text; the
	 * internal-note label spans all three columns but is excluded, so it adds no row until it is
	 * included.
	 */
	private void createNoteHeader() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 3;
		gridLayout4.horizontalSpacing = 5;
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 1;
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.verticalAlignment = GridData.CENTER;
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.BEGINNING;
		gridData18.verticalAlignment = GridData.CENTER;
		gridData18.grabExcessHorizontalSpace = false;

		pnlNoteHeader = new Composite(getRootPanel(), SWT.NONE);
		pnlNoteHeader.setLayoutData(gridData17);
		pnlNoteHeader.setLayout(gridLayout4);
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
		lblInternalOnlyNote.setData("yrc:customType",
				"InternalNoteHeader");
		lblInternalOnlyNote.setData("name", "lblInternalOnlyNote");

		GridData GridDataLabel = new GridData();
		GridDataLabel.verticalAlignment = GridData.CENTER;
		lblPriority = new Label(pnlNoteHeader, SWT.NONE);
		// The image is set when the label is created, but the label stays hidden until it is made
		// visible.
		lblPriority.setImage(YRCPlatformUI.getImage("ImportanceHigh"));
		lblPriority.setVisible(false);
		lblPriority.setLayoutData(GridDataLabel);

		GridData GridDataSmiley = new GridData();
		GridDataSmiley.verticalAlignment = GridData.CENTER;
		lblSmiley = new Label(pnlNoteHeader, SWT.NONE);
		lblPriority.setLayoutData(GridDataSmiley);

		txtNoteHeader = new Text(pnlNoteHeader, SWT.READ_ONLY);
		txtNoteHeader.setLayoutData(gridData18);
		pnlNoteHeader.setData("yrc:customType",
				"OrderNotesBackGroundTheme");

	}

	/**
	 * Three-column grid with the contact type image first; the reference link and label are both
	 * excluded, so at first only the type image takes a cell.
	 */
	private void createPanelForContactDetails() {

		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.CENTER;
		gridData1.verticalAlignment = GridData.CENTER;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.exclude = true;
		gridData1.exclude = true;
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.numColumns = 3;
		gridLayout8.marginHeight = 0;
		gridLayout8.marginWidth = 0;
		gridLayout8.horizontalSpacing = 5;

		GridData gridData22 = new GridData();
		gridData22.grabExcessHorizontalSpace = false;
		gridData22.grabExcessVerticalSpace = false;
		gridData22.verticalAlignment = GridData.CENTER;
		gridData22.heightHint = SWT.DEFAULT;
		gridData22.horizontalAlignment = GridData.BEGINNING;

		pnlContactDetails = new Composite(getRootPanel(), SWT.NONE);
		pnlContactDetails.setSize(new org.eclipse.swt.graphics.Point(80, 20));
		pnlContactDetails.setLayoutData(gridData22);
		pnlContactDetails.setLayout(gridLayout8);
		pnlContactDetails.setData("yrc:customType",
				"OrderNotesLinkBackGroundTheme");
		lblContactType = new Label(pnlContactDetails, SWT.NONE);
		lblContactType.setData("yrc:customType",
				"OrderNotesLinkBackGroundTheme");
		lnkContactReference = new Link(pnlContactDetails, SWT.READ_ONLY);
		lnkContactReference.setLayoutData(gridData);
		lnkContactReference.setData("yrc:customType",
				"OrderNotesLinkBackGroundTheme");
		SelectionListener lnkContactReferenceSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.openContactLink();
			}

			public void widgetDefaultSelected(SelectionEvent e) {

			}
		};
		lnkContactReference
				.addSelectionListener(lnkContactReferenceSelectionListener);
		lnkContactReference.setData("yrc:validationSet",
				lnkContactReferenceSelectionListener);
		lblContactReference = new Label(pnlContactDetails, SWT.NONE);
		lblContactReference.setData("yrc:customType",
				"NewNotesHeader1");
		lblContactReference.setLayoutData(gridData1);
	}

	/**
	 * One row of three cells: header label, return link and braces label. The panel is built
	 * hidden, and initialize also removes it from the layout through excludeReturnHeader.
	 */
	private void createPnlReturnHeader() {
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 1;
		gridLayout.numColumns = 3;
		gridLayout.marginHeight = 1;
		gridLayout.verticalSpacing = 2;
		pnlReturnHeader = new Composite(getRootPanel(), SWT.NONE);
		pnlReturnHeader.setLayout(gridLayout);
		pnlReturnHeader.setLayoutData(gridData2);
		pnlReturnHeader.setData("name", "pnlReturnHeader");
		pnlReturnHeader.setData("yrc:customType",
				"OrderNotesBackGroundTheme");
		lblReeturnHeader = new Label(pnlReturnHeader, SWT.NONE);
		lblReeturnHeader.setText("order_notes_return_header");
		lblReeturnHeader
				.setData("yrc:customType", "NewNotesHeader1");
		lblReeturnHeader.setData("name", "lblReeturnHeader");
		lnkReturn = new Link(pnlReturnHeader, SWT.NONE);
		lnkReturn.setData("name", "lnkReturn");
		lnkReturn.setData("yrc:customType",
				"OrderNotesLinkBackGroundTheme");
		lnkReturn.setText("<a>Link</a>");
		lblBraces = new Label(pnlReturnHeader, SWT.NONE);
		lblBraces.setText(YRCPlatformUI.getString("order_notes_braces"));
		lblBraces.setData("name", "lblBraces");
		lblBraces.setData("yrc:customType",
				"NewNotesHeader1");
		// Clicking the return link calls the behavior's openReturnOrder.
		SelectionListener lnkReturnSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.openReturnOrder();
			}

			public void widgetDefaultSelected(SelectionEvent e) {

			}
		};
		lnkReturn.addSelectionListener(lnkReturnSelectionListener);
		lnkReturn.setData("yrc:validationSet", lnkReturnSelectionListener);
		lnkReturn.setData("name", "lnkReturn");

		pnlReturnHeader.setVisible(false);
	}

	/**
	 * Wraps the string in anchor markup so all of it is clickable, and makes the header visible;
	 * it does not put the header back into the grid, which needs a separate includeReturnHeader
	 * call.
	 */
	public void setLinkText(String displayString) {
		lnkReturn.setText("<a>" + displayString + "</a>");
		pnlReturnHeader.setVisible(true);
	}

	/**
	 * Excludes the return header and its filler together so row one collapses and the note header
	 * moves up, then lays out this composite and all its descendants.
	 */
	public void excludeReturnHeader() {
		YCDUIUtils.excludeField(pnlReturnHeader, true);
		((GridData) lblFiller.getLayoutData()).exclude = true;
		this.layout(true, true);
	}

	/**
	 * Reverses excludeReturnHeader for both widgets and lays out pnlRoot, which is the return
	 * header's parent.
	 */
	public void includeReturnHeader() {
		YCDUIUtils.excludeField(pnlReturnHeader, false);
		YCDUIUtils.excludeField(lblFiller, false);
		pnlReturnHeader.getParent().layout(true, true);
	}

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
