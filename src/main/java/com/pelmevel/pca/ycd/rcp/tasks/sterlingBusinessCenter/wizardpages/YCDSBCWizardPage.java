package com.pelmevel.pca.ycd.rcp.tasks.sterlingBusinessCenter.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.sterlingBusinessCenter.actions.YCDSBCWizardCloseAction;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Wizard page that shows the Sterling Business Center web application in an
 * embedded browser, with a close button below it.
 */
public class YCDSBCWizardPage extends Composite implements IYRCComposite,IYRCNotExtensible {
	Composite pnlRoot = null;
	private YCDSBCWizardPageBehavior myBehavior;
	Browser browser= null;
	 Composite pnlButtons = null;
	 Button btnClose = null;
	public final static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.sterlingBusinessCenter.wizardpages.YCDSBCWizardPage";

	/**
	 * Builds the page controls, binds the close button and creates the behavior.
	 * 
	 * @param inputObject 
	 *            the page input, an element or an editor input
	 */
	public YCDSBCWizardPage(Composite parent, int style,Object inputObject) {
		// initialize() must run before setBindingForComponents(), because btnClose is created
		// there. The behavior is created last, so the browser it uses already exists.
		super(parent, style);
				
		initialize();
		setBindingForComponents();
		myBehavior=new YCDSBCWizardPageBehavior(this,inputObject);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(300, 200));
	}	

	private void setBindingForComponents() {
		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId(YCDSBCWizardCloseAction.ID);
		btnClosebd.setName("btnClose");
		// Attaches the binding that links the close button to YCDSBCWizardCloseAction through its
		// ID. Pressing the button then runs that action.
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		
		
		
	}

	/**
	 * 
	 * @return Behavior class for this Screen
	 */
	public YCDSBCWizardPageBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * This method returns the FORM_ID of this class
	 * 
	 * @return
	 */


	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method returns Root Panel for this composite
	 * 
	 * @return
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}


	/**
	 * This method creates the root panel composite holding the browser and the
	 * button panel
	 */
	private void createRootPanel() {
		// pnlRoot is assigned before the child panels are built, because createPnlButtons() gets
		// its parent from getRootPanel().
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		
		// The browser is created before the button panel, so the grid layout places it above the
		// close button.
		createBrowser();
		createPnlButtons();
	}

	private void createBrowser() {
		GridData browserLayout = new GridData();
		browserLayout.horizontalAlignment = SWT.FILL;
		browserLayout.verticalAlignment = SWT.FILL;
		// The browser takes all spare space in both directions. The button panel below it gets
		// only the height it needs.
		browserLayout.grabExcessVerticalSpace = true;
		browserLayout.grabExcessHorizontalSpace = true;

		browser = new Browser(pnlRoot, SWT.BORDER);
		// The browser starts hidden. The behavior shows it only after a login URL has been set.
		browser.setVisible(false);
		browser.setLayoutData(browserLayout);
		
	}	
	
	public void setBrowserHtml(String html){
		// The argument is shown as HTML content through setText, not loaded as a URL.
		browser.setText(html);
	}
	private void createPnlButtons() {		
		GridData gridData1 = new GridData();
		// END alignment on a row that takes extra width keeps the close button at the right edge.
		gridData1.horizontalAlignment = GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setLayoutData(gridData);
		pnlButtons.setLayout(gridLayout);
		pnlButtons.setData("name", "pnlButtons");
		pnlButtons.setData("yrc:customType", "TaskComposite");

		btnClose = new Button(pnlButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData1);
		
		
		  
		
		
	}
	

	public String getTitle() {
		return YRCPlatformUI.getString("YCD_Sterling_Business_Center");
	}

	/**
	 * Sets the header title to this page's title.
	 */	
	public boolean setFocus() {

		// Each time the page gets focus, the header title is set from the localized title.
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return true;
	}

	/**
	 * This method returns the panel holder for this composite
	 * 
	 * @return
	 */
	
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This method returns the help identifier for this form
	 * 
	 * @return
	 */
	
	public String getHelpId() {
		return null;
	}

	
	public YRCWizardPageBehavior getWizardPageBehavior() {
		return myBehavior;
	}

}
