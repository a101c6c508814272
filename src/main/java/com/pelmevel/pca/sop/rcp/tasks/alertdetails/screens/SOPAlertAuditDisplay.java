/*
 * Builds one read-only audit note row: an image label and a read-only text field side by side in a
 * header panel, inside a two-column root panel that fills this composite. The constructor first
 * builds every widget through initialize. It then attaches a behavior whose input is the note
 * text, and only after that sets the "Alert.Audit" image and the text, because both widgets stay
 * null until createNoteHeader runs. SOPAlertAuditNoteComposite creates one of these for each note
 * that has an InboxKey and non-empty audit text.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertdetails.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SOPAlertAuditDisplay extends Composite implements
		IYRCComposite {

	private Composite pnlRoot = null;
	private Composite pnlNoteHeader;
	private Label lblSmiley;
	private Text txtNoteHeader;

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.alertdetails.screens.SOPAlertNoteDisplay";

	// used to give margin on the right side
	private Label labelDummy = null;

	public SOPAlertAuditDisplay(Composite parent, int style, String localizedNote) {
		super(parent, style);
		initialize();
		// Created after initialize so its owner composite already holds the widgets; the localized
		// note text is its input object.
		new SOPAlertAuditDisplayBehavior(this,
				FORM_ID, localizedNote);
		lblSmiley.setImage(YRCPlatformUI.getImage("Alert.Audit"));
		txtNoteHeader.setText(localizedNote);
	}

	private void initialize() {
		this.createRootPanel();
		this.setLayout(new FillLayout());
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		// Two columns with 5-pixel margins and no spacing; pnlNoteHeader is the only child placed
		// here, so it fills the first column and grabs the extra width.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 5;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(gridLayout);
		this.createNoteHeader();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	private void createNoteHeader() {

		// GridData to give a margin on the right side
		GridData gridData = new org.eclipse.swt.layout.GridData();
		// With horizontalSpan 2 in the two-column header layout, the dummy label takes a full row
		// of its own below the image and text, 14 pixels high.
		gridData.horizontalSpan = 2;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.heightHint = 14;
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;

		GridLayout noteHeaderLayout = new GridLayout();
		noteHeaderLayout.numColumns = 2;
		noteHeaderLayout.marginHeight = 1;

		GridData pnlNoteHeaderData = new GridData();
		pnlNoteHeaderData.horizontalAlignment = SWT.FILL;
		pnlNoteHeaderData.grabExcessHorizontalSpace = true;
		pnlNoteHeaderData.verticalAlignment = GridData.CENTER;

		// horizontalIndent for the Note text box so that it is placed
		// exactly below the Note text in the audits panel.
		GridData txtNoteHeaderData = new GridData();
		txtNoteHeaderData.horizontalAlignment = SWT.FILL;
		txtNoteHeaderData.horizontalIndent = 16;
		txtNoteHeaderData.grabExcessHorizontalSpace = true;
		pnlNoteHeader = new Composite(getRootPanel(), SWT.NONE);
		pnlNoteHeader.setLayoutData(pnlNoteHeaderData);
		pnlNoteHeader.setLayout(noteHeaderLayout);
		pnlNoteHeader.setData("name", "pnlNoteHeader");
		lblSmiley = new Label(pnlNoteHeader, SWT.NONE);
		lblSmiley.setData("name", "lblSmiley");
		// Read-only so the note text cannot be edited here.
		txtNoteHeader = new Text(pnlNoteHeader, SWT.READ_ONLY);
		txtNoteHeader.setLayoutData(txtNoteHeaderData);

		// dummy label to give a margin on the right side
		labelDummy = new Label(pnlNoteHeader, SWT.NONE);
		labelDummy.setText("");
		labelDummy.setVisible(false);
		labelDummy.setEnabled(false);
		labelDummy.setLayoutData(gridData);

		txtNoteHeader.setData("yrc:customType", "NotesHeader1");
		txtNoteHeader.setData("name", "txtNoteHeader");
	}

	public String getFormId() {
		return FORM_ID;
	}

}
