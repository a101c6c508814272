/*
 * Builds an SWT page with an enterprise title and a read-only combo at the top, an embedded
 * browser filling the middle, and Home and Close buttons at the bottom. The constructor's order is
 * required: it builds the widgets, attaches binding data to the combo and buttons, creates the
 * behavior with the page and its input, and then passes the browser, form id and behavior to
 * YCDComergentUtils.initialize. Selecting an enterprise calls the behavior's reloadEnterprise. The
 * buttons fire actions named in their binding data. The behavior pushes HTML back through
 * setBrowserHtml. Gaining focus notifies the behavior and sets the header title.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.utils.YCDComergentUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * Wizard page that hosts an item browser together with an enterprise
 * selector and home / close buttons.
 */
public class YCDItemBrowserWizardPage extends Composite implements
		IYRCComposite, IYRCNotExtensible {

	/**
	 * Sole direct child of the page; the holder, the browser and the button panel are all created
	 * inside it.
	 */
	private Composite pnlRoot = null;
	/**
	 * Assigned only at the end of the constructor; the combo listener reads it when an event
	 * fires, not when the listener is created.
	 */
	private YCDItemBrowserWizardPageBehavior myBehavior;

	private Browser browser = null;
	private Composite pnlButtons = null;
	protected Composite pnlOrganizationCodeHolder = null;
	protected Composite pnlOrganizationCodeTitle = null;
	protected Composite pnlOrganizationCode = null;
	protected Combo cmbOrganizationCode = null;
	protected Label lblOrganizationCode = null;
	protected Label lblOrganizationCodeTitle = null;
	private Button btnRestore = null;
	private Button btnClose = null;

	/**
	 * Returned by getFormId and passed with the browser to YCDComergentUtils.initialize.
	 */
	public static final String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemBrowserWizardPage";
	
	/**
	 * 
	 * @param parent
	 * @param style
	 * @param inputObject
	 */
	public YCDItemBrowserWizardPage(Composite parent, int style,Object inputObject) {
		super(parent, style);
		// Must run before setBindingForComponents, which calls setData on cmbOrganizationCode,
		// btnRestore and btnClose; those are still null until the widgets are built here.
		initialize();
		
		setBindingForComponents();
		myBehavior=new YCDItemBrowserWizardPageBehavior(this,inputObject); 
		
		// intialize the CoMergent API and pass it the browser control
		YCDComergentUtils.initialize(Display.getCurrent(), browser, FORM_ID, myBehavior);		
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// FillLayout on the page makes pnlRoot, its only child, take the page's whole area.
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
	}
	
	public String getFormId(){
		return FORM_ID;
	}

	public YCDItemBrowserWizardPageBehavior getBehavior() {
		return myBehavior;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 * @return void
	 */
	private void createRootPanel() {
		pnlRoot = new Composite(this, SWT.NONE);

		GridLayout rootPanellayout = new GridLayout();
		pnlRoot.setLayout(rootPanellayout);

		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");

		// In the root's single-column GridLayout, creation order sets the vertical order: holder
		// on top, browser in the middle, buttons at the bottom.
		createHolder();
		createBrowser();
		createPnlButtons();
	}
	
	private void setBindingForComponents() {
		YRCComboBindingData comboBindingData = new YRCComboBindingData();
		comboBindingData.setListBinding("EnterpriseList:OrganizationList/Organization");
		comboBindingData.setCodeBinding("OrganizationCode");
		comboBindingData.setDescriptionBinding("OrganizationCode");
		comboBindingData.setSourceBinding("Enterprise:Enterprise/@EnterpriseCode");
		comboBindingData.setTargetBinding("EnterpriseOutput:/Organization/@OrganizationCode");
		comboBindingData.setName("cmbOrganizationCode");
		// The combo is both mandatory and localized; the value pairing above depends on the list,
		// source and target paths keeping this shape.
		comboBindingData.setMandatory(true);
		comboBindingData.setLocalized(true);
		cmbOrganizationCode.setData("YRCComboBindingDefination", comboBindingData);	
		
		YRCButtonBindingData btnRestorebd=new YRCButtonBindingData();
		btnRestorebd.setActionHandlerEnabled(true);
		// The Home button is bound to the refresh action id rather than calling goBack or the
		// browser directly.
		btnRestorebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemBrowserRefreshAction");
		btnRestorebd.setName("btnRestore");
		btnRestore.setData("YRCButtonBindingDefination", btnRestorebd);
		
		YRCButtonBindingData btnClosebd=new YRCButtonBindingData();
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemBrowserCloseAction");
		btnClosebd.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
	}

	/**
	 * Creates the panel that holds the enterprise title and the
	 * enterprise drop down.
	 */
	private void createHolder() {

		pnlOrganizationCodeHolder = new Composite(getRootPanel(), SWT.NONE);
		pnlOrganizationCodeHolder.setData("name","pnlOrganizationCodeHolder");

		GridData pnlCustomerDetailHolderlayoutData = new GridData();
		pnlCustomerDetailHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlCustomerDetailHolderlayoutData.verticalAlignment = SWT.CENTER;
		pnlCustomerDetailHolderlayoutData.grabExcessHorizontalSpace = true;

		pnlOrganizationCodeHolder.setLayoutData(pnlCustomerDetailHolderlayoutData);

		GridLayout pnlCustomerDetailHolderlayout = new GridLayout(1, false);
		pnlCustomerDetailHolderlayout.horizontalSpacing = 1;
		pnlCustomerDetailHolderlayout.verticalSpacing = 1;
		pnlCustomerDetailHolderlayout.marginHeight = 1;
		pnlCustomerDetailHolderlayout.marginWidth = 1;
		pnlOrganizationCodeHolder.setLayout(pnlCustomerDetailHolderlayout);
		
		// Drawing of the holder panel is delegated to the shared YCDScreenPanelUtils.paintControl
		// on every paint event.
		pnlOrganizationCodeHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				YCDScreenPanelUtils.paintControl(e);
			}
		});

		createpnlOrganizationCodeTitle();
		createEnterpriseDropDown();
	}

	private void createpnlOrganizationCodeTitle() {

		pnlOrganizationCodeTitle = new Composite(pnlOrganizationCodeHolder,
				SWT.NONE);
		pnlOrganizationCodeTitle.setData("name","pnlOrganizationCodeTitle");

		GridData pnlCustomerDetailTitlelayoutData = new GridData();
		pnlCustomerDetailTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlCustomerDetailTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlCustomerDetailTitlelayoutData.grabExcessHorizontalSpace = true;

		pnlOrganizationCodeTitle.setLayoutData(pnlCustomerDetailTitlelayoutData);
		pnlOrganizationCodeTitle.setData("yrc:customType" ,
				"PanelHeader");

		GridLayout pnlCustomerDetailTitlelayout = new GridLayout(1, false);
		pnlCustomerDetailTitlelayout.horizontalSpacing = 2;
		pnlCustomerDetailTitlelayout.verticalSpacing = 2;
		pnlCustomerDetailTitlelayout.marginHeight = 2;
		pnlCustomerDetailTitlelayout.marginWidth = 2;

		pnlOrganizationCodeTitle.setLayout(pnlCustomerDetailTitlelayout);

		lblOrganizationCodeTitle = new Label(pnlOrganizationCodeTitle, SWT.NONE);
		lblOrganizationCodeTitle.setData("name","lblOrganizationCodeTitle");

		GridData lblCustomerDetailTitlelayoutData = new GridData();
		lblCustomerDetailTitlelayoutData.grabExcessHorizontalSpace = true;
		lblCustomerDetailTitlelayoutData.verticalAlignment = SWT.FILL;

		lblOrganizationCodeTitle.setLayoutData(lblCustomerDetailTitlelayoutData);
		lblOrganizationCodeTitle.setData("yrc:customType" ,
				"PanelHeader");

		lblOrganizationCodeTitle.setText("Select_Enterprise");

	}

	private void createEnterpriseDropDown() {

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;

		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;

		pnlOrganizationCode = new Composite(pnlOrganizationCodeHolder, SWT.NONE);
		pnlOrganizationCode.setLayoutData(gridData);
		pnlOrganizationCode.setLayout(gridLayout);
		pnlOrganizationCode.setData("name","pnlOrganizationCode");

		lblOrganizationCode = new Label(pnlOrganizationCode, SWT.LEFT);
		lblOrganizationCode.setText("Enterprise_Item");
		lblOrganizationCode.setData("name","lblOrganizationCode");

		cmbOrganizationCode = new Combo(pnlOrganizationCode, SWT.READ_ONLY);
		GridData comboOrganizationlayoutData = new GridData();
		comboOrganizationlayoutData.horizontalAlignment = SWT.FILL;
		cmbOrganizationCode.setLayoutData(comboOrganizationlayoutData);
		cmbOrganizationCode.setData("name","cmbOrganizationCode");
		// Each selection calls reloadEnterprise on the behavior; widgetDefaultSelected is empty,
		// so pressing Enter in the combo does nothing more.
		cmbOrganizationCode.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				myBehavior.reloadEnterprise();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * This is the browser used to load the page
	 */
	private void createBrowser() {
		GridData browserLayout = new GridData();
		browserLayout.horizontalAlignment = SWT.FILL;
		browserLayout.verticalAlignment = SWT.FILL;
		// The browser is the only root child that grabs extra vertical space, so it takes all the
		// height left between the holder and the button panel.
		browserLayout.grabExcessVerticalSpace = true;
		browserLayout.grabExcessHorizontalSpace = true;

		this.browser = new Browser(pnlRoot, SWT.BORDER);
		this.browser.setLayoutData(browserLayout);
	}
	
	
	/**
	 * navigate the browser object back to the previous page in its history
	 */
	public void goBack(){
		// Moves back in the browser's own history; the boolean from Browser.back, false when there
		// is no earlier page, is ignored.
		this.browser.back();
	}

	/**
	 * Creates the home and close buttons
	 */
	private void createPnlButtons() {

		// gridData1 goes only on Close, right-aligning it in the second column while Home stays at
		// the left of the first.
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.END;
		gridData1.grabExcessHorizontalSpace = true;

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;

		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = SWT.FILL;
		gridData.verticalAlignment = SWT.FILL;

		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setLayoutData(gridData);
		pnlButtons.setLayout(gridLayout);
		pnlButtons.setData("name","pnlButtons");
		pnlButtons.setData("yrc:customType", "TaskComposite");

		btnRestore = new Button(pnlButtons, SWT.NONE);
		btnRestore.setText("Btn_Home");

		btnClose = new Button(pnlButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData1);
	}

	/**
	 * This method is used by the behavior class to set the HTML content into the browser
	 * 
	 * @param html
	 */
	public void setBrowserHtml(String html) {

		// This renders the given string as HTML content and does not
		// navigate to a URL.
		this.browser.setText(html);
	}

	public String getTitle() {
		
		// The same title is pushed into the header by setFocus.
		return YRCPlatformUI.getString("YCD_VIEW_ITEM_BROWSER");
	}

	/**
	 * Returns true without calling super.setFocus, whether or not any control took focus; the
	 * behavior is told focus arrived first, and then the header title is set.
	 */
	public boolean setFocus() {
		// we are setting browser focus so the user does not again have to click
		// in the browser before seeing focus
		myBehavior.browserFocusGained();
		YCDHeaderUtil.setHeaderTitle(getTitle());

		return true;
	}
	
	/**
	 * Supplies no panel holder; callers get null.
	 */
	public IYRCPanelHolder getPanelHolder()
	{
		return null;
	}
	
	/**
	 * No help id is provided, so callers get null.
	 */
	public String getHelpId(){
		return null;
	}

	public YRCWizardPageBehavior getWizardPageBehavior() {
		return myBehavior;
	}

}
