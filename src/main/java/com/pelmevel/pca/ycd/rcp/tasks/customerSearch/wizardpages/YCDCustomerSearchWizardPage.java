/*
 * Builds the SWT page that gathers customer search criteria and shows the matching customers in a
 * business table and a consumer table, each with its own pagination panel, plus a search button
 * and a hidden Apply and Close pair. The constructor runs a fixed sequence: create the helper,
 * build the whole widget tree, run the helper's init hook, store a binding definition in each
 * widget's data, create the behavior, and finally hand that behavior to the helper. Listeners and
 * paint callbacks identify their widget to the helper only by a name string, and binding
 * definitions carry the same names, so these strings must stay in step with the field names. The
 * field utilities and the interface methods resolve controls or delegate through the behavior, so
 * they depend on construction having completed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Customer search wizard page. It lays out the organization, customer type, business and contact
 * criteria, then the business and consumer result tables with their pagination panels. Events go
 * to the helper, and search, reset and hide go to the behavior.
 */
public class YCDCustomerSearchWizardPage extends Composite implements  IYRCPaginatedSearchAndListComposite  {
	/**
	 * Created as the constructor's last step. enableField, excludeField, showField, setEditable,
	 * setText, resetSearchCriteria, search and hide all go through it, and getBehavior returns it,
	 * so it is null while construction is still under way.
	 */
	private YCDCustomerSearchWizardPageBehavior myBehavior;
	/**
	 * This id is passed to the helper and the behavior and returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerSearch.wizardpages.YCDCustomerSearchWizardPage";
	/**
	 * Set only through setWizBehavior and read only by getWizardBehavior; nothing else in this
	 * class uses it.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created before any widget, because paint, selection and mouse listeners, every binding step
	 * and setFocus call into it. Nothing reassigns it afterwards, so the same helper serves the
	 * page for its whole life.
	 */
	private YCDCustomerSearchWizardPageHelper helper;

	/**
	 * Criteria input fields. Each is filled and read through a text binding registered in
	 * setBindingForComponents under the same name as the field, and each forwards only default
	 * selection to the helper.
	 */
	Text txtCustomerID;
	Text txtOrganizationName;
	Text txtEmailID;
	Text txtDayPhone;
	Text txtUserID;
	Text txtLastName;
	Text txtFirstName;
	Text txtZipCode;

	/**
	 * radBusiness and radConsumer share pnlRadioButtons as parent, so SWT groups them and
	 * selecting one clears the other. btnSearch, bttnApply and btnClose get no listener in this
	 * class; their clicks are routed by the action ids set in their button bindings.
	 */
	Button radBusiness;
	Button radConsumer;
	Button btnSearch;
	Button bttnApply;
	Button btnClose;

	/**
	 * The first three columns belong to tblBusinessCustomer and the five ending in 1 to
	 * tblConsumerCustomer. Creation order fixes each column's index, and the column binding arrays
	 * follow that same order. No header text is set on these columns here; each gets a label
	 * string through its column binding.
	 */
	TableColumn tblclmCustomerID;
	TableColumn tblclmOrganizationName;
	TableColumn tblclmAddress;
	TableColumn tblclmCustomerID1;
	TableColumn tblclmFirstName1;
	TableColumn tblclmLastName1;
	TableColumn tblclmDayPhone1;
	TableColumn tblclmAddress1;

	/**
	 * Each of these labels also receives a label binding definition under its own field name in
	 * setBindingForComponents, which the helper may extend through its label hook.
	 */
	Label lblCustomerSearchTitle;
	Label lblExpandCollapseIcon;
	Label lblOrganizationCode;
	Label lblCustomerType;
	Label lblBusinessSearchCriteriaTitle;
	Label lblCustomerID;
	Label lblOrganizationName;
	Label lblContactSearchCriteriaTitle;
	Label lblEmailID;
	Label lblDayPhone;
	Label lblUserID;
	Label lblLastName;
	Label lblFirstName;
	Label lblZipCode;
	Label lblResultTitle;

	/**
	 * Both tables sit in pnlResultBody and bind to the same getCustomerList_output model; each
	 * keeps only one CustomerType value through the predicate in its source binding.
	 */
	Table tblBusinessCustomer;
	Table tblConsumerCustomer;

	/**
	 * Both combos are created READ_ONLY, so the user can only pick an entry from the list their
	 * binding fills and cannot type a value.
	 */
	Combo cmbOrganizationCode;
	Combo cmbOrganizationNameQryType;

	/**
	 * pnlRoot stacks four children top to bottom: the criteria holder, the search button panel,
	 * the result holder and the Apply and Close panel. Each create method builds its own panel,
	 * sets its layout and only then calls the create methods of its children, so a parent always
	 * exists before its children are built.
	 */
	Composite pnlRoot;
	Composite pnlCustomerSearchHolder;
	Composite pnlCustomerSearchTitle;
	Composite pnlCustomerSearchBody;
	Composite pnlOrganizationCode;
	Composite pnlCustomerType;
	Composite pnlRadioButtons;
	Composite pnlBusinessSearchCriteriaHolder;
	Composite pnlBusinessSearchTitle;
	Composite pnlBusinessCriteria;
	Composite pnlContactSearchCriteriaHolder;
	Composite pnlContactSearchCriteriaTitle;
	Composite pnlContactBody;
	Composite pnlCustomerInfo;
	Composite pnlPersonInfo;
	Composite pnlSearchButtons;
	Composite pnlResultHolder;
	Composite pnlResultTitle;
	Composite pnlResultBody;
	/**
	 * Declared as Composite but created as YCDPaginationPanel; the package-visible getters further
	 * down expose them to other classes in the package.
	 */
	Composite pnlBusinessCustomerPaginationPanel;
	Composite pnlConsumerCustomerPaginationPanel;
	Composite pnlButtons;


	/**
	 * Builds the page with no input object.
	 */
	public YCDCustomerSearchWizardPage(Composite parent, int style) {
		// Passing null here means the helper and the behavior both receive a null input object.
		this(parent, style, null);
	}

	/**
	 * Order matters: the widgets must exist before the helper's initialization hook, bindings must
	 * be registered before the behavior is built, and the behavior must exist before it is handed
	 * to the helper. During construction myBehavior is still null, so helper callbacks that reach
	 * it before the last line would fail.
	 */
	public YCDCustomerSearchWizardPage(Composite parent, int style, Object input) {
		// The SWT parent constructor has to run first; every widget built in initialize uses this
		// composite or one of its descendants as parent.
		super(parent, style);

		/* Initialize Helper */
		helper = new YCDCustomerSearchWizardPageHelper(this, FORM_ID, input);

		// When this returns, every widget field declared above has been assigned, which the
		// binding step relies on: setBindingForComponents calls setData on each of them without
		// any null check.
		initialize();

		/* Process onInitialize Events */
		helper.screenInitialized();
		// Binding definitions are attached to widgets built in initialize, so this must run after
		// it.
		setBindingForComponents();
		// Runs only after every binding definition is stored in widget data, so the helper sees
		// the complete set.
		helper.bindingRegistered();

		/* Initialize Behavior */
		myBehavior = new YCDCustomerSearchWizardPageBehavior(this, FORM_ID, input, helper);

		// Until this line the helper holds no behavior reference, so anything it does during
		// screenInitialized or bindingRegistered must not need the behavior.
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		// Every panel, table and pagination panel gets a "name" data value equal to its field
		// name, and the page itself uses "this". The leaf labels, text fields, buttons and combos
		// get no "name" value in this class.
		this.setData("name","this");
		// One column with zero spacing and zero margins, so pnlRoot, the page's only child,
		// reaches every edge of the page.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing=0;
		thislayout.verticalSpacing=0;
		thislayout.marginHeight=0;
		thislayout.marginWidth=0;
		this.setLayout(thislayout);

		createPnlRoot();
	}

	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		// INHERIT_NONE keeps children from inheriting this panel's background; every panel created
		// with new Composite in this class is given the same mode.
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name","pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment=GridData.FILL;
		pnlRootlayoutData.verticalAlignment=GridData.FILL;
		// FILL plus grab in both directions lets pnlRoot take all the space the page receives,
		// which its four children then divide.
		pnlRootlayoutData.grabExcessHorizontalSpace=true;
		pnlRootlayoutData.grabExcessVerticalSpace=true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// The yrc:customType key carries a category value: TaskComposite here and on both button
		// panels, PanelHeader on the title panels and their labels, and Label on the two radio
		// buttons. This class only writes the key and never reads it back.
		pnlRoot.setData ( "yrc:customType", "TaskComposite" );
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRoot.setLayout(pnlRootlayout);

