/*
 * Builds the report popup: a root panel filling the composite, holding the embedded report and,
 * below it, a right-aligned Close button whose click asks the behaviour to close. The constructor
 * sets up the helper and behaviour first, then the controls, then the Close button's binding.
 * Last, it reports the binding to the helper.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.customerCredentials;

import com.pelmevel.pca.ycd.rcp.tasks.common.embeddedReports.YCDEmbeddedReport;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Popup showing the customer's embedded report (cstmEmbeddedReport, built by the helper from the
 * order input: EnterpriseCode, BillToID, PriceInfo/@Currency) with a Close button.
 */
public class YCDDisplayRevenueReport extends Composite implements IYRCComposite {
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.customerCredentials.YCDDisplayRevenueReport";
	private final YCDDisplayRevenueReportHelper helper;
	private final YCDDisplayRevenueReportBehavior myBehavior;
	Composite pnlRoot;
	YCDEmbeddedReport cstmEmbeddedReport;
	private Button bttnClose;

	public YCDDisplayRevenueReport(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDDisplayRevenueReportHelper(this, FORM_ID, input);
		// The helper's report lookup needs the behavior, so it is made before the controls.
		myBehavior = new YCDDisplayRevenueReportBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
		initialize();
		helper.screenInitialized();
		YRCButtonBindingData bd = new YRCButtonBindingData();
		bd.setName("bttnClose");
		// Stored on the button under this key, spelled as written, then handed to the helper.
		bttnClose.setData("YRCButtonBindingDefination", bd);
		helper.setAdditionalButtonBindingAttributes(bd, "bttnClose");
		helper.bindingRegistered();
	}

	private void initialize() {
		setData("name", "this");
		// FillLayout makes pnlRoot take the whole composite, so pnlRoot needs no GridData.
		setLayout(new FillLayout());
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(new GridLayout(1, false));
		// Embedded first, so the report sits above the button in the single-column grid.
		helper.embedExistingScreen(pnlRoot, "cstmEmbeddedReport");
		bttnClose = new Button(pnlRoot, SWT.NONE);
		bttnClose.setData("name", "bttnClose");
		bttnClose.setText(YRCPlatformUI.getString("Btn_Close"));
		// END alignment in a cell that grabs the row's width pushes the button to the right edge;
		// its height is fixed at 25 pixels.
		GridData gd = new GridData(SWT.END, SWT.CENTER, true, false);
		gd.heightHint = 25;
		bttnClose.setLayoutData(gd);
		// myBehavior is already set here because the constructor makes it before calling
		// initialize().
		bttnClose.addListener(SWT.Selection, e -> myBehavior.close());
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
		// Returns pnlRoot, not the composite.
		return pnlRoot;
	}

	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDDisplayRevenueReportBehavior getBehavior() {
		return myBehavior;
	}

	public YCDDisplayRevenueReportHelper getHelper() {
		return helper;
	}
}
