/*
 * Builds the SWT composite for a single alert note: a header (a hidden priority icon, a smiley
 * image and read-only header text), a contact panel (a type image, a link and a label), and a
 * read-only wrapped note text below the header. The constructor first creates the widgets, then
 * attaches binding definitions that tie widgets to attributes of Note:InboxAuditNote, and only
 * then creates the behavior with the input object. That order matters because the binding step
 * dereferences widgets made in initialize. Selecting the contact link hands control to the
 * behavior's openContactLink.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertdetails.screens;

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

public class SOPAlertNoteDisplay extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;
	private SOPAlertNoteDisplayBehavior myBehavior;
	private StyledText stxNoteText;
	private Composite pnlNoteHeader;
	private Label lblSmiley;
	private Text txtNoteHeader;
	private Composite pnlContactDetails;
	private Label lblContactType;
	private Link lnkContactReference;
	private Label lblContactReference;
	private Label lblPriority;
	/**
	 * Returned by getFormId and passed to the behavior as its form id.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.alertdetails.screens.SOPAlertNoteDisplay"; //$NON-NLS-1$
	public SOPAlertNoteDisplay(Composite parent, int style, Object inputObject) {
		super(parent, style);
		initialize();
		// This must follow initialize, because every setData call here needs a widget that is
		// already created; otherwise it throws NullPointerException.
		setBindingForComponents();
            // Created last; the link listener reads myBehavior only at click time, so it is set by
            // then.
            myBehavior = new SOPAlertNoteDisplayBehavior(this,FORM_ID, inputObject);
}
	/**
	 * This method initializes this
	 *
	 */
	 
	private void initialize() {
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 5;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 5;
		this.setLayoutData(gridData19);
		this.setLayout(gridLayout);
		// Sets the starting size of 763 by 292 pixels; the GridData set on this composite still
		// applies when a parent lays it out.
		this.setSize(new Point(763, 292));
		createRootPanel();
	}

	private void setBindingForComponents() {
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("Note:InboxAuditNote/@ContactType");
		// The ContactType and CustomerSatIndicator bindings are marked as image bindings, while
		// the ContactReference label gets a plain binding.
		labelBindingData.setImageBinding(true);
		labelBindingData.setName("lblContactType");
		lblContactType.setData("YRCLabelBindingDefinition",labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		// lblPriority, like txtNoteHeader further down, gets a named binding with no source path,
		// so nothing here fills it from the note attributes.
		labelBindingData.setName("lblPriority");
		lblPriority.setData("YRCLabelBindingDefinition",labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("Note:InboxAuditNote/@CustomerSatIndicator");
		labelBindingData.setImageBinding(true);
		labelBindingData.setName("lblSmiley");
		lblSmiley.setData("YRCLabelBindingDefinition",labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("Note:InboxAuditNote/@ContactReference");
		labelBindingData.setName("lblContactReference");
		lblContactReference.setData("YRCLabelBindingDefinition",labelBindingData);

		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		// The same ContactReference attribute feeds both the link and the label created next to
		// it.
		linkBindingData.setSourceBinding("Note:InboxAuditNote/@ContactReference");
		linkBindingData.setName("lnkContactReference");
		lnkContactReference.setData("YRCLinkBindingDefination",linkBindingData);

		YRCStyledTextBindingData styledTextBindingData = new YRCStyledTextBindingData();
		styledTextBindingData.setSourceBinding("Note:InboxAuditNote/@NoteText");
		styledTextBindingData.setName("stxNoteText");
		stxNoteText.setData("YRCStyledTextBindingDefination",styledTextBindingData);

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtNoteHeader");
		txtNoteHeader.setData("YRCTextBindingDefination",textBindingData);

		setNameForCompositesAndLabels();

	}
	private void setNameForCompositesAndLabels() {
		// These "name" entries label composites and labels that carry no binding of their own, as
		// well as some that do.
		pnlRoot.setData("name","pnlRoot");
		pnlNoteHeader.setData("name","pnlNoteHeader");
		pnlContactDetails.setData("name","pnlContactDetails");
		lblSmiley.setData("name","lblSmiley");
		lblContactType.setData("name","lblContactType");
		lblContactReference.setData("name","lblContactReference");
		lblPriority.setData("name","lblPriority");
	}
	public String getFormId() {

		return FORM_ID;
	}
	public Composite getRootPanel() {
		
		return pnlRoot;
	}

	/**
	 * pnlRoot has two columns: the header and the contact panel share the first row, and the note
	 * text wraps into the first column of the second row.
	 */
	private void createRootPanel() {
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.verticalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout3);
		// The child builders create their widgets on getRootPanel(), so pnlRoot has to be assigned
		// before they run.
		createNoteHeader();
		pnlRoot.setLayoutData(gridData2);
		createPanelForContactDetails();
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.horizontalIndent = 11;
		gridData14.horizontalSpan = 1;
		gridData14.widthHint = SWT.DEFAULT;
		gridData14.verticalAlignment = SWT.FILL;
		// Read-only and word-wrapped, with a horizontal scroll bar, indented 11 pixels and filling
		// its cell.
		stxNoteText = new StyledText(getRootPanel(), SWT.READ_ONLY | SWT.WRAP | SWT.H_SCROLL);
		stxNoteText.setData("yrc:customType","NotesText1");
		stxNoteText.setLayoutData(gridData14);
	}
	/**
	 * Returns no panel holder, and getHelpId likewise returns no help id.
	 */
	public IYRCPanelHolder getPanelHolder() {
		
		return null;
	}
	public String getHelpId() {
		
		return null;
	}

	/**
	 * Three columns hold the priority icon, the smiley and the header text; only the text grabs
	 * extra width.
	 */
	private void createNoteHeader() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 3;
		gridLayout4.horizontalSpacing = 5;
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 1;
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.grabExcessHorizontalSpace = false;
		gridData17.verticalAlignment = GridData.CENTER;
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.horizontalIndent = 0;
		gridData18.grabExcessHorizontalSpace = true;
		pnlNoteHeader = new Composite(getRootPanel(), SWT.NONE);
		pnlNoteHeader.setLayoutData(gridData17);
		pnlNoteHeader.setLayout(gridLayout4);
		lblPriority = new Label(pnlNoteHeader, SWT.NONE);
		lblPriority.setImage(YRCPlatformUI.getImage("ImportanceHigh"));
		// Holds the high-importance image but starts hidden; nothing in this class makes it
		// visible.
		lblPriority.setVisible(false);
		lblSmiley = new Label(pnlNoteHeader, SWT.NONE);
		txtNoteHeader = new Text(pnlNoteHeader, SWT.READ_ONLY);
		txtNoteHeader.setLayoutData(gridData18);
		txtNoteHeader.setData("yrc:customType","NotesHeader1");
	}

	private void createPanelForContactDetails() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.CENTER;
		gridData1.verticalAlignment = GridData.CENTER;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.numColumns = 2;
		gridLayout8.marginHeight = 0;
		gridLayout8.marginWidth = 0;
		gridLayout8.horizontalSpacing = 5;
		GridData gridData22 = new GridData();
		gridData22.grabExcessHorizontalSpace = false;
		gridData22.grabExcessVerticalSpace = false;
		gridData22.verticalAlignment = GridData.CENTER;
		gridData22.horizontalSpan = 1;
		gridData22.heightHint = SWT.DEFAULT;
		gridData22.horizontalAlignment = GridData.FILL;
		pnlContactDetails = new Composite(getRootPanel(), SWT.NONE);
		pnlContactDetails.setLayoutData(gridData22);
		pnlContactDetails.setLayout(gridLayout8);
		lblContactType = new Label(pnlContactDetails, SWT.NONE);
		lnkContactReference = new Link(pnlContactDetails, SWT.READ_ONLY);
		lnkContactReference.setLayoutData(gridData);
		// A click on the link is forwarded to the behavior, which decides what opening the contact
		// means.
		lnkContactReference.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
		myBehavior.openContactLink();
		}
		});
		lblContactReference = new Label(pnlContactDetails, SWT.READ_ONLY);
		lblContactReference.setLayoutData(gridData1);
		// With exclude set, GridLayout skips these controls, so the link and the reference label
		// take no space in the contact panel while the flag stays true.
		gridData.exclude = true;
		gridData1.exclude = true;
	}

}