		// Creation order is the vertical order in the single-column root grid.
		this.createPnlCustomerSearchHolder();
		this.createPnlSearchButtons();
		this.createPnlResultHolder();
		this.createPnlButtons();
	}

	private void createPnlCustomerSearchHolder() {
		pnlCustomerSearchHolder = new Composite(pnlRoot, SWT.NONE);
		pnlCustomerSearchHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerSearchHolder.setData("name","pnlCustomerSearchHolder");
		GridData pnlCustomerSearchHolderlayoutData = new GridData();
		pnlCustomerSearchHolderlayoutData.horizontalAlignment=GridData.FILL;
		// Vertical CENTER without vertical grab keeps the criteria block at its preferred height;
		// the result holder, which does grab vertically, receives the remaining height.
		pnlCustomerSearchHolderlayoutData.verticalAlignment=SWT.CENTER;
		pnlCustomerSearchHolderlayoutData.grabExcessHorizontalSpace=true;
		pnlCustomerSearchHolder.setLayoutData(pnlCustomerSearchHolderlayoutData);
		GridLayout pnlCustomerSearchHolderlayout = new GridLayout(1, false);
		pnlCustomerSearchHolderlayout.horizontalSpacing=0;
		pnlCustomerSearchHolderlayout.verticalSpacing=0;
		// A one-pixel margin with zero spacing keeps the title and body flush against each other
		// while leaving a one-pixel edge on every side that no child covers, so whatever the
		// helper paints there stays visible.
		pnlCustomerSearchHolderlayout.marginHeight=1;
		pnlCustomerSearchHolderlayout.marginWidth=1;
		pnlCustomerSearchHolder.setLayout(pnlCustomerSearchHolderlayout);
		// Painting is handed to the helper by panel name; the name strings must match what the
		// helper expects.
		pnlCustomerSearchHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlCustomerSearchHolder");
			}
		});

		this.createPnlCustomerSearchTitle();
		this.createPnlCustomerSearchBody();
	}

	private void createPnlCustomerSearchTitle() {
		pnlCustomerSearchTitle = new Composite(pnlCustomerSearchHolder, SWT.NONE);
		pnlCustomerSearchTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerSearchTitle.setData("name","pnlCustomerSearchTitle");
		GridData pnlCustomerSearchTitlelayoutData = new GridData();
		pnlCustomerSearchTitlelayoutData.horizontalAlignment=GridData.FILL;
		pnlCustomerSearchTitlelayoutData.verticalAlignment=GridData.FILL;
		pnlCustomerSearchTitlelayoutData.grabExcessHorizontalSpace=true;
		pnlCustomerSearchTitle.setLayoutData(pnlCustomerSearchTitlelayoutData);
		pnlCustomerSearchTitle.setData ( "yrc:customType", "PanelHeader" );
		// Three columns but only two labels are added, so both land in the first row: the title
		// grabs the spare width and the icon, aligned to END, ends up at the right edge of the
		// header.
		GridLayout pnlCustomerSearchTitlelayout = new GridLayout(3, false);
		pnlCustomerSearchTitlelayout.horizontalSpacing=2;
		pnlCustomerSearchTitlelayout.verticalSpacing=2;
		pnlCustomerSearchTitlelayout.marginHeight=2;
		// The two-pixel margins inset the title text and icon from the header's edges; the other
		// header panels in this class use the same two-pixel values.
		pnlCustomerSearchTitlelayout.marginWidth=2;
		pnlCustomerSearchTitle.setLayout(pnlCustomerSearchTitlelayout);
		pnlCustomerSearchTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlCustomerSearchTitle");
			}
		});

		lblCustomerSearchTitle = new Label(pnlCustomerSearchTitle, SWT.LEFT);
		GridData lblCustomerSearchTitlelayoutData = new GridData();
		lblCustomerSearchTitlelayoutData.horizontalAlignment=GridData.FILL;
		lblCustomerSearchTitlelayoutData.verticalAlignment=SWT.CENTER;
		lblCustomerSearchTitlelayoutData.grabExcessHorizontalSpace=true;
		// The title label fills and grabs horizontally, which is what pushes the icon beside it to
		// the far right.
		lblCustomerSearchTitle.setLayoutData(lblCustomerSearchTitlelayoutData);
		lblCustomerSearchTitle.setData( "yrc:customType", "PanelHeader" );
		lblCustomerSearchTitle.setText("Customer_Search_Criteria");

		lblExpandCollapseIcon = new Label(pnlCustomerSearchTitle, SWT.LEFT);
		// The header image is bound (see setImageBinding), so the helper can swap this icon.
		lblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
		GridData lblExpandCollapseIconlayoutData = new GridData();
		lblExpandCollapseIconlayoutData.horizontalAlignment=SWT.END;
		lblExpandCollapseIconlayoutData.verticalAlignment=SWT.CENTER;
		lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);
		lblExpandCollapseIcon.setData( "yrc:customType", "PanelHeader" );
		lblExpandCollapseIcon.setText("lblExpandCollapseIcon");
	}

	private void createPnlCustomerSearchBody() {
		pnlCustomerSearchBody = new Composite(pnlCustomerSearchHolder, SWT.NONE);
		pnlCustomerSearchBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerSearchBody.setData("name","pnlCustomerSearchBody");
		GridData pnlCustomerSearchBodylayoutData = new GridData();
		pnlCustomerSearchBodylayoutData.horizontalAlignment=GridData.FILL;
		pnlCustomerSearchBodylayoutData.verticalAlignment=SWT.CENTER;
		pnlCustomerSearchBodylayoutData.grabExcessHorizontalSpace=true;
		pnlCustomerSearchBody.setLayoutData(pnlCustomerSearchBodylayoutData);
		// Two columns filled in creation order: the organization code and customer type panels
		// form the first row, and the business and contact criteria holders form the second.
		GridLayout pnlCustomerSearchBodylayout = new GridLayout(2, false);
		pnlCustomerSearchBody.setLayout(pnlCustomerSearchBodylayout);

		this.createPnlOrganizationCode();
		this.createPnlCustomerType();
		this.createPnlBusinessSearchCriteriaHolder();
		this.createPnlContactSearchCriteriaHolder();
	}

	private void createPnlContactSearchCriteriaHolder() {
		pnlContactSearchCriteriaHolder = new Composite(pnlCustomerSearchBody, SWT.NONE);
		pnlContactSearchCriteriaHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactSearchCriteriaHolder.setData("name","pnlContactSearchCriteriaHolder");
		GridData pnlContactSearchCriteriaHolderlayoutData = new GridData();
		pnlContactSearchCriteriaHolderlayoutData.horizontalAlignment=GridData.FILL;
		pnlContactSearchCriteriaHolderlayoutData.verticalAlignment=GridData.FILL;
		pnlContactSearchCriteriaHolderlayoutData.grabExcessHorizontalSpace=true;
		pnlContactSearchCriteriaHolderlayoutData.grabExcessVerticalSpace=true;
		// Grabs in both directions like the business criteria holder beside it, so the second
		// row's spare width is shared between the two criteria blocks and both stretch to the
		// taller one's height.
		pnlContactSearchCriteriaHolder.setLayoutData(pnlContactSearchCriteriaHolderlayoutData);
		GridLayout pnlContactSearchCriteriaHolderlayout = new GridLayout(1, false);
		pnlContactSearchCriteriaHolderlayout.horizontalSpacing=1;
		pnlContactSearchCriteriaHolderlayout.verticalSpacing=1;
		pnlContactSearchCriteriaHolderlayout.marginHeight=1;
		// One-pixel margins and spacing around the title and body, matching the business criteria
		// holder and the result holder.
		pnlContactSearchCriteriaHolderlayout.marginWidth=1;
		pnlContactSearchCriteriaHolder.setLayout(pnlContactSearchCriteriaHolderlayout);
		pnlContactSearchCriteriaHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlContactSearchCriteriaHolder");
			}
		});

		this.createPnlContactSearchCriteriaTitle();
		this.createPnlContactBody();
	}

	private void createPnlContactBody() {
		pnlContactBody = new Composite(pnlContactSearchCriteriaHolder, SWT.NONE);
		pnlContactBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactBody.setData("name","pnlContactBody");
		GridData pnlContactBodylayoutData = new GridData();
		pnlContactBodylayoutData.horizontalAlignment=GridData.FILL;
		pnlContactBodylayoutData.verticalAlignment=GridData.FILL;
		pnlContactBodylayoutData.grabExcessHorizontalSpace=true;
		pnlContactBodylayoutData.grabExcessVerticalSpace=true;
		pnlContactBody.setLayoutData(pnlContactBodylayoutData);
		// Two columns: pnlCustomerInfo with email, phone and user ID on the left, pnlPersonInfo
		// with last name, first name and ZIP code on the right, side by side in one row.
		GridLayout pnlContactBodylayout = new GridLayout(2, false);
		pnlContactBodylayout.marginHeight=0;
		pnlContactBodylayout.marginWidth=0;
		// Zero margins let the two info panels line up with the edges of the contact title above
		// them.
		pnlContactBody.setLayout(pnlContactBodylayout);

		this.createPnlCustomerInfo();
		this.createPnlPersonInfo();
	}

	private void createPnlPersonInfo() {
		pnlPersonInfo = new Composite(pnlContactBody, SWT.NONE);
		pnlPersonInfo.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPersonInfo.setData("name","pnlPersonInfo");
		GridData pnlPersonInfolayoutData = new GridData();
		pnlPersonInfolayoutData.horizontalAlignment=GridData.FILL;
		pnlPersonInfolayoutData.verticalAlignment=GridData.FILL;
		pnlPersonInfolayoutData.grabExcessHorizontalSpace=true;
		pnlPersonInfo.setLayoutData(pnlPersonInfolayoutData);
		// Label and field pairs fill the two columns row by row: last name, first name, ZIP code,
		// one pair per row.
		GridLayout pnlPersonInfolayout = new GridLayout(2, false);
		pnlPersonInfo.setLayout(pnlPersonInfolayout);

		lblLastName = new Label(pnlPersonInfo, SWT.LEFT);
		GridData lblLastNamelayoutData = new GridData();
		lblLastNamelayoutData.horizontalAlignment=GridData.FILL;
		lblLastNamelayoutData.verticalAlignment=SWT.CENTER;
		lblLastName.setLayoutData(lblLastNamelayoutData);
		lblLastName.setText("Last_Name");


		txtLastName = new Text(pnlPersonInfo, SWT.BORDER);
		GridData txtLastNamelayoutData = new GridData();
		txtLastNamelayoutData.horizontalAlignment=GridData.FILL;
		// The field grabs horizontally and its label does not, so extra width goes to the input
		// while the label keeps its preferred width; every criteria field in this class is laid
		// out the same way.
		txtLastNamelayoutData.grabExcessHorizontalSpace=true;
		txtLastName.setLayoutData(txtLastNamelayoutData);

		// Only the default selection, which for a Text is usually Enter, is forwarded, so pressing
		// Enter in a criteria field can trigger handling without the search button.
		SelectionListener txtLastNameSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e){
			}
			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e,"txtLastName");
			}

		};
		txtLastName.addSelectionListener(txtLastNameSelectionListener);

		lblFirstName = new Label(pnlPersonInfo, SWT.LEFT);
		GridData lblFirstNamelayoutData = new GridData();
		lblFirstNamelayoutData.horizontalAlignment=GridData.FILL;
		lblFirstNamelayoutData.verticalAlignment=SWT.CENTER;
		lblFirstName.setLayoutData(lblFirstNamelayoutData);
		lblFirstName.setText("First_Name");


		txtFirstName = new Text(pnlPersonInfo, SWT.BORDER);
		GridData txtFirstNamelayoutData = new GridData();
		txtFirstNamelayoutData.horizontalAlignment=GridData.FILL;
		txtFirstNamelayoutData.grabExcessHorizontalSpace=true;
		txtFirstName.setLayoutData(txtFirstNamelayoutData);

		SelectionListener txtFirstNameSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e){
			}
			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e,"txtFirstName");
			}

		};
		txtFirstName.addSelectionListener(txtFirstNameSelectionListener);

		lblZipCode = new Label(pnlPersonInfo, SWT.LEFT);
		GridData lblZipCodelayoutData = new GridData();
		lblZipCodelayoutData.horizontalAlignment=GridData.FILL;
		lblZipCodelayoutData.verticalAlignment=SWT.CENTER;
		lblZipCode.setLayoutData(lblZipCodelayoutData);
		lblZipCode.setText("Zip_Code");


		txtZipCode = new Text(pnlPersonInfo, SWT.BORDER);
		GridData txtZipCodelayoutData = new GridData();
		txtZipCodelayoutData.horizontalAlignment=GridData.FILL;
		txtZipCodelayoutData.grabExcessHorizontalSpace=true;
		txtZipCode.setLayoutData(txtZipCodelayoutData);

		SelectionListener txtZipCodeSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e){
			}
			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e,"txtZipCode");
			}

		};
		txtZipCode.addSelectionListener(txtZipCodeSelectionListener);
	}

	private void createPnlCustomerInfo() {
		pnlCustomerInfo = new Composite(pnlContactBody, SWT.NONE);
		pnlCustomerInfo.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerInfo.setData("name","pnlCustomerInfo");
		GridData pnlCustomerInfolayoutData = new GridData();
		pnlCustomerInfolayoutData.horizontalAlignment=GridData.FILL;
		pnlCustomerInfolayoutData.verticalAlignment=GridData.FILL;
		pnlCustomerInfolayoutData.grabExcessHorizontalSpace=true;
		pnlCustomerInfo.setLayoutData(pnlCustomerInfolayoutData);
		GridLayout pnlCustomerInfolayout = new GridLayout(2, false);
		// Two columns for three label and field pairs, one pair per row: email, phone, user ID.
		pnlCustomerInfo.setLayout(pnlCustomerInfolayout);

		lblEmailID = new Label(pnlCustomerInfo, SWT.LEFT);
		GridData lblEmailIDlayoutData = new GridData();
		lblEmailIDlayoutData.horizontalAlignment=GridData.FILL;
		lblEmailIDlayoutData.verticalAlignment=SWT.CENTER;
		lblEmailID.setLayoutData(lblEmailIDlayoutData);
		lblEmailID.setText("CS_Email_Starts_With");


		txtEmailID = new Text(pnlCustomerInfo, SWT.BORDER);
		GridData txtEmailIDlayoutData = new GridData();
		txtEmailIDlayoutData.horizontalAlignment=GridData.FILL;
		txtEmailIDlayoutData.grabExcessHorizontalSpace=true;
		txtEmailID.setLayoutData(txtEmailIDlayoutData);

		SelectionListener txtEmailIDSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e){
			}
			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e,"txtEmailID");
			}

		};
		txtEmailID.addSelectionListener(txtEmailIDSelectionListener);

		lblDayPhone = new Label(pnlCustomerInfo, SWT.LEFT);
		GridData lblDayPhonelayoutData = new GridData();
		lblDayPhonelayoutData.horizontalAlignment=GridData.FILL;
		lblDayPhonelayoutData.verticalAlignment=SWT.CENTER;
		lblDayPhone.setLayoutData(lblDayPhonelayoutData);
		lblDayPhone.setText("CS_Phone");


		txtDayPhone = new Text(pnlCustomerInfo, SWT.BORDER);
		GridData txtDayPhonelayoutData = new GridData();
		txtDayPhonelayoutData.horizontalAlignment=GridData.FILL;
		txtDayPhonelayoutData.grabExcessHorizontalSpace=true;
		txtDayPhone.setLayoutData(txtDayPhonelayoutData);


		SelectionListener txtDayPhoneSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e){
			}
			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e,"txtDayPhone");
			}

		};
		txtDayPhone.addSelectionListener(txtDayPhoneSelectionListener);

		lblUserID = new Label(pnlCustomerInfo, SWT.LEFT);
		GridData lblUserIDlayoutData = new GridData();
		lblUserIDlayoutData.horizontalAlignment=GridData.FILL;
		lblUserIDlayoutData.verticalAlignment=SWT.CENTER;
		lblUserID.setLayoutData(lblUserIDlayoutData);
		lblUserID.setText("CS_User_ID");


		txtUserID = new Text(pnlCustomerInfo, SWT.BORDER);
		GridData txtUserIDlayoutData = new GridData();
		txtUserIDlayoutData.horizontalAlignment=GridData.FILL;
		txtUserIDlayoutData.grabExcessHorizontalSpace=true;
		txtUserID.setLayoutData(txtUserIDlayoutData);

		SelectionListener txtUserIDSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e){
			}
			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e,"txtUserID");
			}

		};
		txtUserID.addSelectionListener(txtUserIDSelectionListener);
	}

	private void createPnlContactSearchCriteriaTitle() {
		pnlContactSearchCriteriaTitle = new Composite(pnlContactSearchCriteriaHolder, SWT.NONE);
		pnlContactSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactSearchCriteriaTitle.setData("name","pnlContactSearchCriteriaTitle");
		GridData pnlContactSearchCriteriaTitlelayoutData = new GridData();
		pnlContactSearchCriteriaTitlelayoutData.horizontalAlignment=GridData.FILL;
		pnlContactSearchCriteriaTitlelayoutData.verticalAlignment=GridData.FILL;
		pnlContactSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace=true;
		pnlContactSearchCriteriaTitle.setLayoutData(pnlContactSearchCriteriaTitlelayoutData);
		pnlContactSearchCriteriaTitle.setData ( "yrc:customType", "PanelHeader" );
		GridLayout pnlContactSearchCriteriaTitlelayout = new GridLayout(1, false);
		pnlContactSearchCriteriaTitlelayout.horizontalSpacing=2;
		pnlContactSearchCriteriaTitlelayout.verticalSpacing=2;
		pnlContactSearchCriteriaTitlelayout.marginHeight=2;
		pnlContactSearchCriteriaTitlelayout.marginWidth=2;
		pnlContactSearchCriteriaTitle.setLayout(pnlContactSearchCriteriaTitlelayout);

		lblContactSearchCriteriaTitle = new Label(pnlContactSearchCriteriaTitle, SWT.LEFT);
		GridData lblContactSearchCriteriaTitlelayoutData = new GridData();
		// Without horizontal fill or grab the title label keeps its preferred width at the left of
		// the header.
		lblContactSearchCriteriaTitlelayoutData.verticalAlignment=SWT.CENTER;
		lblContactSearchCriteriaTitle.setLayoutData(lblContactSearchCriteriaTitlelayoutData);
		lblContactSearchCriteriaTitle.setData( "yrc:customType", "PanelHeader" );
		lblContactSearchCriteriaTitle.setText("Contact_Search_Criteria");
	}

	private void createPnlCustomerType() {
		pnlCustomerType = new Composite(pnlCustomerSearchBody, SWT.NONE);
		pnlCustomerType.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerType.setData("name","pnlCustomerType");
		GridData pnlCustomerTypelayoutData = new GridData();
		// END alignment with horizontal grab pushes the customer type label and its radio buttons
		// to the right end of the first row in pnlCustomerSearchBody.
		pnlCustomerTypelayoutData.horizontalAlignment=SWT.END;
		pnlCustomerTypelayoutData.verticalAlignment=SWT.CENTER;
		pnlCustomerTypelayoutData.grabExcessHorizontalSpace=true;
		pnlCustomerType.setLayoutData(pnlCustomerTypelayoutData);
		GridLayout pnlCustomerTypelayout = new GridLayout(2, false);
		pnlCustomerTypelayout.marginHeight=0;
		pnlCustomerTypelayout.marginWidth=0;
		// Zero margins so the label and the nested radio panel line up with the organization code
		// panel in the same row.
		pnlCustomerType.setLayout(pnlCustomerTypelayout);

		lblCustomerType = new Label(pnlCustomerType, SWT.LEFT);
		GridData lblCustomerTypelayoutData = new GridData();
		lblCustomerTypelayoutData.horizontalAlignment=GridData.FILL;
		lblCustomerTypelayoutData.verticalAlignment=SWT.CENTER;
		lblCustomerType.setLayoutData(lblCustomerTypelayoutData);
		lblCustomerType.setText("Customer_Type");

		this.createPnlRadioButtons();
	}

	private void createPnlRadioButtons() {
		pnlRadioButtons = new Composite(pnlCustomerType, SWT.NONE);
		pnlRadioButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRadioButtons.setData("name","pnlRadioButtons");
		GridData pnlRadioButtonslayoutData = new GridData();
		pnlRadioButtonslayoutData.horizontalAlignment=GridData.FILL;
		pnlRadioButtonslayoutData.verticalAlignment=SWT.CENTER;
		pnlRadioButtonslayoutData.grabExcessHorizontalSpace=true;
		pnlRadioButtons.setLayoutData(pnlRadioButtonslayoutData);
		// Two columns place the business and consumer buttons side by side in a single row.
		GridLayout pnlRadioButtonslayout = new GridLayout(2, false);
		pnlRadioButtonslayout.marginHeight=0;
		pnlRadioButtonslayout.marginWidth=0;
		pnlRadioButtons.setLayout(pnlRadioButtonslayout);

		radBusiness = new Button(pnlRadioButtons, SWT.RADIO);
		GridData radBusinesslayoutData = new GridData();
		radBusinesslayoutData.horizontalAlignment=SWT.END;
		radBusinesslayoutData.verticalAlignment=SWT.CENTER;
		radBusiness.setLayoutData(radBusinesslayoutData);
		radBusiness.setData ( "yrc:customType", "Label" );
		radBusiness.setText("CS_Business");


		SelectionListener radBusinessSelectionListener = new SelectionListener(){
			// SWT sends a selection event both to the radio button that became selected and to the
			// one that lost selection, so one switch can reach the helper twice, once under each
			// name; the button's getSelection tells the two apart.
			public void widgetSelected(SelectionEvent e){
				helper.widgetSelected(e,"radBusiness");
			}
			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e,"radBusiness");
			}

		};
		radBusiness.addSelectionListener(radBusinessSelectionListener);
		// The listener is also stored under "yrc:validationSet" so the framework can find it by
		// that key.
		radBusiness.setData("yrc:validationSet", radBusinessSelectionListener);

		radConsumer = new Button(pnlRadioButtons, SWT.RADIO);
		GridData radConsumerlayoutData = new GridData();
		radConsumerlayoutData.horizontalAlignment=SWT.END;
		radConsumerlayoutData.verticalAlignment=SWT.CENTER;
		radConsumer.setLayoutData(radConsumerlayoutData);
		radConsumer.setData ( "yrc:customType", "Label" );
		radConsumer.setText("CS_Consumer");


		SelectionListener radConsumerSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e){
				helper.widgetSelected(e,"radConsumer");
			}
			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e,"radConsumer");
			}

		};
		radConsumer.addSelectionListener(radConsumerSelectionListener);
		radConsumer.setData("yrc:validationSet", radConsumerSelectionListener);
	}

	private void createPnlBusinessSearchCriteriaHolder() {
		pnlBusinessSearchCriteriaHolder = new Composite(pnlCustomerSearchBody, SWT.NONE);
		pnlBusinessSearchCriteriaHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBusinessSearchCriteriaHolder.setData("name","pnlBusinessSearchCriteriaHolder");
		GridData pnlBusinessSearchCriteriaHolderlayoutData = new GridData();
		pnlBusinessSearchCriteriaHolderlayoutData.horizontalAlignment=GridData.FILL;
		pnlBusinessSearchCriteriaHolderlayoutData.verticalAlignment=GridData.FILL;
		pnlBusinessSearchCriteriaHolderlayoutData.grabExcessHorizontalSpace=true;
		// Vertical FILL with vertical grab lets this block stretch to the height of the contact
		// block beside it when that one is taller.
		pnlBusinessSearchCriteriaHolderlayoutData.grabExcessVerticalSpace=true;
		pnlBusinessSearchCriteriaHolder.setLayoutData(pnlBusinessSearchCriteriaHolderlayoutData);
		GridLayout pnlBusinessSearchCriteriaHolderlayout = new GridLayout(1, false);
		pnlBusinessSearchCriteriaHolderlayout.horizontalSpacing=1;
		pnlBusinessSearchCriteriaHolderlayout.verticalSpacing=1;
		pnlBusinessSearchCriteriaHolderlayout.marginHeight=1;
		pnlBusinessSearchCriteriaHolderlayout.marginWidth=1;
		pnlBusinessSearchCriteriaHolder.setLayout(pnlBusinessSearchCriteriaHolderlayout);
		pnlBusinessSearchCriteriaHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlBusinessSearchCriteriaHolder");
			}
		});

		this.createPnlBusinessSearchTitle();
		this.createPnlBusinessCriteria();
	}

	private void createPnlBusinessCriteria() {
		pnlBusinessCriteria = new Composite(pnlBusinessSearchCriteriaHolder, SWT.NONE);
		pnlBusinessCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBusinessCriteria.setData("name","pnlBusinessCriteria");
		GridData pnlBusinessCriterialayoutData = new GridData();
		pnlBusinessCriterialayoutData.horizontalAlignment=GridData.FILL;
		pnlBusinessCriterialayoutData.verticalAlignment=GridData.FILL;
		pnlBusinessCriterialayoutData.grabExcessHorizontalSpace=true;
		pnlBusinessCriterialayoutData.grabExcessVerticalSpace=true;
		pnlBusinessCriteria.setLayoutData(pnlBusinessCriterialayoutData);
		GridLayout pnlBusinessCriterialayout = new GridLayout(3, false);
		// Row one holds the ID label and the ID field across two cells; row two holds the
		// organization name label, the query type combo and the name field, three cells in all.
		pnlBusinessCriteria.setLayout(pnlBusinessCriterialayout);

		lblCustomerID = new Label(pnlBusinessCriteria, SWT.LEFT);
		GridData lblCustomerIDlayoutData = new GridData();
		lblCustomerIDlayoutData.horizontalAlignment=GridData.FILL;
		lblCustomerIDlayoutData.verticalAlignment=SWT.CENTER;
		lblCustomerID.setLayoutData(lblCustomerIDlayoutData);
		lblCustomerID.setText("CS_Customer_ID");


		txtCustomerID = new Text(pnlBusinessCriteria, SWT.BORDER);
		GridData txtCustomerIDlayoutData = new GridData();
		txtCustomerIDlayoutData.horizontalAlignment=GridData.FILL;
		txtCustomerIDlayoutData.grabExcessHorizontalSpace=true;
		// Spans the combo and text columns of the three-column grid, so the ID field lines up with
		// the query-type combo plus the name field below it.
		txtCustomerIDlayoutData.horizontalSpan=2;
		txtCustomerID.setLayoutData(txtCustomerIDlayoutData);

		SelectionListener txtCustomerIDSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e){
			}
			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e,"txtCustomerID");
			}

		};
		txtCustomerID.addSelectionListener(txtCustomerIDSelectionListener);

		lblOrganizationName = new Label(pnlBusinessCriteria, SWT.LEFT);
		GridData lblOrganizationNamelayoutData = new GridData();
		lblOrganizationNamelayoutData.horizontalAlignment=GridData.FILL;
		lblOrganizationNamelayoutData.verticalAlignment=SWT.CENTER;
		lblOrganizationName.setLayoutData(lblOrganizationNamelayoutData);
		lblOrganizationName.setText("CS_Business_Organization_Name");

		cmbOrganizationNameQryType = new Combo(pnlBusinessCriteria, SWT.READ_ONLY);
		GridData cmbOrganizationNameQryTypelayoutData = new GridData();
		cmbOrganizationNameQryTypelayoutData.horizontalAlignment=GridData.FILL;
		// Fills its own cell without grabbing, so spare width in the row goes to the organization
		// name field beside it.
		cmbOrganizationNameQryType.setLayoutData(cmbOrganizationNameQryTypelayoutData);

		SelectionListener cmbOrganizationNameQryTypeSelectionListener = new SelectionListener(){
			// Picking a query type is not forwarded; only default selection reaches the helper for
			// this combo.
			public void widgetSelected(SelectionEvent e){}
			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e,"cmbOrganizationNameQryType");
			}

		};
		cmbOrganizationNameQryType.addSelectionListener(cmbOrganizationNameQryTypeSelectionListener);

		txtOrganizationName = new Text(pnlBusinessCriteria, SWT.BORDER);
		GridData txtOrganizationNamelayoutData = new GridData();
		txtOrganizationNamelayoutData.horizontalAlignment=GridData.FILL;
		txtOrganizationNamelayoutData.grabExcessHorizontalSpace=true;
		txtOrganizationName.setLayoutData(txtOrganizationNamelayoutData);

		SelectionListener txtOrganizationNameSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e){
			}
			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e,"txtOrganizationName");
			}

		};
		txtOrganizationName.addSelectionListener(txtOrganizationNameSelectionListener);
	}

	private void createPnlBusinessSearchTitle() {
		pnlBusinessSearchTitle = new Composite(pnlBusinessSearchCriteriaHolder, SWT.NONE);
		pnlBusinessSearchTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBusinessSearchTitle.setData("name","pnlBusinessSearchTitle");
		GridData pnlBusinessSearchTitlelayoutData = new GridData();
		pnlBusinessSearchTitlelayoutData.horizontalAlignment=GridData.FILL;
		pnlBusinessSearchTitlelayoutData.verticalAlignment=GridData.FILL;
		pnlBusinessSearchTitlelayoutData.grabExcessHorizontalSpace=true;
		pnlBusinessSearchTitle.setLayoutData(pnlBusinessSearchTitlelayoutData);
		pnlBusinessSearchTitle.setData ( "yrc:customType", "PanelHeader" );
		GridLayout pnlBusinessSearchTitlelayout = new GridLayout(1, false);
		pnlBusinessSearchTitlelayout.horizontalSpacing=2;
		pnlBusinessSearchTitlelayout.verticalSpacing=2;
		pnlBusinessSearchTitlelayout.marginHeight=2;
		pnlBusinessSearchTitlelayout.marginWidth=2;
		pnlBusinessSearchTitle.setLayout(pnlBusinessSearchTitlelayout);

		lblBusinessSearchCriteriaTitle = new Label(pnlBusinessSearchTitle, SWT.LEFT);
		GridData lblBusinessSearchCriteriaTitlelayoutData = new GridData();
		lblBusinessSearchCriteriaTitlelayoutData.verticalAlignment=SWT.CENTER;
		lblBusinessSearchCriteriaTitle.setLayoutData(lblBusinessSearchCriteriaTitlelayoutData);
		lblBusinessSearchCriteriaTitle.setData( "yrc:customType", "PanelHeader" );
		lblBusinessSearchCriteriaTitle.setText("Business_Search_Criteria");
	}

	private void createPnlOrganizationCode() {
		pnlOrganizationCode = new Composite(pnlCustomerSearchBody, SWT.NONE);
		pnlOrganizationCode.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrganizationCode.setData("name","pnlOrganizationCode");
		GridData pnlOrganizationCodelayoutData = new GridData();
		pnlOrganizationCodelayoutData.horizontalAlignment=GridData.FILL;
		pnlOrganizationCodelayoutData.verticalAlignment=SWT.CENTER;
		pnlOrganizationCodelayoutData.grabExcessHorizontalSpace=true;
		pnlOrganizationCode.setLayoutData(pnlOrganizationCodelayoutData);
		// Two columns: the Organization label and the combo, which grabs the rest of the panel's
		// width.
		GridLayout pnlOrganizationCodelayout = new GridLayout(2, false);
		pnlOrganizationCodelayout.verticalSpacing=0;
		pnlOrganizationCodelayout.marginHeight=0;
		pnlOrganizationCodelayout.marginWidth=0;
		pnlOrganizationCode.setLayout(pnlOrganizationCodelayout);

		lblOrganizationCode = new Label(pnlOrganizationCode, SWT.LEFT);
		GridData lblOrganizationCodelayoutData = new GridData();
		lblOrganizationCodelayoutData.horizontalAlignment=GridData.FILL;
		lblOrganizationCodelayoutData.verticalAlignment=SWT.CENTER;
		lblOrganizationCode.setLayoutData(lblOrganizationCodelayoutData);
		lblOrganizationCode.setText("Organization");


		cmbOrganizationCode = new Combo(pnlOrganizationCode, SWT.READ_ONLY );
		GridData cmbOrganizationCodelayoutData = new GridData();
		cmbOrganizationCodelayoutData.horizontalAlignment=GridData.FILL;
		cmbOrganizationCodelayoutData.grabExcessHorizontalSpace=true;
		cmbOrganizationCode.setLayoutData(cmbOrganizationCodelayoutData);

		SelectionListener cmbOrganizationCodeSelectionListener = new SelectionListener(){
			// Choosing an organization is not forwarded to the helper; only default selection is.
			public void widgetSelected(SelectionEvent e){}
			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e,"cmbOrganizationCode");
			}

		};
		cmbOrganizationCode.addSelectionListener(cmbOrganizationCodeSelectionListener);
	}

	private void createPnlSearchButtons() {
		pnlSearchButtons = new Composite(pnlRoot, SWT.NONE);
		pnlSearchButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchButtons.setData("name","pnlSearchButtons");
		GridData pnlSearchButtonslayoutData = new GridData();
		pnlSearchButtonslayoutData.horizontalAlignment=SWT.END;
		// END in both directions without grab keeps the search button at the right edge of
		// pnlRoot, directly below the criteria block.
		pnlSearchButtonslayoutData.verticalAlignment=SWT.END;
		pnlSearchButtons.setLayoutData(pnlSearchButtonslayoutData);
		pnlSearchButtons.setData ( "yrc:customType", "TaskComposite" );
		GridLayout pnlSearchButtonslayout = new GridLayout(1, false);
		pnlSearchButtonslayout.verticalSpacing=0;
		pnlSearchButtonslayout.marginHeight=0;
		pnlSearchButtonslayout.marginWidth=0;
		pnlSearchButtons.setLayout(pnlSearchButtonslayout);

		btnSearch = new Button(pnlSearchButtons, SWT.PUSH);
		GridData btnSearchlayoutData = new GridData();
		btnSearchlayoutData.horizontalAlignment=GridData.CENTER;
		// Fixes the button height at 25 pixels while its width stays at the preferred size of its
		// text.
		btnSearchlayoutData.heightHint=25;
		btnSearch.setLayoutData(btnSearchlayoutData);
		// No listener is attached in this class; the click is handled through the button binding's
		// action id.
		btnSearch.setText("Btn_Search");
	}

	private void createPnlResultHolder() {
		pnlResultHolder = new Composite(pnlRoot, SWT.NONE);
		pnlResultHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlResultHolder.setData("name","pnlResultHolder");
		GridData pnlResultHolderlayoutData = new GridData();
		pnlResultHolderlayoutData.horizontalAlignment=GridData.FILL;
		pnlResultHolderlayoutData.verticalAlignment=GridData.FILL;
		pnlResultHolderlayoutData.grabExcessHorizontalSpace=true;
		// The only child of pnlRoot that grabs vertically, so it takes all the height the criteria
		// block and the buttons leave; inside it both tables grab again and share that height.
		pnlResultHolderlayoutData.grabExcessVerticalSpace=true;
		pnlResultHolder.setLayoutData(pnlResultHolderlayoutData);
		GridLayout pnlResultHolderlayout = new GridLayout(1, false);
		pnlResultHolderlayout.horizontalSpacing=1;
		pnlResultHolderlayout.verticalSpacing=1;
		pnlResultHolderlayout.marginHeight=1;
		pnlResultHolderlayout.marginWidth=1;
		pnlResultHolder.setLayout(pnlResultHolderlayout);
		pnlResultHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlResultHolder");
			}
		});

		this.createPnlResultTitle();
		this.createPnlResultBody();
	}

	private void createPnlResultTitle() {
		pnlResultTitle = new Composite(pnlResultHolder, SWT.NONE);
		pnlResultTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlResultTitle.setData("name","pnlResultTitle");
		GridData pnlResultTitlelayoutData = new GridData();
		pnlResultTitlelayoutData.horizontalAlignment=GridData.FILL;
		pnlResultTitlelayoutData.verticalAlignment=GridData.FILL;
		pnlResultTitlelayoutData.grabExcessHorizontalSpace=true;
		pnlResultTitle.setLayoutData(pnlResultTitlelayoutData);
		pnlResultTitle.setData ( "yrc:customType", "PanelHeader" );
		GridLayout pnlResultTitlelayout = new GridLayout(1, false);
		pnlResultTitlelayout.horizontalSpacing=2;
		pnlResultTitlelayout.verticalSpacing=2;
		pnlResultTitlelayout.marginHeight=2;
		pnlResultTitlelayout.marginWidth=2;
		// Two-pixel header margins, as on the criteria title panels.
		pnlResultTitle.setLayout(pnlResultTitlelayout);

		lblResultTitle = new Label(pnlResultTitle, SWT.LEFT);
		GridData lblResultTitlelayoutData = new GridData();
		lblResultTitlelayoutData.verticalAlignment=SWT.CENTER;
		lblResultTitle.setLayoutData(lblResultTitlelayoutData);
		lblResultTitle.setData( "yrc:customType", "PanelHeader" );
		lblResultTitle.setText("Customer_Search_Results");
	}

	private void createPnlResultBody() {
		pnlResultBody = new Composite(pnlResultHolder, SWT.NONE);
		pnlResultBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlResultBody.setData("name","pnlResultBody");
		GridData pnlResultBodylayoutData = new GridData();
		pnlResultBodylayoutData.horizontalAlignment=GridData.FILL;
		pnlResultBodylayoutData.verticalAlignment=GridData.FILL;
		pnlResultBodylayoutData.grabExcessHorizontalSpace=true;
		pnlResultBodylayoutData.grabExcessVerticalSpace=true;
		pnlResultBody.setLayoutData(pnlResultBodylayoutData);
		// One column whose only vertically grabbing rows are the two tables, so extra height is
		// divided between them while the pagination panels keep their preferred height.
		GridLayout pnlResultBodylayout = new GridLayout(1, false);
		pnlResultBodylayout.marginHeight=0;
		pnlResultBodylayout.marginWidth=0;
		pnlResultBody.setLayout(pnlResultBodylayout);

		// Both result tables and their pagination panels are created in the same column;
		// presumably the behavior excludes whichever set does not apply.
		this.createTblBusinessCustomer();
		this.createPnlBusinessCustomerPaginationPanel();
		this.createTblConsumerCustomer();
		this.createPnlConsumerCustomerPaginationPanel();
	}

	private void createPnlConsumerCustomerPaginationPanel() {
		// Fills and grabs horizontally and fills vertically without grabbing, so it spans the full
		// width and keeps its preferred height under the consumer table.
		pnlConsumerCustomerPaginationPanel = new YCDPaginationPanel(pnlResultBody, SWT.NONE);

		pnlConsumerCustomerPaginationPanel.setData("name","pnlConsumerCustomerPaginationPanel");
		GridData pnlConsumerCustomerPaginationPanellayoutData = new GridData();
		pnlConsumerCustomerPaginationPanellayoutData.horizontalAlignment=GridData.FILL;
		pnlConsumerCustomerPaginationPanellayoutData.verticalAlignment=GridData.FILL;
		pnlConsumerCustomerPaginationPanellayoutData.grabExcessHorizontalSpace=true;

		pnlConsumerCustomerPaginationPanel.setLayoutData(pnlConsumerCustomerPaginationPanellayoutData);
	}
	/**
	 * Returns the consumer pagination panel typed as Composite; a caller that needs the
	 * YCDPaginationPanel API has to cast.
	 */
	Composite getPnlConsumerCustomerPaginationPanel() {
		return  pnlConsumerCustomerPaginationPanel;

	}

	private void createTblBusinessCustomer() {
		// FULL_SELECTION highlights the whole row instead of only the first cell; the same style
		// is used for the consumer table.
		tblBusinessCustomer = new Table(pnlResultBody, SWT.FULL_SELECTION | SWT.BORDER);
		tblBusinessCustomer.setHeaderVisible(true);
		tblBusinessCustomer.setLinesVisible(true);
		tblBusinessCustomer.setData("name","tblBusinessCustomer");
		GridData tblBusinessCustomerlayoutData = new GridData();
		tblBusinessCustomerlayoutData.horizontalAlignment=GridData.FILL;
		tblBusinessCustomerlayoutData.verticalAlignment=GridData.FILL;
		tblBusinessCustomerlayoutData.grabExcessHorizontalSpace=true;
		tblBusinessCustomerlayoutData.grabExcessVerticalSpace=true;
		tblBusinessCustomer.setLayoutData(tblBusinessCustomerlayoutData);
		// In an SWT table a double-click on a row also produces widgetDefaultSelected, so one
		// double-click can reach the helper twice under the same name: once through
		// mouseDoubleClick and once through the selection listener below.
		tblBusinessCustomer.addMouseListener(new MouseAdapter() { 
			public void mouseDoubleClick(MouseEvent e) { 
				helper.mouseDoubleClick(e,"tblBusinessCustomer"); } });

		SelectionListener tblBusinessCustomerSelectionListener = new SelectionListener(){
			// Single-click row selection is not forwarded to the helper.
			public void widgetSelected(SelectionEvent e){
			}
			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e,"tblBusinessCustomer");
			}

		};
		tblBusinessCustomer.addSelectionListener(tblBusinessCustomerSelectionListener);

		// The three starting widths add up to 122 + 171 + 191 = 484 pixels; when the table's cell
		// is wider, the leftover space appears after the last column.
		tblclmCustomerID = new TableColumn(tblBusinessCustomer, SWT.LEFT);

		// Column widths are in pixels and are only starting sizes, because the columns can be
		// resized and moved.
		tblclmCustomerID.setWidth(122);
		tblclmCustomerID.setResizable(true);
		tblclmCustomerID.setMoveable(true);
		tblclmOrganizationName = new TableColumn(tblBusinessCustomer, SWT.LEFT);

		tblclmOrganizationName.setWidth(171);
		tblclmOrganizationName.setResizable(true);
		tblclmOrganizationName.setMoveable(true);
		tblclmAddress = new TableColumn(tblBusinessCustomer, SWT.LEFT);

		tblclmAddress.setWidth(191);
		tblclmAddress.setResizable(true);
		tblclmAddress.setMoveable(true);
	}

	private void createTblConsumerCustomer() {
		tblConsumerCustomer = new Table(pnlResultBody, SWT.FULL_SELECTION | SWT.BORDER);
		tblConsumerCustomer.setHeaderVisible(true);
		tblConsumerCustomer.setLinesVisible(true);
		tblConsumerCustomer.setData("name","tblConsumerCustomer");
		GridData tblConsumerCustomerlayoutData = new GridData();
		tblConsumerCustomerlayoutData.horizontalAlignment=GridData.FILL;
		tblConsumerCustomerlayoutData.verticalAlignment=GridData.FILL;
		tblConsumerCustomerlayoutData.grabExcessHorizontalSpace=true;
		tblConsumerCustomerlayoutData.grabExcessVerticalSpace=true;
		tblConsumerCustomer.setLayoutData(tblConsumerCustomerlayoutData);
		// Same double-click and default selection pairing as the business table, reported under
		// the consumer table's name.
		tblConsumerCustomer.addMouseListener(new MouseAdapter() { 
			public void mouseDoubleClick(MouseEvent e) { 
				helper.mouseDoubleClick(e,"tblConsumerCustomer"); } });

		SelectionListener tblConsumerCustomerSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e){
			}
			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e,"tblConsumerCustomer");
			}

		};
		tblConsumerCustomer.addSelectionListener(tblConsumerCustomerSelectionListener);

		tblclmCustomerID1 = new TableColumn(tblConsumerCustomer, SWT.LEFT);

		// The five starting widths add up to 108 + 118 + 128 + 105 + 149 = 608 pixels, 124 more
		// than the business table's 484.
		tblclmCustomerID1.setWidth(108);
		tblclmCustomerID1.setResizable(true);
		tblclmCustomerID1.setMoveable(true);
		tblclmFirstName1 = new TableColumn(tblConsumerCustomer, SWT.LEFT);

		tblclmFirstName1.setWidth(118);
		tblclmFirstName1.setResizable(true);
		tblclmFirstName1.setMoveable(true);
		tblclmLastName1 = new TableColumn(tblConsumerCustomer, SWT.LEFT);

		tblclmLastName1.setWidth(128);
		tblclmLastName1.setResizable(true);
		tblclmLastName1.setMoveable(true);
		tblclmDayPhone1 = new TableColumn(tblConsumerCustomer, SWT.LEFT);

		tblclmDayPhone1.setWidth(105);
		tblclmDayPhone1.setResizable(true);
		tblclmDayPhone1.setMoveable(true);
		tblclmAddress1 = new TableColumn(tblConsumerCustomer, SWT.LEFT);

		tblclmAddress1.setWidth(149);
		tblclmAddress1.setResizable(true);
		tblclmAddress1.setMoveable(true);
	}

	private void createPnlBusinessCustomerPaginationPanel() {
		pnlBusinessCustomerPaginationPanel = new YCDPaginationPanel(pnlResultBody, SWT.NONE);

		pnlBusinessCustomerPaginationPanel.setData("name","pnlBusinessCustomerPaginationPanel");
		GridData pnlBusinessCustomerPaginationPanellayoutData = new GridData();
		pnlBusinessCustomerPaginationPanellayoutData.horizontalAlignment=GridData.FILL;
		pnlBusinessCustomerPaginationPanellayoutData.verticalAlignment=GridData.FILL;
		pnlBusinessCustomerPaginationPanellayoutData.grabExcessHorizontalSpace=true;

		pnlBusinessCustomerPaginationPanel.setLayoutData(pnlBusinessCustomerPaginationPanellayoutData);
	}
	Composite getPnlBusinessCustomerPaginationPanel() {
		return  pnlBusinessCustomerPaginationPanel;

	}

	private void createPnlButtons() {
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		// The Apply and Close panel starts hidden and excluded from layout, so it takes no space
		// until something excludes and shows it again.
		pnlButtons.setVisible(false);
		pnlButtons.setData("name","pnlButtons");
		GridData pnlButtonslayoutData = new GridData();
		// Once shown, the panel sits at the bottom right of pnlRoot, below the result holder.
		pnlButtonslayoutData.horizontalAlignment=SWT.END;
		pnlButtonslayoutData.verticalAlignment=SWT.END;
		pnlButtonslayoutData.grabExcessHorizontalSpace=true;
		pnlButtonslayoutData.exclude=true;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		pnlButtons.setData ( "yrc:customType", "TaskComposite" );
		// Two columns put Apply to the left of Close in one row.
		GridLayout pnlButtonslayout = new GridLayout(2, false);
		pnlButtonslayout.marginHeight=0;
		pnlButtonslayout.marginWidth=0;
		pnlButtons.setLayout(pnlButtonslayout);

		bttnApply = new Button(pnlButtons, SWT.PUSH);
		GridData bttnApplylayoutData = new GridData();
		bttnApplylayoutData.horizontalAlignment=GridData.CENTER;
		bttnApplylayoutData.heightHint=25;
		bttnApply.setLayoutData(bttnApplylayoutData);
		bttnApply.setText("Btn_Apply1");

		btnClose = new Button(pnlButtons, SWT.PUSH);
		GridData btnCloselayoutData = new GridData();
		btnCloselayoutData.horizontalAlignment=GridData.CENTER;
		// Same fixed 25-pixel height as Apply and the search button, so the buttons line up.
		btnCloselayoutData.heightHint=25;
		btnClose.setLayoutData(btnCloselayoutData);
		btnClose.setText("Btn_Close");
	}



	/**
	 * Builds a binding definition for each control, stores it in the control's data, and lets the
	 * helper add extra attributes. It runs once, from the constructor.
	 */
	public void setBindingForComponents() {
		// Every definition is named after its field and handed to the helper under the same name.
		// The hook runs after the definition is stored in widget data, and the stored object is
		// the same one the helper receives, so attributes it sets land on the stored definition.
		YRCLabelBindingData lblCustomerSearchTitlebd = new YRCLabelBindingData();
		lblCustomerSearchTitlebd.setName("lblCustomerSearchTitle");
		// Label definitions are stored under YRCLabelBindingDefinition; text, button, combo and
		// table definitions each use their own key.
		lblCustomerSearchTitle.setData("YRCLabelBindingDefinition", lblCustomerSearchTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerSearchTitlebd, "lblCustomerSearchTitle");

		YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
		lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");
		lblExpandCollapseIconbd.setImageBinding(true);
		lblExpandCollapseIcon.setData("YRCLabelBindingDefinition", lblExpandCollapseIconbd);
		helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIconbd, "lblExpandCollapseIcon");

		YRCLabelBindingData lblLastNamebd = new YRCLabelBindingData();
		lblLastNamebd.setName("lblLastName");
		lblLastName.setData("YRCLabelBindingDefinition", lblLastNamebd);
		helper.setAdditionalLabelBindingAttributes(lblLastNamebd, "lblLastName");

		YRCTextBindingData txtLastNamebd = new YRCTextBindingData();
		txtLastNamebd.setName("txtLastName");
		// Each search field is bound twice: the source path fills it from the "input" model and
		// the target path writes it into the getCustomerList input that the search sends.
		txtLastNamebd.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@LastName");
		txtLastNamebd.setSourceBinding("input:/Customer/CustomerContactList/CustomerContact/@LastName");
		// The misspelled "Defination" keys are used exactly as written; the binding framework
		// finds definitions by these strings, so they must not be corrected here alone. Label
		// bindings use the "Definition" spelling instead.
		txtLastName.setData("YRCTextBindingDefination", txtLastNamebd);
		helper.setAdditionalTextBindingAttributes(txtLastNamebd, "txtLastName");

		YRCLabelBindingData lblFirstNamebd = new YRCLabelBindingData();
		lblFirstNamebd.setName("lblFirstName");
		lblFirstName.setData("YRCLabelBindingDefinition", lblFirstNamebd);
		helper.setAdditionalLabelBindingAttributes(lblFirstNamebd, "lblFirstName");

		YRCTextBindingData txtFirstNamebd = new YRCTextBindingData();
		txtFirstNamebd.setName("txtFirstName");
		// First name, email, phone and user ID bind to the same CustomerContact path as last name,
		// in both the input model and the search input.
		txtFirstNamebd.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@FirstName");
		txtFirstNamebd.setSourceBinding("input:/Customer/CustomerContactList/CustomerContact/@FirstName");
		txtFirstName.setData("YRCTextBindingDefination", txtFirstNamebd);
		helper.setAdditionalTextBindingAttributes(txtFirstNamebd, "txtFirstName");

		YRCLabelBindingData lblZipCodebd = new YRCLabelBindingData();
		lblZipCodebd.setName("lblZipCode");
		lblZipCode.setData("YRCLabelBindingDefinition", lblZipCodebd);
		helper.setAdditionalLabelBindingAttributes(lblZipCodebd, "lblZipCode");

		YRCTextBindingData txtZipCodebd = new YRCTextBindingData();
		txtZipCodebd.setName("txtZipCode");
		// The one contact-panel field bound under the customer-level address list rather than
		// under CustomerContact.
		txtZipCodebd.setTargetBinding("getCustomerList_input:/Customer/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		txtZipCodebd.setSourceBinding("input:/Customer/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		txtZipCode.setData("YRCTextBindingDefination", txtZipCodebd);
		helper.setAdditionalTextBindingAttributes(txtZipCodebd, "txtZipCode");

		YRCLabelBindingData lblEmailIDbd = new YRCLabelBindingData();
		lblEmailIDbd.setName("lblEmailID");
		lblEmailID.setData("YRCLabelBindingDefinition", lblEmailIDbd);
		helper.setAdditionalLabelBindingAttributes(lblEmailIDbd, "lblEmailID");

		YRCTextBindingData txtEmailIDbd = new YRCTextBindingData();
		txtEmailIDbd.setName("txtEmailID");
		txtEmailIDbd.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@EmailID");
		txtEmailIDbd.setSourceBinding("input:/Customer/CustomerContactList/CustomerContact/@EmailID");
		txtEmailID.setData("YRCTextBindingDefination", txtEmailIDbd);
		helper.setAdditionalTextBindingAttributes(txtEmailIDbd, "txtEmailID");

		YRCLabelBindingData lblDayPhonebd = new YRCLabelBindingData();
		lblDayPhonebd.setName("lblDayPhone");
		lblDayPhone.setData("YRCLabelBindingDefinition", lblDayPhonebd);
		helper.setAdditionalLabelBindingAttributes(lblDayPhonebd, "lblDayPhone");

		YRCTextBindingData txtDayPhonebd = new YRCTextBindingData();
		txtDayPhonebd.setName("txtDayPhone");
		txtDayPhonebd.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@DayPhone");
		txtDayPhonebd.setSourceBinding("input:/Customer/CustomerContactList/CustomerContact/@DayPhone");
		txtDayPhone.setData("YRCTextBindingDefination", txtDayPhonebd);
		helper.setAdditionalTextBindingAttributes(txtDayPhonebd, "txtDayPhone");

		YRCLabelBindingData lblUserIDbd = new YRCLabelBindingData();
		lblUserIDbd.setName("lblUserID");
		lblUserID.setData("YRCLabelBindingDefinition", lblUserIDbd);
		helper.setAdditionalLabelBindingAttributes(lblUserIDbd, "lblUserID");

		YRCTextBindingData txtUserIDbd = new YRCTextBindingData();
		txtUserIDbd.setName("txtUserID");
		txtUserIDbd.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@UserID");
		txtUserIDbd.setSourceBinding("input:/Customer/CustomerContactList/CustomerContact/@UserID");
		txtUserID.setData("YRCTextBindingDefination", txtUserIDbd);
		helper.setAdditionalTextBindingAttributes(txtUserIDbd, "txtUserID");

		YRCLabelBindingData lblContactSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblContactSearchCriteriaTitlebd.setName("lblContactSearchCriteriaTitle");
		lblContactSearchCriteriaTitle.setData("YRCLabelBindingDefinition", lblContactSearchCriteriaTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblContactSearchCriteriaTitlebd, "lblContactSearchCriteriaTitle");

		YRCLabelBindingData lblCustomerTypebd = new YRCLabelBindingData();
		lblCustomerTypebd.setName("lblCustomerType");
		lblCustomerType.setData("YRCLabelBindingDefinition", lblCustomerTypebd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerTypebd, "lblCustomerType");

		YRCButtonBindingData radBusinessbd = new YRCButtonBindingData();
		radBusinessbd.setName("radBusiness");
		radBusinessbd.setSourceBinding("input:/Customer/@CustomerType");
		radBusinessbd.setTargetBinding("getCustomerList_input:/Customer/@CustomerType");
		// Both radio buttons bind the same CustomerType attribute. Business writes "01" and
		// consumer writes "02", and the result tables filter on the same two codes, so these
		// values must change together.
		radBusinessbd.setCheckedBinding("01");
		radBusinessbd.setActionHandlerEnabled(true);
		radBusiness.setData("YRCButtonBindingDefination", radBusinessbd);
		helper.setAdditionalButtonBindingAttributes(radBusinessbd, "radBusiness");

		YRCButtonBindingData radConsumerbd = new YRCButtonBindingData();
		radConsumerbd.setName("radConsumer");
		radConsumerbd.setSourceBinding("input:/Customer/@CustomerType");
		// Source and target paths are identical to radBusiness; the two definitions differ only in
		// name and in checked value.
		radConsumerbd.setTargetBinding("getCustomerList_input:/Customer/@CustomerType");
		radConsumerbd.setCheckedBinding("02");
		radConsumerbd.setActionHandlerEnabled(true);
		radConsumer.setData("YRCButtonBindingDefination", radConsumerbd);
		helper.setAdditionalButtonBindingAttributes(radConsumerbd, "radConsumer");

		YRCLabelBindingData lblCustomerIDbd = new YRCLabelBindingData();
		lblCustomerIDbd.setName("lblCustomerID");
		lblCustomerID.setData("YRCLabelBindingDefinition", lblCustomerIDbd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerIDbd, "lblCustomerID");

		YRCTextBindingData txtCustomerIDbd = new YRCTextBindingData();
		txtCustomerIDbd.setName("txtCustomerID");
		txtCustomerIDbd.setTargetBinding("getCustomerList_input:/Customer/@CustomerID");
		// Customer ID is a top-level Customer attribute, unlike the organization name, which sits
		// under BuyerOrganization.
		txtCustomerIDbd.setSourceBinding("input:/Customer/@CustomerID");
		txtCustomerID.setData("YRCTextBindingDefination", txtCustomerIDbd);
		helper.setAdditionalTextBindingAttributes(txtCustomerIDbd, "txtCustomerID");

		YRCLabelBindingData lblOrganizationNamebd = new YRCLabelBindingData();
		lblOrganizationNamebd.setName("lblOrganizationName");
		lblOrganizationName.setData("YRCLabelBindingDefinition", lblOrganizationNamebd);
		helper.setAdditionalLabelBindingAttributes(lblOrganizationNamebd, "lblOrganizationName");

		YRCComboBindingData cmbOrganizationNameQryTypebd = new YRCComboBindingData();
		cmbOrganizationNameQryTypebd.setName("cmbOrganizationNameQryType");
		cmbOrganizationNameQryTypebd.setSourceBinding("input:/Customer/BusinessOrganization/@OrganizationNameQryType");
		// Reads from BusinessOrganization in the input model but writes to BuyerOrganization in
		// the search input, so a default from the input does not come back through the same path
		// it is written to.
		cmbOrganizationNameQryTypebd.setTargetBinding("getCustomerList_input:/Customer/BuyerOrganization/@OrganizationNameQryType");
		// Each list element supplies its QueryType attribute as the stored code and its
		// QueryTypeDesc attribute as the text shown.
		cmbOrganizationNameQryTypebd.setCodeBinding("QueryType");
		// Offers every string query type except LIKE for the organization name. Which entries are
		// shown depends on the getQueryTypeList_output model being loaded before the combo is
		// filled.
		cmbOrganizationNameQryTypebd.setListBinding("getQueryTypeList_output:/QueryTypeList/StringQueryTypes/QueryType[@QueryType!='LIKE']");
		cmbOrganizationNameQryTypebd.setDescriptionBinding("QueryTypeDesc");
		cmbOrganizationNameQryTypebd.setBundleDriven(true);
		cmbOrganizationNameQryType.setData("YRCComboBindingDefination", cmbOrganizationNameQryTypebd);
		helper.setAdditionalComboBindingAttributes(cmbOrganizationNameQryTypebd, "cmbOrganizationNameQryType");

		YRCTextBindingData txtOrganizationNamebd = new YRCTextBindingData();
		txtOrganizationNamebd.setName("txtOrganizationName");
		txtOrganizationNamebd.setTargetBinding("getCustomerList_input:/Customer/BuyerOrganization/@OrganizationName");
		// Source and target both use BuyerOrganization here, unlike the query type combo beside
		// this field.
		txtOrganizationNamebd.setSourceBinding("input:/Customer/BuyerOrganization/@OrganizationName");
		txtOrganizationName.setData("YRCTextBindingDefination", txtOrganizationNamebd);
		helper.setAdditionalTextBindingAttributes(txtOrganizationNamebd, "txtOrganizationName");

		YRCLabelBindingData lblBusinessSearchCriteriaTitlebd = new YRCLabelBindingData();
		lblBusinessSearchCriteriaTitlebd.setName("lblBusinessSearchCriteriaTitle");
		lblBusinessSearchCriteriaTitle.setData("YRCLabelBindingDefinition", lblBusinessSearchCriteriaTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblBusinessSearchCriteriaTitlebd, "lblBusinessSearchCriteriaTitle");

		YRCLabelBindingData lblOrganizationCodebd = new YRCLabelBindingData();
		lblOrganizationCodebd.setName("lblOrganizationCode");
		lblOrganizationCode.setData("YRCLabelBindingDefinition", lblOrganizationCodebd);
		helper.setAdditionalLabelBindingAttributes(lblOrganizationCodebd, "lblOrganizationCode");

		YRCComboBindingData cmbOrganizationCodebd = new YRCComboBindingData();
		cmbOrganizationCodebd.setName("cmbOrganizationCode");
		cmbOrganizationCodebd.setSourceBinding("input:/Customer/@OrganizationCode");
		// The selected organization goes into the search input as CallingOrganizationCode, not
		// OrganizationCode. Marked mandatory, so a search should not run without an organization.
		cmbOrganizationCodebd.setTargetBinding("getCustomerList_input:/Customer/@CallingOrganizationCode");
		// Each Organization element supplies its OrganizationCode as the stored value and its
		// OrganizationName as the text shown; picking an entry by its name writes that same
		// element's code into CallingOrganizationCode.
		cmbOrganizationCodebd.setCodeBinding("OrganizationCode");
		cmbOrganizationCodebd.setListBinding("getOrganizationList_output:/OrganizationList/Organization");
		cmbOrganizationCodebd.setDescriptionBinding("OrganizationName");
		cmbOrganizationCodebd.setMandatory(true);
		cmbOrganizationCodebd.setLocalized(true);
		cmbOrganizationCode.setData("YRCComboBindingDefination", cmbOrganizationCodebd);
		helper.setAdditionalComboBindingAttributes(cmbOrganizationCodebd, "cmbOrganizationCode");

		YRCButtonBindingData btnSearchbd = new YRCButtonBindingData();
		btnSearchbd.setName("btnSearch");
		btnSearchbd.setActionHandlerEnabled(true);
		// Clicking search runs the registered customer search action by this id, not a local
		// listener.
		btnSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerSearch.actions.YCDCustomerSearchAction");
		btnSearch.setData("YRCButtonBindingDefination", btnSearchbd);
		helper.setAdditionalButtonBindingAttributes(btnSearchbd, "btnSearch");

		YRCLabelBindingData lblResultTitlebd = new YRCLabelBindingData();
		lblResultTitlebd.setName("lblResultTitle");
		lblResultTitle.setData("YRCLabelBindingDefinition", lblResultTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblResultTitlebd, "lblResultTitle");

		YRCTableBindingData tblBusinessCustomerbd = new YRCTableBindingData();
		tblBusinessCustomerbd.setName("tblBusinessCustomer");
		// Only customers of type "01" are shown here, while the target is the unfiltered customer
		// list; type "02" rows go to the consumer table from the same output model.
		tblBusinessCustomerbd.setSourceBinding("getCustomerList_output:/CustomerList/Customer[@CustomerType='01']");
		// The same target path as the consumer table, so both tables share one target model even
		// though each shows only its own customer type.
		tblBusinessCustomerbd.setTargetBinding("getCustomerList_output:/CustomerList/Customer");

		// The array length must equal the number of TableColumns created in
		// createTblBusinessCustomer, and the entries must follow the same order, because the
		// bindings are matched to the columns. The cell type array is left all null, so no column
		// gets an editor.
		YRCTblClmBindingData tblBusinessCustomerClmBd[] = new YRCTblClmBindingData[3];
		String tblBusinessCustomerEditors[] = new String[3];
		int tblBusinessCustomerCounter;
		// The counter is advanced after each column and ends at 3, the length of both arrays; a
		// fourth column added here without enlarging them would throw
		// ArrayIndexOutOfBoundsException.
		tblBusinessCustomerCounter=0;
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter] = new YRCTblClmBindingData();
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setName("tblclmCustomerID");
		// Attribute bindings are relative to each row element matched by the source binding, while
		// the target attribute binding spells out the full output path.
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setAttributeBinding("@CustomerID");
		// Only the business customer ID column is rendered as a link; the consumer ID column is
		// plain text.
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setLinkReqd(true);
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setFilterReqd(true);
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setColumnBinding("lbl_Customer_ID");
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/@CustomerID");
		tblBusinessCustomerCounter++;
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter] = new YRCTblClmBindingData();
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setName("tblclmOrganizationName");
		// Organization name is read from the BuyerOrganization child, the element the
		// txtOrganizationName field writes into the search input.
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setAttributeBinding("BuyerOrganization/@OrganizationName");
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setFilterReqd(true);
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setColumnBinding("lbl_Organization");
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/BuyerOrganization/@OrganizationName");
		tblBusinessCustomerCounter++;
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter] = new YRCTblClmBindingData();
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setName("tblclmAddress");
		// The column labelled Address shows only the ZIP code of the additional address.
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setAttributeBinding("CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setFilterReqd(true);
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setColumnBinding("Address");
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		tblBusinessCustomerCounter++;

		tblBusinessCustomerbd.setTblClmBindings(tblBusinessCustomerClmBd);
		tblBusinessCustomerbd.setCellTypes(tblBusinessCustomerEditors);
		// Default sorting is on, and attributes from the source model are copied into the table's
		// target model.
		tblBusinessCustomerbd.setDefaultSort(true);
		tblBusinessCustomerbd.setCopySourceModelAttributes(true);
		tblBusinessCustomer.setData("YRCTableBindingDefination", tblBusinessCustomerbd);
		// The helper's hook receives the finished definition, columns included, after it is stored
		// on the table.
		helper.setAdditionalTableBindingAttributes(tblBusinessCustomerbd, "tblBusinessCustomer");

		YRCTableBindingData tblConsumerCustomerbd = new YRCTableBindingData();
		tblConsumerCustomerbd.setName("tblConsumerCustomer");
		// Only customers of type "02" are shown here, from the same output model as the business
		// table.
		tblConsumerCustomerbd.setSourceBinding("getCustomerList_output:/CustomerList/Customer[@CustomerType='02']");
		// Targets the whole customer list, like the business table, so edits through either table
		// go to the same model.
		tblConsumerCustomerbd.setTargetBinding("getCustomerList_output:/CustomerList/Customer");

		// Five entries, one for each TableColumn created in createTblConsumerCustomer and in the
		// same order.
		YRCTblClmBindingData tblConsumerCustomerClmBd[] = new YRCTblClmBindingData[5];
		String tblConsumerCustomerEditors[] = new String[5];
		int tblConsumerCustomerCounter;
		// The counter ends at 5 after the last column, matching both array lengths.
		tblConsumerCustomerCounter=0;
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter] = new YRCTblClmBindingData();
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setName("tblclmCustomerID1");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setAttributeBinding("@CustomerID");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setFilterReqd(true);
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setColumnBinding("lbl_Customer_ID");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/@CustomerID");
		tblConsumerCustomerCounter++;
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter] = new YRCTblClmBindingData();
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setName("tblclmFirstName1");
		// Name and phone columns read from CustomerContactList/CustomerContact under each
		// customer, the same elements the contact search fields write in the search input.
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setAttributeBinding("CustomerContactList/CustomerContact/@FirstName");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setFilterReqd(true);
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setColumnBinding("Customer_First_Name");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/@FirstName");
		tblConsumerCustomerCounter++;
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter] = new YRCTblClmBindingData();
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setName("tblclmLastName1");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setAttributeBinding("CustomerContactList/CustomerContact/@LastName");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setFilterReqd(true);
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setColumnBinding("Customer_Last_Name");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/@LastName");
		tblConsumerCustomerCounter++;
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter] = new YRCTblClmBindingData();
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setName("tblclmDayPhone1");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setAttributeBinding("CustomerContactList/CustomerContact/@DayPhone");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setFilterReqd(true);
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setColumnBinding("Day_Phone");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/@DayPhone");
		tblConsumerCustomerCounter++;
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter] = new YRCTblClmBindingData();
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setName("tblclmAddress1");
		// For consumers the ZIP code is read from the address list under each contact, not the
		// customer-level address list that the business table and txtZipCode use.
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setAttributeBinding("CustomerContactList/CustomerContact/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setFilterReqd(true);
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setColumnBinding("Address");
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		tblConsumerCustomerCounter++;

		tblConsumerCustomerbd.setTblClmBindings(tblConsumerCustomerClmBd);
		tblConsumerCustomerbd.setCellTypes(tblConsumerCustomerEditors);
		tblConsumerCustomerbd.setDefaultSort(true);
		tblConsumerCustomerbd.setCopySourceModelAttributes(true);
		tblConsumerCustomer.setData("YRCTableBindingDefination", tblConsumerCustomerbd);
		// Same order as the business table: the definition is stored on the table before the
		// helper's hook runs.
		helper.setAdditionalTableBindingAttributes(tblConsumerCustomerbd, "tblConsumerCustomer");

		YRCButtonBindingData bttnApplybd = new YRCButtonBindingData();
		bttnApplybd.setName("bttnApply");
		bttnApplybd.setActionHandlerEnabled(true);
		// Apply runs the select action and Close the close action; both buttons sit in pnlButtons,
		// which starts hidden, so neither can be clicked until it is shown.
		bttnApplybd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerSearch.actions.YCDCustomerSearchSelectAction");
		bttnApply.setData("YRCButtonBindingDefination", bttnApplybd);
		helper.setAdditionalButtonBindingAttributes(bttnApplybd, "bttnApply");

		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose");
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerSearch.actions.YCDCustomerSearchCloseAction");
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");
	}

	/**
	 * Does nothing silently when the behavior knows no control by that name.
	 */
	void enableField ( String ctrlName, boolean enable ) {
		// In SWT, disabling a composite blocks input to all its children without changing their
		// own enabled flags.
		Control ctrl = myBehavior.getControl( ctrlName );
		if(null != ctrl) {
			ctrl.setEnabled ( enable );
		}
	}

	void excludeField ( String ctrlName, boolean exclude ) {
		// The lookup happens before the hidden-extension check, so an unknown name ends silently
		// whatever exclude is.
		Control ctrl = myBehavior.getControl  ( ctrlName );
		// A control is always allowed to be excluded, but it is brought back only when the
		// behavior does not report it as a hidden extended control, so a field hidden through
		// extension stays hidden even when the screen logic asks to show it.
		if (ctrl != null && (exclude || (!exclude && !myBehavior.isExtendedControlHidden ( ctrlName ))) ) {
				// Exclusion works through the layout data's exclude flag, so a control without
				// layout data gets an empty GridData first; otherwise it would only turn invisible
				// while its grid cell still kept its space.
				Object obj = ctrl.getLayoutData();
				if ( obj == null ) {
					obj = new GridData();
					ctrl.setLayoutData ( obj );
				}
				// Visibility and the exclude flag are set together: an invisible control that is
				// not excluded leaves a gap, and an excluded one that stays visible is painted
				// over its neighbours.
				ctrl.setVisible ( !exclude );
				// With layout data of any other type only visibility changes and no exclude flag
				// is set, so the control keeps its space. Callers need to lay out the parent
				// afterwards for a change in space to take effect.
				if  ( obj  instanceof  GridData  ) {
					( ( GridData ) obj).exclude  = exclude;
				}
				else if  ( obj  instanceof  RowData  ) {
					( ( RowData ) obj).exclude  = exclude;
				}
		}
	}

	void showField ( String ctrlName, boolean toShow ) {
		// Hiding always goes ahead, but showing is skipped for a control the behavior reports as a
		// hidden extended control. Unlike excludeField, this leaves the layout data alone, so the
		// hidden control keeps its space in the grid.
		if ( ( !toShow ) || ( ( toShow) && (!myBehavior.isExtendedControlHidden ( ctrlName )) ) ) {
			// When a control the behavior reports as hidden through extension is asked to show,
			// the lookup is skipped, so a blocked name and an unknown name both end with no
			// change.
			Control ctrl = myBehavior.getControl  ( ctrlName );
			if(null != ctrl) {
				ctrl.setVisible( toShow );
			}
		}
	}

	/**
	 * Calls setEditable(boolean) by reflection so one entry point serves any control class that
	 * has it, such as Text or StyledText. Returns false for an unknown name, a class without that
	 * method, or any reflection or invocation failure.
	 */
	boolean setEditable ( String ctrlName, boolean enable ) {
		// Boolean.TYPE is the primitive boolean class, so only setEditable(boolean) matches; an
		// overload taking Boolean would not be found.
		Class partypes[] = new Class[1];
		partypes[0]= java.lang.Boolean.TYPE;

		// For example, a Text resolves its public setEditable(boolean) and the call returns true,
		// while a Label has no such method, so getMethod throws and the result is false.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {

			try {
				// getMethod finds only public methods, including inherited ones, and throws
				// NoSuchMethodException instead of returning null, so a control without a public
				// setEditable(boolean) ends in the catch blocks and the method returns false.
				java.lang.reflect.Method method = ctrl.getClass ().getMethod (  "setEditable", partypes );
				if(null == method) {
					return false;
				}
				// Each reflection failure is swallowed and reported only through the false return
				// value, so a caller that ignores the result cannot tell a missing control from a
				// rejected call.
				method.invoke ( ctrl, new Boolean ( enable ) );
				// Reached only when invoke completes normally; an exception thrown inside
				// setEditable itself arrives wrapped in InvocationTargetException and ends as
				// false.
				return true;
			}
			catch ( SecurityException e ) {
			}
			catch ( IllegalArgumentException e ) {
			}
			catch ( NoSuchMethodException e ) {
			}
			catch ( IllegalAccessException e ) {
			}
			catch ( InvocationTargetException e ) {
			}
		}
		// Also the result when the behavior finds no control for ctrlName.
		return false;
	}

	/**
	 * Calls setText(String) by reflection so Text, Label, Button and Combo are handled alike.
	 * Returns false for an unknown control name, a class without that method, or any reflection
	 * failure.
	 */
	boolean setText ( String ctrlName, String text ) {
		Class partypes[] = new Class[1];
		// Only setText(String) matches. Button, Label, Text and Combo each have one, while a Table
		// does not, so naming a table returns false.
		partypes[0]= java.lang.String.class;

		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {

			try {
				java.lang.reflect.Method method = ctrl.getClass().getMethod (  "setText", partypes );
				if(null == method) {
					return false;
				}
				// A null text throws NullPointerException here, outside the caught exception
				// types, so it reaches the caller instead of producing false.
				method.invoke ( ctrl, new String ( text ) );
				// As with setEditable, an exception thrown inside setText is wrapped in
				// InvocationTargetException and turns into a false return.
				return true;
			}
			catch ( SecurityException e ) {
			}
			catch ( IllegalArgumentException e ) {
			}
			catch ( NoSuchMethodException e ) {
			}
			catch ( IllegalAccessException e ) {
			}
			catch ( InvocationTargetException e ) {
			}
		}
		return false;
	}

	public String getFormId() {
		return FORM_ID;
	}

