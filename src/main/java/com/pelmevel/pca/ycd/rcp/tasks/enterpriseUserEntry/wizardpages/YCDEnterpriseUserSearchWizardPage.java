/*
 * Builds an SWT search screen with three stacked regions: user-search criteria, a Search button,
 * and a two-column results table. The constructor lays out every widget, then attaches a
 * binding-data object to each bound widget with setData. Each binding maps the widget to paths
 * such as input:, getUserList_input: and getUserList_output:. Widget events are forwarded to the
 * helper tagged with the widget's name. The package-level field methods near the end look controls
 * up by name through the behavior object, so they work only once the constructor has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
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
 * The page is itself the Composite handed to its parent, and getRootPanel returns it. It
 * implements IYRCComposite so that form id, help id, panel holder and root panel can be queried
 * through that interface.
 */
public class YCDEnterpriseUserSearchWizardPage extends Composite implements
		IYRCComposite {

	/**
	 * Assigned at the end of the constructor and never reassigned afterwards. Every name-based
	 * control lookup in enableField, excludeField, showField, setEditable and setText goes through
	 * it.
	 */
	private YCDEnterpriseUserSearchWizardPageBehavior myBehavior;

	/**
	 * The same string is passed to both the helper and the behavior, and getFormId returns it, so
	 * all three refer to this form by one identifier.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages.YCDEnterpriseUserSearchWizardPage";

	/**
	 * Stays null until setWizBehavior is called, so getWizardBehavior returns null before that
	 * point.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * Created first in the constructor because every listener and binding step below calls into
	 * it.
	 */
	private YCDEnterpriseUserSearchWizardPageHelper helper;

	/**
	 * The widgets and panels are package-private fields rather than locals, so that
	 * setBindingForComponents and classes in this package can reach them after the create methods
	 * return.
	 */
	Text txtLoginid;
	Text txtUsername;
	Button radActiveflag;
	Button radInactiveFlag;
	Button YCDEnterpriseUserSearchWizardPageBtnSearch;
	TableColumn tblclmLoginid;
	TableColumn tblclmUsername;
	Label lblUserSearchTitle;
	Label lblExpandCollapseIcon;
	Label lblOrganizationKey;
	Label lblLoginid;
	Label lblUsername;
	Label YCDEnterpriseUserSearchWizardPagelblStatus;
	Label lblSearchResultsTitle;
	Table itemUser;
	Combo cmbOrganizationKey;
	Combo YCDEnterpriseUserSearchWizardPagecmbUserNameQryType;
	Composite YCDEnterpriseUserSearchWizardPagepnlRoot;
	Composite pnlUserSearchCriteriaHolder;
	Composite pnlUserSearchCriteriaTitle;
	Composite pnlUserSearchCriteriaBody;
	Composite YCDEnterpriseUserSearchWizardPagecmpst;
	Composite YCDEnterpriseUserSearchWizardPagePnlSearchButtons;
	Composite pnlSearchResultsHolder;
	Composite pnlSearchResultsTitle;
	Composite pnlSearchResultsBody;

	/**
	 * Delegates with a null input, so the helper and behavior receive null as their input object.
	 */
	public YCDEnterpriseUserSearchWizardPage(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDEnterpriseUserSearchWizardPage(Composite parent, int style,
			Object input) {
		super(parent, style);
		// The helper must exist before initialize runs, because the paint, key, mouse and
		// selection listeners registered there capture the helper field and call it on every
		// event.
		helper = new YCDEnterpriseUserSearchWizardPageHelper(this, FORM_ID,
				input);
		// Fixed order: widgets are created, the helper is told the screen exists, binding data is
		// attached to those widgets, and then the helper is told bindings are registered. Running
		// setBindingForComponents before initialize would fail, since the widget fields would
		// still be null.
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is created last, so enableField, excludeField, showField, setEditable and
		// setText read a null myBehavior until the constructor returns. They must not be called
		// from the initialization or binding steps above.
		myBehavior = new YCDEnterpriseUserSearchWizardPageBehavior(this,
				FORM_ID, input, helper);
		// The helper is created before the behavior, so it only receives the behavior through this
		// call, after all of its earlier callbacks have run.
		helper.setBehavior(myBehavior);
	}

	/**
	 * Uses a single column with no margins or spacing, so the one child, the root panel, fills the
	 * page edge to edge.
	 */
	private void initialize() {
		this.setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createPnlRoot();
	}

	/*
	 * Implementation of Panel pnlRoot
	 */

	private void createPnlRoot() {
		YCDEnterpriseUserSearchWizardPagepnlRoot = new Composite(this, SWT.NONE);
		YCDEnterpriseUserSearchWizardPagepnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		// The root panel is created hidden, so nothing on the page is visible until
		// setVisible(true) is called on this panel.
		YCDEnterpriseUserSearchWizardPagepnlRoot.setVisible(false);
		YCDEnterpriseUserSearchWizardPagepnlRoot.setData("name", "YCDEnterpriseUserSearchWizardPagepnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		YCDEnterpriseUserSearchWizardPagepnlRoot.setLayoutData(pnlRootlayoutData);
		YCDEnterpriseUserSearchWizardPagepnlRoot.setData("yrc:customType", "TaskComposite");
		// With one equal-width column, children stack vertically in creation order, so the three
		// calls below fix the on-screen order: criteria on top, buttons in the middle, results at
		// the bottom.
		GridLayout pnlRootlayout = new GridLayout(1, true);
		YCDEnterpriseUserSearchWizardPagepnlRoot.setLayout(pnlRootlayout);
		createPnlUserSearchCriteriaHolder();
		createPnlSearchButtons();
		createPnlSearchResultsHolder();
	}

	/*
	 * Implementation of Panel pnlSearchResultsHolder
	 */

	private void createPnlSearchResultsHolder() {
		// Only the results holder and the root panel grab excess vertical space, so extra height
		// goes to the results region rather than to the criteria or buttons.
		pnlSearchResultsHolder = new Composite(YCDEnterpriseUserSearchWizardPagepnlRoot, SWT.NONE);
		pnlSearchResultsHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchResultsHolder.setData("name", "pnlSearchResultsHolder");
		GridData pnlSearchResultsHolderlayoutData = new GridData();
		pnlSearchResultsHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlSearchResultsHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlSearchResultsHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlSearchResultsHolderlayoutData.grabExcessVerticalSpace = true;
		pnlSearchResultsHolder.setLayoutData(pnlSearchResultsHolderlayoutData);
		GridLayout pnlSearchResultsHolderlayout = new GridLayout(1, false);
		pnlSearchResultsHolderlayout.verticalSpacing = 1;
		pnlSearchResultsHolderlayout.marginHeight = 1;
		pnlSearchResultsHolderlayout.marginWidth = 1;
		pnlSearchResultsHolder.setLayout(pnlSearchResultsHolderlayout);
		// Painting is handed to the helper under this panel's name. The criteria holder and the
		// criteria title get the same forwarding, but the results title and body do not.
		pnlSearchResultsHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlSearchResultsHolder");
			}
		});
		createPnlSearchResultsTitle();
		createPnlSearchResultsBody();
	}

	/*
	 * Implementation of Panel pnlSearchResultsTitle
	 */

	private void createPnlSearchResultsTitle() {
		pnlSearchResultsTitle = new Composite(pnlSearchResultsHolder,
				SWT.NONE);
		pnlSearchResultsTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchResultsTitle.setData("name", "pnlSearchResultsTitle");
		GridData pnlSearchResultsTitlelayoutData = new GridData();
		pnlSearchResultsTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlSearchResultsTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlSearchResultsTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlSearchResultsTitle.setLayoutData(pnlSearchResultsTitlelayoutData);
		pnlSearchResultsTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlSearchResultsTitlelayout = new GridLayout(1, false);
		pnlSearchResultsTitlelayout.horizontalSpacing = 2;
		pnlSearchResultsTitlelayout.verticalSpacing = 2;
		pnlSearchResultsTitlelayout.marginHeight = 2;
		pnlSearchResultsTitlelayout.marginWidth = 2;
		pnlSearchResultsTitle.setLayout(pnlSearchResultsTitlelayout);
		lblSearchResultsTitle = new Label(pnlSearchResultsTitle, SWT.LEFT);
		GridData lblSearchResultsTitlelayoutData = new GridData();
		lblSearchResultsTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblSearchResultsTitle.setLayoutData(lblSearchResultsTitlelayoutData);
		lblSearchResultsTitle.setData("yrc:customType", "PanelHeader");
		// The text is set as a fixed key-like string here, and the label also receives a label
		// binding in setBindingForComponents.
		lblSearchResultsTitle.setText("User_Search_Results");
	}

	/*
	 * Implementation of Panel pnlSearchResultsBody
	 */

	private void createPnlSearchResultsBody() {
		pnlSearchResultsBody = new Composite(pnlSearchResultsHolder,
				SWT.NONE);
		pnlSearchResultsBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchResultsBody.setData("name", "pnlSearchResultsBody");
		GridData pnlSearchResultsBodylayoutData = new GridData();
		pnlSearchResultsBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlSearchResultsBodylayoutData.verticalAlignment = GridData.FILL;
		pnlSearchResultsBodylayoutData.grabExcessHorizontalSpace = true;
		pnlSearchResultsBodylayoutData.grabExcessVerticalSpace = true;
		pnlSearchResultsBody.setLayoutData(pnlSearchResultsBodylayoutData);
		GridLayout pnlSearchResultsBodylayout = new GridLayout(1, false);
		pnlSearchResultsBodylayout.marginHeight = 0;
		pnlSearchResultsBodylayout.marginWidth = 0;
		pnlSearchResultsBody.setLayout(pnlSearchResultsBodylayout);
		createItemUser();
	}

	/*
	 * Implementation of Table itemUser
	 */

	private void createItemUser() {
		// FULL_SELECTION highlights the whole row, and SINGLE allows at most one selected row at a
		// time.
		itemUser = new Table(pnlSearchResultsBody, SWT.FULL_SELECTION | SWT.SINGLE);
		itemUser.setHeaderVisible(true);
		itemUser.setLinesVisible(true);
		itemUser.setData("name", "itemUser");
		GridData itemUserlayoutData = new GridData();
		itemUserlayoutData.horizontalAlignment = GridData.FILL;
		itemUserlayoutData.verticalAlignment = GridData.FILL;
		itemUserlayoutData.grabExcessHorizontalSpace = true;
		itemUserlayoutData.grabExcessVerticalSpace = true;
		itemUser.setLayoutData(itemUserlayoutData);
		// Key release, double click and selection on the table are each passed to the helper with
		// the name "itemUser", so the helper distinguishes the source by that string.
		itemUser.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				helper.keyReleased(e, "itemUser");
			}
		});
		itemUser.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				helper.mouseDoubleClick(e, "itemUser");
			}
		});
		itemUser.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "itemUser");
			}

			// Default selection, such as pressing Enter on a row, is not forwarded. Only the
			// separate mouse listener reports double clicks.
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		// Column creation order must match the binding array in setBindingForComponents: index 0
		// is login id and index 1 is user name. Both start at 200 pixels and can be resized and
		// reordered by the user.
		tblclmLoginid = new TableColumn(itemUser, SWT.LEFT);
		tblclmLoginid.setWidth(200);
		tblclmLoginid.setResizable(true);
		tblclmLoginid.setMoveable(true);
		tblclmUsername = new TableColumn(itemUser, SWT.LEFT);
		tblclmUsername.setWidth(200);
		tblclmUsername.setResizable(true);
		tblclmUsername.setMoveable(true);
	}

	/*
	 * Implementation of Panel pnlSearchButtons
	 */

	private void createPnlSearchButtons() {
		YCDEnterpriseUserSearchWizardPagePnlSearchButtons = new Composite(YCDEnterpriseUserSearchWizardPagepnlRoot, SWT.NONE);
		YCDEnterpriseUserSearchWizardPagePnlSearchButtons.setBackgroundMode(SWT.INHERIT_NONE);
		YCDEnterpriseUserSearchWizardPagePnlSearchButtons.setData("name", "YCDEnterpriseUserSearchWizardPagePnlSearchButtons");
		GridData pnlSearchButtonslayoutData = new GridData();
		// Right-aligns the button panel within the full root width, because
		// grabExcessHorizontalSpace widens the cell while END places the panel at its right edge.
		pnlSearchButtonslayoutData.horizontalAlignment = SWT.END;
		pnlSearchButtonslayoutData.verticalAlignment = SWT.CENTER;
		pnlSearchButtonslayoutData.grabExcessHorizontalSpace = true;
		YCDEnterpriseUserSearchWizardPagePnlSearchButtons.setLayoutData(pnlSearchButtonslayoutData);
		YCDEnterpriseUserSearchWizardPagePnlSearchButtons.setData("yrc:customType", "TaskComposite");
		GridLayout pnlSearchButtonslayout = new GridLayout(1, false);
		pnlSearchButtonslayout.marginHeight = 0;
		pnlSearchButtonslayout.marginWidth = 0;
		YCDEnterpriseUserSearchWizardPagePnlSearchButtons.setLayout(pnlSearchButtonslayout);
		YCDEnterpriseUserSearchWizardPageBtnSearch = new Button(YCDEnterpriseUserSearchWizardPagePnlSearchButtons, SWT.PUSH);
		GridData btnSearchlayoutData = new GridData();
		btnSearchlayoutData.horizontalAlignment = GridData.CENTER;
		// Fixes the button height at 25 pixels, while the width still follows the button text.
		btnSearchlayoutData.heightHint = 25;
		YCDEnterpriseUserSearchWizardPageBtnSearch.setLayoutData(btnSearchlayoutData);
		// The caption is a key-like string. The click action is not wired here but through the
		// button binding's action id in setBindingForComponents.
		YCDEnterpriseUserSearchWizardPageBtnSearch.setText("Btn_Search");
	}

	/*
	 * Implementation of Panel pnlUserSearchCriteriaHolder
	 */

	private void createPnlUserSearchCriteriaHolder() {
		pnlUserSearchCriteriaHolder = new Composite(YCDEnterpriseUserSearchWizardPagepnlRoot, SWT.NONE);
		pnlUserSearchCriteriaHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlUserSearchCriteriaHolder.setData("name",
				"pnlUserSearchCriteriaHolder");
		GridData pnlUserSearchCriteriaHolderlayoutData = new GridData();
		pnlUserSearchCriteriaHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlUserSearchCriteriaHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlUserSearchCriteriaHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlUserSearchCriteriaHolder
				.setLayoutData(pnlUserSearchCriteriaHolderlayoutData);
		GridLayout pnlUserSearchCriteriaHolderlayout = new GridLayout(1, false);
		pnlUserSearchCriteriaHolderlayout.horizontalSpacing = 0;
		pnlUserSearchCriteriaHolderlayout.verticalSpacing = 0;
		pnlUserSearchCriteriaHolderlayout.marginHeight = 1;
		pnlUserSearchCriteriaHolderlayout.marginWidth = 1;
		pnlUserSearchCriteriaHolder.setLayout(pnlUserSearchCriteriaHolderlayout);
		// Painting of the criteria holder goes to the helper, matching the results holder.
		pnlUserSearchCriteriaHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlUserSearchCriteriaHolder");
			}
		});
		createPnlUserSearchCriteriaTitle();
		createPnlUserSearchCriteriaBody();
	}

	/*
	 * Implementation of Panel pnlUserSearchCriteriaBody
	 */

	private void createPnlUserSearchCriteriaBody() {
		pnlUserSearchCriteriaBody = new Composite(pnlUserSearchCriteriaHolder,
				SWT.NONE);
		pnlUserSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlUserSearchCriteriaBody.setData("name",
				"pnlUserSearchCriteriaBody");
		GridData pnlUserSearchCriteriaBodylayoutData = new GridData();
		pnlUserSearchCriteriaBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlUserSearchCriteriaBodylayoutData.verticalAlignment = GridData.FILL;
		pnlUserSearchCriteriaBodylayoutData.grabExcessHorizontalSpace = true;
		pnlUserSearchCriteriaBodylayoutData.grabExcessVerticalSpace = true;
		pnlUserSearchCriteriaBody
				.setLayoutData(pnlUserSearchCriteriaBodylayoutData);
		// Five columns produce two rows. Row one holds the organization label, the organization
		// combo spanning columns 2-3, the login label and the login text, for 1+2+1+1=5 cells. Row
		// two holds the name label, the query-type combo, the name text, the status label and the
		// radio composite, again 5 cells. Adding or removing a widget, or changing a span, shifts
		// every later widget into a different cell.
		GridLayout pnlUserSearchCriteriaBodylayout = new GridLayout(5, false);
		pnlUserSearchCriteriaBody.setLayout(pnlUserSearchCriteriaBodylayout);
		lblOrganizationKey = new Label(pnlUserSearchCriteriaBody, SWT.LEFT);
		GridData lblOrganizationKeylayoutData = new GridData();
		lblOrganizationKeylayoutData.verticalAlignment = SWT.CENTER;
		lblOrganizationKey.setLayoutData(lblOrganizationKeylayoutData);
		lblOrganizationKey.setText("Organization");
		// READ_ONLY restricts the combo to the items in its list, so typed values cannot reach the
		// getUserList_input target.
		cmbOrganizationKey = new Combo(pnlUserSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbOrganizationKeylayoutData = new GridData();
		cmbOrganizationKeylayoutData.horizontalAlignment = GridData.FILL;
		cmbOrganizationKeylayoutData.horizontalSpan = 2;
		cmbOrganizationKey.setLayoutData(cmbOrganizationKeylayoutData);
		cmbOrganizationKey.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				helper.keyReleased(e, "cmbOrganizationKey");
			}
		});
		lblLoginid = new Label(pnlUserSearchCriteriaBody, SWT.LEFT);
		GridData lblLoginidlayoutData = new GridData();
		lblLoginidlayoutData.verticalAlignment = SWT.CENTER;
		lblLoginid.setLayoutData(lblLoginidlayoutData);
		lblLoginid.setText("CS_User_ID");
		txtLoginid = new Text(pnlUserSearchCriteriaBody, SWT.BORDER);
		GridData txtLoginidlayoutData = new GridData();
		txtLoginidlayoutData.horizontalAlignment = GridData.FILL;
		txtLoginidlayoutData.grabExcessHorizontalSpace = true;
		txtLoginid.setLayoutData(txtLoginidlayoutData);
		// Like the other criteria inputs, the login field forwards key release to the helper
		// tagged with its own name.
		txtLoginid.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				helper.keyReleased(e, "txtLoginid");
			}
		});
		lblUsername = new Label(pnlUserSearchCriteriaBody, SWT.LEFT);
		GridData lblUsernamelayoutData = new GridData();
		lblUsernamelayoutData.verticalAlignment = SWT.CENTER;
		lblUsername.setLayoutData(lblUsernamelayoutData);
		lblUsername.setText("UE_Name");
		// No key listener is attached to the query-type combo, unlike the organization combo and
		// the text fields.
		YCDEnterpriseUserSearchWizardPagecmbUserNameQryType = new Combo(pnlUserSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbUserNameQryTypelayoutData = new GridData();
		cmbUserNameQryTypelayoutData.horizontalAlignment = GridData.FILL;
		YCDEnterpriseUserSearchWizardPagecmbUserNameQryType.setLayoutData(cmbUserNameQryTypelayoutData);
		txtUsername = new Text(pnlUserSearchCriteriaBody, SWT.BORDER);
		GridData txtUsernamelayoutData = new GridData();
		txtUsernamelayoutData.horizontalAlignment = GridData.FILL;
		txtUsernamelayoutData.grabExcessHorizontalSpace = true;
		txtUsername.setLayoutData(txtUsernamelayoutData);
		txtUsername.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				helper.keyReleased(e, "txtUsername");
			}
		});
		YCDEnterpriseUserSearchWizardPagelblStatus = new Label(pnlUserSearchCriteriaBody, SWT.LEFT);
		GridData lblStatuslayoutData = new GridData();
		lblStatuslayoutData.verticalAlignment = SWT.CENTER;
		YCDEnterpriseUserSearchWizardPagelblStatus.setLayoutData(lblStatuslayoutData);
		YCDEnterpriseUserSearchWizardPagelblStatus.setText("Status");
		// The radio composite fills the fifth cell of the second row.
		createCmpst();
	}

	/*
	 * Implementation of Composite cmpst
	 */

	private void createCmpst() {
		YCDEnterpriseUserSearchWizardPagecmpst = new Composite(pnlUserSearchCriteriaBody, SWT.NONE);
		YCDEnterpriseUserSearchWizardPagecmpst.setBackgroundMode(SWT.INHERIT_NONE);
		YCDEnterpriseUserSearchWizardPagecmpst.setData("name", "YCDEnterpriseUserSearchWizardPagecmpst");
		GridData cmpstlayoutData = new GridData();
		cmpstlayoutData.horizontalAlignment = GridData.FILL;
		cmpstlayoutData.verticalAlignment = SWT.CENTER;
		cmpstlayoutData.grabExcessHorizontalSpace = true;
		YCDEnterpriseUserSearchWizardPagecmpst.setLayoutData(cmpstlayoutData);
		// Two columns put the Active and Inactive radios side by side. Only the vertical margin is
		// zeroed, so the row keeps its default horizontal margin.
		GridLayout cmpstlayout = new GridLayout(2, false);
		cmpstlayout.marginHeight = 0;
		YCDEnterpriseUserSearchWizardPagecmpst.setLayout(cmpstlayout);
		// Both radios share this parent composite, so SWT makes them mutually exclusive: checking
		// one clears the other.
		radActiveflag = new Button(YCDEnterpriseUserSearchWizardPagecmpst, SWT.RADIO);
		GridData radActiveflaglayoutData = new GridData();
		radActiveflag.setLayoutData(radActiveflaglayoutData);
		radActiveflag.setData("yrc:customType", "Text");
		radActiveflag.setText("USRSEC_MU1_Active");
		radActiveflag.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				helper.keyReleased(e, "radActiveflag");
			}
		});
		radInactiveFlag = new Button(YCDEnterpriseUserSearchWizardPagecmpst, SWT.RADIO);
		GridData radInactiveFlaglayoutData = new GridData();
		radInactiveFlag.setLayoutData(radInactiveFlaglayoutData);
		radInactiveFlag.setData("yrc:customType", "Text");
		radInactiveFlag.setText("USRSEC_MU1_InActive");
		radInactiveFlag.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				helper.keyReleased(e, "radInactiveFlag");
			}
		});
	}

	/*
	 * Implementation of Panel pnlUserSearchCriteriaTitle
	 */

	private void createPnlUserSearchCriteriaTitle() {
		pnlUserSearchCriteriaTitle = new Composite(pnlUserSearchCriteriaHolder,
				SWT.NONE);
		pnlUserSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlUserSearchCriteriaTitle.setData("name",
				"pnlUserSearchCriteriaTitle");
		GridData pnlUserSearchCriteriaTitlelayoutData = new GridData();
		pnlUserSearchCriteriaTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlUserSearchCriteriaTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlUserSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlUserSearchCriteriaTitle
				.setLayoutData(pnlUserSearchCriteriaTitlelayoutData);
		pnlUserSearchCriteriaTitle.setData("yrc:customType", "PanelHeader");
		// Three columns are declared but only two labels are added. The title sits on the left,
		// and the icon, with END alignment and grabbed space, is pushed to the right edge.
		GridLayout pnlUserSearchCriteriaTitlelayout = new GridLayout(3, false);
		pnlUserSearchCriteriaTitlelayout.horizontalSpacing = 2;
		pnlUserSearchCriteriaTitlelayout.verticalSpacing = 2;
		pnlUserSearchCriteriaTitlelayout.marginHeight = 2;
		pnlUserSearchCriteriaTitlelayout.marginWidth = 2;
		pnlUserSearchCriteriaTitle.setLayout(pnlUserSearchCriteriaTitlelayout);
		pnlUserSearchCriteriaTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlUserSearchCriteriaTitle");
			}
		});
		lblUserSearchTitle = new Label(pnlUserSearchCriteriaTitle, SWT.LEFT);
		GridData lblUserSearchTitlelayoutData = new GridData();
		lblUserSearchTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblUserSearchTitle.setLayoutData(lblUserSearchTitlelayoutData);
		lblUserSearchTitle.setData("yrc:customType", "PanelHeader");
		lblUserSearchTitle.setText("User_Search_Criteria");
		lblExpandCollapseIcon = new Label(pnlUserSearchCriteriaTitle, SWT.LEFT);
		// The image comes from YRCPlatformUI by the key "CollapseUp", and setImageBinding(true) is
		// also set on this label's binding data further down.
		lblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
		GridData lblExpandCollapseIconlayoutData = new GridData();
		lblExpandCollapseIconlayoutData.horizontalAlignment = SWT.END;
		lblExpandCollapseIconlayoutData.verticalAlignment = SWT.CENTER;
		lblExpandCollapseIconlayoutData.grabExcessHorizontalSpace = true;
		lblExpandCollapseIcon
				.setLayoutData(lblExpandCollapseIconlayoutData);
		lblExpandCollapseIcon.setData("yrc:customType", "PanelHeader");
		lblExpandCollapseIcon.setText("lblExpandCollapseIcon");
	}

	/**
	 * Each bound widget follows the same pattern: build a binding-data object named after the
	 * widget, store it on the widget under a setData key, then pass it to the helper with the
	 * widget name so the helper can add attributes. A widget without its own field-level binding
	 * here gets none.
	 */
	public void setBindingForComponents() {

		YRCLabelBindingData lblSearchResultsTitlebd = new YRCLabelBindingData();
		lblSearchResultsTitlebd.setName("lblSearchResultsTitle");
		lblSearchResultsTitle.setData("YRCLabelBindingDefinition",
				lblSearchResultsTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblSearchResultsTitlebd,
				"lblSearchResultsTitle");

		YRCTableBindingData itemUserbd = new YRCTableBindingData();
		itemUserbd.setName("itemUser");
		// Each User element under UserList in the getUserList_output model becomes one table row,
		// and the columns read attributes relative to that element.
		itemUserbd.setSourceBinding("getUserList_output:/UserList/User");
		// Both arrays are sized for exactly two columns, and the counter ends at 2 after the two
		// entries. Adding a third column means enlarging both arrays; otherwise the third
		// assignment throws ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] itemUserClmBd = new YRCTblClmBindingData[2];
		String[] itemUserEditors = new String[2];
		int itemUserCounter = 0;
		itemUserClmBd[itemUserCounter] = new YRCTblClmBindingData();
		itemUserClmBd[itemUserCounter].setName("tblclmLoginid");
		// Row values come from the attribute paths: @DisplayUserID fills the login column and
		// @Username fills the name column. The column bindings "User_Id" and "User_Name" are set
		// separately from these.
		itemUserClmBd[itemUserCounter].setAttributeBinding("@DisplayUserID");
		itemUserClmBd[itemUserCounter].setSortReqd(true);
		itemUserClmBd[itemUserCounter].setFilterReqd(true);
		itemUserClmBd[itemUserCounter].setColumnBinding("User_Id");
		itemUserCounter++;
		itemUserClmBd[itemUserCounter] = new YRCTblClmBindingData();
		itemUserClmBd[itemUserCounter].setName("tblclmUsername");
		itemUserClmBd[itemUserCounter].setAttributeBinding("@Username");
		itemUserClmBd[itemUserCounter].setSortReqd(true);
		itemUserClmBd[itemUserCounter].setFilterReqd(true);
		itemUserClmBd[itemUserCounter].setColumnBinding("User_Name");
		itemUserCounter++;
		itemUserbd.setTblClmBindings(itemUserClmBd);
		// Both entries of itemUserEditors remain null, because nothing between their creation and
		// this call assigns them.
		itemUserbd.setCellTypes(itemUserEditors);
		itemUserbd.setSortRequired(true);
		itemUserbd.setFilterReqd(true);
		itemUserbd.setDefaultSort(false);
		itemUserbd.setCopySourceModelAttributes(true);
		// The setData keys are spelled as they stand: "Definition" for labels and "Defination" for
		// table, button, combo and text. SWT getData matches keys exactly, so any reader must use
		// the same spelling.
		itemUser.setData("YRCTableBindingDefination", itemUserbd);
		helper.setAdditionalTableBindingAttributes(itemUserbd, "itemUser");

		YRCButtonBindingData btnSearchbd = new YRCButtonBindingData();
		btnSearchbd.setName("YCDEnterpriseUserSearchWizardPageBtnSearch");
		btnSearchbd.setActionHandlerEnabled(true);
		// Clicking Search is bound to this action id instead of a selection listener, with the
		// action handler enabled on the binding.
		btnSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions.YCDEnterpriseUserSearchAction");
		YCDEnterpriseUserSearchWizardPageBtnSearch.setData("YRCButtonBindingDefination", btnSearchbd);
		helper
				.setAdditionalButtonBindingAttributes(btnSearchbd, "YCDEnterpriseUserSearchWizardPageBtnSearch");

		YRCLabelBindingData lblOrganizationKeybd = new YRCLabelBindingData();
		lblOrganizationKeybd.setName("lblOrganizationKey");
		lblOrganizationKey.setData("YRCLabelBindingDefinition",
				lblOrganizationKeybd);
		helper.setAdditionalLabelBindingAttributes(lblOrganizationKeybd,
				"lblOrganizationKey");

		YRCComboBindingData cmbOrganizationKeybd = new YRCComboBindingData();
		cmbOrganizationKeybd.setName("cmbOrganizationKey");
		// The initial selection is read from input:/User/@OrganizationKey and the chosen value is
		// written to the getUserList_input model. Items come from the Organization elements of
		// getOrganizationList_output, with @OrganizationCode as the stored code and
		// @OrganizationName as the shown text.
		cmbOrganizationKeybd.setSourceBinding("input:/User/@OrganizationKey");
		cmbOrganizationKeybd
				.setTargetBinding("getUserList_input:/User/@OrganizationKey");
		cmbOrganizationKeybd.setCodeBinding("/@OrganizationCode");
		cmbOrganizationKeybd
				.setListBinding("getOrganizationList_output:/OrganizationList/Organization");
		cmbOrganizationKeybd.setDescriptionBinding("/@OrganizationName");
		cmbOrganizationKeybd.setLocalized(true);
		cmbOrganizationKey.setData("YRCComboBindingDefination",
				cmbOrganizationKeybd);
		helper.setAdditionalComboBindingAttributes(cmbOrganizationKeybd,
				"cmbOrganizationKey");

		YRCLabelBindingData lblLoginidbd = new YRCLabelBindingData();
		lblLoginidbd.setName("lblLoginid");
		lblLoginid.setData("YRCLabelBindingDefinition", lblLoginidbd);
		helper.setAdditionalLabelBindingAttributes(lblLoginidbd, "lblLoginid");

		YRCTextBindingData txtLoginidbd = new YRCTextBindingData();
		txtLoginidbd.setName("txtLoginid");
		// The login text follows the source-to-target pattern: it is filled from
		// input:/User/@Loginid and writes to getUserList_input:/User/@Loginid.
		txtLoginidbd.setTargetBinding("getUserList_input:/User/@Loginid");
		txtLoginidbd.setSourceBinding("input:/User/@Loginid");
		txtLoginid.setData("YRCTextBindingDefination", txtLoginidbd);
		helper.setAdditionalTextBindingAttributes(txtLoginidbd, "txtLoginid");

		YRCLabelBindingData lblUsernamebd = new YRCLabelBindingData();
		lblUsernamebd.setName("lblUsername");
		lblUsername.setData("YRCLabelBindingDefinition", lblUsernamebd);
		helper.setAdditionalLabelBindingAttributes(lblUsernamebd,
				"lblUsername");

		YRCComboBindingData cmbUserNameQryTypebd = new YRCComboBindingData();
		cmbUserNameQryTypebd.setName("YCDEnterpriseUserSearchWizardPagecmbUserNameQryType");
		cmbUserNameQryTypebd.setSourceBinding("input:/User/@UsernameQryType");
		cmbUserNameQryTypebd
				.setTargetBinding("getUserList_input:/User/@UsernameQryType");
		// Unlike the organization combo, the code and description bindings carry no "/@" prefix.
		// The list comes from getQueryTypeList, and bundle-driven is set instead of localized.
		cmbUserNameQryTypebd.setCodeBinding("QueryType");
		cmbUserNameQryTypebd
				.setListBinding("getQueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		cmbUserNameQryTypebd.setDescriptionBinding("QueryTypeDesc");
		cmbUserNameQryTypebd.setBundleDriven(true);
		YCDEnterpriseUserSearchWizardPagecmbUserNameQryType.setData("YRCComboBindingDefination",
				cmbUserNameQryTypebd);
		helper.setAdditionalComboBindingAttributes(cmbUserNameQryTypebd,
				"YCDEnterpriseUserSearchWizardPagecmbUserNameQryType");

		YRCTextBindingData txtUsernamebd = new YRCTextBindingData();
		txtUsernamebd.setName("txtUsername");
		txtUsernamebd.setTargetBinding("getUserList_input:/User/@Username");
		// The user name text is read from input:/User/@Username and written to
		// getUserList_input:/User/@Username, beside the query type set by the combo before it.
		txtUsernamebd.setSourceBinding("input:/User/@Username");
		txtUsername.setData("YRCTextBindingDefination", txtUsernamebd);
		helper.setAdditionalTextBindingAttributes(txtUsernamebd, "txtUsername");

		YRCLabelBindingData lblStatusbd = new YRCLabelBindingData();
		lblStatusbd.setName("YCDEnterpriseUserSearchWizardPagelblStatus");
		YCDEnterpriseUserSearchWizardPagelblStatus.setData("YRCLabelBindingDefinition", lblStatusbd);
		helper.setAdditionalLabelBindingAttributes(lblStatusbd, "YCDEnterpriseUserSearchWizardPagelblStatus");

		YRCButtonBindingData radActiveflagbd = new YRCButtonBindingData();
		radActiveflagbd.setName("radActiveflag");
		// Both radios bind the same @Activateflag attribute with mirrored values. With Active
		// checked and Inactive unchecked, both map to "Y"; with Inactive checked and Active
		// unchecked, both map to "N". An input Activateflag of "N" therefore matches the checked
		// value of the Inactive radio.
		radActiveflagbd.setSourceBinding("input:/User/@Activateflag");
		radActiveflagbd
				.setTargetBinding("getUserList_input:/User/@Activateflag");
		radActiveflagbd.setCheckedBinding("Y");
		radActiveflagbd.setUnCheckedBinding("N");
		radActiveflag.setData("YRCButtonBindingDefination", radActiveflagbd);
		helper.setAdditionalButtonBindingAttributes(radActiveflagbd,
				"radActiveflag");

		YRCButtonBindingData radInactiveFlagbd = new YRCButtonBindingData();
		radInactiveFlagbd.setName("radInactiveFlag");
		radInactiveFlagbd.setSourceBinding("input:/User/@Activateflag");
		radInactiveFlagbd
				.setTargetBinding("getUserList_input:/User/@Activateflag");
		radInactiveFlagbd.setCheckedBinding("N");
		radInactiveFlagbd.setUnCheckedBinding("Y");
		radInactiveFlag.setData("YRCButtonBindingDefination",
				radInactiveFlagbd);
		helper.setAdditionalButtonBindingAttributes(radInactiveFlagbd,
				"radInactiveFlag");

		YRCLabelBindingData lblUserSearchTitlebd = new YRCLabelBindingData();
		lblUserSearchTitlebd.setName("lblUserSearchTitle");
		lblUserSearchTitle.setData("YRCLabelBindingDefinition",
				lblUserSearchTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblUserSearchTitlebd,
				"lblUserSearchTitle");

		YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
		lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");
		// This label is flagged for image binding, while the title labels use plain label
		// bindings.
		lblExpandCollapseIconbd.setImageBinding(true);
		lblExpandCollapseIcon.setData("YRCLabelBindingDefinition",
				lblExpandCollapseIconbd);
		helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIconbd,
				"lblExpandCollapseIcon");
	}

	/**
	 * Does nothing when no control is registered under ctrlName. Must not run before the
	 * constructor finishes, since myBehavior is null until then.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	/**
	 * Excluding always applies. Re-including applies only when the behavior does not report the
	 * control as a hidden extended control, because the condition reduces to exclude ||
	 * !isExtendedControlHidden. The layout exclude flag removes the control's space, while
	 * setVisible only hides it.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null
				&& (exclude || (!exclude && !myBehavior
						.isExtendedControlHidden(ctrlName)))) {
			// A control without layout data gets a fresh GridData, so the exclude flag below has
			// something to set. Layout data that is neither GridData nor RowData keeps its space,
			// and only visibility changes.
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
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
	 * Hiding always happens. Showing is skipped silently when the behavior reports the control as
	 * a hidden extended control, for example a call with true for such a control leaves it hidden.
	 * Unlike excludeField, this leaves layout data untouched, so a hidden control keeps its space.
	 */
	void showField(String ctrlName, boolean toShow) {
		if (toShow == false
				|| (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
			return;
		}
	}

	/**
	 * Returns true only when the control exists and has a public setEditable(boolean), found by
	 * reflection, which returns without throwing. Text has such a method, but Label and Button do
	 * not, so for those the NoSuchMethodException path returns false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { Boolean.TYPE });
				if (null == method)
					return false;
				// An exception thrown inside the control's setEditable arrives wrapped in
				// InvocationTargetException and is reported as false, not rethrown.
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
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
			return true;
		}
		return false;
	}

	/**
	 * Uses the same reflective pattern as setEditable but looks up public setText(String). Label,
	 * Button, Text and Combo have one, while Table and Composite do not and therefore return
	 * false.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method)
					return false;
				// A null text throws NullPointerException from the String copy constructor. That
				// exception is not among those caught, so it reaches the caller instead of
				// yielding false.
				method.invoke(ctrl, new Object[] { new String(text) });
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
			return true;
		}
		return false;
	}

	/**
	 * Returns the shared FORM_ID passed to the helper and behavior in the constructor.
	 */
	@Override
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id is supplied, so this always returns null.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * No panel holder is supplied, so this always returns null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Returns the page itself, not the inner composite created in createPnlRoot.
	 */
	public Composite getRootPanel() {
		return this;
	}

	@Override
	public boolean setFocus() {
		// Focus handling is left entirely to the helper, and its result is returned as this
		// control's answer.
		return helper.setFocus();
	}

	/**
	 * Returns null if called during construction, before the behavior is created.
	 */
	public YCDEnterpriseUserSearchWizardPageBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * The helper is set in the constructor before any other step, so this is non-null once
	 * construction has started.
	 */
	public YCDEnterpriseUserSearchWizardPageHelper getHelper() {
		return helper;
	}

	/**
	 * Returns null until setWizBehavior has been called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * This setter is the only assignment to wizBehavior in this class.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

}
