/*
 * Shows a list of note XML elements as a vertical stack of YCDNoteDisplay panels inside nested
 * composites, with a centred warning label when there are no notes. The constructor builds the
 * fixed widgets first, then creates the behavior with this screen, the enterprise code and the
 * notes list. showNotes is the refresh path: it disposes the old note panels, sorts the new
 * elements by ContactTime in descending order and builds one panel per note. It then resizes a
 * ScrolledComposite parent to fit. excludeField hides or shows a control and removes it from or
 * restores it to the layout.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens;

import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDShowNotes extends Composite implements IYRCComposite {
	private Composite pnlRoot = null;
	private YCDShowNotesBehavior myBehavior;
	private YCDCompositeListener listenerObj;
	public boolean expandAll;

	private Composite newPnlRoot;
	private Label lblNoNotes;
	/**
	 * Holds the constructor's parent; showNotes searches that parent's own parent for a sibling
	 * tagged pnlExpandAll.
	 */
	private Composite scrollComposite;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDShowNotes";

	public YCDShowNotes(Composite parent, int style, Object notesNodeList, String enterpriseCode,
			YCDCompositeListener listener) {
		// Delegates with a null input object, so the behavior is created without one.
		this(parent, style, null, notesNodeList, enterpriseCode, listener);
	}

	public YCDShowNotes(Composite parent, int style, Object inputObject, Object notesNodeList, String enterpriseCode,
			YCDCompositeListener listener) {

		super(parent, style);
		scrollComposite = parent;
		listenerObj = listener;
		// The widgets are built before the behavior is created, so pnlRoot and newPnlRoot already
		// exist when the behavior receives this screen.
		initialize();
		setBindingForComponents();
		myBehavior = new YCDShowNotesBehavior(this, FORM_ID, inputObject, notesNodeList, enterpriseCode);
		pnlRoot.layout(true, true);
	}

	private void initialize() {
		createRootPanel();
		// FillLayout makes pnlRoot, the only direct child, fill this composite.
		setLayout(new FillLayout());

		this.setSize(new Point(300, 200));
	}

	private void setBindingForComponents() {
	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 5;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 1;

		pnlRoot = new Composite(this, SWT.NONE);

		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "OrderNotesBackGroundTheme");
		createNewPanelForNotes();
	}

	private void createNewPanelForNotes() {

		GridLayout gridLayout1 = new GridLayout();

		gridLayout1.horizontalSpacing = 5;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.verticalSpacing = 1;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		newPnlRoot = new Composite(pnlRoot, SWT.NONE);
		excludeField(newPnlRoot, false);

		newPnlRoot.setLayout(gridLayout1);
		newPnlRoot.setLayoutData(gridData);
		newPnlRoot.setData("name", "newPnlRoot");
		newPnlRoot.setData("yrc:customType", "TaskComposite");

		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		// The label starts hidden and excluded from layout; showNotes reveals it only when the
		// sorted list holds zero notes.
		gridData2.exclude = true;
		lblNoNotes = new Label(newPnlRoot, SWT.NONE);
		lblNoNotes.setData("name", "lblNoNotes");
		excludeField(lblNoNotes, true);

		lblNoNotes.setAlignment(SWT.CENTER);
		lblNoNotes.setLayoutData(gridData2);
		lblNoNotes.setData("yrc:customType", "OrderNotesWarningMessage");
		lblNoNotes.setText(YRCPlatformUI.getString("No_notes_to_Display"));

	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	@Override
	public String getHelpId() {
		return null;
	}

	public void showNotes(NodeList listNotes) {

		// When the list is void or the panel is disposed, no panels are rebuilt, but the scroll
		// resizing and relayout below still run.
		if (!YRCPlatformUI.isVoid(listNotes) && !newPnlRoot.isDisposed()) {
			if (!YRCPlatformUI.isVoid(newPnlRoot)) {
				// Only YCDNoteDisplay children are disposed, so lblNoNotes survives and is reused
				// on each refresh.
				disposeNotePanels(newPnlRoot);
			}
			
			ArrayList sortedNotes = sortNotes(listNotes);
			int noOfNotes = sortedNotes.size();

			boolean noNotes = noOfNotes == 0;
			// Example: with 0 notes, noNotes is true and exclude is false, so the label shows;
			// with 3 notes, the label is hidden.
			excludeField(lblNoNotes, !noNotes);
			if (!YRCPlatformUI.isVoid(scrollComposite)) {
				Composite composite = scrollComposite.getParent();
				Control pnlExpand[] = composite.getChildren();
				for (int i = 0; i < pnlExpand.length; i++) {
					// The cast expects each sibling's data to be a String or null.
					String s = (String) pnlExpand[i].getData();

					if (!YRCPlatformUI.isVoid(s) && s.equals("pnlExpandAll")) {
						// The expand-all control is hidden only when there are no notes to expand.
						excludeField(pnlExpand[i], noNotes);
					}
				}
			}

			YCDNoteDisplay[] notePanels = new YCDNoteDisplay[noOfNotes];
		
			for (int i = 0; i < noOfNotes; i++) {
				Element elemNote = (Element) sortedNotes.get(i);
				// A note with no NoteType gets one from the behavior before its panel is built.
				if (YRCPlatformUI.isVoid(elemNote.getAttribute("NoteType"))
						&& !YRCPlatformUI.isVoid(myBehavior)) {
					elemNote = myBehavior.updateNoteTypeForNotes(elemNote);
				}

				GridData gridData = new GridData();
				gridData.grabExcessHorizontalSpace = true;
				gridData.horizontalAlignment = GridData.FILL;

				notePanels[i] = new YCDNoteDisplay(newPnlRoot, SWT.NONE, elemNote);
				if (!YRCPlatformUI.isVoid(myBehavior)) {
					myBehavior.addAndBindNewControl(notePanels[i]);
				}
				notePanels[i].setLayoutData(gridData);
				// Names run noteComposite0, noteComposite1 and so on in sorted order, so index 0
				// is the note whose ContactTime sorts highest.
				notePanels[i].setData("name", "noteComposite" + i);				
				if (!YRCPlatformUI.isVoid(listenerObj)) {
					notePanels[i].addListener(SWT.Activate,listenerObj);
				}
			}
		}
		if(!this.getParent().isDisposed()){
		if (this.getParent() instanceof ScrolledComposite) {
			// Resetting the content and setting the minimum size to the preferred size makes the
			// scroll range follow the new number of notes.
			ScrolledComposite sc = (ScrolledComposite) this.getParent();
			sc.setContent(this);
			sc.setMinSize(this.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
			sc.getParent().layout(true, true);
		}
		}
		newPnlRoot.layout(true, true);
		excludeField(newPnlRoot, false);
	}

	// sort notes based on ContactTime
	private ArrayList sortNotes(NodeList listNotes) {

		// The NodeList is copied into a list because Collections.sort needs a List.
		ArrayList children = new ArrayList();
		for (int i = 0; i < listNotes.getLength(); i++) {
			children.add(listNotes.item(i));
		}
		Collections.sort(children, new YCDShowNotes.YCDXMLNodeComparer(new String[] { "ContactTime"}));

		return children;
	}

	// Disposes the note panels so the notes can be shown again

	private void disposeNotePanels(Composite panel) {

		if (!panel.isDisposed()) {

			Control[] controls = panel.getChildren();
			for (int i = 0; i < controls.length; i++) {
				if (controls[i] instanceof YCDNoteDisplay) {
					controls[i].dispose();
				}
			}

		}
	}

	/**
	 * Compares elements on each named attribute in turn; the first non-zero result decides, and
	 * equal values on all attributes give 0.
	 */
	static class YCDXMLNodeComparer implements Comparator {
		String[] attributes;

		YCDXMLNodeComparer(String[] attrNames) {
			this.attributes = attrNames;
		}

		public int compare(Object o1, Object o2) {
			Element ele1 = (Element) o1;
			Element ele2 = (Element) o2;
			// Compare based on the attribute values in the specified order

			for (int i = 0; i < attributes.length; i++) {
				Comparable attr1 = ele1.getAttribute(attributes[i]);

				Comparable attr2 = ele2.getAttribute(attributes[i]);

				int val;
				// A null value sorts before a non-null one

				if (attr1 == null) {
					val = attr2 == null ? 0 : 1;
				} else {
					val = attr2 == null ? -1 : attr1.compareTo(attr2);
				} // Reverse the comparison result to sort Latest notes to Oldest
					// notes
				val = -1 * val;
				if (val != 0) {
					return val;
				}
			}
			return 0;
		}

		public boolean equals(Object obj) {
			return (super.equals(obj));
		}

	}

	/**
	 * Returns null for a null element instead of throwing.
	 */
	public static String getAttribute(Element ele, String attrName) {
		return ele == null ? null : ele.getAttribute(attrName);
	}

	/**
	 * A control with no layout data gets a new GridData so that the exclude flag can be stored.
	 */
	void excludeField(Control ctrl, boolean exclude) {
		if (ctrl != null) {
			Object obj = ctrl.getLayoutData();

			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// For any other kind of layout data, only visibility changes.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

}
