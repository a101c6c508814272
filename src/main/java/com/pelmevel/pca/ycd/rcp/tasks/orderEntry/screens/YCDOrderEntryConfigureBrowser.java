/*
 * Hosts an SWT browser for configuring an order line, with a single close button below it bound to
 * YCDOrderEntryCloseConfigureBrowserAction. The constructor builds the widgets, binds the button
 * and creates the behavior from the input object. It then passes the display, browser, form id and
 * behavior to YCDComergentUtils.initialize. setBindingForComponents needs btnClose, so it must
 * follow initialize. Focus requests are forwarded to the behavior, and closeBrowser shuts the
 * enclosing shell.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseConfigureBrowserAction;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.utils.YCDComergentUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class YCDOrderEntryConfigureBrowser extends Composite implements IYRCComposite, IYRCNotExtensible {

	private Composite pnlRoot = null;

	private YCDOrderEntryConfigureBrowserBehavior myBehavior;

	protected Browser browser = null;;	// @jve:decl-index=0:visual-constraint="410,26"
	protected Composite pnlButtons = null;	// @jve:decl-index=0:visual-constraint="299,150"
	protected Button btnClose = null;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryConfigureBrowser";

	/**
	 * Constructor
	 *
	 * @param parent
	 * @param style
	 * @param inputObject
	 */
	public YCDOrderEntryConfigureBrowser(Composite parent, int style,
			Object inputObject) {
		super(parent, style);
		initialize();
		setBindingForComponents();

		myBehavior = new YCDOrderEntryConfigureBrowserBehavior(this,
				inputObject, FORM_ID);
		YCDComergentUtils.initialize(Display.getCurrent(),
				browser, FORM_ID, myBehavior);
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		// The root panel and its children are created before the composite's own FillLayout and
		// 1024x768 size are set; pnlRoot is the only child, so FillLayout gives it the full area.
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(1024, 768));
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	public YCDOrderEntryConfigureBrowserBehavior getBehavior() {
		return myBehavior;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		this.pnlRoot = new Composite(this, SWT.NONE);
		// A one-column grid with no margins, so the browser fills its row edge to edge and the
		// button panel sits beneath it.
		GridLayout temp = new GridLayout();
		temp.marginHeight = 0;
		temp.marginWidth = 0;
		this.pnlRoot.setLayout(temp);
		this.pnlRoot.setData("name", "pnlRoot");
		this.pnlRoot.setData("yrc:customType", "TaskComposite");
		createBrowser();
		createPnlButtons();
	}

	/**
	 * This method initializes binding for the components on this screen
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId(YCDOrderEntryCloseConfigureBrowserAction.ID);
		btnClosebd.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
	}

	private void createBrowser() {
		GridData browserLayout = new GridData();
		browserLayout.horizontalAlignment = GridData.FILL;
		browserLayout.verticalAlignment = GridData.FILL;
		browserLayout.grabExcessVerticalSpace = true;
		browserLayout.grabExcessHorizontalSpace = true;
		// Only the browser grabs extra vertical space, so it takes all the height the button panel
		// does not need.
		this.browser = new Browser(this.pnlRoot, SWT.BORDER);
		this.browser.setLayoutData(browserLayout);
	}

	/**
	 * This method initializes pnlButtons
	 *
	 * @return void
	 */
	private void createPnlButtons() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		// The close button is right-aligned inside the full-width button panel and given a height
		// hint of 25 pixels.
		gridData1.heightHint = 25;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		this.pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		this.pnlButtons.setLayoutData(gridData);
		this.pnlButtons.setLayout(gridLayout);
		this.pnlButtons.setData("name", "pnlButtons");
		this.pnlButtons.setData("yrc:customType", "TaskComposite");
		this.btnClose = new Button(this.pnlButtons, SWT.NONE);
		this.btnClose.setText("Btn_Close");
		this.btnClose.setLayoutData(gridData1);
	}

	public void goBack() {
		// Navigates back in the browser's history; SWT does nothing when there is no earlier page.
		this.browser.back();
	}

	/**
	 * The argument is loaded as HTML markup, not as a URL.
	 */
	public void setBrowserHtml(String html) {
		this.browser.setText(html);
	}

	@Override
	public boolean setFocus() {
		// Focus is not passed to any child widget here; the behavior is notified, and true is
		// returned in every case.
		myBehavior.browserFocusGained();
		return true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// Unlike the order-entry browser, this screen never offers a panel holder.
		return null;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}

	public void closeBrowser() {

		// Closes the whole shell containing this composite, not only the browser.
		this.getShell().close();

	}
}
