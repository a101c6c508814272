/*
 * Builds an SWT page for the info alert details wizard, holding a root panel with a main composite
 * that shows a single header label. The constructor fixes the order: initialize creates every
 * control first, setBindingForComponents runs next, and only then is the behavior created with
 * FORM_ID, so the behavior is attached to a page whose controls already exist.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalertdetails.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SOPInfoAlertDetails extends Composite implements IYRCComposite{
	private Composite pnlRoot = null;
	private SOPInfoAlertDetailsBehavior myBehavior; 
	
	public static final  String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.viewinfoalertdetails.wizardpages.SOPInfoAlertDetails"; 
	private Composite pnlMainComposite = null;
	private Label lblHeader = null;

	/**
	 * The wizard behavior builds this page with only a parent and a style, so the page receives no
	 * wizard input.
	 */
	public SOPInfoAlertDetails(Composite parent, int style) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new SOPInfoAlertDetailsBehavior(this,FORM_ID);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		//Note: Create All Controls/Panels in this function
		createRootPanel();
	    // FillLayout on the page makes pnlRoot, its only direct child, fill the whole page.
	    this.setLayout(new FillLayout());
		this.setSize(new Point(800, 600));
		
		
	}
	
	private void setBindingForComponents() {
	}
	
	/**
	 * This method returns the formID
	 * 
	 */
	public String getFormId() {
		return FORM_ID;  
	}

	/**
	 * 
	 * @return Returns the Root Panel
	 */
	public Composite getRootPanel(){
		return pnlRoot;
	}
	
	/**
	 * This method initializes Root Panel
	 * 
	 */
	private void createRootPanel() {
		// pnlRoot must be assigned before createPnlMainComposite runs, because that method reaches
		// the root through getRootPanel.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		//Note: Call All Controls/Panels Creation Functions Here
		createPnlMainComposite();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "";
	}

	/**
	 * This method initializes pnlMainComposite	
	 *
	 */
	private void createPnlMainComposite() {
		GridData gridData = new org.eclipse.swt.layout.GridData(); 
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		// FILL alignment with grab on both axes in gridData lets the main composite take all the
		// space in the root panel's grid.
		pnlMainComposite = new Composite(getRootPanel(), SWT.NONE);
		pnlMainComposite.setLayout(new GridLayout());
		pnlMainComposite.setLayoutData(gridData);
		lblHeader = new Label(pnlMainComposite, SWT.NONE);
		lblHeader.setText("Label");
		// The "name" data key tags the label so it can be looked up by name rather than by
		// reference.
		lblHeader.setData("name", "lblHeader");
		
		
	}

}
