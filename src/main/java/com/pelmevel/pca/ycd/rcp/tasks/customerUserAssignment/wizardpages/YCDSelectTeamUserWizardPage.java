/*
 * Builds an SWT search page for users with a criteria area, a second name-criteria row that starts
 * hidden, a Search button, a results table and a Close button. The criteria area holds
 * organization, user ID, name with query type, and Active/Inactive fields. Each widget gets a
 * binding definition stored as widget data. The binding links the widget to the page input, the
 * getUserList input or output, or the organization and query type lists. Listener methods that act
 * forward their event to the helper, tagged with the widget's name. The behavior is built last and
 * handed to the helper; it resolves those names back to controls for the field methods and runs
 * the search-interface methods.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages;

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
 * Serves as a paginated search-and-list composite. At the end of the class, reset, search and hide
 * go to the behavior, pagination goes to the helper, and getRootPanel returns the page itself.
 */
public class YCDSelectTeamUserWizardPage extends Composite implements
		IYRCPaginatedSearchAndListComposite {
	/**
	 * Assigned once, as the last object the constructor makes, and never reassigned. The
	 * name-based field methods and the search methods call it with no null check.
	 */
	private YCDSelectTeamUserWizardPageBehavior myBehavior;
	/**
	 * Given to both the helper and the behavior at construction and returned by getFormId, so all
	 * three work with the same string.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages.YCDSelectTeamUserWizardPage";
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created first in the constructor and never replaced. Each listener method that does anything
	 * calls it, so it must exist before any widget with a listener is built.
	 */
	private YCDSelectTeamUserWizardPageHelper helper;

	/**
	 * Fields with the long class-name prefix live in the criteria body, which is shown from the
	 * start. The unprefixed txtLoginid, txtFirstName and txtLastName below belong to pnlBody,
	 * which starts hidden and excluded.
	 */
	Text YCDSelectTeamUserWizardPagetxtLoginid;
	Text YCDSelectTeamUserWizardPagetxtUsername;
	Text txtLoginid;
	Text txtFirstName;
	Text txtLastName;
	Button YCDSelectTeamUserWizardPageradActiveflag;
	Button YCDSelectTeamUserWizardPageradInactiveFlag;
	Button btnSearch;
	Button btnClose;
	/**
	 * Four columns, declared in the order they are created; the column binding array is filled in
	 * that same order.
	 */
	TableColumn tblclmDisplayUserID;
	TableColumn tblclmLoginid1;
	TableColumn tblclmFirstName;
	TableColumn tblclmLastName;
	Label lblTitle;
	Label lblExpandCollapseIcon;
	Label YCDSelectTeamUserWizardPagelblOrganizationKey;
	Label YCDSelectTeamUserWizardPagelblLoginid;
	Label YCDSelectTeamUserWizardPagelblUsername;
	Label YCDSelectTeamUserWizardPagelblStatus;
	Label lblLoginid;
	Label lblFirstName;
	Label lblLastName;
	Label lblUserResults;
	Table tblResults;
	/**
	 * The unprefixed query type combos sit in pnlBody, and the prefixed user name one sits in the
	 * criteria body. All four list query types, while the organization combo lists organizations.
	 */
	Combo YCDSelectTeamUserWizardPagecmbOrganizationKey;
	Combo YCDSelectTeamUserWizardPagecmbUserNameQryType;
	Combo cmbLoginIDQryType;
	Combo cmbFirstNameQryType;
	Combo cmbLastNameQryType;
	/**
	 * pnlRoot holds pnlSearchCriteria, pnlActions, pnlUserContainer and pnlButtons.
	 * pnlSearchCriteria holds pnlTitle, the criteria body and pnlBody. The criteria body holds the
	 * status panel, and pnlUserContainer holds pnlUserTitle and the table.
	 */
	Composite pnlRoot;
	Composite pnlSearchCriteria;
	Composite pnlTitle;
	Composite YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody;
	Composite YCDSelectTeamUserWizardPageStatusPanel;
	Composite pnlBody;
	Composite pnlActions;
	Composite pnlUserContainer;
	Composite pnlUserTitle;
	Composite pnlButtons;

	/**
	 * Creates the page without a behavior input.
	 * 
	 * @param parent
	 *            org.eclipse.swt.widgets.Composite
	 * @param style
	 *            int
	 */
	public YCDSelectTeamUserWizardPage(Composite parent, int style) {
		// With this constructor, the helper and the behavior both receive null as their input
		// object.
		this(parent, style, null);
	}

	/**
	 * This is the constructor, which sets the behavior parameter and initializes
	 * the ui
	 * 
	 * @param parent
	 *            parent widget
	 * @param style
	 *            style
	 * @param input
	 *            behavior parameter
	 */
	public YCDSelectTeamUserWizardPage(Composite parent, int style, Object input) {
		// The order matters. The helper must exist before initialize(), because the paint, mouse
		// and selection listeners added there call it. Bindings are attached only after the
		// widgets exist. The behavior is built last, after bindingRegistered(). Until line 115
		// myBehavior is null, so enableField, excludeField, showField, setEditable, setText and
		// the search methods must not run during construction.
		super(parent, style);
		helper = new YCDSelectTeamUserWizardPageHelper(this, FORM_ID, input);
		initialize();
		// Every widget exists at this point, but none carries binding data yet; that is attached
		// by the next call.
		helper.screenInitialized();
		setBindingForComponents();
		// By now each binding definition is stored on its widget, and the helper has seen each one
		// through its setAdditional calls.
		helper.bindingRegistered();
		myBehavior = new YCDSelectTeamUserWizardPageBehavior(this, FORM_ID,
				input, helper);
		// The behavior is built with the helper as an argument, so the helper can only be given
		// the behavior afterwards. Nothing the helper does before this call can reach the behavior
		// through it.
		helper.setBehavior(myBehavior);
	}

	private void initialize() {

		// Each composite stores its own name under the "name" key, and the page itself stores
		// "this". The table and panel listeners pass the same names to the helper.
		this.setData("name", "this");
		// One column with no margins, so pnlRoot, the page's only child, reaches the page edges.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createPnlRoot();
	}

	/**
	 * Creates the composite pnlRoot and its children
	 */
	private void createPnlRoot() {

		// The children are created in this order: criteria, actions, results, buttons. In a
		// one-column GridLayout that order is also the top-to-bottom order on screen.
		pnlRoot = new Composite(this, SWT.NONE);
		// INHERIT_NONE keeps children from inheriting this composite's background; every inner
		// panel on the page sets it.
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		// Fills and grabs in both directions, so pnlRoot takes the whole area the page gets from
		// its parent.
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// Keeps the default GridLayout margins, unlike most inner panels, which set theirs to
		// zero, one or two pixels.
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRoot.setLayout(pnlRootlayout);
		createPnlSearchCriteria();
		createPnlActions();
		createPnlUserContainer();
		createPnlButtons();
	}

	/**
	 * Creates the composite pnlActions and its children
	 */
	private void createPnlActions() {

		pnlActions = new Composite(pnlRoot, SWT.NONE);
		pnlActions.setBackgroundMode(SWT.INHERIT_NONE);
		pnlActions.setData("name", "pnlActions");
		// Fills the full width so the button inside has room to move to the right edge.
		GridData pnlActionslayoutData = new GridData();
		pnlActionslayoutData.horizontalAlignment = GridData.FILL;
		pnlActionslayoutData.verticalAlignment = GridData.FILL;
		pnlActionslayoutData.grabExcessHorizontalSpace = true;
		pnlActionslayoutData.horizontalSpan = 2;
		pnlActions.setLayoutData(pnlActionslayoutData);
		pnlActions.setData("yrc:customType", "TaskComposite");
		GridLayout pnlActionslayout = new GridLayout(1, false);
		pnlActionslayout.marginHeight = 0;
		pnlActionslayout.marginWidth = 0;
		pnlActions.setLayout(pnlActionslayout);
		btnSearch = new Button(pnlActions, SWT.PUSH);
		GridData btnSearchlayoutData = new GridData();
		// END alignment with grabbed space pushes Search to the right edge of its full-width
		// panel. The 25-pixel height hint gives it the same height as Close.
		btnSearchlayoutData.horizontalAlignment = SWT.END;
		btnSearchlayoutData.verticalAlignment = SWT.CENTER;
		btnSearchlayoutData.grabExcessHorizontalSpace = true;
		btnSearchlayoutData.heightHint = 25;
		btnSearch.setLayoutData(btnSearchlayoutData);
		btnSearch.setData("yrc:customType", "Button");
		btnSearch.setText("Btn_Search");
	}

	/**
	 * Creates the composite pnlButtons and its children
	 */
	private void createPnlButtons() {

		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons");
		GridData pnlButtonslayoutData = new GridData();
		// The panel itself is right-aligned, not only its button, so Close sits at the lower right
		// below the table.
		pnlButtonslayoutData.horizontalAlignment = SWT.END;
		pnlButtonslayoutData.verticalAlignment = SWT.CENTER;
		pnlButtonslayoutData.grabExcessHorizontalSpace = true;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		GridLayout pnlButtonslayout = new GridLayout(1, false);
		pnlButtonslayout.marginHeight = 0;
		pnlButtonslayout.marginWidth = 0;
		pnlButtons.setLayout(pnlButtonslayout);
		btnClose = new Button(pnlButtons, SWT.PUSH);
		GridData btnCloselayoutData = new GridData();
		// Centered inside a panel that is only as wide as the button, so in effect it follows the
		// panel's right alignment.
		btnCloselayoutData.horizontalAlignment = GridData.CENTER;
		btnCloselayoutData.heightHint = 25;
		btnClose.setLayoutData(btnCloselayoutData);
		btnClose.setText("Btn_Close");
	}

	/**
	 * Creates the composite pnlUserContainer and its children
	 */
	private void createPnlUserContainer() {

		pnlUserContainer = new Composite(pnlRoot, SWT.NONE);
		pnlUserContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlUserContainer
				.setData("name", "pnlUserContainer");
		GridData pnlUserContainerlayoutData = new GridData();
		// The container and the table inside it both fill and grab both ways. Among pnlRoot's four
		// children only this one grabs vertically, so it takes whatever height the criteria,
		// actions and buttons rows leave.
		pnlUserContainerlayoutData.horizontalAlignment = GridData.FILL;
		pnlUserContainerlayoutData.verticalAlignment = GridData.FILL;
		pnlUserContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlUserContainerlayoutData.grabExcessVerticalSpace = true;
		pnlUserContainer.setLayoutData(pnlUserContainerlayoutData);
		GridLayout pnlUserContainerlayout = new GridLayout(1, false);
		// One-pixel margins and spacing leave a thin strip around and between the title and the
		// table that no child covers.
		pnlUserContainerlayout.verticalSpacing = 1;
		pnlUserContainerlayout.marginHeight = 1;
		pnlUserContainerlayout.marginWidth = 1;
		pnlUserContainer.setLayout(pnlUserContainerlayout);
		// Paint listener registered
		pnlUserContainer.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlUserContainer");
			}
		});
		createPnlUserTitle();
		createTblResults();
	}

	/**
	 * Creates the composite pnlUserTitle and its children
	 */
	private void createPnlUserTitle() {

		pnlUserTitle = new Composite(pnlUserContainer, SWT.NONE);
		pnlUserTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlUserTitle.setData("name", "pnlUserTitle");
		GridData pnlUserTitlelayoutData = new GridData();
		// Fills the width but does not grab height, so the results title bar stays at its
		// preferred height above the table.
		pnlUserTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlUserTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlUserTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlUserTitle.setLayoutData(pnlUserTitlelayoutData);
		pnlUserTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlUserTitlelayout = new GridLayout(1, false);
		// Two-pixel spacing and margins pad the results label inside its header bar.
		pnlUserTitlelayout.horizontalSpacing = 2;
		pnlUserTitlelayout.verticalSpacing = 2;
		pnlUserTitlelayout.marginHeight = 2;
		pnlUserTitlelayout.marginWidth = 2;
		pnlUserTitle.setLayout(pnlUserTitlelayout);
		// Paint listener registered
		pnlUserTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlUserTitle");
			}
		});
		lblUserResults = new Label(pnlUserTitle, SWT.LEFT);
		GridData lblUserResultslayoutData = new GridData();
		lblUserResultslayoutData.verticalAlignment = SWT.CENTER;
		lblUserResults.setLayoutData(lblUserResultslayoutData);
		lblUserResults.setData("yrc:customType", "NoTheme");
		lblUserResults.setText("User_Results");
	}

	/**
	 * This creates the table - tblResults
	 */
	private void createTblResults() {

		// FULL_SELECTION highlights the whole row rather than only the first cell. Header and grid
		// lines are both shown.
		tblResults = new Table(pnlUserContainer, SWT.FULL_SELECTION);
		tblResults.setHeaderVisible(true);
		tblResults.setLinesVisible(true);
		tblResults.setData("name", "tblResults");
		GridData tblResultslayoutData = new GridData();
		tblResultslayoutData.horizontalAlignment = GridData.FILL;
		tblResultslayoutData.verticalAlignment = GridData.FILL;
		tblResultslayoutData.grabExcessHorizontalSpace = true;
		// Grabbing both ways inside the container gives the table all the height left under the
		// title bar.
		tblResultslayoutData.grabExcessVerticalSpace = true;
		tblResults.setLayoutData(tblResultslayoutData);
		// Mouse-down and double-click are handled by two separate adapters. Both forward to the
		// helper, tagged with the table's name.
		tblResults.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				helper.mouseDown(e, "tblResults");
			}
		});
		// Mouse listeners registered
		tblResults.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				helper.mouseDoubleClick(e, "tblResults");
			}
		});
		// Selection listeners registered
		SelectionListener tblResultsSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "tblResults");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "tblResults");
			}
		};
		tblResults.addSelectionListener(tblResultsSelectionListener);
		// The first column has a fixed width and cannot be resized; the other three can.
		tblclmDisplayUserID = new TableColumn(tblResults, SWT.CENTER);
		// Starting widths of 121 + 125 + 125 + 125 give 496 pixels of columns before the user
		// resizes any of the last three.
		tblclmDisplayUserID.setWidth(121);
		tblclmDisplayUserID.setResizable(false);
		// All four columns are movable, so the order on screen can differ from the creation order
		// in which the bindings are listed.
		tblclmDisplayUserID.setMoveable(true);
		tblclmLoginid1 = new TableColumn(tblResults, SWT.LEFT);
		tblclmLoginid1.setWidth(125);
		tblclmLoginid1.setResizable(true);
		tblclmLoginid1.setMoveable(true);
		tblclmFirstName = new TableColumn(tblResults, SWT.LEFT);
		tblclmFirstName.setWidth(125);
		tblclmFirstName.setResizable(true);
		tblclmFirstName.setMoveable(true);
		tblclmLastName = new TableColumn(tblResults, SWT.LEFT);
		tblclmLastName.setWidth(125);
		tblclmLastName.setResizable(true);
		tblclmLastName.setMoveable(true);
	}

	/**
	 * Creates the composite pnlSearchCriteria and its children
	 */
	private void createPnlSearchCriteria() {

		pnlSearchCriteria = new Composite(pnlRoot, SWT.NONE);
		pnlSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchCriteria
				.setData("name", "pnlSearchCriteria");
		GridData pnlSearchCriterialayoutData = new GridData();
		pnlSearchCriterialayoutData.horizontalAlignment = SWT.FILL;
		// Fills the width but does not grab height, so the criteria area keeps its preferred
		// height and leaves extra space to the results.
		pnlSearchCriterialayoutData.verticalAlignment = SWT.FILL;
		pnlSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlSearchCriteria.setLayoutData(pnlSearchCriterialayoutData);
		GridLayout pnlSearchCriterialayout = new GridLayout(1, false);
		// Zero spacing stacks the title, criteria body and pnlBody with no gap; one-pixel margins
		// leave a thin edge around them.
		pnlSearchCriterialayout.horizontalSpacing = 0;
		pnlSearchCriterialayout.verticalSpacing = 0;
		pnlSearchCriterialayout.marginHeight = 1;
		pnlSearchCriterialayout.marginWidth = 1;
		pnlSearchCriteria.setLayout(pnlSearchCriterialayout);
		// Paint listener registered
		pnlSearchCriteria.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlSearchCriteria");
			}
		});
		// Call order sets row order in this one-column layout: title first, then the criteria
		// body, then pnlBody.
		createPnlTitle();
		createYCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody();
		createPnlBody();
	}

	/**
	 * Creates the composite pnlBody and its children This panel has the user
	 * entered criterias
	 */
	private void createPnlBody() {

		// pnlBody starts hidden and excluded from the layout, so it takes no space until
		// excludeField shows it. Its six columns hold three label, combo and text triples in one
		// row.
		pnlBody = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setVisible(false);
		pnlBody.setData("name", "pnlBody");
		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlBodylayoutData.verticalAlignment = GridData.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;
		pnlBodylayoutData.exclude = true;
		pnlBody.setLayoutData(pnlBodylayoutData);
		GridLayout pnlBodylayout = new GridLayout(6, false);
		pnlBody.setLayout(pnlBodylayout);
		lblLoginid = new Label(pnlBody, SWT.LEFT);
		GridData lblLoginidlayoutData = new GridData();
		lblLoginidlayoutData.horizontalAlignment = GridData.FILL;
		lblLoginidlayoutData.verticalAlignment = SWT.CENTER;
		lblLoginid.setLayoutData(lblLoginidlayoutData);
		lblLoginid.setText("Mn_User_Name");
		// READ_ONLY means the user can only pick an item from the bound list, not type a query
		// type.
		cmbLoginIDQryType = new Combo(pnlBody, SWT.READ_ONLY);
		GridData cmbLoginIDQryTypelayoutData = new GridData();
		cmbLoginIDQryTypelayoutData.horizontalAlignment = GridData.FILL;
		cmbLoginIDQryType.setLayoutData(cmbLoginIDQryTypelayoutData);
		txtLoginid = new Text(pnlBody, SWT.BORDER);
		GridData txtLoginidlayoutData = new GridData();
		txtLoginidlayoutData.horizontalAlignment = GridData.FILL;
		// The three text fields grab horizontal space, so extra width goes to them while labels
		// and combos stay at their preferred width.
		txtLoginidlayoutData.grabExcessHorizontalSpace = true;
		txtLoginid.setLayoutData(txtLoginidlayoutData);
		lblFirstName = new Label(pnlBody, SWT.LEFT);
		GridData lblFirstNamelayoutData = new GridData();
		lblFirstNamelayoutData.horizontalAlignment = GridData.FILL;
		lblFirstNamelayoutData.verticalAlignment = SWT.CENTER;
		lblFirstName.setLayoutData(lblFirstNamelayoutData);
		lblFirstName.setText("First_Name");
		cmbFirstNameQryType = new Combo(pnlBody, SWT.READ_ONLY);
		GridData cmbFirstNameQryTypelayoutData = new GridData();
		cmbFirstNameQryTypelayoutData.horizontalAlignment = GridData.FILL;
		cmbFirstNameQryType.setLayoutData(cmbFirstNameQryTypelayoutData);
		txtFirstName = new Text(pnlBody, SWT.BORDER);
		GridData txtFirstNamelayoutData = new GridData();
		txtFirstNamelayoutData.horizontalAlignment = GridData.FILL;
		txtFirstNamelayoutData.grabExcessHorizontalSpace = true;
		txtFirstName.setLayoutData(txtFirstNamelayoutData);
		lblLastName = new Label(pnlBody, SWT.LEFT);
		GridData lblLastNamelayoutData = new GridData();
		lblLastNamelayoutData.horizontalAlignment = GridData.FILL;
		lblLastNamelayoutData.verticalAlignment = SWT.CENTER;
		lblLastName.setLayoutData(lblLastNamelayoutData);
		lblLastName.setText("Last_Name");
		cmbLastNameQryType = new Combo(pnlBody, SWT.READ_ONLY);
		GridData cmbLastNameQryTypelayoutData = new GridData();
		cmbLastNameQryTypelayoutData.horizontalAlignment = GridData.FILL;
		cmbLastNameQryType.setLayoutData(cmbLastNameQryTypelayoutData);
		txtLastName = new Text(pnlBody, SWT.BORDER);
		GridData txtLastNamelayoutData = new GridData();
		txtLastNamelayoutData.horizontalAlignment = GridData.FILL;
		txtLastNamelayoutData.grabExcessHorizontalSpace = true;
		txtLastName.setLayoutData(txtLastNamelayoutData);
	}

	/**
	 * This creates the panel - pnlTitle This composite can be used for expanding
	 * or collapsing the search field
	 */
	private void createPnlTitle() {

		pnlTitle = new Composite(pnlSearchCriteria, SWT.NONE);
		pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitle.setData("name", "pnlTitle");
		GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlTitle.setLayoutData(pnlTitlelayoutData);
		pnlTitle.setData("yrc:customType", "PanelHeader");
		// Three columns, but only two children are added. The title grabs the extra width, which
		// leaves the END-aligned icon label at the right edge.
		GridLayout pnlTitlelayout = new GridLayout(3, false);
		pnlTitlelayout.horizontalSpacing = 2;
		pnlTitlelayout.verticalSpacing = 2;
		pnlTitlelayout.marginHeight = 2;
		pnlTitlelayout.marginWidth = 2;
		pnlTitle.setLayout(pnlTitlelayout);
		// Paint listener registered
		pnlTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlTitle");
			}
		});
		lblTitle = new Label(pnlTitle, SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;
		// Grabbing width is what keeps the icon label pushed right; without it both labels would
		// pack at the left.
		lblTitlelayoutData.grabExcessHorizontalSpace = true;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType", "NoTheme");
		lblTitle.setText("User_Search_Criteria");
		// Starts with the collapse image. The label's binding is marked as image-bound, which is
		// how the icon can be changed later.
		lblExpandCollapseIcon = new Label(pnlTitle, SWT.LEFT);
		lblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
		GridData lblExpandCollapseIconlayoutData = new GridData();
		lblExpandCollapseIconlayoutData.horizontalAlignment = SWT.END;
		lblExpandCollapseIconlayoutData.verticalAlignment = SWT.CENTER;
		lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);
		lblExpandCollapseIcon.setData("yrc:customType", "PanelHeader");
		lblExpandCollapseIcon.setText("lblExpandCollapseIcon");
	}

	/**
	 * Creates the composite YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody
	 * and its children
	 * 
	 */
	private void createYCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody() {

		YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody = new Composite(
				pnlSearchCriteria, SWT.NONE);
		YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody
				.setBackgroundMode(SWT.INHERIT_NONE);
		YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody
				.setData("name", "YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody");
		GridData YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBodylayoutData = new GridData();
		YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBodylayoutData.horizontalAlignment = GridData.FILL;
		YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBodylayoutData.verticalAlignment = GridData.FILL;
		YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBodylayoutData.grabExcessHorizontalSpace = true;
		YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBodylayoutData.grabExcessVerticalSpace = true;
		YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody
				.setLayoutData(YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBodylayoutData);
		// Five columns. Row one: Organization label (1), its combo spanning 2, the user ID label
		// (1) and its text (1), for 5 cells. Row two: name label, query type combo, name text,
		// Status label and the status panel, also 5 cells. Changing a span or adding a control
		// shifts every later control to another cell.
		GridLayout YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBodylayout = new GridLayout(
				5, false);
		YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody
				.setLayout(YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBodylayout);
		YCDSelectTeamUserWizardPagelblOrganizationKey = new Label(
				YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody,
				SWT.LEFT);
		GridData YCDSelectTeamUserWizardPagelblOrganizationKeylayoutData = new GridData();
		// Labels here set only vertical centering, so each keeps its preferred width and lines up
		// with the field beside it.
		YCDSelectTeamUserWizardPagelblOrganizationKeylayoutData.verticalAlignment = SWT.CENTER;
		YCDSelectTeamUserWizardPagelblOrganizationKey
				.setLayoutData(YCDSelectTeamUserWizardPagelblOrganizationKeylayoutData);
		YCDSelectTeamUserWizardPagelblOrganizationKey.setText("Organization");
		YCDSelectTeamUserWizardPagecmbOrganizationKey = new Combo(
				YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody,
				SWT.READ_ONLY);
		GridData YCDSelectTeamUserWizardPagecmbOrganizationKeylayoutData = new GridData();
		YCDSelectTeamUserWizardPagecmbOrganizationKeylayoutData.horizontalAlignment = GridData.FILL;
		YCDSelectTeamUserWizardPagecmbOrganizationKeylayoutData.horizontalSpan = 2;
		YCDSelectTeamUserWizardPagecmbOrganizationKey
				.setLayoutData(YCDSelectTeamUserWizardPagecmbOrganizationKeylayoutData);
		// Selection listeners registered
		SelectionListener YCDSelectTeamUserWizardPagecmbOrganizationKeySelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e,
						"YCDSelectTeamUserWizardPagecmbOrganizationKey");
			}
		};
		YCDSelectTeamUserWizardPagecmbOrganizationKey
				.addSelectionListener(YCDSelectTeamUserWizardPagecmbOrganizationKeySelectionListener);
		YCDSelectTeamUserWizardPagelblLoginid = new Label(
				YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody,
				SWT.LEFT);
		GridData YCDSelectTeamUserWizardPagelblLoginidlayoutData = new GridData();
		YCDSelectTeamUserWizardPagelblLoginidlayoutData.verticalAlignment = SWT.CENTER;
		YCDSelectTeamUserWizardPagelblLoginid
				.setLayoutData(YCDSelectTeamUserWizardPagelblLoginidlayoutData);
		YCDSelectTeamUserWizardPagelblLoginid.setText("CS_User_ID");
		YCDSelectTeamUserWizardPagetxtLoginid = new Text(
				YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody,
				SWT.BORDER);
		GridData YCDSelectTeamUserWizardPagetxtLoginidlayoutData = new GridData();
		YCDSelectTeamUserWizardPagetxtLoginidlayoutData.horizontalAlignment = GridData.FILL;
		// Columns three and five of this body grab width. This field shares column five with the
		// status panel, and the name text field holds column three.
		YCDSelectTeamUserWizardPagetxtLoginidlayoutData.grabExcessHorizontalSpace = true;
		YCDSelectTeamUserWizardPagetxtLoginid
				.setLayoutData(YCDSelectTeamUserWizardPagetxtLoginidlayoutData);
		// Selection listeners registered
		SelectionListener YCDSelectTeamUserWizardPagetxtLoginidSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e,
						"YCDSelectTeamUserWizardPagetxtLoginid");
			}
		};
		YCDSelectTeamUserWizardPagetxtLoginid
				.addSelectionListener(YCDSelectTeamUserWizardPagetxtLoginidSelectionListener);
		YCDSelectTeamUserWizardPagelblUsername = new Label(
				YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody,
				SWT.LEFT);
		GridData YCDSelectTeamUserWizardPagelblUsernamelayoutData = new GridData();
		YCDSelectTeamUserWizardPagelblUsernamelayoutData.verticalAlignment = SWT.CENTER;
		YCDSelectTeamUserWizardPagelblUsername
				.setLayoutData(YCDSelectTeamUserWizardPagelblUsernamelayoutData);
		YCDSelectTeamUserWizardPagelblUsername.setText("UE_Name");
		YCDSelectTeamUserWizardPagecmbUserNameQryType = new Combo(
				YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody,
				SWT.READ_ONLY);
		GridData YCDSelectTeamUserWizardPagecmbUserNameQryTypelayoutData = new GridData();
		YCDSelectTeamUserWizardPagecmbUserNameQryTypelayoutData.horizontalAlignment = GridData.FILL;
		YCDSelectTeamUserWizardPagecmbUserNameQryType
				.setLayoutData(YCDSelectTeamUserWizardPagecmbUserNameQryTypelayoutData);
		YCDSelectTeamUserWizardPagetxtUsername = new Text(
				YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody,
				SWT.BORDER);
		GridData YCDSelectTeamUserWizardPagetxtUsernamelayoutData = new GridData();
		YCDSelectTeamUserWizardPagetxtUsernamelayoutData.horizontalAlignment = GridData.FILL;
		YCDSelectTeamUserWizardPagetxtUsernamelayoutData.grabExcessHorizontalSpace = true;
		YCDSelectTeamUserWizardPagetxtUsername
				.setLayoutData(YCDSelectTeamUserWizardPagetxtUsernamelayoutData);
		// Selection listeners registered
		SelectionListener YCDSelectTeamUserWizardPagetxtUsernameSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e,
						"YCDSelectTeamUserWizardPagetxtUsername");
			}
		};
		YCDSelectTeamUserWizardPagetxtUsername
				.addSelectionListener(YCDSelectTeamUserWizardPagetxtUsernameSelectionListener);
		YCDSelectTeamUserWizardPagelblStatus = new Label(
				YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody,
				SWT.LEFT);
		GridData YCDSelectTeamUserWizardPagelblStatuslayoutData = new GridData();
		YCDSelectTeamUserWizardPagelblStatuslayoutData.verticalAlignment = SWT.CENTER;
		YCDSelectTeamUserWizardPagelblStatus
				.setLayoutData(YCDSelectTeamUserWizardPagelblStatuslayoutData);
		YCDSelectTeamUserWizardPagelblStatus.setText("Status");
		// The status panel becomes the fifth cell of row two, right after this label.
		createYCDSelectTeamUserWizardPageStatusPanel();
	}

	/**
	 * Creates the composite YCDSelectTeamUserWizardPageStatusPanel and its
	 * children
	 * 
	 */
	private void createYCDSelectTeamUserWizardPageStatusPanel() {

		// The radios get their own composite because SWT groups radio buttons by parent. Checking
		// one clears the other, and no other button on the page joins that group.
		YCDSelectTeamUserWizardPageStatusPanel = new Composite(
				YCDSelectTeamUserWizardPagepnlUserSearchCriteriaBody,
				SWT.NONE);
		YCDSelectTeamUserWizardPageStatusPanel
				.setBackgroundMode(SWT.INHERIT_NONE);
		YCDSelectTeamUserWizardPageStatusPanel
				.setData("name", "YCDSelectTeamUserWizardPageStatusPanel");
		GridData YCDSelectTeamUserWizardPageStatusPanellayoutData = new GridData();
		YCDSelectTeamUserWizardPageStatusPanellayoutData.horizontalAlignment = GridData.FILL;
		YCDSelectTeamUserWizardPageStatusPanellayoutData.verticalAlignment = SWT.CENTER;
		YCDSelectTeamUserWizardPageStatusPanellayoutData.grabExcessHorizontalSpace = true;
		YCDSelectTeamUserWizardPageStatusPanel
				.setLayoutData(YCDSelectTeamUserWizardPageStatusPanellayoutData);
		// Two columns, so the Active and Inactive radios sit side by side.
		GridLayout YCDSelectTeamUserWizardPageStatusPanellayout = new GridLayout(
				2, false);
		// Zero vertical margin keeps the radio row close to the height of the other controls in
		// row two.
		YCDSelectTeamUserWizardPageStatusPanellayout.marginHeight = 0;
		YCDSelectTeamUserWizardPageStatusPanel
				.setLayout(YCDSelectTeamUserWizardPageStatusPanellayout);
		YCDSelectTeamUserWizardPageradActiveflag = new Button(
				YCDSelectTeamUserWizardPageStatusPanel, SWT.RADIO);
		GridData YCDSelectTeamUserWizardPageradActiveflaglayoutData = new GridData();
		YCDSelectTeamUserWizardPageradActiveflag
				.setLayoutData(YCDSelectTeamUserWizardPageradActiveflaglayoutData);
		YCDSelectTeamUserWizardPageradActiveflag.setData("yrc:customType",
				"Text");
		YCDSelectTeamUserWizardPageradActiveflag.setText("USRSEC_MU1_Active");
		// Selection listeners registered
		SelectionListener YCDSelectTeamUserWizardPageradActiveflagSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e,
						"YCDSelectTeamUserWizardPageradActiveflag");
			}
		};
		YCDSelectTeamUserWizardPageradActiveflag
				.addSelectionListener(YCDSelectTeamUserWizardPageradActiveflagSelectionListener);
		// The radio's own selection listener is also stored under this key, where the framework
		// can look it up.
		YCDSelectTeamUserWizardPageradActiveflag.setData("yrc:validationSet",
				YCDSelectTeamUserWizardPageradActiveflagSelectionListener);
		YCDSelectTeamUserWizardPageradInactiveFlag = new Button(
				YCDSelectTeamUserWizardPageStatusPanel, SWT.RADIO);
		GridData YCDSelectTeamUserWizardPageradInactiveFlaglayoutData = new GridData();
		YCDSelectTeamUserWizardPageradInactiveFlag
				.setLayoutData(YCDSelectTeamUserWizardPageradInactiveFlaglayoutData);
		YCDSelectTeamUserWizardPageradInactiveFlag.setData("yrc:customType",
				"Text");
		YCDSelectTeamUserWizardPageradInactiveFlag
				.setText("USRSEC_MU1_InActive");
		// Selection listeners registered
		SelectionListener YCDSelectTeamUserWizardPageradInactiveFlagSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e,
						"YCDSelectTeamUserWizardPageradInactiveFlag");
			}
		};
		YCDSelectTeamUserWizardPageradInactiveFlag
				.addSelectionListener(YCDSelectTeamUserWizardPageradInactiveFlagSelectionListener);
		YCDSelectTeamUserWizardPageradInactiveFlag.setData(
				"yrc:validationSet",
				YCDSelectTeamUserWizardPageradInactiveFlagSelectionListener);

	}

	/**
	 * Attaches one binding definition to each widget under the keys the framework reads, then lets
	 * the helper add extra attributes. Each binding name matches the "name" data and the name
	 * string the helper receives from that widget's listeners, so all three must change together.
	 */
	public void setBindingForComponents() {
		YRCButtonBindingData btnSearchbd = new YRCButtonBindingData();
		// Search and Close carry an action id with handling switched on, and no source or target
		// binding, unlike the radios.
		btnSearchbd.setName("btnSearch");
		btnSearchbd.setActionHandlerEnabled(true);
		btnSearchbd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions.YCDCustomerUserAssignmentSearchAction");

		// The key strings must stay spelled exactly as written. Buttons, tables, combos and texts
		// use "YRC...BindingDefination", while labels use "YRCLabelBindingDefinition".
		btnSearch.setData("YRCButtonBindingDefination", btnSearchbd);

		// The helper sees each binding right after it is stored on its widget, identified by the
		// same name string, and can add attributes to it there.
		helper.setAdditionalButtonBindingAttributes(btnSearchbd, "btnSearch");

		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose");
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions.YCDCustomerUserAssignmentCloseAction");

		btnClose.setData("YRCButtonBindingDefination", btnClosebd);

		helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");

		YRCLabelBindingData lblUserResultsbd = new YRCLabelBindingData();
		lblUserResultsbd.setName("lblUserResults");

		lblUserResults.setData("YRCLabelBindingDefinition",
				lblUserResultsbd);

		helper.setAdditionalLabelBindingAttributes(
				lblUserResultsbd, "lblUserResults");

		YRCTableBindingData tblResultsbd = new YRCTableBindingData();

		tblResultsbd.setName("tblResults");
		// Rows come from the User elements under UserList in the getUserList output. Each column's
		// attribute binding is read relative to one User element.
		tblResultsbd.setSourceBinding("getUserList_output:/UserList/User");
		tblResultsbd.setTargetBinding("getUserList_output:/UserList/User");

		// One entry per TableColumn, in the order the columns were created in createTblResults.
		// The array size of 4 and the four columns must stay equal; after the last entry the
		// counter is 4.
		YRCTblClmBindingData[] tblResultsClmBd = new YRCTblClmBindingData[4];
		String[] tblResultsEditors = new String[4];

		int tblResultsCounter = 0;
		tblResultsClmBd[tblResultsCounter] = new YRCTblClmBindingData();
		tblResultsClmBd[tblResultsCounter].setName("tblclmDisplayUserID");
		// For a row element User with DisplayUserID="d1" and Username="u1", and a
		// ContactPersonInfo child with FirstName="f1" and LastName="l1", the four columns hold d1,
		// u1, f1 and l1.
		tblResultsClmBd[tblResultsCounter]
				.setAttributeBinding("@DisplayUserID");
		tblResultsClmBd[tblResultsCounter].setFilterReqd(true);
		// Unlike the other columns, this one sets no sort flag.
		tblResultsClmBd[tblResultsCounter].setColumnBinding("Login");

		tblResultsCounter++;
		tblResultsClmBd[tblResultsCounter] = new YRCTblClmBindingData();
		tblResultsClmBd[tblResultsCounter].setName("tblclmLoginid1");
		tblResultsClmBd[tblResultsCounter].setAttributeBinding("@Username");
		tblResultsClmBd[tblResultsCounter].setSortReqd(true);
		tblResultsClmBd[tblResultsCounter].setFilterReqd(true);
		tblResultsClmBd[tblResultsCounter].setColumnBinding("User_Name");

		tblResultsCounter++;
		tblResultsClmBd[tblResultsCounter] = new YRCTblClmBindingData();
		tblResultsClmBd[tblResultsCounter].setName("tblclmFirstName");
		tblResultsClmBd[tblResultsCounter]
				.setAttributeBinding("ContactPersonInfo/@FirstName");
		tblResultsClmBd[tblResultsCounter].setSortReqd(true);
		tblResultsClmBd[tblResultsCounter].setFilterReqd(true);
		// The first and last name columns are created in the table but bound as not visible.
		tblResultsClmBd[tblResultsCounter].setVisible(false);
		tblResultsClmBd[tblResultsCounter].setColumnBinding("First_Name");

		tblResultsCounter++;
		tblResultsClmBd[tblResultsCounter] = new YRCTblClmBindingData();
		tblResultsClmBd[tblResultsCounter].setName("tblclmLastName");
		tblResultsClmBd[tblResultsCounter]
				.setAttributeBinding("ContactPersonInfo/@LastName");
		tblResultsClmBd[tblResultsCounter].setSortReqd(true);
		tblResultsClmBd[tblResultsCounter].setFilterReqd(true);
		tblResultsClmBd[tblResultsCounter].setVisible(false);
		tblResultsClmBd[tblResultsCounter].setColumnBinding("Last_Name");

		tblResultsCounter++;
		tblResultsbd.setTblClmBindings(tblResultsClmBd);
		tblResultsbd.setCellTypes(tblResultsEditors);
		// Sorting and filtering are turned on for the table as a whole as well as per column.
		tblResultsbd.setSortRequired(true);
		tblResultsbd.setFilterReqd(true);
		tblResultsbd.setDefaultSort(true);
		tblResultsbd.setCopySourceModelAttributes(true);

		// Stored on the table only after all its options and column entries are set, then handed
		// to the helper.
		tblResults.setData("YRCTableBindingDefination", tblResultsbd);

		helper.setAdditionalTableBindingAttributes(tblResultsbd,
				"tblResults");

		YRCLabelBindingData lblLoginidbd = new YRCLabelBindingData();
		lblLoginidbd.setName("lblLoginid");

		lblLoginid.setData("YRCLabelBindingDefinition", lblLoginidbd);

		helper.setAdditionalLabelBindingAttributes(
				lblLoginidbd, "lblLoginid");

		// The three query type combos in pnlBody share one query type list. Each writes its chosen
		// code into a different getUserList input attribute.
		YRCComboBindingData cmbLoginIDQryTypebd = new YRCComboBindingData();
		cmbLoginIDQryTypebd.setName("cmbLoginIDQryType");
		// The chosen item's QueryType attribute is written to @LoginidQryType, and the list shows
		// each item's QueryTypeDesc. For an item with QueryType="A" and QueryTypeDesc="B", the
		// combo shows B and picking it writes A.
		cmbLoginIDQryTypebd.setTargetBinding("getUserList_input:/User/@LoginidQryType");
		cmbLoginIDQryTypebd.setCodeBinding("/@QueryType");
		cmbLoginIDQryTypebd
				.setListBinding("getQueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		cmbLoginIDQryTypebd.setDescriptionBinding("/@QueryTypeDesc");
		cmbLoginIDQryTypebd.setBundleDriven(true);

		cmbLoginIDQryType.setData("YRCComboBindingDefination",
				cmbLoginIDQryTypebd);

		helper.setAdditionalComboBindingAttributes(
				cmbLoginIDQryTypebd, "cmbLoginIDQryType");

		YRCTextBindingData txtLoginidbd = new YRCTextBindingData();
		txtLoginidbd.setName("txtLoginid");

		// This field in the hidden row targets the same getUserList_input:/User/@Loginid as the
		// user ID field in the criteria body, so both write one attribute.
		txtLoginidbd.setTargetBinding("getUserList_input:/User/@Loginid");

		txtLoginid.setData("YRCTextBindingDefination",
				txtLoginidbd);

		helper.setAdditionalTextBindingAttributes(
				txtLoginidbd, "txtLoginid");

		YRCLabelBindingData lblFirstNamebd = new YRCLabelBindingData();
		lblFirstNamebd.setName("lblFirstName");

		lblFirstName.setData("YRCLabelBindingDefinition",
				lblFirstNamebd);

		helper.setAdditionalLabelBindingAttributes(
				lblFirstNamebd, "lblFirstName");

		YRCComboBindingData cmbFirstNameQryTypebd = new YRCComboBindingData();
		cmbFirstNameQryTypebd.setName("cmbFirstNameQryType");
		cmbFirstNameQryTypebd
				.setTargetBinding("getUserList_input:/User/ContactPersonInfo/@FirstNameQryType");
		cmbFirstNameQryTypebd.setCodeBinding("/@QueryType");
		cmbFirstNameQryTypebd.setListBinding("getQueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		cmbFirstNameQryTypebd.setDescriptionBinding("/@QueryTypeDesc");
		cmbFirstNameQryTypebd.setBundleDriven(true);

		cmbFirstNameQryType.setData("YRCComboBindingDefination",
				cmbFirstNameQryTypebd);

		helper.setAdditionalComboBindingAttributes(
				cmbFirstNameQryTypebd, "cmbFirstNameQryType");

		YRCTextBindingData txtFirstNamebd = new YRCTextBindingData();
		txtFirstNamebd.setName("txtFirstName");

		// First and last name values go under the ContactPersonInfo child of the getUserList input
		// User, beside their query type attributes.
		txtFirstNamebd.setTargetBinding("getUserList_input:/User/ContactPersonInfo/@FirstName");

		txtFirstName.setData("YRCTextBindingDefination", txtFirstNamebd);

		helper.setAdditionalTextBindingAttributes(
				txtFirstNamebd, "txtFirstName");

		YRCLabelBindingData lblLastNamebd = new YRCLabelBindingData();
		lblLastNamebd.setName("lblLastName");

		lblLastName.setData("YRCLabelBindingDefinition", lblLastNamebd);

		helper.setAdditionalLabelBindingAttributes(
				lblLastNamebd, "lblLastName");

		YRCComboBindingData cmbLastNameQryTypebd = new YRCComboBindingData();
		cmbLastNameQryTypebd.setName("cmbLastNameQryType");
		cmbLastNameQryTypebd
				.setTargetBinding("getUserList_input:/User/ContactPersonInfo/@LastNameQryType");
		cmbLastNameQryTypebd.setCodeBinding("/@QueryType");
		cmbLastNameQryTypebd
				.setListBinding("getQueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		cmbLastNameQryTypebd.setDescriptionBinding("/@QueryTypeDesc");
		cmbLastNameQryTypebd.setBundleDriven(true);

		cmbLastNameQryType.setData("YRCComboBindingDefination",
				cmbLastNameQryTypebd);

		helper.setAdditionalComboBindingAttributes(
				cmbLastNameQryTypebd, "cmbLastNameQryType");

		YRCTextBindingData txtLastNamebd = new YRCTextBindingData();
		txtLastNamebd.setName("txtLastName");

		txtLastNamebd.setTargetBinding("getUserList_input:/User/ContactPersonInfo/@LastName");

		txtLastName.setData("YRCTextBindingDefination", txtLastNamebd);

		helper.setAdditionalTextBindingAttributes(
				txtLastNamebd, "txtLastName");

		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");

		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);

		helper.setAdditionalLabelBindingAttributes(lblTitlebd,
				"lblTitle");

		YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
		lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");

		// Marked as an image binding, in line with the image set on this label when it was built.
		lblExpandCollapseIconbd.setImageBinding(true);

		lblExpandCollapseIcon.setData("YRCLabelBindingDefinition",
				lblExpandCollapseIconbd);

		helper.setAdditionalLabelBindingAttributes(
				lblExpandCollapseIconbd, "lblExpandCollapseIcon");

		YRCLabelBindingData YCDSelectTeamUserWizardPagelblOrganizationKeybd = new YRCLabelBindingData();
		YCDSelectTeamUserWizardPagelblOrganizationKeybd
				.setName("YCDSelectTeamUserWizardPagelblOrganizationKey");

		YCDSelectTeamUserWizardPagelblOrganizationKey.setData(
				"YRCLabelBindingDefinition",
				YCDSelectTeamUserWizardPagelblOrganizationKeybd);

		helper.setAdditionalLabelBindingAttributes(
				YCDSelectTeamUserWizardPagelblOrganizationKeybd,
				"YCDSelectTeamUserWizardPagelblOrganizationKey");

		YRCComboBindingData YCDSelectTeamUserWizardPagecmbOrganizationKeybd = new YRCComboBindingData();
		YCDSelectTeamUserWizardPagecmbOrganizationKeybd
				.setName("YCDSelectTeamUserWizardPagecmbOrganizationKey");

		// The organization comes in from the page input and goes into the getUserList input. Its
		// choices are listed by OrganizationCode and shown by OrganizationName.
		YCDSelectTeamUserWizardPagecmbOrganizationKeybd
				.setSourceBinding("input:/User/@OrganizationKey");

		YCDSelectTeamUserWizardPagecmbOrganizationKeybd
				.setTargetBinding("getUserList_input:/User/@OrganizationKey");

		YCDSelectTeamUserWizardPagecmbOrganizationKeybd.setCodeBinding("/@OrganizationCode");

		YCDSelectTeamUserWizardPagecmbOrganizationKeybd
				.setListBinding("getOrganizationList_output:/OrganizationList/Organization");

		YCDSelectTeamUserWizardPagecmbOrganizationKeybd
				.setDescriptionBinding("/@OrganizationName");

		YCDSelectTeamUserWizardPagecmbOrganizationKeybd
				.setLocalized(true);

		YCDSelectTeamUserWizardPagecmbOrganizationKey
				.setData("YRCComboBindingDefination",
						YCDSelectTeamUserWizardPagecmbOrganizationKeybd);

		helper.setAdditionalComboBindingAttributes(
				YCDSelectTeamUserWizardPagecmbOrganizationKeybd,
				"YCDSelectTeamUserWizardPagecmbOrganizationKey");

		YRCLabelBindingData YCDSelectTeamUserWizardPagelblLoginidbd = new YRCLabelBindingData();
		YCDSelectTeamUserWizardPagelblLoginidbd
				.setName("YCDSelectTeamUserWizardPagelblLoginid");

		YCDSelectTeamUserWizardPagelblLoginid
				.setData("YRCLabelBindingDefinition",
						YCDSelectTeamUserWizardPagelblLoginidbd);

		helper.setAdditionalLabelBindingAttributes(
				YCDSelectTeamUserWizardPagelblLoginidbd,
				"YCDSelectTeamUserWizardPagelblLoginid");

		YRCTextBindingData YCDSelectTeamUserWizardPagetxtLoginidbd = new YRCTextBindingData();
		YCDSelectTeamUserWizardPagetxtLoginidbd
				.setName("YCDSelectTeamUserWizardPagetxtLoginid");

		YCDSelectTeamUserWizardPagetxtLoginidbd
				.setTargetBinding("getUserList_input:/User/@Loginid");

		// This field has a source as well as a target: it starts with the page input's
		// User/@Loginid, and its text goes to getUserList_input. With an input Loginid of "u1",
		// the field shows u1 and a search sends u1 unless the user edits it.
		YCDSelectTeamUserWizardPagetxtLoginidbd
				.setSourceBinding("input:/User/@Loginid");

		YCDSelectTeamUserWizardPagetxtLoginid
				.setData("YRCTextBindingDefination",
						YCDSelectTeamUserWizardPagetxtLoginidbd);

		helper.setAdditionalTextBindingAttributes(
				YCDSelectTeamUserWizardPagetxtLoginidbd,
				"YCDSelectTeamUserWizardPagetxtLoginid");

		YRCLabelBindingData YCDSelectTeamUserWizardPagelblUsernamebd = new YRCLabelBindingData();
		YCDSelectTeamUserWizardPagelblUsernamebd
				.setName("YCDSelectTeamUserWizardPagelblUsername");

		YCDSelectTeamUserWizardPagelblUsername
				.setData("YRCLabelBindingDefinition",
						YCDSelectTeamUserWizardPagelblUsernamebd);

		helper.setAdditionalLabelBindingAttributes(
				YCDSelectTeamUserWizardPagelblUsernamebd,
				"YCDSelectTeamUserWizardPagelblUsername");

		YRCComboBindingData YCDSelectTeamUserWizardPagecmbUserNameQryTypebd = new YRCComboBindingData();
		YCDSelectTeamUserWizardPagecmbUserNameQryTypebd
				.setName("YCDSelectTeamUserWizardPagecmbUserNameQryType");

		// Starts from the page input's @UsernameQryType and writes to the attribute of the same
		// name in the getUserList input.
		YCDSelectTeamUserWizardPagecmbUserNameQryTypebd
				.setSourceBinding("input:/User/@UsernameQryType");

		YCDSelectTeamUserWizardPagecmbUserNameQryTypebd
				.setTargetBinding("getUserList_input:/User/@UsernameQryType");

		YCDSelectTeamUserWizardPagecmbUserNameQryTypebd
				.setCodeBinding("QueryType");

		YCDSelectTeamUserWizardPagecmbUserNameQryTypebd
				.setListBinding("getQueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");

		YCDSelectTeamUserWizardPagecmbUserNameQryTypebd
				.setDescriptionBinding("QueryTypeDesc");

		YCDSelectTeamUserWizardPagecmbUserNameQryTypebd
				.setBundleDriven(true);

		YCDSelectTeamUserWizardPagecmbUserNameQryType
				.setData("YRCComboBindingDefination",
						YCDSelectTeamUserWizardPagecmbUserNameQryTypebd);

		helper.setAdditionalComboBindingAttributes(
				YCDSelectTeamUserWizardPagecmbUserNameQryTypebd,
				"YCDSelectTeamUserWizardPagecmbUserNameQryType");

		YRCTextBindingData YCDSelectTeamUserWizardPagetxtUsernamebd = new YRCTextBindingData();
		YCDSelectTeamUserWizardPagetxtUsernamebd
				.setName("YCDSelectTeamUserWizardPagetxtUsername");

		YCDSelectTeamUserWizardPagetxtUsernamebd
				.setTargetBinding("getUserList_input:/User/@Username");

		// Like the user ID field, the name is both read from the page input and written to the
		// getUserList input.
		YCDSelectTeamUserWizardPagetxtUsernamebd
				.setSourceBinding("input:/User/@Username");

		YCDSelectTeamUserWizardPagetxtUsername
				.setData("YRCTextBindingDefination",
						YCDSelectTeamUserWizardPagetxtUsernamebd);

		helper.setAdditionalTextBindingAttributes(
				YCDSelectTeamUserWizardPagetxtUsernamebd,
				"YCDSelectTeamUserWizardPagetxtUsername");

		YRCLabelBindingData YCDSelectTeamUserWizardPagelblStatusbd = new YRCLabelBindingData();
		YCDSelectTeamUserWizardPagelblStatusbd
				.setName("YCDSelectTeamUserWizardPagelblStatus");

		YCDSelectTeamUserWizardPagelblStatus.setData(
				"YRCLabelBindingDefinition",
				YCDSelectTeamUserWizardPagelblStatusbd);

		helper.setAdditionalLabelBindingAttributes(
				YCDSelectTeamUserWizardPagelblStatusbd,
				"YCDSelectTeamUserWizardPagelblStatus");

		// Both radios write the same Activateflag attribute with opposite values. Active writes Y
		// when checked; Inactive (below) writes N when checked. Together they act as one Y/N
		// choice.
		YRCButtonBindingData YCDSelectTeamUserWizardPageradActiveflagbd = new YRCButtonBindingData();
		YCDSelectTeamUserWizardPageradActiveflagbd
				.setName("YCDSelectTeamUserWizardPageradActiveflag");

		// Both radios read the same input attribute. With Activateflag="N" in the input, Active
		// shows unchecked and Inactive checked; with "Y" it is the reverse.
		YCDSelectTeamUserWizardPageradActiveflagbd
				.setSourceBinding("input:/User/@Activateflag");

		YCDSelectTeamUserWizardPageradActiveflagbd
				.setTargetBinding("getUserList_input:/User/@Activateflag");

		YCDSelectTeamUserWizardPageradActiveflagbd
				.setCheckedBinding("Y");

		YCDSelectTeamUserWizardPageradActiveflagbd
				.setUnCheckedBinding("N");

		YCDSelectTeamUserWizardPageradActiveflag
				.setData("YRCButtonBindingDefination",
						YCDSelectTeamUserWizardPageradActiveflagbd);

		helper.setAdditionalButtonBindingAttributes(
				YCDSelectTeamUserWizardPageradActiveflagbd,
				"YCDSelectTeamUserWizardPageradActiveflag");

		YRCButtonBindingData YCDSelectTeamUserWizardPageradInactiveFlagbd = new YRCButtonBindingData();
		YCDSelectTeamUserWizardPageradInactiveFlagbd
				.setName("YCDSelectTeamUserWizardPageradInactiveFlag");

		YCDSelectTeamUserWizardPageradInactiveFlagbd
				.setSourceBinding("input:/User/@Activateflag");

		YCDSelectTeamUserWizardPageradInactiveFlagbd
				.setTargetBinding("getUserList_input:/User/@Activateflag");

		YCDSelectTeamUserWizardPageradInactiveFlagbd
				.setCheckedBinding("N");

		YCDSelectTeamUserWizardPageradInactiveFlagbd
				.setUnCheckedBinding("Y");

		YCDSelectTeamUserWizardPageradInactiveFlag
				.setData("YRCButtonBindingDefination",
						YCDSelectTeamUserWizardPageradInactiveFlagbd);

		helper.setAdditionalButtonBindingAttributes(
				YCDSelectTeamUserWizardPageradInactiveFlagbd,
				"YCDSelectTeamUserWizardPageradInactiveFlag");
	}

	/**
	 * Resolves the name through the behavior. A name with no control makes the call do nothing,
	 * with no error.
	 */
	void enableField(final String ctrlName, final boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}

	}

	/**
	 * Works like showField but also sets the layout data's exclude flag, so a hidden control gives
	 * up its space. Hiding always goes ahead. Showing is skipped when the behavior reports the
	 * control as a hidden extended control: exclude=false with isExtendedControlHidden true makes
	 * the condition false, and nothing changes.
	 */
	void excludeField(final String ctrlName, final boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null
				&& (exclude || (!exclude && !myBehavior
						.isExtendedControlHidden(ctrlName)))) {

			// A control with no layout data gets a fresh GridData, so it has an exclude flag to
			// set. Layout data that is neither GridData nor RowData only has its visibility
			// changed.
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				// The new GridData holds default values apart from the exclude flag set below.
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// This method does not call layout(), so the freed or restored space appears only when
			// the parent is next laid out.
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}

		}
	}

	/**
	 * Like excludeField, but only visibility changes: the layout still keeps the control's space.
	 * Hiding always applies. Showing is refused for extended controls the behavior reports hidden.
	 * A name with no control does nothing.
	 */
	void showField(final String ctrlName, final boolean toShow) {
		if (toShow == false
				|| (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			// The lookup happens only after the condition passes, so a refused show never touches
			// the control.
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl)
				ctrl.setVisible(toShow);
		}

	}

	/**
	 * Looks up a public setEditable(boolean) on the control's runtime class, inherited ones
	 * included. Returns true only when that call completes. A missing control, a class without the
	 * method (a Label, for example) or any caught reflection failure gives false. For a control
	 * that is an SWT Text, the call goes through and returns true.
	 */
	boolean setEditable(final String ctrlName, final boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method)
					return false;
				// An exception thrown inside setEditable itself arrives wrapped as
				// InvocationTargetException and is reported as false, not rethrown.
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
				return true;
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		}

		return false;
	}

	/**
	 * Same reflection pattern with setText(String). Label, Button, Text and Combo controls have it
	 * and return true. A Table has no such method, so a table's name returns false.
	 */
	boolean setText(final String ctrlName, final String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method)
					return false;
				method.invoke(ctrl, new Object[] { new String(text) });
				return true;
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		}

		return false;
	}

	/**
	 * This is the same id that was given to the helper and the behavior at construction.
	 */
	public String getFormId() {
		// Returns the same static field that was passed to the helper and behavior.
		return FORM_ID;
	}

	public String getHelpId() {
		// A fixed help id string for this page, separate from FORM_ID.
		return "ycdRCP0208";
	}

	/**
	 * This page has no panel holder; callers receive null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The page itself serves as the root panel.
	 */
	public Composite getRootPanel() {
		return this;
	}

	@Override
	public boolean setFocus() {
		// Focus requests go to the helper, and its answer becomes this composite's setFocus
		// result.
		return helper.setFocus();
	}

	public YCDSelectTeamUserWizardPageBehavior getBehavior() {
		// Null until the constructor's last steps have run.
		return myBehavior;
	}

	public YCDSelectTeamUserWizardPageHelper getHelper() {
		return helper;
	}

	/**
	 * Stays null until setWizBehavior is called; the constructors never set it.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// Only stores the reference; inside this class, only getWizardBehavior reads it.
		this.wizBehavior = wizBehavior;
	}

	/**
	 * The search interface methods below delegate to the behavior, so they need a fully
	 * constructed page.
	 */
	public boolean resetSearchCriteria() {
		return myBehavior.resetSearchCriteria();
	}

	public boolean search() {
		// Each of these returns the behavior's own result unchanged.
		return myBehavior.search();
	}

	public boolean hide() {
		return myBehavior.hide();
	}

	public YRCPaginationData getPaginationData() {
		// Unlike the three methods above, this asks the helper rather than the behavior, passing
		// the fixed value 3 and the results table.
		return helper.getPaginationData(3, tblResults);
	}
}
