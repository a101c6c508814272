package com.pelmevel.pca.sop.rcp.tasks.alert.util;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A read-only note line in a two-column grid: an empty label, then a text that fills the row.
 */
public class SOPAlertAuditDisplay extends Composite {
	// This is the main root panel of this composite. All controls are added on to this panel only.
	private Composite pnlRoot = null;

	private Composite pnlNoteHeader;

	private Label lblSmiley;

	private Text txtNoteHeader;
	
	public SOPAlertAuditDisplay(Composite parent, int style,
			String localizedNote) {
		super(parent, style);
		initialize();
		// This must follow initialize(); the text field is null until createNoteHeader has run.
		txtNoteHeader.setText(localizedNote);
	}

	private void initialize() {
		createRootPanel();
		// FillLayout makes the root panel fill this whole composite.
		setLayout(new FillLayout());
	}

	/**
	 * Gives the Main Root Level panel.
	 * 
	 * @return Composite - Root Level panel
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This creates the root panel with its layout and the note header.
	 *  
	 */
	private void createRootPanel() {
		GridLayout rootLayout = new GridLayout();

		rootLayout.numColumns = 2;
		rootLayout.marginWidth = 5;
		rootLayout.marginHeight = 5;
		// Zero spacing and 5-pixel margins keep the header close to the edges.
		rootLayout.horizontalSpacing = 0;
		rootLayout.verticalSpacing = 0;

		pnlRoot = new Composite(this, SWT.NULL);
		pnlRoot.setLayout(rootLayout);
		
		// Create all the panels in the dialog
		createNoteHeader();
	}
	
	/**
	 * This composite has no panel holder.
	 */

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This composite has no help id.
	 */
	public String getHelpId() {
		return null;
	}
	
	/**
	 * This method creates the note header
	 *
	 */	
	private void createNoteHeader() {
		GridLayout headerLayout = new GridLayout();
		headerLayout.numColumns = 2;
		headerLayout.marginHeight = 1;

		GridData headerGridData = new GridData();
		headerGridData.horizontalAlignment = GridData.FILL;
		headerGridData.grabExcessHorizontalSpace = true;
		headerGridData.verticalAlignment = GridData.CENTER;

		GridData noteGridData = new GridData();
		noteGridData.horizontalAlignment = GridData.FILL;
		noteGridData.grabExcessHorizontalSpace = true;
		

		pnlNoteHeader = new Composite(getRootPanel(), SWT.NONE);
		pnlNoteHeader.setLayoutData(headerGridData);
		pnlNoteHeader.setLayout(headerLayout);

		// The label is created without text or image, so it takes up no visible space unless it is
		// given content.
		lblSmiley = new Label(pnlNoteHeader, SWT.NONE);

		txtNoteHeader = new Text(pnlNoteHeader, SWT.READ_ONLY);
		txtNoteHeader.setLayoutData(noteGridData);
		// The custom type key tags this text for the framework's theming.
		txtNoteHeader.setData("yrc:customType", "NotesHeader1");
	}

}
