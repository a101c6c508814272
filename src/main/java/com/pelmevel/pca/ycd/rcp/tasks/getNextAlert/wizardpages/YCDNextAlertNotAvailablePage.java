/*
 * Builds a wizard page that shows a "no alerts" message above a right-aligned close button. The
 * constructor first creates the widgets, then attaches binding data to them, and only then creates
 * the page behavior that holds the input element. The wizard behavior is not passed in; it must be
 * injected through setWizBehavior and stays null until then. Each time the page takes focus, it
 * sets the header title to the localized "AlertDetails" string.
 */
package com.pelmevel.pca.ycd.rcp.tasks.getNextAlert.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.getNextAlert.wizards.YCDGetNextAlertWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;

public class YCDNextAlertNotAvailablePage extends org.eclipse.swt.widgets.Composite implements IYRCComposite {
	private Composite pnlRoot=null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.getNextAlert.wizardpages.YCDNextAlertNotAvailablePage";
	private YCDGetNextAlertWizardBehavior wizBehavior;
    private Label labelNotAvailable = null;
	private YCDNextAlertNotAvailablePageBehavior myBehavior;
	private org.eclipse.swt.widgets.Composite buttonComposite = null;
	private Button closeButton = null;
    
	/**
	 * Creates the page for the given input element
	 */
	public YCDNextAlertNotAvailablePage(Composite parent, int style, Element inputElem) {
		
		super(parent, style);
		// The widgets must exist before setBindingForComponents runs, because that method calls
		// setData on closeButton, pnlRoot and labelNotAvailable directly.
		initialize();	
		setBindingForComponents();
		// The behavior is created last; its constructor casts this page as its owner.
		myBehavior = new YCDNextAlertNotAvailablePageBehavior(this, inputElem);
	}

	@Override
	public boolean setFocus() {
		// UI focus code starts
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("AlertDetails"));
	
		// The header title is updated before focus is passed to the superclass, so the title
		// changes on every focus and not just once.
		return super.setFocus();
	}

	/**
	 * This method sets the binding data for all components
	 */
	private void setBindingForComponents(){
		//For screen elements:- 
        // closeButton-	@Action:= com.pelmevel.pca.ycd.rcp.tasks.alertDetail.actions.YCDAlertDetailsCloseAction
        // pnlRoot--
        // labelNotAvailable--

    	YRCButtonBindingData buttonBindingData1 = new YRCButtonBindingData();
    	// The close button carries the alert-details close action with its action handler enabled;
    	// its binding name "closeButton" matches closeButtonAction in the page behavior.
    	buttonBindingData1.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alertDetail.actions.YCDAlertDetailsCloseAction"); 
    	buttonBindingData1.setActionHandlerEnabled(true); 
    	buttonBindingData1.setName("closeButton"); 
    	closeButton.setData("YRCButtonBindingDefination", buttonBindingData1);

    	pnlRoot.setData("name","pnlRoot");
    	// pnlRoot and buttonComposite are both tagged with the "TaskComposite" custom type.
    	pnlRoot.setData("yrc:customType","TaskComposite");
    	labelNotAvailable.setData("name","labelNotAvailable");
        
  }
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
       
    	createRootPanel();
        // FillLayout stretches the single child, pnlRoot, over the whole page; 300x200 is only the
        // starting size.
        this.setLayout(new FillLayout());
        this.setSize(new org.eclipse.swt.graphics.Point(300,200));
		
    }
	public String getFormId() {
		return FORM_ID;
    }

	/**
	 * This method returns the rootPanel
	 * 
	 * @return org.eclipse.swt.widgets.Composite
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YCDGetNextAlertWizardBehavior getWizardBehavior() {
		// Returns null until setWizBehavior has been called.
		return wizBehavior;
	}

	/**
	 * This method sets wizBehavior
	 * 
	 */
	public void setWizBehavior(YCDGetNextAlertWizardBehavior wizardBehavior) {
		this.wizBehavior = wizardBehavior;
		
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
    	// The label fills and grabs spare space in both directions, so in the one-column grid it
    	// takes the free height and pushes the button row to the bottom.
    	GridData gridData = new GridData();
    	gridData.horizontalAlignment = org.eclipse.swt.SWT.FILL;
    	gridData.grabExcessHorizontalSpace = true;
    	gridData.grabExcessVerticalSpace = true;
    	gridData.verticalAlignment = org.eclipse.swt.SWT.FILL;
    	
		pnlRoot = new org.eclipse.swt.widgets.Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		labelNotAvailable = new Label(getRootPanel(), SWT.CENTER);
		labelNotAvailable.setText("No_Assigned_Alerts_Message");
		labelNotAvailable.setLayoutData(gridData);
        // The button composite is created after the label, so it becomes the second row of the
        // grid, below the message.
        createButtonComposite();

	    labelNotAvailable.setData( "name", "labelNotAvailable" );
	    pnlRoot.setData( "name", "pnlRoot" );
 	}

	public boolean canFlipToNextPage() {
		// The page always reports that it cannot flip, so it never offers a next page.
		return false;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}
	/**
	 * This method initializes buttonComposite	
	 *
	 */
	private void createButtonComposite() {
		GridData gridData2 = new GridData();
		// The button sits at the right end of the full-width row, with a height hint of 25 pixels.
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.heightHint = 25;
		gridData2.verticalAlignment = GridData.CENTER;

		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment = org.eclipse.swt.SWT.FILL;
		
		buttonComposite = new org.eclipse.swt.widgets.Composite(getRootPanel(), SWT.NONE);
		buttonComposite.setLayout(new GridLayout());
		buttonComposite.setLayoutData(gridData1);	

        buttonComposite.setData( "name", "buttonComposite" );
        buttonComposite.setData( "yrc:customType", "TaskComposite" );

		closeButton = new Button(buttonComposite, SWT.NONE);
		closeButton.setText("Btn_Close");
		closeButton.setLayoutData(gridData2);
	}
	public YCDNextAlertNotAvailablePageBehavior getPageBehavior(){
		return myBehavior;
	}
}
