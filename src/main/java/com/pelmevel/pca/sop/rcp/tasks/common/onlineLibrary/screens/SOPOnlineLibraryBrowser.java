/*
 * Builds a composite holding one web browser that fills its panel. The constructor first builds
 * the panel and a hidden browser. It then creates the behavior and has it load the given URL,
 * which makes the browser visible; a void URL leaves it hidden. The behavior reads the browser
 * field directly, so initialize must finish before the behavior is created.
 */
package com.pelmevel.pca.sop.rcp.tasks.common.onlineLibrary.screens;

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
import org.eclipse.ui.part.WorkbenchPart;

public class SOPOnlineLibraryBrowser extends Composite implements IYRCComposite{

	private SOPOnlineLibraryBrowserBehavior myBehavior = null;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.common.onlineLibrary.SOPOnlineLibraryBrowser";

	Composite pnlRoot = null;
	Composite pnlButtons = null;
	Browser browser = null;
	Button closeButton;

	public SOPOnlineLibraryBrowser(Composite parent, int style, Object wizardInput) {
		super(parent, style);
		this.initialize();
		//behavior should be added before populating the fields properly
		myBehavior = new SOPOnlineLibraryBrowserBehavior(this, FORM_ID, wizardInput);
		myBehavior.openOnlineLibrary(wizardInput);
	}

	public void initialize() {
		createRootPanel();
		// FillLayout lets the root panel take the whole composite; 300 by 200 is only the size
		// before any parent layout applies.
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
	}

	private void createRootPanel() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType","TaskComposite");

		createBrowser();
	}

	private void createBrowser(){
		GridData browserLayout = new GridData();
		browserLayout.horizontalAlignment=GridData.FILL;
		browserLayout.verticalAlignment=GridData.FILL;
		browserLayout.grabExcessHorizontalSpace=true;
		browserLayout.grabExcessVerticalSpace=true;
		browser = new Browser (pnlRoot,SWT.BORDER);
		// Hidden until a URL is set, so no empty browser area shows when the input is void.
		browser.setVisible(false);
		browser.setLayoutData(browserLayout);
	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override 
	public String getHelpId() { 
		return null; 
	} 

	@Override
	public IYRCPanelHolder getPanelHolder() {
		// Returns the active workbench part only when it implements IYRCPanelHolder, otherwise
		// null.
		WorkbenchPart part = YRCDesktopUI.getCurrentPart();
		if (part instanceof IYRCPanelHolder) {
			return (IYRCPanelHolder) part;
		}
		return null;
	}

	@Override
	public Composite getRootPanel() {
		return pnlRoot;
	}
	public SOPOnlineLibraryBrowserBehavior getBehavior(){
		return myBehavior;
	}

}
