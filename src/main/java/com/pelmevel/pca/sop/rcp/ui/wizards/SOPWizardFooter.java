/*
 * Builds the footer of a wizard. The composite fills itself with one root panel. That panel's
 * single-column grid stacks a 1-pixel label, a right-aligned row of Back, Proceed and Cancel
 * buttons, and another 1-pixel label. The constructor creates the whole widget tree through
 * initialize and then runs an empty binding step. The buttons get no listeners here; the getters
 * hand them out.
 */
package com.pelmevel.pca.sop.rcp.ui.wizards;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * This composite can be used as the footer on an rcp app wizard
 * to show the wizard specific button portions
 */
public class SOPWizardFooter
                extends Composite
                implements IYRCComposite {

	/**
	 * Root panel
	 */
	private Composite pnlRoot = null;

	/**
	 * Returned by getFormId; it equals the fully qualified class name.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.ui.wizards.SOPWizardFooter";
	private Label line1 = null;
	private Composite pnlButtons = null;
	private Button btnBack = null;
	private Button btnNext = null;
	private Label line2 = null;
	private Button btnClose = null;

	/**
	 * This method initializes pnlButtons        
	 *  
	 */
	private void createPnlButtonsHolder() {

		GridLayout pnlButtonsGL = new GridLayout();
		GridData pnlButtonsGD = new GridData();

		// The buttons are created in display order because a grid layout places children in
		// creation order.
		pnlButtons              = new Composite(pnlRoot, SWT.NONE);
		btnBack                 = new Button(pnlButtons, SWT.NONE);
		btnNext                 = new Button(pnlButtons, SWT.NONE);
		btnClose                = new Button(pnlButtons, SWT.NONE);

		// The layout objects are attached before their fields are set. This works because SWT
		// reads them by reference when layout runs, not when they are attached.
		pnlButtons.setLayoutData(pnlButtonsGD);
		pnlButtons.setLayout(pnlButtonsGL);

		// END alignment plus grabbed horizontal space pushes the button row to the right edge of
		// the root panel.
		pnlButtonsGD.horizontalAlignment    = GridData.END;
		pnlButtonsGD.verticalAlignment      = GridData.CENTER;
		pnlButtonsGD.grabExcessHorizontalSpace  = true;

		pnlButtonsGL.makeColumnsEqualWidth  = false;
		pnlButtonsGL.marginWidth            = 20;
		pnlButtonsGL.marginHeight           = 10;
		// Four columns keep the three buttons on one row and leave the last column empty.
		pnlButtonsGL.numColumns             = 4;

		btnBack.setText("Back_Btn");

		btnNext.setText("Proceed_Btn");

		btnClose.setText("Cancel_Btn");

	}

	/**
	 * Creates the footer and its buttons
	 */
	public SOPWizardFooter(Composite parent, int style)
	{
		super(parent, style);
		// Every widget field stays null until initialize runs, so no getter is useful before this
		// call.
		initialize();
		setBindingForComponents();
	}

	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(300,200));
	}

	/**
	 *  @return null.
	 */
	public IYRCPanelHolder getPanelHolder()
	{
		return null;
	}

	private void setBindingForComponents()
	{
	}

	/**
	 *  @return String
	 */
	public String getFormId()
	{
		return FORM_ID;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel()
	{
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot 
	 *  
	 */
	private void createRootPanel()
	{
		GridData line2GD = new GridData();
		GridLayout pnlRootGL = new GridLayout();
		GridData line1GD = new GridData();
		// The root panel is this composite's only child, so the FillLayout set in initialize
		// stretches it over the whole footer.
		pnlRoot = new Composite(this, SWT.NONE);
		line1 = new Label(pnlRoot, SWT.NONE);
		// Order matters: the root grid has the default single column, so line1, the button panel
		// and line2 stack top to bottom in creation order.
		createPnlButtonsHolder();
		line2 = new Label(pnlRoot, SWT.NONE);
		line1.setText("");
		line1.setLayoutData(line1GD);
		line1GD.horizontalAlignment = GridData.FILL;
		line1GD.verticalAlignment = GridData.CENTER;
		line1GD.grabExcessHorizontalSpace = true;
		// SWT.DEFAULT means the label takes its preferred width before
		// filling.
		line1GD.widthHint = SWT.DEFAULT;
		// A height of 1 with horizontal fill turns the empty label into a thin full-width strip.
		line1GD.heightHint = 1;
		// Zero spacing and margins let the strips touch the button panel and the footer edges.
		pnlRoot.setLayout(pnlRootGL);
		pnlRootGL.horizontalSpacing = 0;
		pnlRootGL.verticalSpacing = 0;
		pnlRootGL.marginWidth = 0;
		pnlRootGL.marginHeight = 0;
		line2.setText("");
		line2.setLayoutData(line2GD);
		line2GD.horizontalAlignment = GridData.FILL;
		line2GD.verticalAlignment = GridData.CENTER;
		line2GD.grabExcessHorizontalSpace = true;
		line2GD.heightHint = 1;
	}

	/**
	 * Returns the back button	
	 *  
	 */
	public Button getBtnBack()
	{
		return btnBack;
	}

	/**
	 * Returns the proceed button	
	 *  
	 */
	public Button getBtnNext()
	{
		return btnNext;
	}

	/**
	 * Returns the cancel button	
	 *  
	 */
	public Button getBtnClose()
	{
		return btnClose;
	}

	public String getHelpId() {
		return null;
	}

}
