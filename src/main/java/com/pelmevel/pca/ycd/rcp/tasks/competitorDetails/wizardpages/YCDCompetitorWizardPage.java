/*
 * Builds the SWT form for a competitor record: an enterprise combo, name, status, price-match
 * percentage and web address fields, a description area, and Confirm and Close buttons. The
 * constructor builds the widget tree, attaches binding definitions to each widget, then creates
 * the behavior object and hands it to the helper. Paint events on the header and description
 * panels, and selections in the enterprise combo, are forwarded to the helper along with the
 * widget's name string. The package-level field methods near the end find controls by name through
 * the behavior, so they work only once construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.competitorDetails.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A Composite that serves as its own root panel. getFormId returns FORM_ID, while getHelpId and
 * getPanelHolder both return null.
 */
public class YCDCompetitorWizardPage extends Composite implements IYRCComposite
	{


	/**
	 * Returns the behavior built at the end of the constructor. The helper gets the same instance
	 * through setBehavior.
	 */
	public YCDCompetitorWizardPageBehavior getBehavior()
		{
		return myBehavior;
		}


	/**
	 * Returns the helper, which is created before any widget so the listeners added during widget
	 * creation can call it.
	 */
	public YCDCompetitorWizardPageHelper getHelper()
		{
		return helper;
		}


	/**
	 * Returns whatever setWizBehavior last stored, or null if it was never called; nothing in this
	 * class calls setWizBehavior.
	 */
	public YRCWizardBehavior getWizardBehavior()
		{
		return wizBehavior;
		}


	/**
	 * Supplies the name-to-control lookups used by enableField, excludeField, showField,
	 * setEditable and setText.
	 */
	private YCDCompetitorWizardPageBehavior	myBehavior;
	/**
	 * The same id is passed to both the helper and the behavior and is returned by getFormId, so
	 * all three identify the form the same way.
	 */
	public static String					FORM_ID			= "com.pelmevel.pca.ycd.rcp.tasks.competitorDetails.wizardpages.YCDCompetitorWizardPage";
	/**
	 * Set only from outside through setWizBehavior; nothing in this class reads it except its
	 * getter.
	 */
	private YRCWizardBehavior				wizBehavior;
	private YCDCompetitorWizardPageHelper	helper;

	/**
	 * The widget fields have package access, so other classes in this package can reach the
	 * widgets directly as well as by name through the behavior.
	 */
	Text									txtCompetitorName;
	Text									txtPriceMatchPerc;
	Text									txtWebAddress;
	Text									txtCompDesc;
	Button									bttnConfirm;
	Button									bttnClose;
	Label									lblCompetitorDetailsHeader;
	Label									EnterpriseCode;
	Label									lblCompetitorName;
	Label									lblStatus;
	Label									lblPriceMatchPercentage;
	Label									lblWebAdress;
	Label									lblCompetiorDesc;
	/**
	 * Both combos are created READ_ONLY, so the user can only pick from their lists and cannot
	 * type a value.
	 */
	Combo									cmbEnterpriseCode;
	Combo									cmbStatus;
	/**
	 * Nesting: this holds cmpstMain; cmpstMain holds cmpstDetails and then cmpstButton;
	 * cmpstDetails holds cmpstControls (header plus the criteria grid) and then
	 * cmpstCompetitorDesc (header plus description text).
	 */
	Composite								cmpstMain;
	Composite								cmpstDetails;
	Composite								cmpstControls;
	Composite								cmpstHeader;
	Composite								cmpstSearchCriteria;
	Composite								cmpstCompetitorDesc;
	Composite								cmpstDescHeader;
	Composite								cmpstButton;

	/**
	 * Delegates with a null input, so the helper and behavior both get null as their input object.
	 */
	public YCDCompetitorWizardPage(Composite parent, int style)
		{
		this(parent, style, null);
		}


	/**
	 * The input object is not used here; it is passed unchanged to both the helper and the
	 * behavior.
	 */
	public YCDCompetitorWizardPage(Composite parent, int style, Object input)
		{
		super(parent, style);
		// The helper must exist before initialize(), because the paint and selection listeners
		// added there call it. Widgets are built first, then the helper is told the screen exists,
		// then bindings are attached to the built widgets and the helper is notified. The behavior
		// is created last, so myBehavior is null until this constructor finishes. Code that runs
		// earlier must not call enableField, excludeField, showField, setEditable or setText.
		helper = new YCDCompetitorWizardPageHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDCompetitorWizardPageBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
		}


	private void initialize()
		{
		// Every container gets a "name" data entry equal to its field name; the root uses "this".
		this.setData("name", "this");
		// A single column with zero margins lets cmpstMain fill the page edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);

		// In a GridLayout children appear in creation order, so the order of the create calls
		// decides the on-screen order.
		createCmpstMain();

		}


	private void createCmpstMain()
		{
		cmpstMain = new Composite(this, SWT.NONE);
		// With INHERIT_NONE, children of this composite keep their own backgrounds.
		cmpstMain.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstMain.setData("name", "cmpstMain");

		GridData cmpstMainlayoutData = new GridData();
		cmpstMainlayoutData.horizontalAlignment = GridData.FILL;
		cmpstMainlayoutData.verticalAlignment = GridData.FILL;
		cmpstMainlayoutData.grabExcessHorizontalSpace = true;
		cmpstMainlayoutData.grabExcessVerticalSpace = true;
		cmpstMain.setLayoutData(cmpstMainlayoutData);

		cmpstMain.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstMainlayout = new GridLayout(1, false);
		cmpstMainlayout.horizontalSpacing = 0;
		cmpstMainlayout.verticalSpacing = 2;
		cmpstMainlayout.marginHeight = 2;
		cmpstMainlayout.marginWidth = 0;
		cmpstMain.setLayout(cmpstMainlayout);

		// The details panel is created first and grabs the spare height, so the button row stays
		// at its preferred height underneath it.
		createCmpstDetails();

		createCmpstButton();
		}


	private void createCmpstButton()
		{
		cmpstButton = new Composite(cmpstMain, SWT.NONE);
		cmpstButton.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButton.setData("name", "cmpstButton");

		GridData cmpstButtonlayoutData = new GridData();
		// SWT.END with no grab keeps the button row at its preferred width, pushed to the right
		// edge; its two columns put Confirm and Close side by side.
		cmpstButtonlayoutData.horizontalAlignment = SWT.END;
		cmpstButtonlayoutData.verticalAlignment = SWT.CENTER;
		cmpstButton.setLayoutData(cmpstButtonlayoutData);

		cmpstButton.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstButtonlayout = new GridLayout(2, false);
		cmpstButtonlayout.verticalSpacing = 0;
		cmpstButtonlayout.marginHeight = 0;
		cmpstButtonlayout.marginWidth = 0;
		cmpstButton.setLayout(cmpstButtonlayout);

		bttnConfirm = new Button(cmpstButton, SWT.PUSH);
		GridData bttnConfirmlayoutData = new GridData();
		bttnConfirmlayoutData.horizontalAlignment = GridData.CENTER;
		// Both buttons share a fixed 25-pixel height hint; their width still comes from their
		// label text.
		bttnConfirmlayoutData.heightHint = 25;
		bttnConfirm.setLayoutData(bttnConfirmlayoutData);
		bttnConfirm.setText("Confirm");

		bttnClose = new Button(cmpstButton, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Close");
		}


	private void createCmpstDetails()
		{
		cmpstDetails = new Composite(cmpstMain, SWT.NONE);
		cmpstDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstDetails.setData("name", "cmpstDetails");

		GridData cmpstDetailslayoutData = new GridData();
		cmpstDetailslayoutData.horizontalAlignment = GridData.FILL;
		cmpstDetailslayoutData.verticalAlignment = GridData.FILL;
		cmpstDetailslayoutData.grabExcessHorizontalSpace = true;
		cmpstDetailslayoutData.grabExcessVerticalSpace = true;
		cmpstDetails.setLayoutData(cmpstDetailslayoutData);

		GridLayout cmpstDetailslayout = new GridLayout(1, false);
		cmpstDetailslayout.horizontalSpacing = 0;
		cmpstDetailslayout.verticalSpacing = 0;
		cmpstDetailslayout.marginHeight = 0;
		cmpstDetailslayout.marginWidth = 0;
		cmpstDetails.setLayout(cmpstDetailslayout);

		// cmpstControls grabs only horizontal space, so the description panel created after it
		// takes all the remaining height.
		createCmpstControls();

		createCmpstCompetitorDesc();
		}


	private void createCmpstCompetitorDesc()
		{
		cmpstCompetitorDesc = new Composite(cmpstDetails, SWT.NONE);
		cmpstCompetitorDesc.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstCompetitorDesc.setData("name", "cmpstCompetitorDesc");

		GridData cmpstCompetitorDesclayoutData = new GridData();
		cmpstCompetitorDesclayoutData.horizontalAlignment = GridData.FILL;
		cmpstCompetitorDesclayoutData.verticalAlignment = GridData.FILL;
		cmpstCompetitorDesclayoutData.grabExcessHorizontalSpace = true;
		cmpstCompetitorDesclayoutData.grabExcessVerticalSpace = true;
		cmpstCompetitorDesc.setLayoutData(cmpstCompetitorDesclayoutData);

		GridLayout cmpstCompetitorDesclayout = new GridLayout(1, false);
		cmpstCompetitorDesclayout.horizontalSpacing = 0;
		cmpstCompetitorDesclayout.verticalSpacing = 0;
		cmpstCompetitorDesclayout.marginHeight = 0;
		cmpstCompetitorDesclayout.marginWidth = 0;
		cmpstCompetitorDesc.setLayout(cmpstCompetitorDesclayout);

		// painting is delegated to the helper
		cmpstCompetitorDesc.addPaintListener(new PaintListener()
			{
			public void paintControl(PaintEvent e)
				{

				helper.paintControl(e, "cmpstCompetitorDesc");

				}
			});

		// The header is created before the text so it sits above the text in the single-column
		// grid.
		createCmpstDescHeader();

		// Fills and grabs in both directions, so the description text takes all the height left
		// below its header.
		txtCompDesc = new Text(cmpstCompetitorDesc, SWT.BORDER | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData txtCompDesclayoutData = new GridData();
		txtCompDesclayoutData.horizontalAlignment = GridData.FILL;
		txtCompDesclayoutData.verticalAlignment = GridData.FILL;
		txtCompDesclayoutData.grabExcessHorizontalSpace = true;
		txtCompDesclayoutData.grabExcessVerticalSpace = true;
		txtCompDesc.setLayoutData(txtCompDesclayoutData);
		}


	private void createCmpstDescHeader()
		{
		cmpstDescHeader = new Composite(cmpstCompetitorDesc, SWT.NONE);
		// INHERIT_DEFAULT lets the header label take on the panel header's background instead of
		// painting its own.
		cmpstDescHeader.setBackgroundMode(SWT.INHERIT_DEFAULT);
		cmpstDescHeader.setData("name", "cmpstDescHeader");

		GridData cmpstDescHeaderlayoutData = new GridData();
		cmpstDescHeaderlayoutData.horizontalAlignment = GridData.FILL;
		cmpstDescHeaderlayoutData.verticalAlignment = SWT.CENTER;
		cmpstDescHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstDescHeader.setLayoutData(cmpstDescHeaderlayoutData);

		cmpstDescHeader.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstDescHeaderlayout = new GridLayout(1, false);
		cmpstDescHeaderlayout.horizontalSpacing = 0;
		cmpstDescHeaderlayout.verticalSpacing = 0;
		cmpstDescHeader.setLayout(cmpstDescHeaderlayout);

		// painting is delegated to the helper
		cmpstDescHeader.addPaintListener(new PaintListener()
			{
			// Same forwarding as the description panel, under this header's name string.
			public void paintControl(PaintEvent e)
				{

				helper.paintControl(e, "cmpstDescHeader");

				}
			});

		lblCompetiorDesc = new Label(cmpstDescHeader, SWT.LEFT);
		GridData lblCompetiorDesclayoutData = new GridData();
		lblCompetiorDesclayoutData.verticalAlignment = SWT.CENTER;
		lblCompetiorDesc.setLayoutData(lblCompetiorDesclayoutData);

		// The header labels are tagged "NoTheme", unlike the field labels in the criteria grid,
		// which get no custom type.
		lblCompetiorDesc.setData("yrc:customType", "NoTheme");
		lblCompetiorDesc.setText("Competitor_Desc");
		}


	private void createCmpstControls()
		{
		cmpstControls = new Composite(cmpstDetails, SWT.NONE);
		cmpstControls.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstControls.setData("name", "cmpstControls");

		GridData cmpstControlslayoutData = new GridData();
		cmpstControlslayoutData.horizontalAlignment = GridData.FILL;
		cmpstControlslayoutData.verticalAlignment = GridData.FILL;
		cmpstControlslayoutData.grabExcessHorizontalSpace = true;
		cmpstControls.setLayoutData(cmpstControlslayoutData);

		GridLayout cmpstControlslayout = new GridLayout(1, false);
		// The 10-pixel vertical spacing separates the details header from the criteria grid.
		cmpstControlslayout.horizontalSpacing = 10;
		cmpstControlslayout.verticalSpacing = 10;
		cmpstControlslayout.marginHeight = 0;
		cmpstControlslayout.marginWidth = 0;
		cmpstControls.setLayout(cmpstControlslayout);

		createCmpstHeader();

		createCmpstSearchCriteria();
		}


	private void createCmpstHeader()
		{
		cmpstHeader = new Composite(cmpstControls, SWT.NONE);
		cmpstHeader.setBackgroundMode(SWT.INHERIT_DEFAULT);
		cmpstHeader.setData("name", "cmpstHeader");

		GridData cmpstHeaderlayoutData = new GridData();
		cmpstHeaderlayoutData.horizontalAlignment = GridData.FILL;
		cmpstHeaderlayoutData.verticalAlignment = SWT.CENTER;
		cmpstHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstHeader.setLayoutData(cmpstHeaderlayoutData);

		cmpstHeader.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstHeaderlayout = new GridLayout(1, false);
		cmpstHeader.setLayout(cmpstHeaderlayout);

		// painting is delegated to the helper
		cmpstHeader.addPaintListener(new PaintListener()
			{
			// Forwards painting of the details header to the helper under the name "cmpstHeader".
			public void paintControl(PaintEvent e)
				{

				helper.paintControl(e, "cmpstHeader");

				}
			});

		lblCompetitorDetailsHeader = new Label(cmpstHeader, SWT.LEFT);
		GridData lblCompetitorDetailsHeaderlayoutData = new GridData();
		lblCompetitorDetailsHeaderlayoutData.verticalAlignment = SWT.CENTER;
		lblCompetitorDetailsHeader.setLayoutData(lblCompetitorDetailsHeaderlayoutData);

		lblCompetitorDetailsHeader.setData("yrc:customType", "NoTheme");
		lblCompetitorDetailsHeader.setText("Competitor_Details");
		}


	private void createCmpstSearchCriteria()
		{
		cmpstSearchCriteria = new Composite(cmpstControls, SWT.NONE);
		cmpstSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstSearchCriteria.setData("name", "cmpstSearchCriteria");

		GridData cmpstSearchCriterialayoutData = new GridData();
		cmpstSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
		cmpstSearchCriterialayoutData.verticalAlignment = GridData.FILL;
		cmpstSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		cmpstSearchCriterialayoutData.grabExcessVerticalSpace = true;
		cmpstSearchCriteria.setLayoutData(cmpstSearchCriterialayoutData);

		// Four columns hold two label/field pairs per row. Row one is the enterprise label plus
		// its combo spanning three columns; row two is name and status; row three is price match
		// and web address.
		GridLayout cmpstSearchCriterialayout = new GridLayout(4, false);
		cmpstSearchCriteria.setLayout(cmpstSearchCriterialayout);

		EnterpriseCode = new Label(cmpstSearchCriteria, SWT.LEFT);
		GridData EnterpriseCodelayoutData = new GridData();
		EnterpriseCodelayoutData.verticalAlignment = SWT.CENTER;
		EnterpriseCode.setLayoutData(EnterpriseCodelayoutData);

		EnterpriseCode.setText("Competitor_Enterprise");

		cmbEnterpriseCode = new Combo(cmpstSearchCriteria, SWT.READ_ONLY);
		GridData cmbEnterpriseCodelayoutData = new GridData();
		cmbEnterpriseCodelayoutData.verticalAlignment = SWT.CENTER;
		cmbEnterpriseCodelayoutData.horizontalSpan = 3;
		// Even though the combo spans three columns, it has no FILL, so it stays about 100 pixels
		// wide at the left of its span.
		cmbEnterpriseCodelayoutData.widthHint = 100;
		cmbEnterpriseCode.setLayoutData(cmbEnterpriseCodelayoutData);

		SelectionListener cmbEnterpriseCodeSelectionListener = new SelectionListener()
			{
			public void widgetSelected(SelectionEvent e)
				{

				// Only ordinary selections reach the helper; default selection is left empty, so
				// no extra event is forwarded for it.
				helper.widgetSelected(e, "cmbEnterpriseCode");

				}


			public void widgetDefaultSelected(SelectionEvent e)
				{
				}
			};
		cmbEnterpriseCode.addSelectionListener(cmbEnterpriseCodeSelectionListener);

		lblCompetitorName = new Label(cmpstSearchCriteria, SWT.LEFT);
		GridData lblCompetitorNamelayoutData = new GridData();
		lblCompetitorNamelayoutData.verticalAlignment = SWT.CENTER;
		lblCompetitorName.setLayoutData(lblCompetitorNamelayoutData);

		lblCompetitorName.setText("Competitor_Name");

		txtCompetitorName = new Text(cmpstSearchCriteria, SWT.BORDER);
		GridData txtCompetitorNamelayoutData = new GridData();
		txtCompetitorNamelayoutData.horizontalAlignment = GridData.FILL;
		// Because both text columns grab width, columns two and four share the extra space, which
		// widens every field in those columns.
		txtCompetitorNamelayoutData.grabExcessHorizontalSpace = true;
		txtCompetitorName.setLayoutData(txtCompetitorNamelayoutData);

		lblStatus = new Label(cmpstSearchCriteria, SWT.LEFT);
		GridData lblStatuslayoutData = new GridData();
		lblStatuslayoutData.verticalAlignment = SWT.CENTER;
		lblStatus.setLayoutData(lblStatuslayoutData);

		lblStatus.setText("Competitor_Status");

		cmbStatus = new Combo(cmpstSearchCriteria, SWT.READ_ONLY);
		GridData cmbStatuslayoutData = new GridData();
		cmbStatuslayoutData.horizontalAlignment = GridData.FILL;
		// The status combo fills column four but does not grab; the column is widened by the web
		// address text below it.
		cmbStatus.setLayoutData(cmbStatuslayoutData);

		lblPriceMatchPercentage = new Label(cmpstSearchCriteria, SWT.LEFT);
		GridData lblPriceMatchPercentagelayoutData = new GridData();
		lblPriceMatchPercentagelayoutData.verticalAlignment = SWT.CENTER;
		lblPriceMatchPercentage.setLayoutData(lblPriceMatchPercentagelayoutData);

		lblPriceMatchPercentage.setText("Price_Match_Percentage");

		txtPriceMatchPerc = new Text(cmpstSearchCriteria, SWT.BORDER);
		GridData txtPriceMatchPerclayoutData = new GridData();
		txtPriceMatchPerclayoutData.horizontalAlignment = GridData.FILL;
		txtPriceMatchPerclayoutData.grabExcessHorizontalSpace = true;
		txtPriceMatchPerc.setLayoutData(txtPriceMatchPerclayoutData);

		lblWebAdress = new Label(cmpstSearchCriteria, SWT.LEFT);
		GridData lblWebAdresslayoutData = new GridData();
		lblWebAdresslayoutData.verticalAlignment = SWT.CENTER;
		lblWebAdress.setLayoutData(lblWebAdresslayoutData);

		lblWebAdress.setText("Web_Address");

		txtWebAddress = new Text(cmpstSearchCriteria, SWT.BORDER);
		GridData txtWebAddresslayoutData = new GridData();
		txtWebAddresslayoutData.horizontalAlignment = GridData.FILL;
		txtWebAddresslayoutData.grabExcessHorizontalSpace = true;
		txtWebAddress.setLayoutData(txtWebAddresslayoutData);
		}


	/**
	 * For each widget this builds a binding object, stores it under a data key, and then lets the
	 * helper adjust that same object. It reads the widget fields, so it must run after initialize.
	 * The key strings must stay exactly as written: labels use "YRCLabelBindingDefinition", while
	 * buttons, texts and combos use "YRCButtonBindingDefination", "YRCTextBindingDefination" and
	 * "YRCComboBindingDefination".
	 */
	public void setBindingForComponents()
		{

		YRCButtonBindingData bttnConfirmbd = new YRCButtonBindingData();
		bttnConfirmbd.setName("bttnConfirm");
		bttnConfirmbd.setActionHandlerEnabled(true);
		// With its action handler enabled, the button is tied to the action registered under this
		// id.
		bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.competitorDetails.actions.YCDCompetitorConfirmAction");
		bttnConfirm.setData("YRCButtonBindingDefination", bttnConfirmbd);
		// The helper runs after setData, so any attributes it adds land on the object already
		// attached to the button.
		helper.setAdditionalButtonBindingAttributes(bttnConfirmbd, "bttnConfirm");

		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		// The Close button uses the same pattern as Confirm, with its own action id.
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.competitorDetails.actions.YCDCompetitorDetailsCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");

		YRCTextBindingData txtCompDescbd = new YRCTextBindingData();
		txtCompDescbd.setName("txtCompDesc");
		// Source and target use the same attribute path, so the field both reads from and writes
		// back to CompetitorDesc in CompetitorModel.
		txtCompDescbd.setTargetBinding("CompetitorModel:/Competitor/@CompetitorDesc");
		txtCompDescbd.setDataType("CompetitorDescription");
		txtCompDescbd.setSourceBinding("CompetitorModel:/Competitor/@CompetitorDesc");
		txtCompDesc.setData("YRCTextBindingDefination", txtCompDescbd);
		helper.setAdditionalTextBindingAttributes(txtCompDescbd, "txtCompDesc");

		YRCLabelBindingData lblCompetiorDescbd = new YRCLabelBindingData();
		lblCompetiorDescbd.setName("lblCompetiorDesc");
		lblCompetiorDesc.setData("YRCLabelBindingDefinition", lblCompetiorDescbd);
		// Label bindings carry only a name, which gives the helper a handle on each label.
		helper.setAdditionalLabelBindingAttributes(lblCompetiorDescbd, "lblCompetiorDesc");

		YRCLabelBindingData lblCompetitorDetailsHeaderbd = new YRCLabelBindingData();
		lblCompetitorDetailsHeaderbd.setName("lblCompetitorDetailsHeader");
		lblCompetitorDetailsHeader.setData("YRCLabelBindingDefinition", lblCompetitorDetailsHeaderbd);
		helper.setAdditionalLabelBindingAttributes(lblCompetitorDetailsHeaderbd, "lblCompetitorDetailsHeader");

		YRCLabelBindingData EnterpriseCodebd = new YRCLabelBindingData();
		EnterpriseCodebd.setName("EnterpriseCode");
		EnterpriseCode.setData("YRCLabelBindingDefinition", EnterpriseCodebd);
		helper.setAdditionalLabelBindingAttributes(EnterpriseCodebd, "EnterpriseCode");

		YRCComboBindingData cmbEnterpriseCodebd = new YRCComboBindingData();
		cmbEnterpriseCodebd.setName("cmbEnterpriseCode");
		// The selected entry's OrganizationCode is written to EnterpriseCode. The list comes from
		// the Organization elements of getOrganizationList_output, and the same attribute serves
		// as both code and displayed text.
		cmbEnterpriseCodebd.setSourceBinding("CompetitorModel:/Competitor/@EnterpriseCode");
		cmbEnterpriseCodebd.setTargetBinding("CompetitorModel:/Competitor/@EnterpriseCode");
		cmbEnterpriseCodebd.setCodeBinding("OrganizationCode");
		cmbEnterpriseCodebd.setListBinding("getOrganizationList_output:/OrganizationList/Organization");
		cmbEnterpriseCodebd.setDescriptionBinding("OrganizationCode");
		// Marked mandatory and localized; the name, status and price-match bindings are also
		// mandatory, but the description and web address are not.
		cmbEnterpriseCodebd.setMandatory(true);
		cmbEnterpriseCodebd.setLocalized(true);
		cmbEnterpriseCode.setData("YRCComboBindingDefination", cmbEnterpriseCodebd);
		helper.setAdditionalComboBindingAttributes(cmbEnterpriseCodebd, "cmbEnterpriseCode");

		YRCLabelBindingData lblCompetitorNamebd = new YRCLabelBindingData();
		lblCompetitorNamebd.setName("lblCompetitorName");
		lblCompetitorName.setData("YRCLabelBindingDefinition", lblCompetitorNamebd);
		helper.setAdditionalLabelBindingAttributes(lblCompetitorNamebd, "lblCompetitorName");

		YRCTextBindingData txtCompetitorNamebd = new YRCTextBindingData();
		txtCompetitorNamebd.setName("txtCompetitorName");
		txtCompetitorNamebd.setTargetBinding("CompetitorModel:/Competitor/@CompetitorName");
		txtCompetitorNamebd.setDataType("CompetitorName");
		// The name is required, and its value goes to and from the CompetitorName attribute.
		txtCompetitorNamebd.setMandatory(true);
		txtCompetitorNamebd.setSourceBinding("CompetitorModel:/Competitor/@CompetitorName");
		txtCompetitorName.setData("YRCTextBindingDefination", txtCompetitorNamebd);
		helper.setAdditionalTextBindingAttributes(txtCompetitorNamebd, "txtCompetitorName");

		YRCLabelBindingData lblStatusbd = new YRCLabelBindingData();
		lblStatusbd.setName("lblStatus");
		lblStatus.setData("YRCLabelBindingDefinition", lblStatusbd);
		helper.setAdditionalLabelBindingAttributes(lblStatusbd, "lblStatus");

		YRCComboBindingData cmbStatusbd = new YRCComboBindingData();
		cmbStatusbd.setName("cmbStatus");
		cmbStatusbd.setSourceBinding("CompetitorModel:/Competitor/@Status");
		cmbStatusbd.setTargetBinding("CompetitorModel:/Competitor/@Status");
		cmbStatusbd.setCodeBinding("CodeValue");
		// Status options come from the common code list; the stored value is CodeValue, while the
		// shown text is CodeShortDescription.
		cmbStatusbd.setListBinding("getCommonCodeList_output:/CommonCodeList/CommonCode");
		cmbStatusbd.setDescriptionBinding("CodeShortDescription");
		cmbStatusbd.setMandatory(true);
		cmbStatusbd.setLocalized(true);
		cmbStatus.setData("YRCComboBindingDefination", cmbStatusbd);
		helper.setAdditionalComboBindingAttributes(cmbStatusbd, "cmbStatus");

		YRCLabelBindingData lblPriceMatchPercentagebd = new YRCLabelBindingData();
		lblPriceMatchPercentagebd.setName("lblPriceMatchPercentage");
		lblPriceMatchPercentage.setData("YRCLabelBindingDefinition", lblPriceMatchPercentagebd);
		helper.setAdditionalLabelBindingAttributes(lblPriceMatchPercentagebd, "lblPriceMatchPercentage");

		YRCTextBindingData txtPriceMatchPercbd = new YRCTextBindingData();
		txtPriceMatchPercbd.setName("txtPriceMatchPerc");
		// Price match maps to PercentPriceMatch; the data type "PriceMatchPercentage" is passed
		// through to the binding as it is.
		txtPriceMatchPercbd.setTargetBinding("CompetitorModel:/Competitor/@PercentPriceMatch");
		txtPriceMatchPercbd.setDataType("PriceMatchPercentage");
		txtPriceMatchPercbd.setMandatory(true);
		txtPriceMatchPercbd.setSourceBinding("CompetitorModel:/Competitor/@PercentPriceMatch");
		txtPriceMatchPerc.setData("YRCTextBindingDefination", txtPriceMatchPercbd);
		helper.setAdditionalTextBindingAttributes(txtPriceMatchPercbd, "txtPriceMatchPerc");

		YRCLabelBindingData lblWebAdressbd = new YRCLabelBindingData();
		lblWebAdressbd.setName("lblWebAdress");
		lblWebAdress.setData("YRCLabelBindingDefinition", lblWebAdressbd);
		helper.setAdditionalLabelBindingAttributes(lblWebAdressbd, "lblWebAdress");

		YRCTextBindingData txtWebAddressbd = new YRCTextBindingData();
		txtWebAddressbd.setName("txtWebAddress");
		txtWebAddressbd.setTargetBinding("CompetitorModel:/Competitor/@WebAddress");
		// The web address is the only field here bound with the data type "URL".
		txtWebAddressbd.setDataType("URL");
		txtWebAddressbd.setSourceBinding("CompetitorModel:/Competitor/@WebAddress");
		txtWebAddress.setData("YRCTextBindingDefination", txtWebAddressbd);
		helper.setAdditionalTextBindingAttributes(txtWebAddressbd, "txtWebAddress");
		}


	/**
	 * If the behavior has no control under the name, the call does nothing.
	 */
	void enableField(String ctrlName, boolean enable)
		{
		Control ctrl = myBehavior.getControl(ctrlName);
		// first get the control from Behavior
		if (null != ctrl)
			{
			ctrl.setEnabled(enable);
			}
		}


	/**
	 * Removes a control from layout or restores it. Excluding always applies, but restoring
	 * applies only when the behavior does not report the control as hidden.
	 */
	void excludeField(String ctrlName, boolean exclude)
		{
		// first get the control from Behavior
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			{
			// The test reduces to exclude or not hidden. For example, with exclude false and a
			// hidden control, nothing changes and the control stays excluded.
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))
				{
				// a control can be excluded or can be shown if not explicitly hidden
				Object obj = ctrl.getLayoutData();
				// Missing layout data is replaced by a new GridData so the exclude flag has
				// somewhere to be recorded.
				if (obj == null)
					{
					obj = new GridData();
					ctrl.setLayoutData(obj);
					}
				// Neither the visibility change nor the exclude flag reflows the parent; the
				// caller must lay the parent out again before the freed space is reclaimed.
				ctrl.setVisible(!exclude);
				// For layout data that is neither GridData nor RowData, only visibility changes
				// and the control keeps its space.
				if (obj instanceof GridData)
					{
					GridData gdObj = (GridData) obj;
					gdObj.exclude = exclude;
					}
				else if (obj instanceof RowData)
					{
					RowData rdObj = (RowData) obj;
					rdObj.exclude = exclude;
					}

				}

			}
		}


	/**
	 * Toggles visibility only, unlike excludeField, so a hidden control still occupies its layout
	 * slot. As in excludeField, showing is skipped when the behavior reports the control as
	 * hidden.
	 */
	void showField(String ctrlName, boolean toShow)
		{
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName)))
			{
			// For hiding a control or showing an extended control will work
			Control ctrl = myBehavior.getControl(ctrlName);
			// first get the control from Behavior
			if (null != ctrl)
				{
				ctrl.setVisible(toShow);
				}
			}
		}


	/**
	 * Looks up a public setEditable(boolean) by reflection, so it works for controls such as Text
	 * that have one. Controls without it fail with NoSuchMethodException and return false, as do
	 * unknown names and any exception thrown from the invoked method.
	 */
	boolean setEditable(String ctrlName, boolean enable)
		{
		Control ctrl = myBehavior.getControl(ctrlName);
		// first get the control from Behavior
		if (null != ctrl)
			{
			try
				{
				Method method = ctrl.getClass().getMethod("setEditable", new Class[]
					{ boolean.class });
				if (null == method)
					{
					return false;
					}
				// Method.invoke unboxes the Boolean to match the primitive boolean parameter.
				method.invoke(ctrl, new Boolean(enable));
				return true;
				}
			catch (SecurityException e)
				{
				return false;
				}
			catch (IllegalArgumentException e)
				{
				return false;
				}
			catch (NoSuchMethodException e)
				{
				return false;
				}
			catch (IllegalAccessException e)
				{
				return false;
				}
			catch (InvocationTargetException e)
				{
				return false;
				}
			}
		return false;
		}


	/**
	 * Same reflective approach as setEditable, for any control with a public setText(String). It
	 * returns true only when the call completed.
	 */
	boolean setText(String ctrlName, String text)
		{
		Control ctrl = myBehavior.getControl(ctrlName);
		// first get the control from Behavior
		if (null != ctrl)
			{
			try
				{
				Method method = ctrl.getClass().getMethod("setText", new Class[]
					{ String.class });
				if (null == method)
					{
					return false;
					}
				// A null text throws NullPointerException from the String copy, and none of the
				// catch clauses below handles it.
				method.invoke(ctrl, new String(text));
				return true;
				}
			catch (SecurityException e)
				{
				return false;
				}
			catch (IllegalArgumentException e)
				{
				return false;
				}
			catch (NoSuchMethodException e)
				{
				return false;
				}
			catch (IllegalAccessException e)
				{
				return false;
				}
			catch (InvocationTargetException e)
				{
				return false;
				}
			}
		return false;
		}


	/**
	 * Returns the same id that was given to the helper and behavior at construction.
	 */
	@Override
	public String getFormId()
		{
		return FORM_ID;
		}


	/**
	 * Returns null, so no help context id is supplied for this form.
	 */
	public String getHelpId()
		{
		return null;
		}


	/**
	 * Returns null, so no panel holder is supplied.
	 */
	public IYRCPanelHolder getPanelHolder()
		{
		return null;
		}


	/**
	 * The page itself is its root panel.
	 */
	public Composite getRootPanel()
		{
		return this;
		}


	/**
	 * Focus placement is left entirely to the helper, and its return value is passed back as is.
	 */
	@Override
	public boolean setFocus()
		{
		return helper.setFocus();

		}


	/**
	 * Stores the wizard behavior that getWizardBehavior returns.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior)
		{
		this.wizBehavior = wizBehavior;
		}
	}
