/*
 * Renders a list of note elements as a stack of rows in a single-column root panel, then refreshes
 * a scrolled parent so every row can be scrolled into view. The constructor builds the root panel
 * and the behavior, then calls showNotes. On each call, showNotes disposes the earlier rows before
 * adding new ones. Notes without an InboxKey become SOPAlertNoteDisplay rows; notes with one
 * become SOPAlertAuditDisplay rows only when the behavior returns non-empty text.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertdetails.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPAlertAuditNoteComposite extends Composite implements
		IYRCComposite {

	private Composite pnlRoot = null;
	private SOPAlertAuditNoteCompositeBehavior myBehavior;
	private Composite noteComposite;
	private NodeList notesList;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.alertdetails.screens.SOPAlertAuditNoteComposite";

	public SOPAlertAuditNoteComposite(Composite parent, int style,Object inputObject,String enterpriseCode) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		notesList =(NodeList) inputObject;
		// Must exist before showNotes runs, because showNotes asks it for the audit text of each
		// note that has an InboxKey.
		myBehavior = new SOPAlertAuditNoteCompositeBehavior(this,FORM_ID,inputObject,enterpriseCode);
		pnlRoot.layout(true, true);
		showNotes(notesList);
	}

	private void initialize() {
		createRootPanel();
		this.setLayout(new GridLayout());
		this.setData("name", "SOPAlertAuditNoteComposite");
	}

	private void setBindingForComponents() {
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = SWT.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 5;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayoutData(gridData);
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method creates the composites per note and displays on the UI 
	 * @param listNotes
	 */
	public void showNotes(NodeList listNotes) {
		
		// When isVoid reports the list as empty, the existing rows are kept and only the scroll
		// refresh below runs.
		if(!(YRCPlatformUI.isVoid(listNotes))){
				if(!(YRCPlatformUI.isVoid(pnlRoot))){				
					// Disposing the old rows first keeps repeated calls from stacking duplicate
					// rows.
					disposeChildren(pnlRoot);
				}
			
				for(int i=0;i<listNotes.getLength();i++){
											
						Element elemNote=(Element)listNotes.item(i);			
						GridData gridData = new GridData();
						gridData.grabExcessHorizontalSpace=true;
			            gridData.horizontalAlignment=SWT.FILL;
			            // getAttribute returns an empty string for a missing attribute, so a note
			            // without InboxKey takes the plain-note path.
			            if (YRCPlatformUI.isVoid(elemNote.getAttribute("InboxKey"))) {
			           
				            noteComposite =new  SOPAlertNoteDisplay(pnlRoot, SWT.NONE,elemNote);
				            noteComposite.setLayoutData(gridData);
							noteComposite.setData("name","noteComposite");
						
			            }
			            else{        		
			        		Element e = YRCXmlUtils.createFromString("<InboxAudit/>").getDocumentElement();
			        		YRCXmlUtils.setAttributes(elemNote, e);
			        		String value = myBehavior.getAlertNoteText(e);
			        		
			    			// Empty text adds no row, so three audit notes where one yields empty
			    			// text give two rows.
			    			if (!YRCPlatformUI.isVoid(value)) {

			    				noteComposite =new SOPAlertAuditDisplay(pnlRoot, SWT.NONE, value);
			    				noteComposite.setLayoutData(gridData);
			    				noteComposite.setData("name","noteComposite");
			    			}
			            }
		            	
				} 	
		        pnlRoot.layout(true, true);		
		} 
		// resize the scrolled parent so that all notes can be scrolled into view
		if (getParent() instanceof ScrolledComposite) {
			ScrolledComposite sc = (ScrolledComposite) getParent();
			// Laying out first lets computeSize include the new rows; the preferred size becomes
			// the minimum, so the scrolled parent shows scroll bars once the notes outgrow it.
			layout(true, true);
			sc.setContent(this);
			sc.setMinSize(computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		}

	}
	
	
	/**
	 * Disposes the children of the panel.
	 * 
	 * @param panel
	 */
	private void disposeChildren(Composite panel) {
		// getChildren returns a new array, so disposing controls during the loop does not shift
		// the indices.
		Control[] controls = panel.getChildren();
		for (int i = 0; i < controls.length; i++) {
			controls[i].dispose();
		}
	}
	


}
