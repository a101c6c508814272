/*
 * Builds the SWT composite for the FOP browser wizard page: a grid-laid root panel holding a
 * browser that fills the space and starts hidden, and a button row with a right-aligned close
 * button bound to the close action. The constructor builds the widgets, binds the button, then
 * creates the behavior. The behavior casts this page and reaches its browser field directly from
 * the same package. It later writes HTML through setBrowserHtml and shows the browser.
 */
package com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.actions.YCDFOPBrowserWizCloseAction;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class YCDFOPBrowserWizPage extends Composite implements IYRCComposite,
		IYRCNotExtensible {
	Composite pnlRoot = null;
	private YCDFOPBrowserWizPageBehavior myBehavior;
	
	/**
	 * Package-private so the behavior in this package can set it up, show, hide and lay it out.
	 */
	Browser browser = null;
	Composite pnlButtons = null;
	Button btnRestore = null;
	Button btnClose = null;
	public final static String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizardpages.YCDFOPBrowserWizPage"; 

	public YCDFOPBrowserWizPage(Composite parent, int style, Object inputObject) {
		super(parent, style);
		// Widgets must exist before binding, since setBindingForComponents uses btnClose, and
		// before the behavior, which works on this page's browser.
		initialize();
		setBindingForComponents();
		myBehavior = new YCDFOPBrowserWizPageBehavior(this, inputObject);
	}
	
	private void initialize() {
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(300, 200));
	}
	
	private void setBindingForComponents(){
		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId(YCDFOPBrowserWizCloseAction.ID);
		btnClosebd.setName("btnClose");
		// Attaches binding data naming YCDFOPBrowserWizCloseAction.ID as this button's action.
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		
	}

	public YCDFOPBrowserWizPageBehavior getBehavior() {
		return myBehavior;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		createBrowser();
		createPnlButtons();
	}

	private void createBrowser() {
		GridData browserLayout= new GridData();
		browserLayout.horizontalAlignment = GridData.FILL;
		browserLayout.verticalAlignment = GridData.FILL;
		browserLayout.grabExcessVerticalSpace = true;
		browserLayout.grabExcessHorizontalSpace = true;
		
	    browser = new Browser(pnlRoot, SWT.BORDER	);
		// Hidden until the behavior shows it after writing the submit form.
		browser.setVisible(false);
		browser.setLayoutData(browserLayout);
	}
	
	/**
	 * This sets raw HTML content, not a URL.
	 */
	public void setBrowserHtml(String html){
		browser.setText(html);
	}
	
	private void createPnlButtons() {
		GridData btnCloseLayout = new GridData();
		btnCloseLayout.horizontalAlignment = GridData.END;
		btnCloseLayout.grabExcessHorizontalSpace = true;
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		GridData pnlButtonsLayout = new GridData();
		pnlButtonsLayout.grabExcessHorizontalSpace = true;
		pnlButtonsLayout.horizontalAlignment = GridData.FILL;
		pnlButtonsLayout.verticalAlignment = GridData.FILL;

		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setLayoutData(pnlButtonsLayout);
		pnlButtons.setLayout(gridLayout);
		pnlButtons.setData("name", "pnlButtons");
		pnlButtons.setData("yrc:customType", "TaskComposite");
		btnClose = new Button(pnlButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(btnCloseLayout);
	}

	public String getTitle() {
		return "";
	}

	public boolean setFocus() {
		return true;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	public YRCWizardPageBehavior getWizardPageBehavior() {
		// The same behavior object as getBehavior, exposed through the framework interface.
		return myBehavior;
	}
	
	void closeOwner() {
		// Closes the shell only while the browser is still alive.
		if (!browser.isDisposed()) {
			getShell().close();
		}
	}
}
