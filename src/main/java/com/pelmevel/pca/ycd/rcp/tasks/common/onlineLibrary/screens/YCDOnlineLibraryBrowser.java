/*
 * Builds a composite with a root panel in a grid layout that holds a hidden embedded browser. The
 * URL input is then handed to a behavior object, which loads the page and reveals the browser.
 * Construction order matters: initialize creates the browser before the behavior reads the owner's
 * browser field. The framework reaches the root panel through getRootPanel and the behavior
 * through getBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.onlineLibrary.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Composite that shows the online library in an embedded browser.
 */

public class YCDOnlineLibraryBrowser extends Composite implements IYRCComposite {

	private YCDOnlineLibraryBrowserBehavior myBehavior = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.onlineLibrary.YCDOnlineLibraryBrowser";

	Composite pnlRoot = null; 
	Composite pnlButtons = null;
	/**
	 * Package-visible so the behavior can set its URL and visibility directly.
	 */
	Browser browser = null;
	Button closeButton ;

	/**
	 * 
	 * @param parent
	 * @param style
	 * @param wizardInput the URL to open
	 */

	public YCDOnlineLibraryBrowser(Composite parent, int style, Object wizardInput) {

		super(parent, style);
		// Must run before the behavior is created, because openOnlineLibrary uses the browser
		// field, which would still be null otherwise.
		initialize();
		myBehavior = new YCDOnlineLibraryBrowserBehavior(this, FORM_ID, wizardInput);
		myBehavior.openOnlineLibrary(wizardInput);
	}

	/**
	 * This method initializes the root panel and the layout
	 */

	public void initialize() {

		createRootPanel();
		this.setLayout(new FillLayout());
		// This is only an initial size; FillLayout stretches pnlRoot over the whole composite.
		this.setSize(new Point(300, 200));
	}

	private void createRootPanel(){

		pnlRoot = new Composite(this, SWT.NULL);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name","pnlRoot");
		pnlRoot.setData("yrc:customType","TaskComposite");
		createBrowser();
	}

	private void createBrowser(){

		GridData browserLayout = new GridData();        
		browserLayout.horizontalAlignment = GridData.FILL;
		browserLayout.verticalAlignment = SWT.FILL;
		browserLayout.grabExcessVerticalSpace = true;
		browserLayout.grabExcessHorizontalSpace = true;
		browser = new Browser(pnlRoot, SWT.BORDER);
		// Stays hidden until a non-void URL is loaded, so a void input leaves an empty panel.
		browser.setVisible(false);
		browser.setLayoutData(browserLayout);
	}

	public String getFormId() {

		return FORM_ID;
	}

	public String getHelpId() {

		return null;
	}

	public IYRCPanelHolder getPanelHolder() {

		Object obj = YRCDesktopUI.getCurrentPart();
		// Returns null when the active part is not a panel holder.
		if (obj instanceof IYRCPanelHolder){

			return (IYRCPanelHolder) obj;
		}
		return null;
	}

	public Composite getRootPanel() {

		return pnlRoot;
	}

	public YCDOnlineLibraryBrowserBehavior getBehavior() {

		return myBehavior;
	}
}
