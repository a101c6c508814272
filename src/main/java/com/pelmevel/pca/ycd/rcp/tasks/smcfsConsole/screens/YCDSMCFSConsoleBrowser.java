/*
 * Panel holding an embedded SWT Browser that fills a grid-laid root panel, above a button panel
 * with a single close button. The constructor order matters: initialize creates the widgets, the
 * close button's action binding is attached next, the header title is chosen from the input, and
 * the behavior is created last, because it later drives the package-visible browser field. The
 * browser starts hidden, and setFocus pushes the chosen title to the application header.
 */
package com.pelmevel.pca.ycd.rcp.tasks.smcfsConsole.screens;

import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.WorkbenchPart;

/**
 * Panel that shows the SMCFS console (or the reports page) in an embedded browser,
 * with a close button below it.
 */
public class YCDSMCFSConsoleBrowser extends Composite implements IYRCComposite{

	private YCDSMCFSConsoleBrowserBehavior myBehavior = null;
	
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.smcfsConsole.YCDSMCFSConsoleBrowser"; //$NON-NLS-1$
	
	public static final int MODE_CONFIRMED  = 1;
	public static final int MODE_DRAFT = 2;
	
	/**
	 * These fields are package-visible so the behavior in the same package can load and show the
	 * browser.
	 */
	Composite pnlRoot = null;
	Composite pnlButtons = null;
	Browser browser = null;
	Button closeButton;
	
	private String headerTitle;
	
	
	protected String urlTobeUsed;
	
	/**
	 * This is the default constructor
	 * 
	 * @param parent Composite which is behaving as parent of this current 
	 * 				 Composite
	 * @param style Style of this Composite
	 * @param wizardInput Input of this panel; the reports task id opens the reports page
	 */
	public YCDSMCFSConsoleBrowser(Composite parent,int style, Object wizardInput) {
		super(parent, style);
		initialize();
		// Must follow initialize, because closeButton only exists once createPnlButtons has run.
		setBindingForComponents();
		// Only the String task id "YCD_TASK_VIEW_MY_REPORTS" selects the reports title; any other
		// input, including null, gets the console title.
		if(wizardInput instanceof String && YRCPlatformUI.equals(wizardInput, "YCD_TASK_VIEW_MY_REPORTS")){
			headerTitle =YRCPlatformUI.getString("YCD_TASK_VIEW_MY_REPORTS")  ;
		}else{
			headerTitle =YRCPlatformUI.getString("SMCFS_Console_Title")  ;
		}
		// Created after every widget exists, since the behavior schedules browser setup against
		// owner.browser.
		myBehavior = new YCDSMCFSConsoleBrowserBehavior(this,FORM_ID, wizardInput);
	}
	
	public void initialize() {
		createRootPanel();
		// FillLayout makes the single child pnlRoot take the whole area of this composite.
		setLayout(new FillLayout());
		setSize(new Point(300, 200));
	}
	
	private void createRootPanel() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name","pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// Order sets the grid rows: the browser is added first, so it sits above the button panel.
		createBrowser();
		createPnlButtons();
		
	}
	
	private void createBrowser(){
		GridData browserLayout = new GridData();
		browserLayout.horizontalAlignment = SWT.FILL;
		browserLayout.verticalAlignment = SWT.FILL;
		// Grabbing excess space in both directions lets the browser take all the room the button
		// row leaves free.
		browserLayout.grabExcessVerticalSpace = true;
		browserLayout.grabExcessHorizontalSpace = true;
		browser = new Browser(pnlRoot, SWT.BORDER);
		// Kept hidden until the behavior's execute finds a non-empty URL and shows it.
		browser.setVisible(false);
		browser.setLayoutData(browserLayout);
	}
	
	private void createPnlButtons() {
		GridData gridData1 = new GridData();
		// END alignment with horizontal grab pushes the close button to the right edge.
		gridData1.horizontalAlignment = GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		// pnlRoot is already assigned by createRootPanel at this point, so the button panel is
		// added as its second row.
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setLayoutData(gridData);
		pnlButtons.setLayout(gridLayout);
		pnlButtons.setData("name","pnlButtons");
		pnlButtons.setData("yrc:customType", "TaskComposite");
		
		closeButton = new Button(pnlButtons, SWT.NONE);
		closeButton.setText("Btn_Close");
		closeButton.setLayoutData(gridData1);
		
	}
	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	@Override
	public String getFormId() {
		return FORM_ID;
	}	
	
	public String getHelpId() {
		return null;
	}
	/**
	 * @return the current workbench part if it is a panel holder, otherwise null
	 */
	public IYRCPanelHolder getPanelHolder() {
		
		// Returns the active workbench part only when it implements IYRCPanelHolder; any other
		// part gives null.
		WorkbenchPart currentPart = YRCDesktopUI.getCurrentPart();
		if(currentPart instanceof IYRCPanelHolder){
			return (IYRCPanelHolder) currentPart; 
		}
		return null;
	}
	/**
	 * @return the root panel of this composite
	 */
	public Composite getRootPanel(){
		return pnlRoot;
	}
	
	/**
	 * Sets the Binding Data For Components
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData binData ;

		binData = new YRCButtonBindingData();
		binData.setName("closeButton");
		binData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.smcfsConsole.actions.YCDSMCFSConsoleCloseAction");
		binData.setActionHandlerEnabled(true);
		
		// The binding links closeButton to the console close action id, with its action handler
		// enabled.
		closeButton.setData("YRCButtonBindingDefination", binData);
	}
	public YCDSMCFSConsoleBrowserBehavior getBehavior(){
		return myBehavior;
	}
	
	@Override
	public boolean setFocus() {
		// The header is reset on every focus, so it shows the console or reports title of
		// whichever instance has focus.
		YCDHeaderUtil.setHeaderTitle(headerTitle);
		return super.setFocus();
	}
	
}
