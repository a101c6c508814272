/*
 * Builds an SWT wizard page for a quote header: a title, a quote-name text, an expiration-date
 * text with a date-lookup button and a hidden warning icon, an embedded screen, and a navigation
 * strip with a Steps label, an empty breadcrumb panel and Next and Close buttons. The constructor
 * runs a fixed sequence: it creates the helper, builds the widget tree, calls screenInitialized,
 * attaches binding data, calls bindingRegistered and then creates the behavior. Focus, selection
 * and paint events are forwarded to the helper together with the control's name string, so one
 * helper method serves several controls. Binding objects stored on each control name the XML paths
 * that the two text fields are read from and written to. The package-level methods near the end
 * look up a control by name through the behavior and change whether it is enabled, visible,
 * excluded from layout, editable or what text it shows.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class YCDQuoteEntryHeaderInfoWizardPage extends Composite implements IYRCComposite
{

	/**
	 * Assigned only as the last step of the constructor, so getBehavior returns null until
	 * construction finishes.
	 */
	private YCDQuoteEntryHeaderInfoWizardPageBehavior myBehavior;

	/**
	 * Passed to both the helper and the behavior at construction and returned by getFormId. Its
	 * value is the fully qualified name of this class.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryHeaderInfoWizardPage";
	/**
	 * Stays null until setWizBehavior is called, because nothing else in this class assigns it.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * The helper is the single receiver for every event listener registered below. It also builds
	 * the embedded screen, so it must exist before any widget is created.
	 */
	private YCDQuoteEntryHeaderInfoWizardPageHelper helper;
	Text txtQuoteName ;
	Text txtExpirationDate ;
	Button bttnExpirationDate ;
	Button btnNext;
	Button btnClose;

	Label lblQuoteHeaderTitle;
	Label lblQuoteName;
	Label lblExpirationDate;
	Label lblExpirationDateWarning;
	Label lblSteps;

	Composite pnlRootQuoteEntryHeaderInfoWizardPage;
	Composite pnlQuoteHeaderHolder;
	Composite pnlQuoteHeaderTitle;
	Composite pnlQuoteHeaderBody;
	Composite cmpstExpirationDateHolder ;
	Composite cstmCustomerSearchPnl;
	Composite pnlBreadCrumbHolder;
	Composite pnlCompositeNavigation;
	Composite cmpstPreviousHolder;
	Composite pnlBreadCrumbs;
	Composite cmpstNextHolder;

	/**
	 * Delegates to the three-argument constructor with null input data.
	 */
	public YCDQuoteEntryHeaderInfoWizardPage(Composite parent, int style)
	{
		this(parent, style, null);
	}

	public YCDQuoteEntryHeaderInfoWizardPage(Composite parent, int style, Object inputData)
	{
		super(parent, style);
		// The helper is created before initialize() because createCstmCustomerSearchPnl calls
		// helper.embedExistingScreen while the widget tree is being built.
		helper = new YCDQuoteEntryHeaderInfoWizardPageHelper(this, FORM_ID, inputData);
		initialize();
		// screenInitialized runs once every widget exists but before any binding data is attached.
		// bindingRegistered runs only after setBindingForComponents has attached all of it.
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();

		// The behavior is created last, so myBehavior stays null throughout initialize() and
		// setBindingForComponents(); enableField, excludeField, showField, setEditable and setText
		// dereference it and must not be called from any step before this line.
		myBehavior = new YCDQuoteEntryHeaderInfoWizardPageBehavior(this, FORM_ID, inputData, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize()
	{
		// The root is named "this". Each child composite below stores its own field name under the
		// same "name" key.
		setData("name", "this");
		// Uses one column with zero spacing and margins, so the root panel fills the page edge to
		// edge.
		GridLayout layout = new GridLayout(1, false);
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		setLayout(layout);
		createPnlRootQuoteEntryHeaderInfoWizardPage();
	}

	private void createPnlRootQuoteEntryHeaderInfoWizardPage()
	{
		pnlRootQuoteEntryHeaderInfoWizardPage = new Composite(this, SWT.NONE);
		pnlRootQuoteEntryHeaderInfoWizardPage.setBackgroundMode(SWT.INHERIT_NONE);

		pnlRootQuoteEntryHeaderInfoWizardPage.setData("name", "pnlRootQuoteEntryHeaderInfoWizardPage");
		GridData pnlRootQuoteEntryHeaderInfoWizardPagelayoutData = new GridData();
		pnlRootQuoteEntryHeaderInfoWizardPagelayoutData.horizontalAlignment = GridData.FILL;
		pnlRootQuoteEntryHeaderInfoWizardPagelayoutData.verticalAlignment = GridData.FILL;
		pnlRootQuoteEntryHeaderInfoWizardPagelayoutData.grabExcessHorizontalSpace = true;
		pnlRootQuoteEntryHeaderInfoWizardPagelayoutData.grabExcessVerticalSpace = true;
		pnlRootQuoteEntryHeaderInfoWizardPage.setLayoutData(pnlRootQuoteEntryHeaderInfoWizardPagelayoutData);
		pnlRootQuoteEntryHeaderInfoWizardPage.setData("yrc:customType", "TaskComposite");

		GridLayout pnlRootQuoteEntryHeaderInfoWizardPagelayout = new GridLayout(1, false);
		pnlRootQuoteEntryHeaderInfoWizardPage.setLayout(pnlRootQuoteEntryHeaderInfoWizardPagelayout);

		// Creation order fixes the top-to-bottom position in the root's single-column grid: header
		// panel first, then the embedded screen, then the navigation strip.
		createPnlQuoteHeaderHolder();
		createCstmCustomerSearchPnl();
		createPnlBreadCrumbHolder();
	}

	private void createCstmCustomerSearchPnl()
	{
		// The helper creates the embedded screen's controls directly inside the root panel.
		// Because of the call order, it lands between the header panel and the breadcrumb holder.
		helper.embedExistingScreen(pnlRootQuoteEntryHeaderInfoWizardPage, "cstmCustomerSearchPnl");
	}

	private void createPnlBreadCrumbHolder()
	{
		pnlBreadCrumbHolder = new Composite(pnlRootQuoteEntryHeaderInfoWizardPage, SWT.NONE);
		pnlBreadCrumbHolder.setBackgroundMode(SWT.INHERIT_NONE);

		pnlBreadCrumbHolder.setData("name", "pnlBreadCrumbHolder");
		GridData pnlBreadCrumbHolderlayoutData = new GridData();
		pnlBreadCrumbHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlBreadCrumbHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlBreadCrumbHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlBreadCrumbHolderlayoutData.horizontalSpan = 2;
		pnlBreadCrumbHolder.setLayoutData(pnlBreadCrumbHolderlayoutData);

		GridLayout pnlBreadCrumbHolderlayout = new GridLayout(1, false);
		pnlBreadCrumbHolderlayout.marginHeight = 0;
		pnlBreadCrumbHolderlayout.marginWidth = 0;
		pnlBreadCrumbHolder.setLayout(pnlBreadCrumbHolderlayout);

		createPnlCompositeNavigation();
	}

	private void createPnlCompositeNavigation()
	{
		pnlCompositeNavigation = new Composite(pnlBreadCrumbHolder, SWT.NONE);
		pnlCompositeNavigation.setBackgroundMode(SWT.INHERIT_NONE);

		pnlCompositeNavigation.setData("name", "pnlCompositeNavigation");
		GridData pnlCompositeNavigationlayoutData = new GridData();
		pnlCompositeNavigationlayoutData.horizontalAlignment = GridData.FILL;
		pnlCompositeNavigationlayoutData.verticalAlignment = GridData.FILL;
		pnlCompositeNavigationlayoutData.grabExcessHorizontalSpace = true;
		pnlCompositeNavigationlayoutData.grabExcessVerticalSpace = true;
		pnlCompositeNavigation.setLayoutData(pnlCompositeNavigationlayoutData);
		pnlCompositeNavigation.setData("yrc:customType", "PanelHeader");

		// The three columns hold, in creation order, the Steps holder, the breadcrumb panel and
		// the Next/Close holder.
		GridLayout pnlCompositeNavigationlayout = new GridLayout(3, false);
		pnlCompositeNavigation.setLayout(pnlCompositeNavigationlayout);

		createCmpstPreviousHolder();
		createPnlBreadCrumbs();
		createCmpstNextHolder();
	}

	private void createCmpstPreviousHolder()
	{
		cmpstPreviousHolder = new Composite(pnlCompositeNavigation, SWT.NONE);
		cmpstPreviousHolder.setBackgroundMode(SWT.INHERIT_NONE);

		cmpstPreviousHolder.setData("name", "cmpstPreviousHolder");
		GridData cmpstPreviousHolderlayoutData = new GridData();
		cmpstPreviousHolderlayoutData.horizontalAlignment = GridData.FILL;
		cmpstPreviousHolderlayoutData.verticalAlignment = GridData.FILL;
		cmpstPreviousHolderlayoutData.grabExcessVerticalSpace = true;
		// Neither outer column grabs horizontal space, and each has a 100-pixel width hint. Extra
		// width therefore goes to the breadcrumb column between them.
		cmpstPreviousHolderlayoutData.widthHint = 100;
		cmpstPreviousHolder.setLayoutData(cmpstPreviousHolderlayoutData);
		cmpstPreviousHolder.setData("yrc:customType", "PanelHeader");

		GridLayout cmpstPreviousHolderlayout = new GridLayout(1, false);
		cmpstPreviousHolderlayout.marginHeight = 0;
		cmpstPreviousHolderlayout.marginWidth = 0;
		cmpstPreviousHolder.setLayout(cmpstPreviousHolderlayout);

		lblSteps = new Label(cmpstPreviousHolder, SWT.LEFT);
		GridData lblStepslayoutData = new GridData();
		lblStepslayoutData.horizontalAlignment = GridData.FILL;
		lblStepslayoutData.horizontalIndent = 5;
		lblStepslayoutData.verticalAlignment = GridData.FILL;
		lblStepslayoutData.grabExcessHorizontalSpace = true;
		lblStepslayoutData.verticalSpan = 2;
		lblSteps.setLayoutData(lblStepslayoutData);
		lblSteps.setData("yrc:customType", "NavigationPanelStepsLabel");
		lblSteps.setText("Steps");
	}

	private void createPnlBreadCrumbs()
	{
		pnlBreadCrumbs = new Composite(pnlCompositeNavigation, SWT.NONE);
		pnlBreadCrumbs.setBackgroundMode(SWT.INHERIT_NONE);

		pnlBreadCrumbs.setData("name", "pnlBreadCrumbs");
		GridData pnlBreadCrumbslayoutData = new GridData();
		// The breadcrumb panel is centered and grabs horizontal space, so it stays centered
		// between the two 100-pixel side columns. It is created with no children.
		pnlBreadCrumbslayoutData.horizontalAlignment = SWT.CENTER;
		pnlBreadCrumbslayoutData.verticalAlignment = SWT.CENTER;
		pnlBreadCrumbslayoutData.grabExcessHorizontalSpace = true;
		pnlBreadCrumbslayoutData.verticalSpan = 2;
		pnlBreadCrumbs.setLayoutData(pnlBreadCrumbslayoutData);
		pnlBreadCrumbs.setData("yrc:customType", "PanelHeader");

		GridLayout pnlBreadCrumbslayout = new GridLayout(1, false);
		pnlBreadCrumbs.setLayout(pnlBreadCrumbslayout);
	}

	private void createCmpstNextHolder()
	{
		cmpstNextHolder = new Composite(pnlCompositeNavigation, SWT.NONE);
		cmpstNextHolder.setBackgroundMode(SWT.INHERIT_NONE);

		cmpstNextHolder.setData("name", "cmpstNextHolder");
		GridData cmpstNextHolderlayoutData = new GridData();
		cmpstNextHolderlayoutData.horizontalAlignment = GridData.FILL;
		cmpstNextHolderlayoutData.verticalAlignment = GridData.FILL;
		cmpstNextHolderlayoutData.grabExcessVerticalSpace = true;
		cmpstNextHolderlayoutData.widthHint = 100;
		cmpstNextHolder.setLayoutData(cmpstNextHolderlayoutData);
		cmpstNextHolder.setData("yrc:customType", "PanelHeader");

		// With one column, Next and Close stack vertically. SWT.END pushes each to the right edge,
		// and each has a 25-pixel height hint.
		GridLayout cmpstNextHolderlayout = new GridLayout(1, false);
		cmpstNextHolderlayout.marginHeight = 0;
		cmpstNextHolderlayout.marginWidth = 0;
		cmpstNextHolder.setLayout(cmpstNextHolderlayout);

		btnNext = new Button(cmpstNextHolder, SWT.PUSH);
		GridData btnNextlayoutData = new GridData();
		btnNextlayoutData.horizontalAlignment = SWT.END;
		btnNextlayoutData.verticalAlignment = SWT.CENTER;
		btnNextlayoutData.grabExcessHorizontalSpace = true;
		btnNextlayoutData.heightHint = 25;
		btnNext.setLayoutData(btnNextlayoutData);
		btnNext.setText("Btn_Next");

		btnClose = new Button(cmpstNextHolder, SWT.PUSH);
		GridData btnCloselayoutData = new GridData();
		btnCloselayoutData.horizontalAlignment = SWT.END;
		btnCloselayoutData.verticalAlignment = SWT.CENTER;
		btnCloselayoutData.grabExcessHorizontalSpace = true;
		btnCloselayoutData.heightHint = 25;
		btnClose.setLayoutData(btnCloselayoutData);
		btnClose.setText("Btn_Close");
	}

	private void createPnlQuoteHeaderHolder()
	{
		pnlQuoteHeaderHolder = new Composite(pnlRootQuoteEntryHeaderInfoWizardPage, SWT.NONE);
		pnlQuoteHeaderHolder.setBackgroundMode(SWT.INHERIT_NONE);

		pnlQuoteHeaderHolder.setData("name", "pnlQuoteHeaderHolder");
		GridData pnlQuoteHeaderHolderlayoutData = new GridData();
		pnlQuoteHeaderHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlQuoteHeaderHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlQuoteHeaderHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlQuoteHeaderHolder.setLayoutData(pnlQuoteHeaderHolderlayoutData);

		// A margin and vertical spacing of 1 leave a one-pixel band around and between the title
		// and body panels. The paint listener below draws on this holder.
		GridLayout pnlQuoteHeaderHolderlayout = new GridLayout(1, false);
		pnlQuoteHeaderHolderlayout.verticalSpacing = 1;
		pnlQuoteHeaderHolderlayout.marginHeight = 1;
		pnlQuoteHeaderHolderlayout.marginWidth = 1;
		pnlQuoteHeaderHolder.setLayout(pnlQuoteHeaderHolderlayout);

		// The helper does all painting of this holder, identified by the name
		// "pnlQuoteHeaderHolder".
		pnlQuoteHeaderHolder.addPaintListener(new PaintListener()
		{

			public void paintControl(PaintEvent e)
			{
				helper.paintControl(e, "pnlQuoteHeaderHolder");
			}
		});

		// Title is created before body, so the title sits above the fields in the one-column
		// holder.
		createPnlQuoteHeaderTitle();
		createPnlQuoteHeaderBody();
	}

	private void createPnlQuoteHeaderBody()
	{
		pnlQuoteHeaderBody = new Composite(pnlQuoteHeaderHolder, SWT.NONE);
		pnlQuoteHeaderBody.setBackgroundMode(SWT.INHERIT_NONE);

		pnlQuoteHeaderBody.setData("name", "pnlQuoteHeaderBody");
		GridData pnlQuoteHeaderBodylayoutData = new GridData();
		pnlQuoteHeaderBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlQuoteHeaderBodylayoutData.verticalAlignment = GridData.FILL;
		pnlQuoteHeaderBodylayoutData.grabExcessHorizontalSpace = true;
		pnlQuoteHeaderBodylayoutData.grabExcessVerticalSpace = true;
		pnlQuoteHeaderBody.setLayoutData(pnlQuoteHeaderBodylayoutData);

		// Four columns place the quote-name label, the quote-name text, the expiration label and
		// the expiration holder on a single row.
		GridLayout pnlQuoteHeaderBodylayout = new GridLayout(4, false);
		pnlQuoteHeaderBody.setLayout(pnlQuoteHeaderBodylayout);

		lblQuoteName = new Label(pnlQuoteHeaderBody, SWT.LEFT);
		GridData lblQuoteNamelayoutData = new GridData();
		lblQuoteNamelayoutData.verticalAlignment = SWT.CENTER;
		lblQuoteName.setLayoutData(lblQuoteNamelayoutData);
		lblQuoteName.setText("QE_Quote_Name");

		txtQuoteName = new Text(pnlQuoteHeaderBody, SWT.BORDER);
		GridData txtQuoteNamelayoutData = new GridData();
		txtQuoteNamelayoutData.horizontalAlignment = GridData.FILL;
		// The text gets a fixed 150-pixel width hint and does not grab extra space, so widening
		// the page does not widen it.
		txtQuoteNamelayoutData.widthHint = 150;
		txtQuoteName.setLayoutData(txtQuoteNamelayoutData);

		// On focus loss the helper receives the event plus the string "txtQuoteName". The same
		// helper method serves txtExpirationDate and tells the two apart by that string.
		FocusAdapter txtQuoteNameFocusAdapter = new FocusAdapter()
		{

			public void focusLost(FocusEvent e)
			{
				helper.focusLost(e, "txtQuoteName");
			}
		};
		txtQuoteName.addFocusListener(txtQuoteNameFocusAdapter);

		lblExpirationDate = new Label(pnlQuoteHeaderBody, SWT.LEFT);
		GridData lblExpirationDatelayoutData = new GridData();
		lblExpirationDatelayoutData.verticalAlignment = SWT.CENTER;
		lblExpirationDate.setLayoutData(lblExpirationDatelayoutData);
		lblExpirationDate.setText("Expiration_Date");

		createCmpstExpirationDateHolder();
	}

	private void createCmpstExpirationDateHolder()
	{
		cmpstExpirationDateHolder = new Composite(pnlQuoteHeaderBody, SWT.NONE);
		cmpstExpirationDateHolder.setBackgroundMode(SWT.INHERIT_NONE);

		cmpstExpirationDateHolder.setData("name", "cmpstExpirationDateHolder");
		GridData cmpstExpirationDateHolderlayoutData = new GridData();
		cmpstExpirationDateHolderlayoutData.horizontalAlignment = SWT.CENTER;
		cmpstExpirationDateHolderlayoutData.verticalAlignment = SWT.CENTER;
		cmpstExpirationDateHolder.setLayoutData(cmpstExpirationDateHolderlayoutData);

		// The three columns hold the date text, the lookup button and the warning icon, in that
		// order.
		GridLayout cmpstExpirationDateHolderlayout = new GridLayout(3, false);
		cmpstExpirationDateHolderlayout.marginHeight = 0;
		cmpstExpirationDateHolderlayout.marginWidth = 0;
		cmpstExpirationDateHolder.setLayout(cmpstExpirationDateHolderlayout);

		txtExpirationDate = new Text(cmpstExpirationDateHolder, SWT.BORDER);
		GridData txtExpirationDatelayoutData = new GridData();
		txtExpirationDatelayoutData.horizontalAlignment = GridData.FILL;
		txtExpirationDatelayoutData.grabExcessHorizontalSpace = true;
		txtExpirationDate.setLayoutData(txtExpirationDatelayoutData);

		FocusAdapter txtExpirationDateFocusAdapter = new FocusAdapter()
		{

			public void focusLost(FocusEvent e)
			{
				helper.focusLost(e, "txtExpirationDate");
			}
		};
		txtExpirationDate.addFocusListener(txtExpirationDateFocusAdapter);

		bttnExpirationDate = new Button(cmpstExpirationDateHolder, SWT.PUSH);
		bttnExpirationDate.setImage(YRCPlatformUI.getImage("DateLookup"));
		GridData bttnExpirationDatelayoutData = new GridData();
		bttnExpirationDatelayoutData.horizontalAlignment = GridData.CENTER;
		bttnExpirationDate.setLayoutData(bttnExpirationDatelayoutData);

		// Only widgetSelected forwards to the helper, passing "bttnExpirationDate". Default
		// selection is ignored.
		SelectionListener bttnExpirationDateSelectionListener = new SelectionListener()
		{

			public void widgetSelected(SelectionEvent e)
			{
				helper.widgetSelected(e, "bttnExpirationDate");
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
			}
		};
		bttnExpirationDate.addSelectionListener(bttnExpirationDateSelectionListener);
		// The same listener instance that was registered on the button is also stored on it under
		// the "yrc:validationSet" key.
		bttnExpirationDate.setData("yrc:validationSet", bttnExpirationDateSelectionListener);

		lblExpirationDateWarning = new Label(cmpstExpirationDateHolder, SWT.LEFT);
		lblExpirationDateWarning.setImage(YRCPlatformUI.getImage("WarningIcon"));
		GridData lblExpirationDateWarninglayoutData = new GridData();
		lblExpirationDateWarninglayoutData.verticalAlignment = SWT.CENTER;
		// The label starts both invisible and excluded, so it takes no cell and the holder lays
		// out as if it had two children. To show it later, clear exclude and set visible together,
		// as excludeField does.
		lblExpirationDateWarninglayoutData.exclude = true;
		lblExpirationDateWarning.setLayoutData(lblExpirationDateWarninglayoutData);
		lblExpirationDateWarning.setVisible(false);
	}

	private void createPnlQuoteHeaderTitle()
	{
		pnlQuoteHeaderTitle = new Composite(pnlQuoteHeaderHolder, SWT.NONE);
		pnlQuoteHeaderTitle.setBackgroundMode(SWT.INHERIT_NONE);

		pnlQuoteHeaderTitle.setData("name", "pnlQuoteHeaderTitle");
		GridData pnlQuoteHeaderTitlelayoutData = new GridData();
		pnlQuoteHeaderTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlQuoteHeaderTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlQuoteHeaderTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlQuoteHeaderTitle.setLayoutData(pnlQuoteHeaderTitlelayoutData);
		pnlQuoteHeaderTitle.setData("yrc:customType", "PanelHeader");

		GridLayout pnlQuoteHeaderTitlelayout = new GridLayout(1, false);
		pnlQuoteHeaderTitlelayout.horizontalSpacing = 2;
		pnlQuoteHeaderTitlelayout.verticalSpacing = 2;
		pnlQuoteHeaderTitlelayout.marginHeight = 2;
		pnlQuoteHeaderTitlelayout.marginWidth = 2;
		pnlQuoteHeaderTitle.setLayout(pnlQuoteHeaderTitlelayout);

		lblQuoteHeaderTitle = new Label(pnlQuoteHeaderTitle, SWT.LEFT);
		GridData lblQuoteHeaderTitlelayoutData = new GridData();
		lblQuoteHeaderTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblQuoteHeaderTitle.setLayoutData(lblQuoteHeaderTitlelayoutData);
		lblQuoteHeaderTitle.setData("yrc:customType", "PanelHeader");
		lblQuoteHeaderTitle.setText("TITLE_Create_Quote");
	}

	/**
	 * Gives each control a binding object named after its field and stores it with setData under a
	 * key chosen by control kind. The key names differ for labels, buttons and texts, so a new
	 * control must reuse exactly the key of its kind shown here. Each object is then handed to the
	 * matching helper method for further attributes. The constructor calls this once, between
	 * screenInitialized and bindingRegistered.
	 */
	public void setBindingForComponents()
	{
		YRCLabelBindingData lblStepsbd = new YRCLabelBindingData();
		lblStepsbd.setName("lblSteps");
		lblSteps.setData("YRCLabelBindingDefinition", lblStepsbd);
		helper.setAdditionalLabelBindingAttributes(lblStepsbd, "lblSteps");

		YRCButtonBindingData btnNextbd = new YRCButtonBindingData();
		btnNextbd.setName("btnNext");
		// Enables the action handler and ties the button to the action class named by the id.
		// Close below is set up the same way.
		btnNextbd.setActionHandlerEnabled(true);
		btnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryNextAction");
		btnNext.setData("YRCButtonBindingDefination", btnNextbd);
		helper.setAdditionalButtonBindingAttributes(btnNextbd, "btnNext");

		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose");
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryCloseAction");
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");

		YRCLabelBindingData lblQuoteNamebd = new YRCLabelBindingData();
		lblQuoteNamebd.setName("lblQuoteName");
		lblQuoteName.setData("YRCLabelBindingDefinition", lblQuoteNamebd);
		helper.setAdditionalLabelBindingAttributes(lblQuoteNamebd, "lblQuoteName");

		YRCTextBindingData txtQuoteNamebd = new YRCTextBindingData();
		txtQuoteNamebd.setName("txtQuoteName");
		// The value is read from the source path in getHeaderOrderDetails_output and written to
		// the target path in createOrder_input. The field is marked mandatory.
		txtQuoteNamebd.setTargetBinding("createOrder_input:/Order/@OrderName");
		txtQuoteNamebd.setMandatory(true);
		txtQuoteNamebd.setSourceBinding("getHeaderOrderDetails_output:/Order/@OrderName");
		txtQuoteName.setData("YRCTextBindingDefination", txtQuoteNamebd);
		helper.setAdditionalTextBindingAttributes(txtQuoteNamebd, "txtQuoteName");

		YRCLabelBindingData lblExpirationDatebd = new YRCLabelBindingData();
		lblExpirationDatebd.setName("lblExpirationDate");
		lblExpirationDate.setData("YRCLabelBindingDefinition", lblExpirationDatebd);
		helper.setAdditionalLabelBindingAttributes(lblExpirationDatebd, "lblExpirationDate");

		YRCTextBindingData txtExpirationDatebd = new YRCTextBindingData();
		txtExpirationDatebd.setName("txtExpirationDate");
		txtExpirationDatebd.setTargetBinding("createOrder_input:/Order/@ExpirationDate");
		// Same source/target pattern for the order's ExpirationDate attribute. This binding is
		// flagged dynamic rather than mandatory.
		txtExpirationDatebd.setDynamic(true);
		txtExpirationDatebd.setSourceBinding("getHeaderOrderDetails_output:/Order/@ExpirationDate");
		txtExpirationDate.setData("YRCTextBindingDefination", txtExpirationDatebd);
		helper.setAdditionalTextBindingAttributes(txtExpirationDatebd, "txtExpirationDate");

		// No action id is set, so clicks reach the helper only through the selection listener
		// registered in createCmpstExpirationDateHolder.
		YRCButtonBindingData bttnExpirationDatebd = new YRCButtonBindingData();
		bttnExpirationDatebd.setName("bttnExpirationDate");
		bttnExpirationDate.setData("YRCButtonBindingDefination", bttnExpirationDatebd);
		helper.setAdditionalButtonBindingAttributes(bttnExpirationDatebd, "bttnExpirationDate");

		YRCLabelBindingData lblExpirationDateWarningbd = new YRCLabelBindingData();
		lblExpirationDateWarningbd.setName("lblExpirationDateWarning");
		// Unlike the other labels, the warning label's binding is marked DB-localized and set up
		// as an image binding.
		lblExpirationDateWarningbd.setDBLocalized(true);
		lblExpirationDateWarningbd.setImageBinding(true);
		lblExpirationDateWarning.setData("YRCLabelBindingDefinition", lblExpirationDateWarningbd);
		helper.setAdditionalLabelBindingAttributes(lblExpirationDateWarningbd, "lblExpirationDateWarning");

		YRCLabelBindingData lblQuoteHeaderTitlebd = new YRCLabelBindingData();
		lblQuoteHeaderTitlebd.setName("lblQuoteHeaderTitle");
		lblQuoteHeaderTitle.setData("YRCLabelBindingDefinition", lblQuoteHeaderTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblQuoteHeaderTitlebd, "lblQuoteHeaderTitle");

	}

	/**
	 * The control is resolved by name through the behavior. A name that resolves to null is
	 * silently ignored.
	 */
	void enableField(String ctrlName, boolean enable)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Hides and excludes, or shows and includes, a named control. The condition reduces to exclude
	 * || !isExtendedControlHidden(ctrlName): hiding always applies, while showing is skipped for a
	 * control the behavior reports as a hidden extended control. Example: exclude=false on such a
	 * control changes nothing, while exclude=true always sets invisible and exclude=true. Missing
	 * layout data is replaced by a new GridData so the flag has somewhere to live. Layout data
	 * that is neither GridData nor RowData only gets its visibility changed. The parent is not
	 * re-laid out here, so the new exclude flag takes effect at its next layout.
	 */
	void excludeField(String ctrlName, boolean exclude)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl == null)
			return;

		if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))
		{
			Object obj = ctrl.getLayoutData();
			if (obj == null)
			{
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData)
				((GridData) obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData) obj).exclude = exclude;
		}
	}

	/**
	 * Uses the same gate as excludeField: hiding always applies, and showing is skipped for a
	 * hidden extended control. Only visibility changes, not the exclude flag, so a hidden control
	 * still holds its grid cell.
	 */
	void showField(String ctrlName, boolean toShow)
	{
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName)))
		{
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl)
			{
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * getMethod finds a public setEditable(boolean), inherited ones included. A Text has one and
	 * yields true; a Label or Button has none, so NoSuchMethodException yields false. Every caught
	 * failure returns false, including an exception thrown inside setEditable, which arrives
	 * wrapped in InvocationTargetException. The Boolean argument is unboxed by invoke, and the
	 * enable parameter is passed as the editable flag.
	 */
	boolean setEditable(String ctrlName, boolean enable)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			try
			{

				// Reflection is used since setEditable is not declared on Control.
				Method method = ctrl.getClass().getMethod("setEditable", Boolean.TYPE);
				if (null == method)
				{
					return false;
				}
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
	 * Works like setEditable but looks up setText(String). Label, Text and Button declare it and
	 * yield true; a plain Composite does not, so the result is false. text must not be null: new
	 * String(null) throws NullPointerException, which none of the catch clauses handle.
	 */
	boolean setText(String ctrlName, String text)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			try
			{
				Method method = ctrl.getClass().getMethod("setText", String.class);
				if (null == method)
				{
					return false;
				}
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

	@Override
	public String getFormId()
	{
		return FORM_ID;
	}

	/**
	 * Returns no help id for this page.
	 */
	public String getHelpId()
	{
		return null;
	}

	/**
	 * Returns no panel holder for this page.
	 */
	public IYRCPanelHolder getPanelHolder()
	{
		return null;
	}

	/**
	 * The page itself serves as the root panel, since all content hangs below this composite.
	 */
	public Composite getRootPanel()
	{
		return this;
	}

	@Override
	public boolean setFocus()
	{
		// Focus placement, and the boolean returned, come entirely from the helper.
		return helper.setFocus();
	}

	public YCDQuoteEntryHeaderInfoWizardPageBehavior getBehavior()
	{
		return myBehavior;
	}

	public YCDQuoteEntryHeaderInfoWizardPageHelper getHelper()
	{
		return helper;
	}

	/**
	 * Returns null until setWizBehavior has been called.
	 */
	public YRCWizardBehavior getWizardBehavior()
	{
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior)
	{
		this.wizBehavior = wizBehavior;
	}

}
