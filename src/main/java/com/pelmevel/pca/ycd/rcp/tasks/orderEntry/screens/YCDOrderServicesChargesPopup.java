/*
 * Builds the service charges popup: a title, a vertically scrolling body panel and a Close button,
 * all inside a root panel. The helper is created first because the scroller's style comes from it.
 * It is then told the screen is built, given the binding objects for the title and the button, and
 * told the bindings are registered. Only after that is the behaviour created and handed back to
 * the helper. The Close button calls the behaviour's close, and focus requests go through the
 * helper.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/** Popup listing the service charges of the order's delivery and provided-service lines, one table per line. */
public class YCDOrderServicesChargesPopup extends Composite implements IYRCComposite {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderServicesChargesPopup";

	private final YCDOrderServicesChargesPopupHelper helper;
	private final YCDOrderServicesChargesPopupBehavior myBehavior;
	Composite pnlRoot, pnlBody;
	ScrolledComposite scrllCmpst;

	public YCDOrderServicesChargesPopup(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDOrderServicesChargesPopupHelper(this, FORM_ID, input);
		setData("name", "this");
		setLayout(new GridLayout(1, false));
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(new GridLayout(1, false));
		pnlRoot.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Label lblTitle = new Label(pnlRoot, SWT.NONE);
		lblTitle.setData("name", "lblTitle");
		lblTitle.setText(YRCPlatformUI.getString("Service_Charges"));
		YRCLabelBindingData titleBd = new YRCLabelBindingData();
		titleBd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition", titleBd);
		// SWT.V_SCROLL is always set; the helper can add further style bits for the scroller by
		// its name.
		scrllCmpst = new ScrolledComposite(pnlRoot, SWT.V_SCROLL | helper.getStyle("scrllCmpst"));
		scrllCmpst.setData("name", "scrllCmpst");
		scrllCmpst.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scrllCmpst.setExpandHorizontal(true);
		scrllCmpst.setExpandVertical(true);
		pnlBody = new Composite(scrllCmpst, SWT.NONE);
		pnlBody.setData("name", "pnlBody");
		pnlBody.setLayout(new GridLayout(1, false));
		Button bttnClose = new Button(pnlRoot, SWT.PUSH);
		bttnClose.setData("name", "bttnClose");
		bttnClose.setText(YRCPlatformUI.getString("Close"));
		bttnClose.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));
		YRCButtonBindingData closeBd = new YRCButtonBindingData();
		closeBd.setName("bttnClose");
		bttnClose.setData("YRCButtonBindingDefination", closeBd);
		// The lambda reads the behaviour only at click time, so it does not matter that myBehavior
		// is assigned later in this constructor.
		bttnClose.addListener(SWT.Selection, e -> getBehavior().close());
		helper.screenInitialized();
		helper.setAdditionalLabelBindingAttributes(titleBd, "lblTitle");
		helper.setAdditionalButtonBindingAttributes(closeBd, "bttnClose");
		helper.bindingRegistered();
		myBehavior = new YCDOrderServicesChargesPopupBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Focus is delegated to the helper, and its result is returned unchanged.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDOrderServicesChargesPopupBehavior getBehavior() {
		return myBehavior;
	}
}
