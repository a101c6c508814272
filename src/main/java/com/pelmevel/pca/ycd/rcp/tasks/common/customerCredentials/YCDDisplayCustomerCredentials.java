/*
 * Shows a single link on a root panel; clicking it asks the behaviour to open the report. The
 * constructor creates the helper, builds the controls and registers the link's binding with the
 * helper. Only then does it create the behaviour.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.customerCredentials;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;

/**
 * Panel with the "Customer Credentials" link: it opens the customer's report popup for the order
 * input (EnterpriseCode, BillToID).
 */
public class YCDDisplayCustomerCredentials extends Composite implements IYRCComposite {
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.customerCredentials.YCDDisplayCustomerCredentials";
	private final YCDDisplayCustomerCredentialsHelper helper;
	private final YCDDisplayCustomerCredentialsBehavior myBehavior;
	private Composite pnlRoot;
	private Link lnkCredentials;

	public YCDDisplayCustomerCredentials(Composite parent, int style, Object input) {
		super(parent, style);
		// Made first, since every step after initialize() reports to it.
		helper = new YCDDisplayCustomerCredentialsHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		YRCLinkBindingData bd = new YRCLinkBindingData();
		bd.setName("lnkCredentials");
		// The binding is stored on the link under this key, spelled as written; the helper
		// receives it after the name is set.
		lnkCredentials.setData("YRCLinkBindingDefination", bd);
		helper.setAdditionalLinkBindingAttributes(bd, "lnkCredentials");
		helper.bindingRegistered();
		// The listener added in initialize() reads myBehavior at click time, not when the listener
		// is added, so creating the behaviour after the controls still works.
		myBehavior = new YCDDisplayCustomerCredentialsBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		setData("name", "this");
		setLayout(new GridLayout(1, false));
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(new GridLayout(1, false));
		pnlRoot.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		lnkCredentials = new Link(pnlRoot, SWT.NONE);
		lnkCredentials.setData("name", "lnkCredentials");
		// The localized label is wrapped in an anchor tag, since an SWT Link only raises selection
		// for text inside <a>...</a>.
		lnkCredentials.setText("<a>" + YRCPlatformUI.getString("Customer_Credentials") + "</a>");
		lnkCredentials.addListener(SWT.Selection, e -> myBehavior.openReport());
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		// The root panel reported is pnlRoot, not the composite itself.
		return pnlRoot;
	}

	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDDisplayCustomerCredentialsBehavior getBehavior() {
		return myBehavior;
	}
}
