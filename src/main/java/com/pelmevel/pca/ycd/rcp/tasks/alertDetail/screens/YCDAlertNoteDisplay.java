/*
 * Shows one note as a two-column block. The first row holds a header (priority icon, satisfaction
 * icon and header line) with contact details beside it, and the note body sits below. Widget
 * contents come from binding definitions attached to each widget, which read attributes of the
 * InboxAuditNote element passed as input; the contact-type and smiley labels are bound as images.
 * The constructor must build the widgets before setBindingForComponents, because the bindings are
 * stored on those widgets, and the behavior is created last with the note element. Clicking the
 * contact link hands off to the behavior's openContactLink.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertDetail.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCStyledTextBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

public class YCDAlertNoteDisplay extends org.eclipse.swt.widgets.Composite
		implements IYRCComposite {

	private org.eclipse.swt.widgets.Composite pnlRoot = null;

	/**
	 * Assigned at the end of the constructor. The link listener reads it only when the link is
	 * clicked, and by then it is set.
	 */
	private YCDAlertNoteDisplayBehavior myBehavior;

	/**
	 * Read-only body text, bound to the NoteText attribute.
	 */
	private StyledText stxNoteText;

	private Composite pnlNoteHeader;

	private Label lblSmiley;

	private Text txtNoteHeader;

	private Composite pnlContactDetails;

	private Label lblContactType;

	/**
	 * The contact reference has two widgets, a link and a plain label. Both are bound to the same
	 * ContactReference attribute, and both start excluded from the layout.
	 */
	private Link lnkContactReference;

	private Label lblContactReference;

	private Label lblPriority;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alertDetail.screens.YCDAlertNoteDisplay";

	public YCDAlertNoteDisplay(Composite parent, int style, Object inputObject) {
		super(parent, style);
		initialize();
		// Must run after initialize, because the bindings call setData on widgets that would
		// otherwise still be null.
		setBindingForComponents();
		myBehavior = new YCDAlertNoteDisplayBehavior(this, FORM_ID, inputObject);

	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Asks the parent to fill the cell in both directions. showNotes later replaces this with
		// its own GridData.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 5;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 5;
		this.setLayoutData(gridData);
		
		this.setLayout(gridLayout);
		// Sets an initial size that holds until a parent layout resizes the composite.
		this.setSize(new Point(763, 292));
		createRootPanel();

	}

	private void setBindingForComponents() {
		// One variable is reused for each label binding. Each widget keeps the object it was
		// given, so reassigning the variable later does not change earlier widgets.
		YRCLabelBindingData labelBindingDefination = null;
		YRCLinkBindingData linkBindingData = null;
		YRCStyledTextBindingData textBindingData= null;
		YRCTextBindingData textBindingData1 = null;

		labelBindingDefination = new YRCLabelBindingData();
		labelBindingDefination
				.setSourceBinding("Note:InboxAuditNote/@ContactType");
		labelBindingDefination.setImageBinding(true);
		labelBindingDefination.setName("lblContactType");
		lblContactType.setData("YRCLabelBindingDefinition",
				labelBindingDefination);

		// lblPriority gets a named binding with no source path. Its high-importance image and its
		// hidden state come from createNoteHeader.
		labelBindingDefination = new YRCLabelBindingData();
		labelBindingDefination
				.setName("lblPriority");
		lblPriority.setData("YRCLabelBindingDefinition",
				labelBindingDefination);
		
		labelBindingDefination = new YRCLabelBindingData();
		labelBindingDefination
				.setSourceBinding("Note:InboxAuditNote/@CustomerSatIndicator");
		labelBindingDefination.setImageBinding(true);
		labelBindingDefination.setName("lblSmiley");
		lblSmiley.setData("YRCLabelBindingDefinition", labelBindingDefination);

		labelBindingDefination = new YRCLabelBindingData();
		labelBindingDefination
				.setSourceBinding("Note:InboxAuditNote/@ContactReference");
		labelBindingDefination.setName("lblContactReference");
		lblContactReference.setData("YRCLabelBindingDefinition",
				labelBindingDefination);

		linkBindingData = new YRCLinkBindingData();
		linkBindingData
				.setSourceBinding("Note:InboxAuditNote/@ContactReference");
		linkBindingData.setName("lnkContactReference");
		lnkContactReference.setData("YRCLinkBindingDefination",
				linkBindingData);

		textBindingData = new YRCStyledTextBindingData();
		textBindingData
				.setSourceBinding("Note:InboxAuditNote/@NoteText");
		textBindingData.setName("stxNoteText");
		stxNoteText.setData("YRCStyledTextBindingDefination",
				textBindingData);

		// txtNoteHeader also gets a named binding with no source path.
		textBindingData1 = new YRCTextBindingData();
		textBindingData1.setName("txtNoteHeader");
		txtNoteHeader.setData("YRCTextBindingDefination",
				textBindingData1);

		// Naming runs last because it also touches every panel that initialize creates.
		setNameForCompositesAndLabels();

	}

	/**
	 * The link, the header text and the note text are not named here; their names are set on their
	 * binding objects instead.
	 */
	private void setNameForCompositesAndLabels() {
		pnlRoot.setData("name", "pnlRoot");
		pnlNoteHeader.setData("name", "pnlNoteHeader");
		pnlContactDetails.setData("name", "pnlContactDetails");

		lblSmiley.setData("name", "lblSmiley");
		lblContactType.setData("name", "lblContactType");
		lblContactReference.setData("name", "lblContactReference");
		lblPriority.setData("name", "lblPriority");
	}

	/**
	 * This method returns the FormId
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method returns the root panel
	 */
	public org.eclipse.swt.widgets.Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 */
	private void createRootPanel() {
		GridData panelGridData = new GridData();
		panelGridData.grabExcessHorizontalSpace=true;
		panelGridData.verticalAlignment=GridData.CENTER;
		panelGridData.horizontalAlignment = GridData.FILL;
		GridLayout rootPanelLayout = new GridLayout();
		// Two columns: the header panel and the contact panel share the first row. The note text
		// spans one column and sits under the header in the second row.
		rootPanelLayout.numColumns = 2;
		rootPanelLayout.marginWidth = 0;
		rootPanelLayout.marginHeight = 0;
		rootPanelLayout.horizontalSpacing = 0;
		rootPanelLayout.verticalSpacing = 0;
		pnlRoot = new org.eclipse.swt.widgets.Composite(this, SWT.NONE);
		pnlRoot.setLayout(rootPanelLayout);
		// The order in which children are created decides their grid cells, so the header must be
		// created before the contact panel, and the note text last.
		createNoteHeader();

		pnlRoot.setLayoutData(panelGridData);
		createPanelForContactDetails();

		GridData textGridData = new GridData();
		textGridData.horizontalAlignment = GridData.FILL;

		textGridData.grabExcessHorizontalSpace = true;
		// The 11-pixel indent shifts the body text in from the left edge, under the header icons.
		textGridData.horizontalIndent = 11;
		textGridData.horizontalSpan = 1;
		textGridData.widthHint = SWT.DEFAULT;
		textGridData.verticalAlignment = GridData.FILL;
		stxNoteText = new StyledText(getRootPanel(), SWT.READ_ONLY);
		stxNoteText.setData("yrc:customType", "NotesText1");
		stxNoteText.setLayoutData(textGridData);

	}

	/**
	 * This method returns the PanelHolder
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This method returns the Helpid
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes pnlNoteHeader
	 */
	private void createNoteHeader() {
		GridLayout noteHeaderLayout = new GridLayout();
		// Three columns: the priority icon, the smiley icon and the header text, created in that
		// order.
		noteHeaderLayout.numColumns = 3;
		noteHeaderLayout.horizontalSpacing = 5;
		noteHeaderLayout.marginWidth = 1;
		noteHeaderLayout.marginHeight = 1;
		GridData panelGridData = new GridData();
		panelGridData.horizontalAlignment = GridData.FILL;
		panelGridData.grabExcessHorizontalSpace = false;
		panelGridData.verticalAlignment = GridData.CENTER;

		GridData textGridData = new GridData();
		textGridData.horizontalAlignment = GridData.FILL;
		textGridData.horizontalIndent = 0;
		textGridData.grabExcessHorizontalSpace = true;
		
		pnlNoteHeader = new Composite(getRootPanel(), SWT.NONE);
		pnlNoteHeader.setLayoutData(panelGridData);
		pnlNoteHeader.setLayout(noteHeaderLayout);
		lblPriority = new Label(pnlNoteHeader, SWT.NONE);
		lblPriority.setImage(YRCPlatformUI.getImage("ImportanceHigh"));
		// A hidden control still holds its cell in a GridLayout, so the header keeps a gap where
		// the priority icon would be.
		lblPriority.setVisible(false);
		lblSmiley = new Label(pnlNoteHeader, SWT.NONE);
		txtNoteHeader = new Text(pnlNoteHeader, SWT.READ_ONLY);
		txtNoteHeader.setLayoutData(textGridData);
		txtNoteHeader.setData("yrc:customType", "NotesHeader1");

	}

	/**
	 * This method initializes pnlContactDetails
	 */
	private void createPanelForContactDetails() {

		GridData labelGridData = new GridData();
		labelGridData.horizontalAlignment = GridData.CENTER;
		labelGridData.verticalAlignment = GridData.CENTER;

		GridData linkData = new GridData();
		linkData.horizontalAlignment = GridData.CENTER;
		linkData.verticalAlignment = GridData.CENTER;

		GridLayout panelContactReference = new GridLayout();
		// Two columns, but the link and the reference label are excluded below, so only the type
		// label takes a cell at first.
		panelContactReference.numColumns = 2;
		panelContactReference.marginHeight = 0;
		panelContactReference.marginWidth = 0;
		panelContactReference.horizontalSpacing = 5;
		GridData panelContactDetailGridData = new GridData();
		panelContactDetailGridData.grabExcessHorizontalSpace = false;
		panelContactDetailGridData.grabExcessVerticalSpace = false;
		panelContactDetailGridData.verticalAlignment=GridData.CENTER;
		panelContactDetailGridData.horizontalSpan = 1;
		panelContactDetailGridData.heightHint = SWT.DEFAULT;
		panelContactDetailGridData.horizontalAlignment = GridData.FILL;
		pnlContactDetails = new Composite(getRootPanel(), SWT.NONE);
		pnlContactDetails.setLayoutData(panelContactDetailGridData);
		pnlContactDetails.setLayout(panelContactReference);
		lblContactType = new Label(pnlContactDetails, SWT.NONE);

		lnkContactReference = new Link(pnlContactDetails, SWT.READ_ONLY);
		lnkContactReference.setLayoutData(linkData);
		// Selecting the link calls the behavior's openContactLink, which receives no event
		// details.
		lnkContactReference.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.openContactLink();
			}
		});
		lblContactReference = new Label(pnlContactDetails, SWT.READ_ONLY);
		lblContactReference.setLayoutData(labelGridData);
		// exclude is set after setLayoutData, on the same GridData objects, so it still applies at
		// the next layout. Until exclude is cleared, the link and the reference label take no grid
		// cells and lblContactType is laid out alone.
		linkData.exclude=true;
		labelGridData.exclude = true;

	}
}
