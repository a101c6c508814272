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
	/**
	 * This field represents whether all the panels need to be expanded or not
	 */
	public boolean				expandAll;

	private Composite			newPnlRoot;
	private Label				lblNoNotes;

	public final static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDShowNotes";

	/**
	 * Constructor that takes the parent, style and the notes to be displayed,
	 * without an input object.
	 * 
	 * @param parent
	 *            the parent of this composite
	 * @param arg1
	 *            the style of this composite
	 * @param notesNodeList
	 *            the notes to be displayed
	 */
	public YCDShowNotes(Composite parent, int arg1, Object notesNodeList, String enterpriseCode, YCDCompositeListener listener) {
		this(parent, arg1, null, notesNodeList, enterpriseCode, listener);
	}
	
	/**
	 * Behavior is built after the panels exist, because its constructor requests the reason code
	 * lists and the handlers end in showNotes on this composite.
	 */
	public YCDShowNotes(Composite parent, int arg1, Object inputObject,Object notesNodeList, String enterpriseCode, YCDCompositeListener listener) {
		super(parent, arg1);
		listenerObj = listener;
		initialize ();
		setBindingForComponents();
		myBehavior = new YCDShowNotesBehavior(this, FORM_ID, inputObject, notesNodeList, enterpriseCode);
		pnlRoot.layout(true,true);

	}

	private void initialize() {
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(300,200));
	}

	private void setBindingForComponents() {
		}


	public String getFormId()
	{
		return FORM_ID;
	}

	/**
	 * To get rootpanel
	 */
	public Composite		getRootPanel()
	{
		return pnlRoot;
	}

	/**
	 * Returns null. Please override for your business rules
	 * @return IYRCPanelHolder
	 */
	public IYRCPanelHolder getPanelHolder()
	{
		return null;
	}

	/**
	 * Creates the root panel and the panel holding the notes.
	 */
	private void createRootPanel()
	{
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
	
	/**
	 * If there are no notes, a message "No notes to display" should be displayed.
	 * Hence this panel is created so that any controls created in YCDShowNotes can be disposed,
	 * other than the ones created initially.
	 */
	private void createNewPanelForNotes(){
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 5;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.verticalSpacing = 1;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
				
		newPnlRoot = new Composite(pnlRoot, SWT.NONE);
		// A nested panel lets showNotes dispose and rebuild the note panels without touching
		// pnlRoot.
		excludeField(newPnlRoot, false);
		newPnlRoot.setLayout(gridLayout1);
		newPnlRoot.setLayoutData(gridData);
		newPnlRoot.setData("name", "newPnlRoot");
		newPnlRoot.setData("yrc:customType", "TaskComposite");
		
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		// The label starts out excluded from layout, so it takes no space until showNotes finds an
		// empty list.
		gridData2.exclude = true;
		
		lblNoNotes = new Label(newPnlRoot, SWT.NONE);
		lblNoNotes.setData("name", "lblNoNotes");
		excludeField(lblNoNotes, true);
		lblNoNotes.setAlignment(SWT.CENTER);
		lblNoNotes.setLayoutData(gridData2);		
		lblNoNotes.setData("yrc:customType", "OrderNotesWarningMessage");
		lblNoNotes.setText(YRCPlatformUI.getString("No_notes_to_Display"));
		}


	/**
	 * Returns null. Please override for your business rules
	 * @return String
	 */
	public String getHelpId()
	{
		return null;
	}
	
	/**
	 * This method takes the NodeList containing all the notes created.
	 * If there are no notes, a message "No notes to display" is shown.
	 * If notes are available, a YCDNoteDisplay panel is created for each note.
	 * Once all the notes panels have been created, the appearance of scrolled composite is refreshed.
	 * Notes without a note type get it updated through YCDShowNotesBehavior.
	 * 
	 * @param listNotes
	 */
	public void showNotes(NodeList listNotes){ 
		
		// A void list or a disposed panel skips rebuilding, but the scrolled composite is still
		// resized and the panel laid out below.
		if(!YRCPlatformUI.isVoid(listNotes)&& !newPnlRoot.isDisposed()){
			if(!YRCPlatformUI.isVoid(newPnlRoot))
				disposeNotePanels(newPnlRoot);
						
			ArrayList sortedNotes = sortNotes(listNotes);
			int noOfNotes = sortedNotes.size();
			boolean noNotes = noOfNotes == 0;
			// The "No notes to Display" label is shown only when the list is present but holds
			// zero notes.
			excludeField(lblNoNotes, !noNotes);
			
			YCDNoteDisplay [] notePanels = new YCDNoteDisplay[noOfNotes];
			
			for (int i = 0; i < noOfNotes; i++) {			
				Element elemNote = (Element)sortedNotes.get(i);
				// Notes with no NoteType are mapped from their ReasonCode, which works only once
				// the reason map has been filled.
				if(YRCPlatformUI.isVoid(elemNote.getAttribute("NoteType"))){
					if(!YRCPlatformUI.isVoid(myBehavior)){
						elemNote = myBehavior.updateNoteTypeForNotes(elemNote);
					}
				}
				GridData gridData = new GridData();
				gridData.grabExcessHorizontalSpace = true;
				gridData.horizontalAlignment = GridData.FILL;
				notePanels[i] = new YCDNoteDisplay(newPnlRoot, SWT.NONE, elemNote);
				if(!YRCPlatformUI.isVoid(myBehavior)){
					myBehavior.addAndBindNewControl(notePanels[i]);
				}
				notePanels[i].setLayoutData(gridData);
				notePanels[i].setData("name", "noteComposite" + i);
				if (!YRCPlatformUI.isVoid(listenerObj))
					notePanels[i].addListener(26,listenerObj);
			}
		}

		// The minimum size is recomputed after the panels are added so the scrolled composite can
		// scroll across every note.
		if(!getParent().isDisposed() && getParent() instanceof ScrolledComposite)
		{
			ScrolledComposite sc = (ScrolledComposite)getParent();
			sc.setContent(this);
			sc.setMinSize(computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
			sc.getParent().layout(true, true);
		}
		newPnlRoot.layout(true, true);
		excludeField(newPnlRoot, false);
	}
	
	/**
	 * Sorts the notes by contact time, latest first.
	 */
	private ArrayList sortNotes(NodeList listNotes){
		ArrayList children = new ArrayList();
		for(int i=0; i < listNotes.getLength(); i++)
			children.add(listNotes.item(i));		
		// The comparator negates the attribute comparison, giving descending string order on
		// ContactTime, so the latest note comes first when the values sort lexically.
		Collections.sort(children, new YCDXMLNodeComparer(
				new String[] {"ContactTime"}));	
		return children;
	}

	/**
	 * 
	 * This method would dispose all the instances of YCDNoteDisplay.
	 * @param panel
	 */
	private void disposeNotePanels(Composite panel){
		if (!panel.isDisposed()){
			Control[] controls = panel.getChildren();
			for (int i=0; i < controls.length; i++){
				// Only note panels are disposed, so lblNoNotes stays and is reused on the next
				// call.
				if (controls[i] instanceof YCDNoteDisplay){					
					controls[i].dispose();
				}
			}
		}
	}
	
	/**
	 * This static class is required to sort the notes based on contact time.
	 *
	 */
	static class YCDXMLNodeComparer implements Comparator
	{
		String[] attributes ;
		YCDXMLNodeComparer(String[] attrNames)
		{
			attributes = attrNames ;
		}
		public int compare(Object o1, Object o2)
		{
			Element ele1 = (Element)o1 ;
			Element ele2 = (Element)o2 ;
			for(int i = 0 ; i < attributes.length ; i++)
			{
				Comparable attr1 = ele1.getAttribute(attributes[i]);
				Comparable attr2 = ele2.getAttribute(attributes[i]) ;
				// An element's getAttribute returns an empty string for a missing attribute, so
				// the null branches seldom run and missing times compare as the smallest value.
				int val = attr1 == null ? attr2 == null ? 0 : 1 : 
						     attr2 == null ? -1 : attr1.compareTo(attr2) ;
				// After negation a null attribute sorts after a non-null one.
				val *= -1 ; //Negate
				if(val != 0)
					return val ;
			}
			return 0 ;
		}
		
		public boolean equals(Object obj)
		{
			return super.equals(obj) ;
		}
	}

	public static String  getAttribute(Element ele, String attrName)
	{
		return ele == null ? null : ele.getAttribute(attrName) ;
	}
	
	/**
	 * This method is utilized to include and exclude a control
	 */
	void excludeField(Control ctrl, boolean exclude)
	{
		if(ctrl != null)
		{
			Object obj = ctrl.getLayoutData();
			// A GridData is added when no layout data exists, so the exclude flag below always has
			// somewhere to go.
			if (obj == null){
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Exclude is set only for GridData or RowData, and visibility is set in every case, so
			// other layout data just hides the control and keeps its space.
			if (obj instanceof GridData)
				((GridData)obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData)obj).exclude = exclude;
		}
	}
	
}
