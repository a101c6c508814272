/*
 * Stacks one display per note or inbox audit element in a vertical list and keeps an enclosing
 * scroller in step with the content. The constructor builds the root panel, creates the behavior,
 * and then calls showNotes, which needs both: it adds displays into pnlRoot and asks the behavior
 * to turn audit elements into text. An element without an InboxKey attribute becomes a full note
 * display. Any other element becomes a single line of audit text, or nothing if no text can be
 * built. showNotes can be called again with a new list, and it then replaces all previous
 * displays.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertDetail.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.NodeList;

public class YCDAlertAuditNoteComposite extends Composite implements
		IYRCComposite {

	private org.eclipse.swt.widgets.Composite pnlRoot = null;

	/**
	 * Created in the constructor before showNotes runs, because showNotes calls getAlertNoteText
	 * on it.
	 */
	private YCDAlertAuditNoteCompositeBehavior myBehavior;
	/**
	 * Holds only the display created last, because each pass of the loop overwrites it.
	 */
	private Composite noteComposite;

	// The note and inbox audit elements passed in as input.
	private NodeList notesList;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alertDetail.screens.YCDAlertAuditNoteComposite";

	public YCDAlertAuditNoteComposite(Composite parent, int style,
			Object inputObject, String enterpriseCode ,Map queue) {
		super(parent, style);
		initialize();

		setBindingForComponents();
		// The input must be a NodeList; any other object makes this cast throw.
		notesList = (NodeList) inputObject;
		myBehavior = new YCDAlertAuditNoteCompositeBehavior(this, FORM_ID,
				inputObject, enterpriseCode ,queue);
		pnlRoot.layout(true, true);

		showNotes(notesList);

	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		
		createRootPanel();
		// A default one-column grid, so pnlRoot is the only cell. Each display is then stacked
		// inside pnlRoot's own one-column grid.
		this.setLayout(new GridLayout());
		this.setData("name", "YCDAlertAuditNoteComposite");

	}

	private void setBindingForComponents() {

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
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 */
	private void createRootPanel() {
		GridData panelGridData = new GridData();
		panelGridData.horizontalAlignment = GridData.FILL;
		panelGridData.grabExcessHorizontalSpace = true;
		panelGridData.grabExcessVerticalSpace = true;
		panelGridData.verticalAlignment = GridData.FILL;
		GridLayout rootLayout = new GridLayout();
		rootLayout.horizontalSpacing = 5;
		rootLayout.marginWidth = 0;
		rootLayout.marginHeight = 0;
		rootLayout.verticalSpacing = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(rootLayout);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayoutData(panelGridData);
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

	public void showNotes(NodeList listNotes) {

		if (!YRCPlatformUI.isVoid(listNotes))// check if any notes have
		// been passed as input
		{
			// Disposing the old children first stops repeated calls from adding a new set of
			// displays under the previous set.
			if (!YRCPlatformUI.isVoid(pnlRoot))// renew the pane by clearing it
				disposeChildren(pnlRoot);

			for (int i = 0; i < listNotes.getLength(); i++) {
				org.w3c.dom.Element elemNote = (org.w3c.dom.Element) listNotes
						.item(i);
				// A fresh GridData is made for each child, because SWT layout data must not be
				// shared between controls.
				GridData compositeData = new GridData();
				compositeData.grabExcessHorizontalSpace = true;
				compositeData.horizontalAlignment = SWT.FILL;
				// If it is a note populate the note display composite, else if it is an inboxAudit
				// get the alert note text and populate Alert Audit Display composite
				if (YRCPlatformUI.isVoid(elemNote.getAttribute("InboxKey"))) {
					noteComposite = new YCDAlertNoteDisplay(pnlRoot, SWT.NONE,
							elemNote);
					
					noteComposite.setLayoutData(compositeData);
					noteComposite.setData("name", "noteComposite");
					
				} else {

					// The note's attributes are copied onto a new InboxAudit element. That new
					// element, not the list item, is handed to getAlertNoteText.
					org.w3c.dom.Element e = YRCXmlUtils.createFromString(
							"<InboxAudit/>").getDocumentElement();
					YRCXmlUtils.setAttributes(elemNote, e);
					String value = myBehavior.getAlertNoteText(e);

					// When no audit format applies, no row is added for this element.
					if (!YRCPlatformUI.isVoid(value)) {
						noteComposite = new YCDAlertAuditDisplay(pnlRoot,
								SWT.NONE, value);
						noteComposite.setLayoutData(compositeData);
						noteComposite.setData("name", "noteComposite");
					}

				}
			}
			pnlRoot.layout(true, true);
		}
		// This block runs even when the list was void, so the scroller is refreshed either way.
		if (this.getParent() instanceof ScrolledComposite) {
			ScrolledComposite sc = (ScrolledComposite) this.getParent();

			layout(true, true);

			sc.setContent(this);

			// Setting the minimum size to the preferred size lets the ScrolledComposite show
			// scrollbars once the stacked notes outgrow its viewport.
			sc.setMinSize(this.computeSize(SWT.DEFAULT, SWT.DEFAULT,
					true));

		}

	}

	/**
	 * getChildren returns an array, so disposing controls while looping over it does not disturb
	 * the iteration.
	 */
	private void disposeChildren(Composite panel) {
		Control[] controls = panel.getChildren();
		for (int i = 0; i < controls.length; i++) {
			controls[i].dispose();
		}
	}
}
