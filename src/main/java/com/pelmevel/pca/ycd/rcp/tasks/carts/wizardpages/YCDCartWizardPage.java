/*
 * Cart page that shows cart content for a customer in an embedded SWT Browser above a two-button
 * row. The constructor first builds the widgets, then binds Restore to the refresh action and
 * Close to the close action. Last, it creates the behavior that loads HTML into the browser
 * through setBrowserHtml. On focus, the behavior may reload the browser, and the header title is
 * set.
 */
package com.pelmevel.pca.ycd.rcp.tasks.carts.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.carts.actions.YCDCartWizardCloseAction;
import com.pelmevel.pca.ycd.rcp.tasks.carts.actions.YCDCartWizardRefreshAction;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.utils.YCDComergentUtils;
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
import org.eclipse.swt.widgets.Display;

/** 
 * This class is used to display cart content corresponding to a customer.
 */

public class YCDCartWizardPage extends Composite implements IYRCComposite, IYRCNotExtensible {

	private Composite pnlRoot = null;
	private YCDCartWizardPageBehavior myBehavior;
	private Browser browser = null;
	private Composite pnlButtons = null;
	private Button btnRestore = null;
	private Button btnClose = null;
	
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.carts.wizardpages.YCDCartWizardPage";

	public YCDCartWizardPage(Composite parent, int style, Object inputData) {
		super(parent, style);
		initialize();
		// Binding needs btnRestore and btnClose, which only exist after initialize has run.
		setBindingForComponents();
		// The behavior is created after the widgets because its refresh path calls back into
		// setBrowserHtml on this page.
		myBehavior = new YCDCartWizardPageBehavior(this, inputData);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));

	}

	private void setBindingForComponents() {
		YRCButtonBindingData btnRestorebd = new YRCButtonBindingData();
		btnRestorebd.setActionHandlerEnabled(true);
		// The action id ties this button to the refresh action, whose execute locates this page
		// through the desktop's current page.
		btnRestorebd.setActionId(YCDCartWizardRefreshAction.ID);
		btnRestorebd.setName("btnRestore");
		// The binding data is attached under this exact key string.
		btnRestore.setData("YRCButtonBindingDefination",
				btnRestorebd);
		
		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setActionHandlerEnabled(true);
		// Close is wired to the close action, which calls the behavior's closeAction.
		btnClosebd.setActionId(YCDCartWizardCloseAction.ID);
		btnClosebd.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination",
				btnClosebd);
	}

	public YCDCartWizardPageBehavior getBehavior() {
		return myBehavior;
	}

	/** 
	 * This method returns the Form Id, which is the fully qualified name of this class. 
	 */ 
	public String getFormId() {
		return FORM_ID;
	}

	/** 
	 * This method returns the root panel.
	 */ 
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/** 
	 * This method initializes pnlRoot 
	 */ 
	private void createRootPanel() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name", "pnlRoot");
		// Marks the root as a TaskComposite custom type, the same type set on the button panel.
		pnlRoot.setData("yrc:customType", "TaskComposite");

		// Adding browser here	
		createBrowser();
		createPnlButtons();
	}
	
	private void createBrowser() {
		
		GridData browserLayout = new GridData();
		// FILL in both directions, with excess space grabbed, lets the browser take all room the
		// button row leaves.
		browserLayout.horizontalAlignment = SWT.FILL;
		browserLayout.verticalAlignment = SWT.FILL;
		browserLayout.grabExcessVerticalSpace = true;
		browserLayout.grabExcessHorizontalSpace = true;
		
		this.browser = new Browser(pnlRoot, SWT.BORDER);
		browser.setLayoutData(browserLayout);
		// Hands the browser, this page's form id and myBehavior to YCDComergentUtils for setup.
		YCDComergentUtils.initialize(Display.getCurrent(), browser, FORM_ID, myBehavior);
		
	}
	
	public void setBrowserHtml(String html){
		
		// Browser.setText renders the given markup directly, rather than navigating to a URL.
		browser.setText(html);
	}
	
	private void createPnlButtons() {

		//Create Button Layout
		GridData gridData1 = new GridData();
		// END alignment plus grabbing spare width pushes the Close button to the right edge of its
		// column.
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		
		//Create Button Comp
		GridLayout gridLayout = new GridLayout();
		// Two columns, one per button, keep Restore and Close on one row.
		gridLayout.numColumns = 2;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setLayoutData(gridData);
		pnlButtons.setLayout(gridLayout);
		pnlButtons.setData("name", "pnlButtons");
		pnlButtons.setData("yrc:customType", "TaskComposite");
		
		btnRestore = new Button(pnlButtons, SWT.NONE);
		btnRestore.setText("Btn_Home");

		btnClose = new Button(pnlButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData1);
	}
	
	/** 
	 * This method returns the title for this page.
	 */ 
	public String getTitle() {
		// The title is looked up from the platform's string resources by key.
		return YRCPlatformUI.getString("YCD_VIEW_CART_QUOTE_TITLE");
	}
	
	public boolean setFocus() {
		// The behavior may reload the browser first; the header title is then updated on every
		// focus.
		myBehavior.browserFocusGained();
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return true;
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
	

}