/**
 * No help id and no panel holder are provided for this page.
 */
public String getHelpId() {
	return null;
}

public IYRCPanelHolder getPanelHolder() {
	return null;
}

public Composite getRootPanel() {
	// The page itself is the root panel returned, not pnlRoot, which is its only child.
	return this;
}

public boolean setFocus() {
	// Overrides Control.setFocus without calling the superclass, so focus requests on the page go
	// only to the helper, and the helper's result is returned unchanged.
	return helper.setFocus();
}

	public YCDCustomerSearchWizardPageBehavior getBehavior() {
		// Null while the constructor is still running, before the behavior is created.
		return myBehavior;
	}

	public YCDCustomerSearchWizardPageHelper getHelper() {
		// Non-null from the constructor's first step onward.
		return helper;
	}

	/**
	 * Null until setWizBehavior is called; the constructor does not set it.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// No check is made; a later call replaces the earlier value, and null is accepted.
		this.wizBehavior = wizBehavior;
	}

	public boolean resetSearchCriteria() {
		// Delegates to the behavior and returns its result unchanged.
		return myBehavior.resetSearchCriteria();
	}

	public boolean search() {
		// The search button does not call this method; its click goes through the bound action id,
		// while this is the entry point required by the paginated search interface.
		return myBehavior.search();
	}

/*
* (non-Javadoc)
*
* @see com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite#hide()
*/
	public boolean hide() {
		// Delegates to the behavior and returns its result; this method changes no widget
		// visibility itself.
		return myBehavior.hide();
	}

/*
* (non-Javadoc)
*
* @see com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite#getPaginationData()
*/
	public YRCPaginationData getPaginationData() {
		// The helper is given the result column count and only the business table, so pagination
		// data reflects that table even when consumer results are showing.
		return this.helper.getPaginationData(3, tblBusinessCustomer);
}
}
