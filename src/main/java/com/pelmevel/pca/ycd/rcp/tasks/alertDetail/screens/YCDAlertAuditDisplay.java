/*
 * Builds a small read-only row that shows one inbox audit entry: an audit icon beside a line of
 * text supplied by the caller. The constructor lays out the widgets first. It then attaches a
 * behavior with the text as its input, and only then sets the icon and the text, because both
 * widgets are created by initialize. The composite fills its parent through a FillLayout, and a
 * two-column grid inside it holds the header panel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertDetail.screens;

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

public class YCDAlertAuditDisplay extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;

	private Composite pnlNoteHeader;

	private Label lblSmiley;

	private Text txtNoteHeader;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alertDetail.screens.YCDAlertNoteDisplay";

	/**
	 * localizedNote is shown exactly as given and is not formatted here. In showNotes the value
	 * comes from getAlertNoteText.
	 */
	public YCDAlertAuditDisplay(Composite parent, int style, String localizedNote) {
		super(parent, style);
		initialize();
		new YCDAlertAuditDisplayBehavior(this, FORM_ID, localizedNote);
		lblSmiley.setImage(YRCPlatformUI.getImage("Alert.Audit"));
		txtNoteHeader.setText(localizedNote);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		createRootPanel();
		// FillLayout makes the single root panel take all of this composite's area.
		this.setLayout(new FillLayout());

	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method returns the root panel
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 */
	private void createRootPanel() {
		GridLayout rootPanelLayout = new GridLayout();
		// Two columns are declared but only the header panel is added, so the header occupies the
		// first cell and the second cell stays empty.
		rootPanelLayout.numColumns = 2;
		rootPanelLayout.marginWidth = 5;
		rootPanelLayout.marginHeight = 5;
		rootPanelLayout.horizontalSpacing = 0;
		rootPanelLayout.verticalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(rootPanelLayout);

		createNoteHeader(); 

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
		noteHeaderLayout.numColumns = 2;
		noteHeaderLayout.marginHeight = 1;
		GridData panelGridData = new GridData();
		panelGridData.horizontalAlignment = GridData.FILL;
		panelGridData.grabExcessHorizontalSpace = true;
		panelGridData.verticalAlignment = GridData.CENTER;

		GridData textGridData = new GridData();
		textGridData.horizontalAlignment = GridData.FILL;
		// The 16-pixel indent adds space between the icon and the text, on top of the header
		// grid's own column spacing.
		textGridData.horizontalIndent = 16;
		textGridData.grabExcessHorizontalSpace = true;

		pnlNoteHeader = new Composite(getRootPanel(), SWT.NONE);
		pnlNoteHeader.setLayoutData(panelGridData);
		pnlNoteHeader.setLayout(noteHeaderLayout);
		pnlNoteHeader.setData("name", "pnlNoteHeader");
		lblSmiley = new Label(pnlNoteHeader, SWT.NONE);
		lblSmiley.setData("name", "lblSmiley");
		// READ_ONLY lets the user select and copy the text but not edit it.
		txtNoteHeader = new Text(pnlNoteHeader, SWT.READ_ONLY);
		txtNoteHeader.setLayoutData(textGridData);
		txtNoteHeader.setData("yrc:customType", "NotesHeader1");
		txtNoteHeader.setData("name", "txtNoteHeader");
	}
}
