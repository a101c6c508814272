/*
 * Builds an SWT address entry form inside a scrolled area, placed between an address-verification
 * panel and a button row. The form covers name, title and company; street, city, state, postal
 * code and country; and phone and email. Runtime logic is handed to a YCDAddressPage1Behavior. The
 * constructor builds the whole widget tree and attaches a YRC binding definition to the bound
 * widgets through setData, and only then creates the behavior, so widgets and bindings already
 * exist when it receives this composite. Focus and selection listeners forward edits to the
 * behavior, which also hides and shows controls when callers switch modes such as address-only,
 * default-to-shipping or verification errors. Two rules looked up with the organization code shape
 * the layout: one reorders the postal code fields, and the other, together with the current wizard
 * page, decides whether an identity panel is built.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * A Composite that also implements IYRCComposite, reporting FORM_ID as its form id and null as its
 * panel holder.
 */
public class YCDAddressPage1
		extends Composite
		implements IYRCComposite {

	/**
	 * Single-column root holding, top to bottom, pnlVerify, the scrolled area and pnlButtons; the
	 * constructor lays it out recursively once everything exists.
	 */
	private Composite pnlRoot = null;

	private YCDAddressPage1Behavior myBehavior;

	/**
	 * Assigned only through setWizBehavior; addressOnlyMode and addressAndContactInfoMode
	 * dereference it and cast its owner form when their flag is true, so it must be set before
	 * either is called with true.
	 */
	private YCDAddressCaptureWizardBehavior wizBehavior;

	/**
	 * Passed to the behavior constructor and returned by getFormId, so both report the same form
	 * id.
	 */
	public final static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizardpages.YCDAddressPage1";

	private Composite pnlIdentityHolder;

	private Composite pnlIdentity;

	private Composite pnlContactHolder;

	private Composite pnlContact = null;

	private Composite pnlStreetAddressHolder = null;

	private Composite pnlStreetAddress = null;

	private Composite pnlContactInfoHolder = null;

	private Composite pnlContactInfo = null;

	private Composite pnlAddressID = null;

	private Composite pnlAddressHolder = null;

	private Composite compositeStateField = null;

	private Composite pnlButtons = null;

	private Composite pnlVerify = null;

	private Composite pnlCustomerAddressListHolder = null;

	private Composite pnlCustomerAddressList = null;

	private Composite compositeAddressVerificationErrors = null;

	private Composite pnlAddressTypeButtonHolder = null;

	private Label lblFirstName = null;

	private Label lblMiddleName = null;

	private Label lblLastName = null;

	private Label lblCompany = null;

	private Label lblCity = null;

	private Label lblState = null;

	private Label lblCountry = null;

	private Label lblZipCode = null;

	private Label lblDayTimePhone = null;

	private Label lblEveningPhone = null;

	private Label lblEmail = null;

	private Label lblAddressLine1 = null;

	private Label lblAddressLine2 = null;

	Label lblTitle  = null;

	private Label lblAddressType = null;

	private Button btnConfirm = null;

	private Button btnCancel = null;

	private Button overrideAddressVerification = null;

	private Button chkDefaultToShippingAddress = null;

	private Button radIsCommercial = null;

	private Button radIsResidential = null;

	private Text txtFirstName = null;

	private Text txtMiddleName = null;

	private Text txtLastName = null;

	private Text txtCompany = null;

	private Text txtAddressLine1 = null;

	private Text txtAddressLine2 = null;

	private Text txtCity = null;

	private Text txtZipCode = null;

	private Text txtState = null;

	private Text txtDayTimePhone = null;

	Text txtEveningPhone = null;

	private Text txtEmail = null;

	/**
	 * Fixed in the constructor and read during widget creation: when true, several panels get
	 * customType "TaskComposite" and verification error rows get "ErrorColor8" instead of
	 * "RedText".
	 */
	private boolean setTaskComposite;

	private ScrolledComposite scrolledComposite;

	private Combo cmbState = null;

	private Combo cmbCountry = null;

	/**
	 * Package-private; choosing an entry in this read-only combo makes the behavior update the
	 * selected address.
	 */
	Combo cmbAddressList = null;

	Combo cmbTitleList = null;

	/**
	 * Last country value seen by cmbCountry's focus-lost listener; the state list is reloaded only
	 * when the combo's value differs from it, and setPrevCountry lets callers set this baseline.
	 */
	private String prevCountry = null;

	/**
	 * Remembered so displayVerifyPanel knows to lay out an ancestor above this page instead of
	 * just pnlRoot.
	 */
	private boolean addressOnlyMode = false;

	/**
	 * Header text for the street address panel; it must be assigned before initialize because
	 * createPnlStreetAddressHolder reads it.
	 */
	private String sAddressTitle = null;

	private Composite compositeHeader;

	private Label labelAddressDesc = null;

	private Text textAddressDesc = null;

	/**
	 * The caller's code or, when that is void, the enterprise code; both rule lookups during
	 * widget creation use it.
	 */
	private String sOrganizationCode = null;

	private Label lblUserID;

	private Text txtUserId;
	
	/**
	 * Set to true only when createPnlAddressHolder builds the identity panel;
	 * setBindingForComponents binds txtUserId only then, because otherwise txtUserId is never
	 * created and stays null.
	 */
	private Boolean showBinding = false;

	public YCDAddressPage1(final Composite parent, final int style, final Element personInfo, final boolean setTaskComposite,
			final String sAddressTitle, final String sOrganizationCode) {
		super(parent, style);
		this.setTaskComposite = setTaskComposite;
		this.sAddressTitle = sAddressTitle;
		// This fallback has to happen before initialize, since the YCD_ZIP_CODE_REGION_SCHEMA and
		// YCD_CUSTOMER_SEARCH rule lookups made while creating widgets read sOrganizationCode.
		if (!YRCPlatformUI.isVoid(sOrganizationCode))
			{
				this.sOrganizationCode = sOrganizationCode;
			} else
			{
				this.sOrganizationCode = YCDApplicationContext.getInstance().getEnterpriseCode();
			}

		// initialize creates every widget that the next call attaches bindings to, so the two
		// calls cannot swap; myBehavior is still null here, so nothing run during widget creation
		// may call it directly.
		initialize();
		setBindingForComponents();

		// Created after the bindings are attached, so the binding definitions are already on the
		// widgets when the behavior gets this composite.
		myBehavior = new YCDAddressPage1Behavior(this, FORM_ID, personInfo);

		// A recursive layout of the finished tree, with cached sizes discarded, so the widgets are
		// placed before the page is first shown.
		pnlRoot.layout(true, true);

	}

	@Override
	public boolean setFocus() {
		// Puts the cursor in the first street line and reports true whether or not the text
		// actually accepted focus.
		txtAddressLine1.setFocus();
		return true;
	}

	/**
	 * This method initializes this Composite
	 */
	private void initialize() {
		// FillLayout makes pnlRoot, the only direct child, cover this composite; the 300 by 500
		// size is a starting size that a parent layout can change later.
		final FillLayout fillLayout = new FillLayout();
		this.setLayout(fillLayout);
		createRootPanel();
		this.setSize(new Point(300, 500));
	}

	/**
	 * Text fields get a YRCTextBindingData under one key, combos a YRCComboBindingData and buttons
	 * a YRCButtonBindingData under their own keys. The source string names an attribute prefixed
	 * PersonInfo, and the target names the same attribute prefixed PersonInfoTarget. Keys and
	 * names are read as spelled, so a renamed key or name string detaches that widget's binding.
	 */
	private void setBindingForComponents() {

		YRCTextBindingData tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@AddressLine1");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@AddressLine1");
		tBindingData.setName("txtAddressLine1");
		txtAddressLine1.setData("YRCTextBindingDefination", tBindingData);

		tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@FirstName");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@FirstName");
		tBindingData.setName("txtFirstName");
		txtFirstName.setData("YRCTextBindingDefination", tBindingData);

		tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@AddressLine2");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@AddressLine2");
		tBindingData.setName("txtAddressLine2");
		txtAddressLine2.setData("YRCTextBindingDefination", tBindingData);

		tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@MiddleName");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@MiddleName");
		tBindingData.setName("txtMiddleName");
		txtMiddleName.setData("YRCTextBindingDefination", tBindingData);

		tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@AddressLine3");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@AddressLine3");
		tBindingData.setName("txtAddressLine3");

		tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@LastName");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@LastName");
		tBindingData.setName("txtLastName");
		txtLastName.setData("YRCTextBindingDefination", tBindingData);

		tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@AddressLine4");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@AddressLine4");
		tBindingData.setName("txtAddressLine4");

		tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@Company");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@Company");
		tBindingData.setName("txtCompany");
		txtCompany.setData("YRCTextBindingDefination", tBindingData);

		tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@AddressLine5");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@AddressLine5");
		tBindingData.setName("txtAddressLine5");

		tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@DayPhone");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@DayPhone");
		tBindingData.setName("txtDayTimePhone");
		txtDayTimePhone.setData("YRCTextBindingDefination", tBindingData);

		tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@AddressLine6");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@AddressLine6");
		tBindingData.setName("txtAddressLine6");

		tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@EveningPhone");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@EveningPhone");
		tBindingData.setName("txtEveningPhone");
		txtEveningPhone.setData("YRCTextBindingDefination", tBindingData);

		tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@City");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@City");
		tBindingData.setName("txtCity");
		txtCity.setData("YRCTextBindingDefination", tBindingData);

		tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@MobilePhone");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@MobilePhone");
		tBindingData.setName("txtMobilePhone");

		tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@State");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@State");
		tBindingData.setName("txtState");
		// txtState and cmbState are bound to the same State attribute; their focus listeners copy
		// values between them so the one that is visible holds the current state.
		txtState.setData("YRCTextBindingDefination", tBindingData);

		// The state combo lists Region entries from getStateRegionList_Output, storing RegionName
		// as the code and showing RegionDescription.
		YRCComboBindingData comboBindingData = new YRCComboBindingData();
		comboBindingData.setListBinding("getStateRegionList_Output:Regions/RegionSchema/Region");
		comboBindingData.setCodeBinding("RegionName");
		comboBindingData.setDescriptionBinding("RegionDescription");
		comboBindingData.setSourceBinding("PersonInfo:PersonInfo/@State");
		comboBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@State");
		comboBindingData.setName("cmbState");
		comboBindingData.setLocalized(true);
		cmbState.setData("YRCComboBindingDefination", comboBindingData);

		// The saved-address combo lists PersonInfo entries with PersonInfoKey as the code. It has
		// a target binding but no source binding, so a choice is written to PersonInfoTarget's
		// PersonInfoKey and not loaded from PersonInfo.
		YRCComboBindingData cmbAddressListBindingData = new YRCComboBindingData();
		cmbAddressListBindingData.setListBinding("PersonInfoList:PersonInfoList/PersonInfo");

		cmbAddressListBindingData.setCodeBinding("PersonInfoKey");
		cmbAddressListBindingData.setDescriptionBinding("AddressLine1;City;State;ZipCode");
		cmbAddressListBindingData.setDescriptionBinding("AddressLine1;City;State;ZipCode;AddressID");
		cmbAddressListBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@PersonInfoKey");

		cmbAddressListBindingData.setName("cmbAddressList");
		cmbAddressListBindingData.setLocalized(true);
		cmbAddressListBindingData.setKey("Short_Address_Display_One_Line");
		cmbAddressList.setData("YRCComboBindingDefination", cmbAddressListBindingData);

		tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@DayFaxNo");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@DayFaxNo");
		tBindingData.setName("txtFax");

		tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@ZipCode");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@ZipCode");
		tBindingData.setName("txtPostalCode");
		txtZipCode.setData("YRCTextBindingDefination", tBindingData);

		tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@EMailID");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@EMailID");
		tBindingData.setName("txtEmail");
		txtEmail.setData("YRCTextBindingDefination", tBindingData);

		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addressCapture.actions.YCDAddressPageConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addressCapture.actions.YCDAddressPageCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnCancel");
		btnCancel.setData("YRCButtonBindingDefination", buttonBindingData);

		// The checkbox has only a target binding, writing Y when checked and N when unchecked to
		// SameAsShipping.
		YRCButtonBindingData chkBoxBindingData = new YRCButtonBindingData();
		chkBoxBindingData.setCheckedBinding("Y");
		chkBoxBindingData.setUnCheckedBinding("N");
		chkBoxBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@SameAsShipping");
		chkBoxBindingData.setName("chkDefaultToShippingAddress");
		chkDefaultToShippingAddress.setData("YRCButtonBindingDefination", chkBoxBindingData);

		// The country combo lists CommonCode entries of the Country list, keyed by CodeValue and
		// shown with CodeLongDescription.
		comboBindingData = new YRCComboBindingData();
		comboBindingData.setName("cmbCountry");
		comboBindingData.setListBinding("Country:CommonCodeList/CommonCode");
		comboBindingData.setCodeBinding("CodeValue");
		comboBindingData.setDescriptionBinding("CodeLongDescription");
		comboBindingData.setSourceBinding("PersonInfo:PersonInfo/@Country");
		comboBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@Country");
		comboBindingData.setName("cmbCountry");
		comboBindingData.setLocalized(true);
		cmbCountry.setData("YRCComboBindingDefination", comboBindingData);

		// Titles come from getTitleList_output common codes, shown with their short description.
		YRCComboBindingData comboTitleBindingData = new YRCComboBindingData();
		comboTitleBindingData.setListBinding("getTitleList_output:/CommonCodeList/CommonCode");
		comboTitleBindingData.setCodeBinding("CodeValue");
		comboTitleBindingData.setDescriptionBinding("CodeShortDescription");
		comboTitleBindingData.setSourceBinding("PersonInfo:/PersonInfo/@Title");
		comboTitleBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@Title");
		comboTitleBindingData.setName("cmbTitleList");
		comboTitleBindingData.setLocalized(true);
		cmbTitleList.setData("YRCComboBindingDefination", comboTitleBindingData);

		tBindingData = new YRCTextBindingData();
		tBindingData.setSourceBinding("PersonInfo:PersonInfo/@AddressID");
		tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@AddressID");
		tBindingData.setName("textAddressDesc");
		textAddressDesc.setData("YRCTextBindingDefination", tBindingData);

		// The label binding carries only a name, with no source or target attribute.
		YRCLabelBindingData lblAddressIDBindingData = new YRCLabelBindingData();
		lblAddressIDBindingData.setName("lblAddressID");
		labelAddressDesc.setData("YRCLabelBindingDefinition", lblAddressIDBindingData);

		// Both radios bind the same IsCommercialAddress attribute, with checked values Y for
		// commercial and N for residential, so the pair represents one Y/N field.
		YRCButtonBindingData radIsCommericalbd = new YRCButtonBindingData();
		radIsCommericalbd.setName("radIsCommercial");
		radIsCommericalbd.setSourceBinding("PersonInfo:/PersonInfo/@IsCommercialAddress");
		radIsCommericalbd.setTargetBinding("PersonInfoTarget:/PersonInfo/@IsCommercialAddress");
		radIsCommericalbd.setCheckedBinding("Y");
		radIsCommercial.setData("YRCButtonBindingDefination", radIsCommericalbd);

		YRCButtonBindingData radIsResidentialbd = new YRCButtonBindingData();
		radIsResidentialbd.setName("radIsResidential");
		radIsResidentialbd.setSourceBinding("PersonInfo:/PersonInfo/@IsCommercialAddress");
		radIsResidentialbd.setTargetBinding("PersonInfoTarget:/PersonInfo/@IsCommercialAddress");
		radIsResidentialbd.setCheckedBinding("N");
		radIsResidential.setData("YRCButtonBindingDefination", radIsResidentialbd);

		// This binding has a name but no source or target, so the checkbox state is read through
		// canOverrideAddress rather than written to the model.
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("overrideAddressVerification");
		overrideAddressVerification.setData("YRCButtonBindingDefination", buttonBindingData);
		
		// Without this guard txtUserId would be null whenever the identity panel was not built,
		// and setData would throw.
		if(showBinding){
			tBindingData = new YRCTextBindingData();
			tBindingData.setSourceBinding("PersonInfo:/PersonInfo/@BuyerUserId");
			tBindingData.setTargetBinding("PersonInfoTarget:/PersonInfo/@BuyerUserId");
			tBindingData.setName("txtUserId");
			txtUserId.setData("YRCTextBindingDefination", tBindingData);
		}

	}

	/* (non-Javadoc)
	 *
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId() */

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * @return a Panel
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 */
	private void createRootPanel() {

		// One column with no margins, so the verify panel, the scroll area and the buttons stack
		// edge to edge.
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;

		gridLayout.makeColumnsEqualWidth = true;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		if (setTaskComposite)
			{
				pnlRoot.setData("yrc:customType", "TaskComposite");
			}

		pnlRoot.setLayout(gridLayout);

		// Creation order is the vertical order in the one-column grid: verification panel first,
		// then the scrollable form, then the buttons.
		createPnlVerify();
		createScrolledComposite();
		createPnlButtons();
	}

	/**
	 * This method initializes pnlCustomerAddressListHolder
	 */
	private void createCustomerAddressDropDownHolder() {
		// Holder for the saved-address combo; its layout data has exclude set, so at creation it
		// takes no space in pnlAddressHolder's grid.
		final GridLayout layout = new GridLayout();
		layout.marginWidth = 1;
		layout.marginHeight = 1;
		final GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.exclude = true;

		pnlCustomerAddressListHolder = new Composite(pnlAddressHolder, SWT.NONE);
		pnlCustomerAddressListHolder.setLayout(layout);
		pnlCustomerAddressListHolder.setLayoutData(gridData);
		pnlCustomerAddressListHolder.setData("name", "pnlCustomerAddressListHolder");

		// The gradient header is added before createCustomerAddressDropDown so the combo panel
		// appears beneath it.
		YCDScreenPanelUtils.addGradientPanelHeader(pnlCustomerAddressListHolder, "Customer_Addresses");
		createCustomerAddressDropDown();
	}

	/**
	 * This method initializes pnlCustomerAddressList
	 */
	private void createCustomerAddressDropDown() {
		// A one-column panel with 5-pixel margins whose combo fills the width from a 200-pixel
		// width hint.
		final GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;

		gridLayout1.makeColumnsEqualWidth = false;
		gridLayout1.marginHeight = 5;
		gridLayout1.marginWidth = 5;
		final GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.horizontalAlignment = GridData.FILL;

		final GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.widthHint = 200;

		final GridData gridData3 = new GridData();
		gridData3.verticalAlignment = GridData.CENTER;
		gridData3.horizontalAlignment = GridData.BEGINNING;

		pnlCustomerAddressList = new Composite(pnlCustomerAddressListHolder, SWT.NONE);
		pnlCustomerAddressList.setData("name", "pnlCustomerAddressList");
		pnlCustomerAddressList.setLayoutData(gridData1);
		pnlCustomerAddressList.setLayout(gridLayout1);

		cmbAddressList = new Combo(pnlCustomerAddressList, SWT.READ_ONLY);
		cmbAddressList.setData("name", "cmbAddressList");
		cmbAddressList.setLayoutData(gridData2);

		// Both the ordinary selection and the default selection (for example Enter) lead to the
		// same address update.
		cmbAddressList.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
				myBehavior.updateSelectedAddress();
			}

			@Override
			public void widgetSelected(final SelectionEvent e) {
				myBehavior.updateSelectedAddress();
			}

		});

	}

	/* (non-Javadoc)
	 *
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder() */

	@Override
	public IYRCPanelHolder getPanelHolder() {

		// No panel holder is supplied for this composite.
		return null;
	}

	/* (non-Javadoc)
	 *
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId() */

	@Override
	public String getHelpId() {

		return "";
	}

	/**
	 * Creates pnlIdentity
	 */
	private void createPnlIdentity() {

		// Two-column grid of label and field; the GridLayout is built with one column, but
		// numColumns is then set to 2, which is what the grid uses.
		pnlIdentity = new Composite(pnlIdentityHolder, SWT.NONE);
		pnlIdentity.setBackgroundMode(SWT.INHERIT_NONE);
		pnlIdentity.setData("name", "pnlIdentity");

		final GridData pnlIdentitylayoutData = new GridData();
		pnlIdentitylayoutData.horizontalAlignment = GridData.FILL;
		pnlIdentitylayoutData.verticalAlignment = GridData.BEGINNING;
		pnlIdentitylayoutData.grabExcessHorizontalSpace = false;
		pnlIdentity.setLayoutData(pnlIdentitylayoutData);

		final GridLayout pnlIdentitylayout = new GridLayout(1, false);
		pnlIdentitylayout.numColumns = 2;
		pnlIdentity.setLayout(pnlIdentitylayout);

		lblUserID = new Label(pnlIdentity, SWT.LEFT);
		final GridData lblUserIDlayoutData = new GridData();
		lblUserIDlayoutData.verticalAlignment = GridData.BEGINNING;
		lblUserID.setLayoutData(lblUserIDlayoutData);

		lblUserID.setText("lbl_User_ID");
		lblUserID.setData("name", "lblUserID");

		// This is the only place txtUserId is created, so it exists only when the identity panel
		// does.
		txtUserId = new Text(pnlIdentity, SWT.BORDER);
		final GridData txtUserIdlayoutData = new GridData();
		txtUserIdlayoutData.horizontalAlignment = GridData.FILL;
		txtUserIdlayoutData.horizontalIndent = 20;
		txtUserIdlayoutData.grabExcessHorizontalSpace = true;
		txtUserId.setLayoutData(txtUserIdlayoutData);

		// TODO: Have to set data name with property 'name'

	}

	/**
	 * This method initializes pnlContact
	 */
	private void createPnlContact() {

		// gridData4 sizes the first name (150 wide), gridData7 right-aligns the middle-name label,
		// gridData6 keeps the middle name 20 wide, and gridData5 gives last name and company a
		// 3-column span.
		final GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalIndent = 15;
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.widthHint = 150;

		final GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalIndent = 15;
		gridData5.horizontalSpan = 3;
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.widthHint = 200;

		final GridData gridData6 = new GridData();
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.horizontalIndent = 15;
		gridData6.horizontalSpan = 1;
		gridData6.horizontalAlignment = GridData.END;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.widthHint = 20;

		final GridData gridData7 = new GridData();
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.horizontalIndent = 20;
		gridData7.horizontalSpan = 1;
		gridData7.horizontalAlignment = GridData.END;
		gridData7.grabExcessHorizontalSpace = false;

		final GridLayout gridLayout2 = new GridLayout();
		// With four columns the fields fill in creation order: row one is first-name label and
		// field plus middle-name label and field; rows two to four are last name, title and
		// company, each a label plus a field spanning three columns.
		gridLayout2.numColumns = 4;
		gridLayout2.marginHeight = 5;
		gridLayout2.marginWidth = 5;
		final GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;

		// The panel is parented to compositeHeader, not directly to pnlContactHolder, so the
		// fields sit inside the header composite below its "Primary_Info" gradient header.
		pnlContact = new Composite(compositeHeader, SWT.NONE);
		pnlContact.setData("name", "pnlContact");
		pnlContact.setLayoutData(gridData);
		pnlContact.setLayout(gridLayout2);

		lblFirstName = new Label(pnlContact, SWT.NONE);
		lblFirstName.setData("name", "lblFirstName");
		lblFirstName.setText("First_Name");

		txtFirstName = new Text(pnlContact, SWT.BORDER);
		txtFirstName.setData("name", "txtFirstName");
		txtFirstName.setLayoutData(gridData4);

		lblMiddleName = new Label(pnlContact, SWT.NONE);
		lblMiddleName.setLayoutData(gridData7);
		lblMiddleName.setText("CS_Middle_Name");
		lblMiddleName.setData("name", "lblMiddleName");

		txtMiddleName = new Text(pnlContact, SWT.BORDER);
		txtMiddleName.setData("name", "txtMiddleName");
		txtMiddleName.setLayoutData(gridData6);

		lblLastName = new Label(pnlContact, SWT.NONE);
		lblLastName.setData("name", "lblLastName");
		lblLastName.setText("Last_Name");

		txtLastName = new Text(pnlContact, SWT.BORDER);
		txtLastName.setData("name", "txtLastName");
		txtLastName.setLayoutData(gridData5);

		final GridData lblTitleGridData = new GridData();
		lblTitle = new Label(pnlContact, SWT.NONE);
		lblTitle.setData("name", "lblTitle");
		lblTitle.setLayoutData(lblTitleGridData);
		lblTitle.setText("Title");

		final GridData cmbTitleListGridData = new GridData();
		cmbTitleListGridData.grabExcessHorizontalSpace = true;
		cmbTitleListGridData.horizontalIndent = 15;
		cmbTitleListGridData.horizontalSpan = 3;
		cmbTitleListGridData.horizontalAlignment = GridData.FILL;
		cmbTitleListGridData.grabExcessHorizontalSpace = true;
		cmbTitleListGridData.widthHint = 200;

		cmbTitleList = new Combo(pnlContact, SWT.READ_ONLY);
		cmbTitleList.setData("name", "cmbTitleList");
		cmbTitleList.setLayoutData(cmbTitleListGridData);

		lblCompany = new Label(pnlContact, SWT.NONE);
		lblCompany.setData("name", "lblCompany");
		lblCompany.setText("Company");

		txtCompany = new Text(pnlContact, SWT.BORDER);
		txtCompany.setData("name", "txtCompany");
		txtCompany.setLayoutData(gridData5);
	}

	/**
	 * This method creates pnlIdentityHolder
	 */
	private void createPnlIdentityHolder() {
		// Built only when createPnlAddressHolder's rule and page check pass; it adds a gradient
		// header and then the identity panel.
		final GridLayout layout = new GridLayout();
		layout.marginWidth = 1;
		layout.marginHeight = 1;
		final GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;

		pnlIdentityHolder = new Composite(pnlAddressHolder, SWT.NONE);
		pnlIdentityHolder.setLayout(layout);
		pnlIdentityHolder.setLayoutData(gridData);
		pnlIdentityHolder.setData("name", "pnlIdentityHolder");

		YCDScreenPanelUtils.addGradientPanelHeader(pnlIdentityHolder, "Identity");
		createPnlIdentity();
	}

	/**
	 * This method initializes pnlContactHolder
	 */
	private void createPnlContactHolder() {
		// Creates the holder, then compositeHeader inside it, then pnlContact inside the header;
		// the header must come first because pnlContact uses it as parent.
		final GridLayout layout = new GridLayout();
		layout.marginWidth = 1;
		layout.marginHeight = 1;
		final GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;



		pnlContactHolder = new Composite(pnlAddressHolder, SWT.NONE);
		pnlContactHolder.setLayout(layout);
		pnlContactHolder.setLayoutData(gridData);
		pnlContactHolder.setData("name", "pnlContactHolder");


		createCompositeHeader();
		createPnlContact();
	}

	/**
	 * This method initializes compositeHeader
	 */
	private void createCompositeHeader() {
		// Filled horizontally inside pnlContactHolder and given the gradient header before
		// pnlContact is created under it.
		final GridLayout layout = new GridLayout();
		layout.marginWidth = 1;
		layout.marginHeight = 1;
		final GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.horizontalSpan = 2;

		compositeHeader = new Composite(pnlContactHolder, SWT.NONE);
		compositeHeader.setData("name", "compositeHeader");
		compositeHeader.setLayoutData(gridData);
		compositeHeader.setLayout(layout);

		YCDScreenPanelUtils.addGradientPanelHeader(compositeHeader, "Primary_Info");
	}

	/**
	 * This method initializes pnlStreetAddressHolder
	 */
	private void createPnlStreetAddressHolder() {
		// The gradient header takes its text from sAddressTitle, which the constructor received
		// from the caller.
		final GridLayout layout = new GridLayout();
		layout.marginWidth = 1;
		layout.marginHeight = 1;
		final GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;

		pnlStreetAddressHolder = new Composite(pnlAddressHolder, SWT.NONE);
		pnlStreetAddressHolder.setLayout(layout);
		pnlStreetAddressHolder.setLayoutData(gridData);
		pnlStreetAddressHolder.setData("name", "pnlStreetAddressHolder");

		YCDScreenPanelUtils.addGradientPanelHeader(pnlStreetAddressHolder, sAddressTitle);
		createPnlStreetAddress();
	}

	/**
	 * This method initializes pnlContactInfoHolder
	 */
	private void createPnlContactInfoHolder() {
		// Holder with a gradient header, followed by the contact info panel inside it.
		final GridLayout layout = new GridLayout();
		layout.marginHeight = 1;
		layout.marginWidth = 1;
		final GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;



		pnlContactInfoHolder = new Composite(pnlAddressHolder, SWT.NONE);
		pnlContactInfoHolder.setLayout(layout);
		pnlContactInfoHolder.setLayoutData(gridData);
		pnlContactInfoHolder.setData("name", "pnlContactInfoHolder");


		YCDScreenPanelUtils.addGradientPanelHeader(pnlContactInfoHolder, "Contact_Info");
		createPnlContactInfo();
	}

	/**
	 * Updates the minimum size of the nearest enclosing ScrolledComposite
	 */
	private void resizeScroll(Composite pnl) {
		// Walks up from pnl until it finds a parent that is a ScrolledComposite. It then sets that
		// scroller's minimum size to the preferred size of pnl at that point, which is the
		// scroller's direct child. For pnlStreetAddress the walk goes to pnlStreetAddressHolder
		// and then pnlAddressHolder, whose parent is scrolledComposite, so the minimum size comes
		// from pnlAddressHolder. If no scroller exists in the chain, nothing happens.
		while (pnl.getParent() != null) {
			if (pnl.getParent() instanceof ScrolledComposite) {
				ScrolledComposite scr = (ScrolledComposite) pnl.getParent();
				// Passing true as the changed flag discards cached sizes, so a panel that was just
				// hidden or shown is measured afresh.
				scr.setMinSize(pnl.computeSize(SWT.DEFAULT, SWT.DEFAULT , true));
				scr.getParent().layout(true, true);
				return;
			}
			pnl = pnl.getParent();
		}
	}

	/**
	 * This method initializes pnlStreetAddress
	 */
	private void createPnlStreetAddress() {
		// Builds the default-to-shipping checkbox and then a four-column street panel. The panel
		// holds two address lines, the city/state/postal/country fields in rule-dependent order,
		// the address type row and the address ID row.
		final GridData pnlStreetAddressGridData = new GridData();
		pnlStreetAddressGridData.grabExcessHorizontalSpace = true;
		pnlStreetAddressGridData.horizontalAlignment = GridData.FILL;



		// The checkbox starts excluded from the layout and invisible; showDefaultToShipping later
		// changes that through the behavior.
		final GridData chkDefaultToShippingAddressGridData = new GridData();
		chkDefaultToShippingAddressGridData.exclude = true;
		chkDefaultToShippingAddressGridData.grabExcessHorizontalSpace = true;
		chkDefaultToShippingAddressGridData.grabExcessVerticalSpace = false;
		chkDefaultToShippingAddressGridData.horizontalAlignment = GridData.FILL;
		chkDefaultToShippingAddressGridData.verticalAlignment = SWT.FILL;
		chkDefaultToShippingAddressGridData.horizontalSpan = 4;
		chkDefaultToShippingAddressGridData.horizontalIndent = 5;

		final GridData txtAddressLine1GridData = new GridData();
		txtAddressLine1GridData.horizontalSpan = 3;
		txtAddressLine1GridData.horizontalAlignment = GridData.FILL;
		txtAddressLine1GridData.grabExcessHorizontalSpace = true;
		txtAddressLine1GridData.horizontalIndent = 5;
		txtAddressLine1GridData.widthHint = 200;

		final GridData txtAddressLine2GridData = new GridData();
		txtAddressLine2GridData.horizontalSpan = 3;
		txtAddressLine2GridData.horizontalAlignment = GridData.FILL;
		txtAddressLine2GridData.grabExcessHorizontalSpace = true;
		txtAddressLine2GridData.horizontalIndent = 5;
		txtAddressLine2GridData.widthHint = 200;

		final GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 4;


		// Parented to pnlStreetAddressHolder rather than pnlStreetAddress, so the checkbox stays
		// on screen while the street panel it controls is hidden.
		chkDefaultToShippingAddress = new Button(pnlStreetAddressHolder, SWT.CHECK);
		chkDefaultToShippingAddress.setText("UseShipTo_Mn");
		chkDefaultToShippingAddress.setVisible(false);
		chkDefaultToShippingAddress.setData("name", "chkDefaultToShippingAddress");
		chkDefaultToShippingAddress.setData("yrc:customType", "Text");
		chkDefaultToShippingAddress.setLayoutData(chkDefaultToShippingAddressGridData);

		chkDefaultToShippingAddress.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
				// A checked box gives selection true, so the street panel is hidden; unchecking
				// shows it again. The scroll minimum is then recomputed for the new height.
				myBehavior.hideOrShowControl(pnlStreetAddress, !Button.class.cast(e.widget).getSelection());
				resizeScroll(pnlStreetAddress);
				// Lays out the ancestor five levels above this page; this needs at least five
				// ancestors to exist, and which composite it reaches depends on where the page is
				// embedded.
				getParent().getParent().getParent().getParent().getParent().layout(true, true);

				// After the layout work the selection event is passed to the behavior.
				myBehavior.raiseEvent(e);
			}

			@Override
			public void widgetSelected(final SelectionEvent e) {
				myBehavior.hideOrShowControl(pnlStreetAddress, !Button.class.cast(e.widget).getSelection());
				resizeScroll(pnlStreetAddress);
				getParent().getParent().getParent().getParent().getParent().layout(true, true);

				myBehavior.raiseEvent(e);
			}
		});

		// Four columns: labels occupy one column and most fields span the remaining three, so each
		// address line fills a row.
		pnlStreetAddress = new Composite(pnlStreetAddressHolder, SWT.NONE);
		pnlStreetAddress.setData("name", "pnlStreetAddress");
		pnlStreetAddress.setLayoutData(pnlStreetAddressGridData);
		pnlStreetAddress.setLayout(gridLayout3);

		lblAddressLine1 = new Label(pnlStreetAddress, SWT.NONE);
		lblAddressLine1.setText("Address_Line_1");
		lblAddressLine1.setData("name", "lblAddressLine1");

		txtAddressLine1 = new Text(pnlStreetAddress, SWT.BORDER);
		txtAddressLine1.setData("name", "txtAddressLine1");
		txtAddressLine1.setLayoutData(txtAddressLine1GridData);

		lblAddressLine2 = new Label(pnlStreetAddress, SWT.NONE);
		lblAddressLine2.setText("Address_Line_2");
		lblAddressLine2.setData("name", "lblAddressLine2");

		txtAddressLine2 = new Text(pnlStreetAddress, SWT.BORDER);
		txtAddressLine2.setData("name", "txtAddressLine2");
		txtAddressLine2.setLayoutData(txtAddressLine2GridData);




		final GridData txtCityGridData = new GridData();
		txtCityGridData.grabExcessHorizontalSpace = true;
		txtCityGridData.horizontalIndent = 5;
		txtCityGridData.widthHint = 50;
		txtCityGridData.horizontalAlignment = GridData.FILL;

		final GridData txtZipCodeGridData = new GridData();
		txtZipCodeGridData.grabExcessHorizontalSpace = true;
		txtZipCodeGridData.horizontalIndent = 5;
		txtZipCodeGridData.widthHint = 50;
		txtZipCodeGridData.horizontalAlignment = GridData.FILL;

		final GridData cmbCountryGridData = new GridData();
		cmbCountryGridData.grabExcessHorizontalSpace = true;
		cmbCountryGridData.horizontalIndent = 5;
		cmbCountryGridData.widthHint = 50;
		cmbCountryGridData.horizontalAlignment = GridData.FILL;

		// When this rule has a value, the country and postal code are created first and a postal
		// code listener fills city and state. Otherwise city and state come first and no such
		// listener is added.
		final String zipCodeRule = YCDApplicationContext.getInstance().getRule(
				"YCD_ZIP_CODE_REGION_SCHEMA", sOrganizationCode);
		// With the rule set, the grid rows read country label, country, postal label, postal code,
		// and then city label, city, state label, state field. Without the rule the order is city,
		// state, postal code, country.
		if (!YRCPlatformUI.isVoid(zipCodeRule)) {
			createCountry(cmbCountryGridData);
			createZipCode(txtZipCodeGridData);
			txtZipCode.addFocusListener(new FocusListener() {
				@Override
				public void focusLost(final FocusEvent evt) {
					// On leaving the postal code field the behavior looks up city and state from
					// whatever text is there, including an empty field.
					myBehavior.getCityState(txtZipCode.getText());
				}

				@Override
				public void focusGained(final FocusEvent evt) {
				}
			});
			createCityAndState(txtCityGridData);
		} else {
			createCityAndState(txtCityGridData);
			createZipCode(txtZipCodeGridData);
			createCountry(cmbCountryGridData);
		}

		// The address type label and the radio holder, which spans three columns, fill one row;
		// the address ID panel, which spans four columns, follows on its own row.
		lblAddressType = new Label(pnlStreetAddress, SWT.NONE);
		lblAddressType.setData("name", "lblAddressType");
		lblAddressType.setText("Address_Type");
		createPnlAddressTypeButtonHolder();
		createCompositeAddressID();
	}

	/**
	 * Creates the country label and combo
	 */
	private void createCountry(final GridData cmbCountryGridData) {
		// Adds the country label and a read-only combo to the street grid; the caller's GridData
		// gives it a 50-pixel width hint that grows to fill.
		lblCountry = new Label(pnlStreetAddress, SWT.NONE);
		lblCountry.setData("name", "lblCountry");
		lblCountry.setText("Country");

		cmbCountry = new Combo(pnlStreetAddress, SWT.READ_ONLY);
		cmbCountry.setData("name", "cmbCountry");
		cmbCountry.setLayoutData(cmbCountryGridData);
		cmbCountry.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(final FocusEvent evt) {
				// Reloads states only when the country value changed since the last check, so
				// tabbing through the combo without a change keeps the current state list.
				if (!YRCPlatformUI.equals(myBehavior.getFieldValue("cmbCountry"), prevCountry)) {
					prevCountry = myBehavior.getFieldValue("cmbCountry");
					myBehavior.callGetStateList();
					// Both state fields are cleared so that no state from the previous country is
					// left in either one.
					cmbState.setText("");
					txtState.setText("");
				}
			}

			@Override
			public void focusGained(final FocusEvent evt) {
			}
		});
	}

	/**
	 * Adds the postal code label and text to the street grid at the position set by the calling
	 * branch.
	 */
	private void createZipCode(final GridData txtZipCodeGridData) {
		lblZipCode = new Label(pnlStreetAddress, SWT.NONE);
		lblZipCode.setData("name", "lblZipCode");
		lblZipCode.setText("Postal_Code");

		txtZipCode = new Text(pnlStreetAddress, SWT.BORDER);
		txtZipCode.setData("name", "txtZipCode");
		txtZipCode.setLayoutData(txtZipCodeGridData);
	}

	/**
	 * Adds city label and text, then the state label, then the composite holding both the state
	 * combo and the state text.
	 */
	private void createCityAndState(final GridData txtCityGridData) {
		lblCity = new Label(pnlStreetAddress, SWT.NONE);
		lblCity.setData("name", "lblCity");
		lblCity.setText("City");

		txtCity = new Text(pnlStreetAddress, SWT.BORDER);
		txtCity.setData("name", "txtCity");
		txtCity.setLayoutData(txtCityGridData);

		lblState = new Label(pnlStreetAddress, SWT.NONE);
		lblState.setData("name", "lblState");
		lblState.setText("State");
		createCompositeStateField();
	}

	/**
	 * This method initializes pnlAddressTypeButtonHolder
	 */
	private void createPnlAddressTypeButtonHolder() {

		// Spans three columns next to lblAddressType, with its own two columns for the two radio
		// buttons and no margins.
		final GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalIndent = 0;
		gridData1.horizontalSpan = 3;
		gridData1.horizontalAlignment = GridData.FILL;
		final GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		gridLayout3.marginHeight = 0;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.horizontalSpacing = 5;
		gridLayout3.marginWidth = 0;
		pnlAddressTypeButtonHolder = new Composite(pnlStreetAddress, SWT.NONE);
		pnlAddressTypeButtonHolder.setData("name", "pnlAddressTypeButtonHolder");
		pnlAddressTypeButtonHolder.setLayout(gridLayout3);
		pnlAddressTypeButtonHolder.setLayoutData(gridData1);

		// Both radios share one parent, so SWT keeps them mutually exclusive: selecting one clears
		// the other.
		radIsCommercial = new Button(pnlAddressTypeButtonHolder, SWT.RADIO);
		radIsCommercial.setData("name", "radIsCommercial");
		radIsCommercial.setText("Commerical");
		radIsCommercial.setData("yrc:customType", "Text");

		radIsResidential = new Button(pnlAddressTypeButtonHolder, SWT.RADIO);
		radIsResidential.setData("name", "radIsResidential");
		radIsResidential.setText("Residential");
		radIsResidential.setData("yrc:customType", "Text");
	}

	/**
	 * This method initializes pnlAddressID
	 */
	private void createCompositeAddressID() {

		// A full-width row with its own four-column grid, where the label takes one column and the
		// description text spans three.
		final GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalIndent = 0;
		gridData1.horizontalSpan = 4;
		gridData1.horizontalAlignment = GridData.FILL;
		final GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 4;
		gridLayout3.marginHeight = 0;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.horizontalSpacing = 5;
		gridLayout3.marginWidth = 0;
		pnlAddressID = new Composite(pnlStreetAddress, SWT.NONE);
		pnlAddressID.setData("name", "pnlAddressID");
		pnlAddressID.setLayout(gridLayout3);
		pnlAddressID.setLayoutData(gridData1);


		final GridData txtAddressLineIDGridData = new GridData();
		txtAddressLineIDGridData.horizontalAlignment = GridData.FILL;
		txtAddressLineIDGridData.grabExcessHorizontalSpace = true;
		txtAddressLineIDGridData.horizontalSpan = 3;
		txtAddressLineIDGridData.horizontalIndent = 2;
		txtAddressLineIDGridData.widthHint = 200;

		labelAddressDesc = new Label(pnlAddressID, SWT.NONE);
		labelAddressDesc.setText("Display_Address_As");
		labelAddressDesc.setData("name", "labelAddressDesc");

		textAddressDesc = new Text(pnlAddressID, SWT.BORDER);
		textAddressDesc.setLayoutData(txtAddressLineIDGridData);
		textAddressDesc.setData("name", "textAddressDesc");

	}

	/**
	 * This method initializes pnlContactInfo
	 */
	private void createPnlContactInfo() {

		// Four columns: day phone and evening phone each take a label-field pair on the first row,
		// and the email field spans three columns on the next row.
		final GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		final GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 4;


		final GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalIndent = 5;
		gridData2.widthHint = 50;
		gridData2.horizontalAlignment = GridData.FILL;

		final GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalIndent = 5;
		gridData3.horizontalSpan = 3;
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.widthHint = 200;

		final GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalIndent = 5;
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.exclude = true;

		pnlContactInfo = new Composite(pnlContactInfoHolder, SWT.NONE);
		pnlContactInfo.setData("name", "pnlContactInfo");
		pnlContactInfo.setLayout(gridLayout3);
		pnlContactInfo.setLayoutData(gridData1);

		lblDayTimePhone = new Label(pnlContactInfo, SWT.NONE);
		lblDayTimePhone.setData("name", "lblDayTimePhone");
		lblDayTimePhone.setText("Day_Phone");

		txtDayTimePhone = new Text(pnlContactInfo, SWT.BORDER);
		txtDayTimePhone.setData("name", "txtDayTimePhone");
		txtDayTimePhone.setLayoutData(gridData2);

		lblEveningPhone = new Label(pnlContactInfo, SWT.NONE);
		lblEveningPhone.setData("name", "lblEveningPhone");
		lblEveningPhone.setText("Evening_Phone");

		txtEveningPhone = new Text(pnlContactInfo, SWT.BORDER);
		txtEveningPhone.setData("name", "txtEveningPhone");
		txtEveningPhone.setLayoutData(gridData2);

		lblEmail = new Label(pnlContactInfo, SWT.NONE);
		lblEmail.setData("name", "lblEmail");
		lblEmail.setText("E-Mail");

		txtEmail = new Text(pnlContactInfo, SWT.BORDER);
		txtEmail.setData("name", "txtEmail");
		txtEmail.setLayoutData(gridData3);

	}

	/**
	 * This method initializes pnlVerify
	 */

	private void createPnlVerify() {

		// The verification panel sits above the scroll area and starts excluded from layout;
		// displayVerifyPanel and enableCtrls show or hide it through the behavior.
		final GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;

		gridLayout1.makeColumnsEqualWidth = true;
		gridLayout1.marginHeight = 0;

		final GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;

		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.exclude = true;

		final GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.exclude = true;

		pnlVerify = new Composite(getRootPanel(), SWT.NONE);
		pnlVerify.setData("name", "pnlVerify");
		pnlVerify.setLayoutData(gridData1);
		if (setTaskComposite)
			{
				pnlVerify.setData("yrc:customType", "TaskComposite");
			}

		pnlVerify.setLayout(gridLayout1);

		// The override checkbox starts invisible and excluded; showValidationOverride controls it,
		// and canOverrideAddress reads its selection.
		overrideAddressVerification = new Button(pnlVerify, SWT.CHECK);
		overrideAddressVerification.setText("Override_Address_Verification");
		overrideAddressVerification.setVisible(false);
		overrideAddressVerification.setData("name", "overrideAddressVerification");
		// The customType value depends on setTaskComposite, matching the variant chosen for the
		// panels around it.
		if (setTaskComposite)
			{
				overrideAddressVerification.setData("yrc:customType", "TaskComposite");
			} else
			{
				overrideAddressVerification.setData("yrc:customType", "TaskWhiteComposite");
			}

		overrideAddressVerification.setLayoutData(gridData2);

		// On this first call the field is still null, so the method creates the error container
		// rather than clearing it.
		createNewCompositeAddressVerificationErrors();

	}

	/**
	 * This method initializes pnlButtons
	 */
	private void createPnlButtons() {

		// Two columns hold the Apply and Close buttons side by side; the panel grabs extra width
		// and aligns to the end, so the buttons sit at the right edge.
		final GridData gridData9 = new GridData();
		gridData9.heightHint = 25;
		final GridData gridData8 = new GridData();
		gridData8.heightHint = 25;
		final GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;

		final GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalAlignment = GridData.END;
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setData("name", "pnlButtons");
		pnlButtons.setLayoutData(gridData3);
		if (setTaskComposite)
			{
				pnlButtons.setData("yrc:customType", "TaskComposite");
			}

		pnlButtons.setLayout(gridLayout1);
		btnConfirm = new Button(pnlButtons, SWT.NONE);
		btnConfirm.setData("name", "btnConfirm");
		btnConfirm.setText("Btn_Apply1");
		btnConfirm.setLayoutData(gridData8);
		// Alongside the action bound to btnConfirm, this listener records a flag in the behavior
		// on mouse release.
		btnConfirm.addMouseListener(new MouseListener() {
			@Override
			public void mouseDoubleClick(final MouseEvent e) {

			}

			@Override
			public void mouseDown(final MouseEvent e) {

			}

			@Override
			public void mouseUp(final MouseEvent e) {
				// Passes true when the button is not the focus control at mouse-up, and false when
				// it is.
				myBehavior.setConfirmClicked(!btnConfirm.isFocusControl());
			}
		});
		btnCancel = new Button(pnlButtons, SWT.NONE);
		btnCancel.setData("name", "btnCancel");
		btnCancel.setText("Btn_Close");
		btnCancel.setLayoutData(gridData9);

		btnCancel.addMouseListener(new MouseListener() {
			@Override
			public void mouseDoubleClick(final MouseEvent e) {

			}

			@Override
			public void mouseDown(final MouseEvent e) {

			}

			@Override
			public void mouseUp(final MouseEvent e) {
				// The same flag pattern as the confirm button: true when btnCancel lacks focus
				// when the mouse is released.
				myBehavior.setCancelClicked(!btnCancel.isFocusControl());
			}
		});
	}

	/**
	 * @return the Behavior class
	 */
	public YCDAddressPage1Behavior getMyBehavior() {
		return myBehavior;
	}

	public boolean canOverrideAddress() {
		// Returns the checkbox selection even while the checkbox is hidden.
		return overrideAddressVerification.getSelection();
	}

	/**
	 * @return Returns the myBehavior.
	 */
	public YCDAddressPage1Behavior getBehavior() {
		return myBehavior;
	}

	/**
	 * @return the OverrideAddressVerification Button Control
	 */
	public Button getOverrideAddressVerification() {
		return overrideAddressVerification;
	}

	/**
	 * Must be called before addressOnlyMode or addressAndContactInfoMode is called with true,
	 * since both read this behavior's owner form.
	 */
	public void setWizBehavior(final YCDAddressCaptureWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YCDAddressCaptureWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	/**
	 * @return Returns the setTaskComposite.
	 */
	public boolean isSetTaskComposite() {
		return setTaskComposite;
	}

	/**
	 * Display the panel showing the errors on address Verification
	 */
	public void displayVerifyPanel(final boolean val) {

		// The disposed checks let this run harmlessly after the widget tree has been torn down;
		// the flag and its inverse are passed to the behavior for each control.
		if (!pnlVerify.isDisposed()) {
			myBehavior.hideOrShowControl(pnlVerify, val, !val);
		}
		if (!compositeAddressVerificationErrors.isDisposed()) {

			myBehavior.hideOrShowControl(compositeAddressVerificationErrors, val, !val);
		}
		if (!pnlRoot.isDisposed()) {
			// In address-only mode the layout is done on an ancestor via relayout, otherwise
			// pnlRoot alone is laid out.
			if (this.addressOnlyMode)
				{

					relayout(pnlRoot, 1);
				} else
				{

					pnlRoot.layout(true, true);
				}
		}
	}

	/**
	 * Lays out the ancestor reached at depth 6, or the shell if it comes first
	 */
	private void relayout(final Composite pnl, final int deep) {
		// Climbs parents, counting from the given depth, and lays out the composite reached at
		// depth 6, or a Shell met earlier. Starting from pnlRoot at depth 1, the climb goes
		// through this page (2) and its parents (3, 4, 5), and lays out this page's fourth
		// ancestor at 6.
		if (deep == 6)
			{
				pnl.layout(true, true);
			} else if (pnl instanceof Shell)
			{
				pnl.layout(true, true);
			} else
			{
				relayout(pnl.getParent(), deep + 1);
			}
	}

	/**
	 * Show Validation Override Checkbox based on the flag
	 *
	 * @param value
	 */
	public void showValidationOverride(final boolean value) {

		// The flag and its inverse are passed to the behavior, the same pattern used for the
		// verify panel.
		myBehavior.hideOrShowControl(overrideAddressVerification, value, !value);

	}

	/**
	 * Disable All fields in the Screen
	 */
	public void disableAll() {

		// Text fields directly inside the three panels are disabled. The combos and txtState,
		// which sit in compositeStateField, are disabled explicitly because the helper only checks
		// direct Text children. Confirm and the verify panel are then hidden.
		disableTextInComposite(pnlContact);
		disableTextInComposite(pnlStreetAddress);
		disableTextInComposite(pnlContactInfo);
		cmbCountry.setEnabled(false);
		cmbState.setEnabled(false);
		txtState.setEnabled(false);
		myBehavior.hideOrShowControl(btnConfirm, false, false);
		myBehavior.hideOrShowControl(pnlVerify, false, false);
	}

	/**
	 * Looks only at direct children and only at Text widgets, making them both read-only and
	 * disabled; nested composites and combos are untouched.
	 */
	private void disableTextInComposite(final Composite comp) {
		final Control[] ctrl = comp.getChildren();
		for (int i = 0; i < ctrl.length; i++) {
			final Control control = ctrl[i];
			if (control instanceof Text) {
				final Text text = (Text) control;
				text.setEditable(false);
				text.setEnabled(false);
			}
		}
	}

	/**
	 * Mirror of disableTextInComposite: direct Text children become editable and enabled again.
	 */
	private void enableTextInComposite(final Composite comp) {
		final Control[] ctrl = comp.getChildren();
		for (int i = 0; i < ctrl.length; i++) {
			final Control control = ctrl[i];
			if (control instanceof Text) {
				final Text text = (Text) control;
				text.setEditable(true);
				text.setEnabled(true);
			}
		}
	}

	public void hidebtns() {
		// Hides the button row, with true passed as the behavior's third argument.
		myBehavior.hideOrShowControl(pnlButtons, false, true);

	}

	/**
	 * Re-enables what disableAll turned off, shows the verify panel again and tells the behavior
	 * that verification is required.
	 */
	public void enableCtrls() {
		enableTextInComposite(pnlContact);
		enableTextInComposite(pnlStreetAddress);
		enableTextInComposite(pnlContactInfo);
		cmbCountry.setEnabled(true);
		if (cmbState != null)
			{
				cmbState.setEnabled(true);
			}
		if (txtState != null)
			{
				txtState.setEnabled(true);
			}
		myBehavior.hideOrShowControl(pnlVerify, true, false);

		myBehavior.setVerificationReqd(true);

	}

	/**
	 * This method initializes compositeAddressVerificationError
	 */
	private void createCompositeAddressVerificationError(final String errorText, final int index) {

		// Adds one warning row to compositeAddressVerificationErrors: an icon label and a wrapping
		// text label in two columns, indented by 15 pixels.
		final GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		gridLayout4.marginHeight = 0;

		final GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.BEGINNING;
		gridData10.horizontalIndent = 15;

		final Composite compositeAddressVerificationError = new Composite(compositeAddressVerificationErrors,
				SWT.NONE);
		if (setTaskComposite)
			{
				compositeAddressVerificationError.setData("yrc:customType", "ErrorColor8");
			} else
			{
				compositeAddressVerificationError.setData("yrc:customType", "RedText");
			}
		compositeAddressVerificationError.setLayoutData(gridData10);
		compositeAddressVerificationError.setLayout(gridLayout4);
		// The index makes each row's name unique, for example compositeAddressVerifivationFailed0
		// and compositeAddressVerifivationFailed1 for two errors.
		compositeAddressVerificationError.setData("name", "compositeAddressVerifivationFailed" + index);

		final GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = false;
		gridData12.verticalAlignment = GridData.CENTER;

		final GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;

		final Label labelVerificationFailedIcon = new Label(compositeAddressVerificationError, SWT.NONE);
		labelVerificationFailedIcon.setText("");
		labelVerificationFailedIcon.setData("name", "labelVerificationFailedIcon" + index);
		labelVerificationFailedIcon.setImage(YRCPlatformUI.getImage("WarningImage"));

		// SWT.WRAP with fill and grab lets a long error message wrap within the available width
		// instead of widening the panel.
		final Label lblVerificationFailed = new Label(compositeAddressVerificationError, SWT.WRAP);
		lblVerificationFailed.setText(errorText);
		lblVerificationFailed.setData("name", "lblVerificationFailed" + index);
		lblVerificationFailed.setLayoutData(gridData11);

		// The label's grandparent is compositeAddressVerificationErrors, so that container is laid
		// out again to fit the new row.
		lblVerificationFailed.getParent().getParent().layout(true, true);
		// The color customType for the row's icon and text follows setTaskComposite, as it does
		// for the row composite.
		if (setTaskComposite) {
			labelVerificationFailedIcon.setData("yrc:customType", "ErrorColor8");
			lblVerificationFailed.setData("yrc:customType", "ErrorColor8");
		} else {
			labelVerificationFailedIcon.setData("yrc:customType", "RedText");
			lblVerificationFailed.setData("yrc:customType", "RedText");
		}
		// The behavior receives the new row after it is built, since these rows are added after
		// the constructor has finished.
		myBehavior.addAndBindNewControl(compositeAddressVerificationError);

	}

	/**
	 * This method initializes scrolledComposite
	 */
	private void createScrolledComposite() {

		// The scroll area fills the root both ways, taking all height left between the verify
		// panel and the buttons.
		final GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = true;
		gridData12.horizontalSpan = 1;
		gridData12.verticalAlignment = GridData.FILL;
		gridData12.verticalIndent = -1;
		gridData12.horizontalIndent = 1;

		final GridLayout gridLayout03 = new GridLayout();
		gridLayout03.numColumns = 1;

		gridLayout03.marginHeight = 0;
		scrolledComposite = new ScrolledComposite(getRootPanel(), SWT.H_SCROLL | SWT.V_SCROLL);


		scrolledComposite.setData("name", "scrolledComposite");
		scrolledComposite.setAlwaysShowScrollBars(false);
		scrolledComposite.setLayout(gridLayout03);
		scrolledComposite.setLayoutData(gridData12);
		// With expand on both axes the content is stretched to the visible area, and scrollbars
		// appear only when that area is smaller than the minimum size; setScrollCompositeSize
		// replaces this 100 by 100 starting minimum with the content's computed size.
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setMinSize(100, 100);

		// The content has to be created as a child of scrolledComposite before setContent can take
		// it.
		createPnlAddressHolder();
		scrolledComposite.setContent(pnlAddressHolder);
	}

	/**
	 * This method initializes pnlAddressHolder
	 */
	private void createPnlAddressHolder() {

		// currentpage stays null unless the desktop's current page is an order entry or return
		// entry wizard, and null fails both instanceof checks below.
		Composite currentpage=null;
		final GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;

		final GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.BEGINNING;
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalAlignment = GridData.FILL;

		pnlAddressHolder = new Composite(scrolledComposite, SWT.NONE);
		if (setTaskComposite)
			{
				pnlAddressHolder.setData("yrc:customType", "TaskComposite");
			}

		pnlAddressHolder.setLayout(new GridLayout());
		pnlAddressHolder.setLayoutData(gridData);
		pnlAddressHolder.setData("name", "pnlAddressHolder");
		// Creation order is the top-to-bottom order: saved-address list, optional identity panel,
		// contact, street address, then contact info.
		createCustomerAddressDropDownHolder();

		final String customerSearchRule = YCDApplicationContext.getInstance().getRule("YCD_CUSTOMER_SEARCH",
				sOrganizationCode);
		final Composite currentWizard = YRCDesktopUI.getCurrentPage();
		if (currentWizard instanceof YCDOrderEntryWizard) {
			final YCDOrderEntryWizard wiz = (YCDOrderEntryWizard) currentWizard;
			currentpage = wiz.getCurrentPage();
		} else if (currentWizard instanceof YCDReturnEntryWizard) {
			final YCDReturnEntryWizard wiz = (YCDReturnEntryWizard) currentWizard;
			currentpage = wiz.getCurrentPage();
		}
		// The identity panel is built only when the YCD_CUSTOMER_SEARCH rule equals "N" and the
		// wizard is on the customer identification or billing address selection page; showBinding
		// records that so txtUserId gets bound.
		if (YRCPlatformUI.equals(customerSearchRule, "N"))if ((Object) currentpage instanceof YCDOrderEntryCustomerIdentificationPage
				|| (Object) currentpage instanceof YCDOrderEntryBillingAddressSelectionPage) {
						createPnlIdentityHolder();
						showBinding = true;
					}
		createPnlContactHolder();
		createPnlStreetAddressHolder();
		createPnlContactInfoHolder();
	}

	/**
	 * Recomputes the scroll minimum from the content's current preferred size, so scrollbars match
	 * after panels are hidden or shown.
	 */
	public void setScrollCompositeSize() {
		scrolledComposite.setContent(pnlAddressHolder);
		scrolledComposite.setMinSize(pnlAddressHolder.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
	}

	public Composite getPnlVerify() {
		return this.pnlVerify;
	}

	/**
	 * Adds one warning row per list entry with indexes 0, 1 and so on. Entries are cast to String,
	 * so any other type throws ClassCastException. Rows are added to those already present;
	 * createNewCompositeAddressVerificationErrors disposes the old rows.
	 */
	public void displayAddressVerificationErrors(final ArrayList errors) {

		// An empty list gets the single entry "Verification_Failed" so at least one row is shown;
		// this changes the caller's list.
		if (errors.size() == 0)
			{
				errors.add("Verification_Failed");
			}
		int index = 0;
		Iterator i = errors.iterator();
		String error;
		while (i.hasNext()) {
			error = (String) i.next();
			createCompositeAddressVerificationError(error, index);
			index++;
		}
	}

	/**
	 * This method initializes compositeAddressVerificationErrors, or clears its children if it already exists
	 */
	public void createNewCompositeAddressVerificationErrors() {

		// The first call, from createPnlVerify, builds the container hidden and excluded from
		// layout; later calls keep it and dispose its existing error rows.
		if (compositeAddressVerificationErrors == null) {
			final GridLayout gridLayout1 = new GridLayout();
			gridLayout1.numColumns = 1;

			gridLayout1.makeColumnsEqualWidth = true;
			gridLayout1.marginHeight = 0;

			final GridData gridData1 = new GridData();
			gridData1.grabExcessHorizontalSpace = true;
			gridData1.grabExcessVerticalSpace = false;
			gridData1.verticalAlignment = GridData.CENTER;
			gridData1.horizontalAlignment = GridData.FILL;
			gridData1.exclude = true;

			compositeAddressVerificationErrors = new Composite(pnlVerify, SWT.NONE);
			compositeAddressVerificationErrors.setData("name", "compositeAddressVerificationErrors");
			compositeAddressVerificationErrors.setLayoutData(gridData1);
			compositeAddressVerificationErrors.setLayout(gridLayout1);
			compositeAddressVerificationErrors.setVisible(false);
			if (setTaskComposite)
				{
					compositeAddressVerificationErrors.setData("yrc:customType", "TaskComposite");
				}

		} else {
			// Disposing the rows leaves the container empty so displayAddressVerificationErrors
			// can fill it with a new set.
			final Control[] childPanels = compositeAddressVerificationErrors.getChildren();
			for (int i = 0; i < childPanels.length; i++) {
				childPanels[i].dispose();
			}
		}

	}

	/**
	 * Returns the combo's displayed text, whereas the focus listener and haveAddressValuesChanged
	 * read the country through myBehavior.getFieldValue.
	 */
	public String getSelectedCountry() {
		return cmbCountry.getText();
	}

	public boolean haveAddressValuesChanged(final Element originalPersonInfoValues) {
		if (!YRCPlatformUI.isVoid(originalPersonInfoValues)) {
			String state = "";
			// The state is read from whichever of the two state widgets is visible, as set by
			// setStateComboVisible.
			if (cmbState.isVisible())
				{
					state = myBehavior.getFieldValue("cmbState");
				} else
				{
					state = txtState.getText();
				}
			if (!YRCPlatformUI.equals(txtAddressLine1.getText(), originalPersonInfoValues.getAttribute("AddressLine1"))
					|| !YRCPlatformUI.equals(txtAddressLine2.getText(),
							originalPersonInfoValues.getAttribute("AddressLine2"))
							|| !YRCPlatformUI.equals(txtCity.getText(), originalPersonInfoValues.getAttribute("City"))
							|| !YRCPlatformUI.equals(state, originalPersonInfoValues.getAttribute("State"))
							|| !YRCPlatformUI.equals(txtZipCode.getText(),
									originalPersonInfoValues.getAttribute("ZipCode"))
									|| !YRCPlatformUI.equals(myBehavior.getFieldValue("cmbCountry"),
											originalPersonInfoValues.getAttribute("Country")))
				{
					return true;
				}
		}
		return false;
	}

	/**
	 * Creates the state field holding both the state combo and the state text
	 */
	private void createCompositeStateField() {

		// Two columns with no spacing place the state combo and the state text side by side;
		// setStateComboVisible shows one and hides the other.
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 0;

		final GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessVerticalSpace = true;
		gridData13.grabExcessHorizontalSpace = true;



		compositeStateField = new Composite(pnlStreetAddress, SWT.NONE);
		compositeStateField.setLayout(gridLayout);
		compositeStateField.setLayoutData(gridData13);


		compositeStateField.setData("name", "compositeStateField");

		final GridData gridData2 = new GridData();

		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.horizontalIndent = 5;
		gridData2.widthHint = 50;
		gridData2.horizontalAlignment = GridData.FILL;

		final GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.horizontalIndent = 5;
		gridData3.widthHint = 50;
		gridData3.horizontalAlignment = GridData.FILL;

		cmbState = new Combo(compositeStateField, SWT.READ_ONLY);
		cmbState.setData("name", "cmbState");
		cmbState.setLayoutData(gridData3);
		cmbState.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(final FocusEvent evt) {
				// When leaving the combo, a non-void choice is copied into txtState so the text
				// holds the same state if the view switches.
				final String value = myBehavior.getFieldValue("cmbState");
				if (!YRCPlatformUI.isVoid(value))
					{
						txtState.setText(value);
					}
			}

			@Override
			public void focusGained(final FocusEvent evt) {
			}
		});

		txtState = new Text(compositeStateField, SWT.BORDER);

		txtState.setData("name", "txtState");
		txtState.setLayoutData(gridData2);
		txtState.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(final FocusEvent evt) {
				// When leaving the text, a non-void entry is pushed into the combo through the
				// behavior; an empty text leaves the combo unchanged.
				final String value = txtState.getText();
				if (!YRCPlatformUI.isVoid(value))
					{
						myBehavior.setFieldValue("cmbState", value);
					}
			}

			@Override
			public void focusGained(final FocusEvent evt) {
			}
		});
	}

	/**
	 * Shows the combo and hides the text when visible is true, and the reverse when false, then
	 * lays out the state field so the hidden widget's space is taken back.
	 */
	public void setStateComboVisible(final boolean visible) {
		myBehavior.hideOrShowControl(cmbState, visible, !visible);
		myBehavior.hideOrShowControl(txtState, !visible, visible);
		compositeStateField.layout(true, true);
	}

	/**
	 * @return the cmbCountry
	 */
	public Combo getCmbCountry() {
		return cmbCountry;
	}

	public void loseFocusFromcmbCountry() {
		// Asks lblDayTimePhone for focus; if focus moves off cmbCountry, its focus-lost listener
		// then compares the country with prevCountry.
		lblDayTimePhone.setFocus();
	}

	/**
	 * @param value the prevCountry to set
	 */
	public void setPrevCountry(final String value) {
		// Setting this to the current country means the next focus loss on cmbCountry reloads
		// states only if the user picks a different value.
		this.prevCountry = value;
	}

	/**
	 * @param addressOnlyMode sets the addressOnlymode property and accordingly hides and shows panels
	 */
	public void addressOnlyMode(final boolean addressOnlyMode) {
		// Stores the flag for displayVerifyPanel and hides the contact and contact info holders
		// when true. When true, it also casts wizBehavior's owner form to YCDAddressCaptureWizard,
		// so setWizBehavior must have been called first.
		this.addressOnlyMode = addressOnlyMode;

		// show only the address related panels
		myBehavior.hideOrShowControl(pnlContactHolder, !addressOnlyMode, addressOnlyMode);
		myBehavior.hideOrShowControl(pnlContactInfoHolder, !addressOnlyMode, addressOnlyMode);
		// adjust the layout
		if (addressOnlyMode && !((YCDAddressCaptureWizard) wizBehavior.getOwnerForm()).isItPopup)
			{
				// Reached only in address-only mode when the owning wizard is not a popup;
				// pnlAddressHolder's grid margins are set to zero.
				GridLayout layout = (GridLayout) pnlAddressHolder.getLayout();
				layout.marginWidth = 0;

				layout = (GridLayout) pnlAddressHolder.getLayout();
				layout.marginHeight = 0;
			}
		// The scroll minimum is recomputed after panels are hidden or shown, then the root is laid
		// out.
		setScrollCompositeSize();
		pnlRoot.layout(true, true);

	}

	/**
	 * @param addressAndContactInfoMode hides or shows the contact panel accordingly
	 */
	public void addressAndContactInfoMode(final boolean addressAndContactInfoMode) {

		// hide or show the contact panel
		myBehavior.hideOrShowControl(pnlContactHolder, !addressAndContactInfoMode, addressAndContactInfoMode);
		// adjust the layout
		if (addressAndContactInfoMode && !((YCDAddressCaptureWizard) wizBehavior.getOwnerForm()).isItPopup)
			{
				// Reached only when the flag is true and the owning wizard is not a popup. Here
				// only pnlContactHolder was hidden; pnlContactInfoHolder is left as it was, and
				// the margins are zeroed as in addressOnlyMode.
				GridLayout layout = (GridLayout) pnlAddressHolder.getLayout();
				layout.marginWidth = 0;

				layout = (GridLayout) pnlAddressHolder.getLayout();
				layout.marginHeight = 0;
			}
		// As in addressOnlyMode, the scroll size is recomputed before the root layout so the
		// scrollbars fit the new content height.
		setScrollCompositeSize();
		pnlRoot.layout(true, true);

	}

	/**
	 * Shows or hides the default-to-shipping checkbox
	 */
	public void showDefaultToShipping(final boolean show) {
		// Laying out the checkbox's parent, pnlStreetAddressHolder, gives the newly shown or
		// hidden checkbox its space.
		myBehavior.hideOrShowControl(chkDefaultToShippingAddress, show, !show);
		chkDefaultToShippingAddress.getParent().layout(true, true);
	}

	public void setDefaultToShipping(final boolean checked) {
		// SWT's setSelection sends no selection event, so the listener's steps (hide or show the
		// street panel, resize the scroll area, lay out, raise the event) are repeated here
		// directly.
		chkDefaultToShippingAddress.setSelection(checked);
		myBehavior.hideOrShowControl(pnlStreetAddress, !checked);
		resizeScroll(pnlStreetAddress);
		getParent().getParent().getParent().getParent().getParent().layout(true, true);
		myBehavior.raiseEvent(checked);
	}

	public void showAddressDescription(final boolean isCustomerContextCreated) {
		// The address description row is shown when a customer context exists and hidden
		// otherwise.
		myBehavior.hideOrShowControl(pnlAddressID, isCustomerContextCreated, !isCustomerContextCreated);
		pnlRoot.layout(true, true);

	}

	public void showCommercialOptions(final boolean isCommercialRequired) {
		// The address type label and the radio holder are shown or hidden together, so the row
		// never shows one without the other.
		myBehavior.hideOrShowControl(lblAddressType, isCommercialRequired, !isCommercialRequired);
		myBehavior.hideOrShowControl(pnlAddressTypeButtonHolder, isCommercialRequired, !isCommercialRequired);
		pnlRoot.layout(true, true);

	}

}
