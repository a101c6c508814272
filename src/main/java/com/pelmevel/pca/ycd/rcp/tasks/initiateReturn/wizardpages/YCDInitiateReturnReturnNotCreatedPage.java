/*
 * Builds the SWT wizard page shown when a return could not be created: a root panel holding a main
 * panel with two bold message labels, and below it a right-aligned panel with one close button.
 * The constructor first creates the widgets, then attaches binding data to them, and only then
 * creates the behavior object with the form id and input. Binding must follow widget creation
 * because it calls setData on the button and labels. setFocus refreshes the header title and
 * notifies the wizard behavior, so setWizBehavior must have been called before the page gains
 * focus.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class YCDInitiateReturnReturnNotCreatedPage extends Composite
		implements
			IYRCComposite {
	/**
	 * Parent of every other panel on the page; createComposite and createComposite2 both attach to
	 * it through getRootPanel, so it must be created first.
	 */
	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReturnNotCreatedPage";
	/**
	 * Stays null until setWizBehavior is called, and setFocus dereferences it without a check.
	 */
	private YRCWizardBehavior wizBehavior;
	private YCDInitiateReturnReturnNotCreatedPageBehavior myBehavior;

	private Composite pnlMain = null;
	private Label lblReturnNotCreated = null;
	private Composite pnlNavigationButtons = null;
	private Button btnClose;
	private Label lblExchangeNotCreated = null;
	public YCDInitiateReturnReturnNotCreatedPage(Composite parent, int style,
			Object inputObject) {
		super(parent, style);
		initialize();
		// Must run after initialize, because before that btnClose and both labels are still null.
		setBindingForComponents();
		// Created last, with this page as its parent composite and the raw input object.
		myBehavior = new YCDInitiateReturnReturnNotCreatedPageBehavior(this, FORM_ID, inputObject);
	}
	/**
	 * Binds the close button and the message labels.
	 * 
	 */
	private void setBindingForComponents() {
	
		YRCButtonBindingData bindingData;
		YRCLabelBindingData lblBData;  
		// Binds the button to the close action id with its action handler enabled.
		bindingData = new YRCButtonBindingData();
		bindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnCloseAction");
		bindingData.setActionHandlerEnabled(true);
		bindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", bindingData);
		
		// Each label gets its own binding object so that each carries its own name.
		lblBData = new YRCLabelBindingData();
		lblBData.setName("lblReturnNotCreated");
		lblReturnNotCreated.setData("YRCLabelBindingDefinition", lblBData);
		
		lblBData = new YRCLabelBindingData();
		lblBData.setName("lblExchangeNotCreated");
		lblExchangeNotCreated.setData("YRCLabelBindingDefinition", lblBData);
			
		
	}
	@Override
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle( getTitle());
		getWizardBehavior().pageChanged();
		return true;
	}
	private String getTitle() {
		return YRCPlatformUI.getString("Initiate_Return_Heading");
	}
	
	
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		createRootPanel();
		// With FillLayout, pnlRoot, the page's only child, fills the whole page.
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
	}
	public String getFormId() {
		return FORM_ID;
	}
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * @return Returns the wizBehavior.
	 * 
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	/**
	 * @param wizBehavior
	 *            The wizBehavior to set.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		// GridLayout defaults to one column, so the main panel and the navigation panel stack
		// vertically in the order they are created below.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		createComposite();
		createComposite2();
	}
	public boolean canFlipToNextPage() {
		return false;
	}
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	public String getHelpId() {
		return null;
	}
	public YRCWizardPageBehavior getWizardPageBehavior() {
		return myBehavior;
	}
	private void createComposite() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 5;
		gridLayout1.marginWidth = 5;
		gridLayout1.marginHeight = 5;
		gridLayout1.verticalSpacing = 5;
		GridData gridData1 = new GridData();
		// Filling and grabbing space in both directions lets the main panel take all spare room,
		// which pushes the button panel to the bottom.
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		pnlMain = new Composite(getRootPanel(), SWT.NONE);
		pnlMain.setLayoutData(gridData1);
		pnlMain.setLayout(gridLayout1);
		pnlMain.setData("name", "pnlMain");
		
		// Both labels share pnlMain's single-column grid, so the two messages appear one above the
		// other.
		lblReturnNotCreated = new Label(pnlMain,SWT.NONE);
		lblReturnNotCreated.setText("Return_Not_Created_Message");
		lblReturnNotCreated.setData("yrc:customType", "BoldText");
		
		lblExchangeNotCreated = new Label(pnlMain,SWT.NONE);
		lblExchangeNotCreated.setText("Exchange_Not_Created_Message");
		lblExchangeNotCreated.setData("yrc:customType", "BoldText");
		
	}
	/**
	 * This method initializes pnlNavigationButtons
	 * 
	 */
	private void createComposite2() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 2;
		gridLayout3.verticalSpacing = 2;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.verticalAlignment = GridData.CENTER;
		// END alignment without grabbing space keeps the button panel at the right edge, and the
		// height hint fixes its height at 25 pixels.
		GridData btnDivisionLayoutData = new GridData();
		btnDivisionLayoutData.horizontalAlignment = GridData.END;
		btnDivisionLayoutData.grabExcessHorizontalSpace = false;
		btnDivisionLayoutData.heightHint = 25;
		btnDivisionLayoutData.verticalAlignment = GridData.CENTER;
		pnlNavigationButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlNavigationButtons.setLayoutData(btnDivisionLayoutData);
		pnlNavigationButtons.setLayout(gridLayout3);
		pnlNavigationButtons.setData("yrc:customType", "TaskComposite");
		pnlNavigationButtons.setData("name", "pnlNavigationButtons");
		btnClose = new Button(pnlNavigationButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		// The button reuses the panel's GridData object, so it too is right-aligned with a
		// 25-pixel height hint.
		btnClose.setLayoutData(btnDivisionLayoutData);
	}
}  //  @jve:decl-index=0:visual-constraint="25,4"
