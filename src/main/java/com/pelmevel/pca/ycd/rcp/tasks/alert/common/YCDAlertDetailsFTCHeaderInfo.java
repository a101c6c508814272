/*
 * Builds a header panel that shows an order's customer name, phone number and email in
 * non-editable fields and the order number as a link. It also attaches binding definitions that
 * tie each field to an attribute of the Order model. The constructor stores the form id, then
 * initialize creates the root panel and widgets, then setBindingForComponents attaches the
 * bindings. That order matters because the binding step calls setData on widgets that would still
 * be null before initialize. The form id also chooses which action the order link triggers.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.common;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

public class YCDAlertDetailsFTCHeaderInfo extends Composite implements
		IYRCComposite {

	/**
	 * Starts empty and is replaced by the constructor argument. getFormId returns it, and
	 * setBindingForComponents compares it to choose the link's action id.
	 */
	public String FORM_ID = "";
	private Label lblCustomerPhoneNo = null;
	private Text txtPhoneNo = null;
	private Label lblCustomerName = null;
	private Text txtCustomerName = null;
	private Label lblCustomerEMail = null;
	private Text txtEMail = null;
	private Label lblOrderNo = null;
	private Link lnkOrderNo = null;

	public YCDAlertDetailsFTCHeaderInfo(Composite parent, int style,
			String formId) {
		super(parent, style);
		FORM_ID = formId;
		initialize();
		setBindingForComponents();

	}

	private void initialize() {
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 5;
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 5;
		// The panel holds eight widgets in six columns. The name, phone and email label-field
		// pairs fill the first row, and the order number label and link wrap to the second.
		gridLayout.numColumns = 6;
		// The outer composite uses FillLayout, so this single child takes its whole area.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);

		createAttributes();

	}

	/**
	 * Assigned in initialize before createAttributes runs, since every widget is created with
	 * pnlRoot as its parent.
	 */
	private Composite pnlRoot;

	@Override
	public Composite getRootPanel() {
		return pnlRoot;
	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	@Override
	public String getHelpId() {
		return null;
	}

	/**
	 * GridLayout places children in creation order, so reordering these blocks moves fields
	 * between columns and rows. Labels fill their cells, and fields start at the left with a 120
	 * pixel width hint.
	 */
	private void createAttributes() {
		GridData lbCustomerNameData = new GridData();
		lbCustomerNameData.horizontalAlignment = GridData.FILL;
		lbCustomerNameData.grabExcessHorizontalSpace = false;
		lbCustomerNameData.verticalAlignment = GridData.CENTER;
		lblCustomerName = new Label(pnlRoot, SWT.NONE);
		lblCustomerName.setText("Customer_Name");
		lblCustomerName.setLayoutData(lbCustomerNameData);

		GridData txtCustomerNameData = new GridData();
		txtCustomerNameData.horizontalAlignment = GridData.BEGINNING;
		txtCustomerNameData.grabExcessHorizontalSpace = true;
		txtCustomerNameData.widthHint = 120;
		txtCustomerNameData.verticalAlignment = GridData.CENTER;
		// Unlike the phone and email fields, this one uses SWT.NONE, so setEditable(false) alone
		// keeps it read-only.
		txtCustomerName = new Text(pnlRoot, SWT.NONE);
		txtCustomerName.setEditable(false);
		txtCustomerName.setLayoutData(txtCustomerNameData);

		GridData lblCustomerPhoneNoData = new GridData();
		lblCustomerPhoneNoData.horizontalAlignment = GridData.FILL;
		lblCustomerPhoneNoData.verticalAlignment = GridData.CENTER;
		lblCustomerPhoneNo = new Label(pnlRoot, SWT.NONE);
		lblCustomerPhoneNo.setText("Customer_Phone_#");
		lblCustomerPhoneNo.setLayoutData(lblCustomerPhoneNoData);

		// The phone field does not grab excess horizontal space, so extra width goes to the name,
		// email and link columns.
		GridData txtPhoneNoData = new GridData();
		txtPhoneNoData.horizontalAlignment = GridData.BEGINNING;
		txtPhoneNoData.widthHint = 120;
		txtPhoneNoData.verticalAlignment = GridData.CENTER;
		txtPhoneNo = new Text(pnlRoot, SWT.READ_ONLY);
		txtPhoneNo.setEditable(false);
		txtPhoneNo.setLayoutData(txtPhoneNoData);

		GridData lblCustomerEMailData = new GridData();
		lblCustomerEMailData.horizontalAlignment = GridData.FILL;
		lblCustomerEMailData.verticalAlignment = GridData.CENTER;
		lblCustomerEMail = new Label(pnlRoot, SWT.NONE);
		lblCustomerEMail.setText("Customer_Email");
		lblCustomerEMail.setLayoutData(lblCustomerEMailData);

		GridData txtEMailData = new GridData();
		txtEMailData.horizontalAlignment = GridData.BEGINNING;
		txtEMailData.grabExcessHorizontalSpace = true;
		txtEMailData.widthHint = 120;
		txtEMailData.verticalAlignment = GridData.CENTER;
		txtEMail = new Text(pnlRoot, SWT.READ_ONLY);
		txtEMail.setEditable(false);
		txtEMail.setLayoutData(txtEMailData);

		GridData lblOrderNoData = new GridData();
		lblOrderNoData.horizontalAlignment = GridData.BEGINNING;
		lblOrderNoData.verticalAlignment = GridData.CENTER;
		lblOrderNo = new Label(pnlRoot, SWT.NONE);
		lblOrderNo.setText("OrderNo#");
		lblOrderNo.setLayoutData(lblOrderNoData);

		GridData lnkOrderNoData = new GridData();
		lnkOrderNoData.horizontalAlignment = GridData.BEGINNING;
		lnkOrderNoData.grabExcessHorizontalSpace = true;
		lnkOrderNoData.widthHint = 120;
		lnkOrderNoData.verticalAlignment = GridData.CENTER;
		lnkOrderNo = new Link(pnlRoot, SWT.READ_ONLY);
		lnkOrderNo.setLayoutData(lnkOrderNoData);

	}

	/**
	 * Binding objects are stored with setData under exact keys: YRCLabelBindingDefinition for
	 * labels, and YRCTextBindingDefination or YRCLinkBindingDefination for text and link. Any
	 * reader must use the same spellings. Each source binding names the Order model before the
	 * colon and an attribute path after it.
	 */
	private void setBindingForComponents() {
		YRCLabelBindingData labelBindingData1 = new YRCLabelBindingData();
		labelBindingData1.setName("lblCustomerPhoneNo");
		lblCustomerPhoneNo.setData("YRCLabelBindingDefinition",
				labelBindingData1);

		YRCTextBindingData txtPhoneNoBindingData = new YRCTextBindingData();
		txtPhoneNoBindingData
				.setSourceBinding("Order:Order/@CustomerPhoneNo");
		txtPhoneNoBindingData.setName("txtCustomerPhoneNo");
		txtPhoneNo
				.setData("YRCTextBindingDefination", txtPhoneNoBindingData);

		YRCLabelBindingData labelBindingData2 = new YRCLabelBindingData();
		labelBindingData2.setName("lblCustomerName");
		lblCustomerName.setData("YRCLabelBindingDefinition",
				labelBindingData2);

		YRCTextBindingData txtCustomerNameBindingData = new YRCTextBindingData();
		// Two attribute paths, first name and then last name, separated by a semicolon, feed one
		// field, which also carries the key Customer_Name_Display_Format.
		txtCustomerNameBindingData
				.setSourceBinding("Order:Order/@CustomerFirstName;Order/@CustomerLastName");
		txtCustomerNameBindingData.setName("txtCustomerName");
		txtCustomerNameBindingData.setKey("Customer_Name_Display_Format");
		txtCustomerName.setData("YRCTextBindingDefination",
				txtCustomerNameBindingData);

		YRCTextBindingData txtEMailBindingData = new YRCTextBindingData();
		txtEMailBindingData.setSourceBinding("Order:Order/@CustomerEMailID");
		txtEMailBindingData.setName("txtEMail");
		txtEMail.setData("YRCTextBindingDefination", txtEMailBindingData);

		YRCLabelBindingData labelBindingData3 = new YRCLabelBindingData();
		labelBindingData3.setName("lblCustomerEMail");
		lblCustomerEMail.setData("YRCLabelBindingDefinition",
				labelBindingData3);

		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData.setSourceBinding("Order:Order/@OrderNo");
		linkBindingData.setName("lblOrderNo");

		// The order link opens the summary through the action of the screen hosting this panel
		if (YRCPlatformUI.equals(FORM_ID,
				"com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_FTC_NOTICE")) {
			linkBindingData
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertDetailsFTCOpenOrderSummary");
		} else if (YRCPlatformUI
				.equals(FORM_ID,
						"com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizardPages.YCDMultiAlertPage")) {
			linkBindingData
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.actions.YCDMultiAlertDetailFTCOpenOrderSummary");
		}

		// Enabled for every form id, including ones that match neither branch above and so leave
		// the link with no action id.
		linkBindingData.setActionHandlerEnabled(true);
		lnkOrderNo.setData("YRCLinkBindingDefination", linkBindingData);

		// Plain name values under the key name, separate from the binding names set above. For
		// example, the phone field is named txtPhoneNo here but txtCustomerPhoneNo in its binding.
		lblCustomerPhoneNo.setData("name", "lblCustomerPhoneNo");
		txtPhoneNo.setData("name", "txtPhoneNo");
		lblCustomerName.setData("name", "lblCustomerName");
		txtCustomerName.setData("name", "txtCustomerName");
		lblCustomerEMail.setData("name", "pnlRoot");
		txtEMail.setData("name", "txtEMail");
		lblOrderNo.setData("name", "lblOrderNo");
		lnkOrderNo.setData("name", "lblOrderNo");
		pnlRoot.setData("name", "pnlRoot");
	}

}
