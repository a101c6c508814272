/*
 * Builds an SWT search screen for picking a contact: four criteria text fields, a Search button, a
 * single-selection results table with a pagination panel below it, and Apply and Close buttons.
 * The constructor runs a fixed sequence. It creates the helper, lays out every widget, attaches a
 * binding definition to each widget through setData, and only then creates the behavior and hands
 * it to the helper. Widget events go to the helper, tagged with the widget's name as a string. The
 * package-private field methods and the search, reset and hide calls go through the behavior. Text
 * fields are bound to attributes of a getCustomerContactList input model, and the table is bound
 * to rows of its output model.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Implements the paginated search-and-list contract. The widget fields below are package-private,
 * so classes in the same package can reach them directly, and each is assigned once during
 * construction.
 */
public class YCDContactApproverSearch extends Composite implements

IYRCPaginatedSearchAndListComposite {

	/**
	 * Returned by getBehavior and used by resetSearchCriteria, search, hide and the
	 * package-private field methods. Once built, it is passed to the helper through setBehavior.
	 */
	private YCDContactApproverSearchBehavior myBehavior;

	/**
	 * Passed to both the helper and the behavior and returned by getFormId. The string equals this
	 * class's fully qualified name.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.screens.YCDContactApproverSearch";

	/**
	 * Receives every paint, key and double-click event from this screen, and supplies extra
	 * binding attributes, focus handling and pagination data. It must exist before initialize
	 * runs, because setBindingForComponents calls it directly on each binding.
	 */
	private YCDContactApproverSearchHelper helper;

	Text txtFirstName;

	Text txtLastName;

	Text txtUserID;

	Text txtEmailID;

	Button bttnSearch;

	Button bttnApply;

	Button bttnClose;

	TableColumn tblclmUserID;

	TableColumn tblclmLastName;

	TableColumn tblclmFirstName;

	TableColumn tblclmStatus;

	TableColumn tblclmSpendingLimit;

	Label lblTitle;

	Label lblExpandCollapseIcon;

	Label lblFirstName;

	Label lblLastName;

	Label lblUserID;

	Label lblEmailID;

	/**
	 * Results table. Its five columns are created in the same order as the five column bindings in
	 * setBindingForComponents, and getPaginationData passes it to the helper.
	 */
	Table itemCustomerContact;

	Composite pnlRoot;

	Composite pnlSearchCriteria;

	Composite pnlTitle;

	Composite pnlBody;

	Composite pnlActions;

	Composite pnlTableHolder;

	/**
	 * Holds a YCDPaginationPanel, typed here only as Composite. getCmpPaginationPanel exposes it
	 * within the package.
	 */
	Composite cmpPaginationPanel;

	Composite cmpstButtonHolder;

	public YCDContactApproverSearch(Composite parent, int style) {

		// Delegates with a null input, which then reaches the helper and the behavior as their
		// input argument.
		this(parent, style, null);

	}

	public YCDContactApproverSearch(Composite parent, int style,

	Object input) {

		super(parent, style);

		// The helper is built before any widget exists. The listeners added in initialize read
		// this field when events arrive, and setBindingForComponents calls it for every binding.
		helper = new YCDContactApproverSearchHelper(this, FORM_ID,

		input);

		initialize();

		// screenInitialized runs after all widgets exist but before any binding definition is
		// attached, so at that point the controls carry no binding data.
		helper.screenInitialized();

		setBindingForComponents();

		// bindingRegistered follows setBindingForComponents, so by now every widget carries its
		// binding object under its setData key.
		helper.bindingRegistered();

		// The behavior is built only after every binding is registered, so any method that goes
		// through myBehavior (enableField, excludeField, showField, setEditable, setText, search,
		// hide) throws a NullPointerException if it is reached from inside the helper callbacks
		// above.
		myBehavior = new YCDContactApproverSearchBehavior(this,

		FORM_ID, input, helper);

		helper.setBehavior(myBehavior);

	}

	private void initialize() {

		// The "name" data entries on this composite and on each panel are plain strings matching
		// the field names. The same strings are what the listeners pass to the helper.
		setData("name", "this");

		// One column with no spacing or margin, so pnlRoot fills the composite edge to edge.
		GridLayout thislayout = new GridLayout(1, false);

		thislayout.horizontalSpacing = 0;

		thislayout.verticalSpacing = 0;

		thislayout.marginHeight = 0;

		thislayout.marginWidth = 0;

		this.setLayout(thislayout);

		createPnlRoot();

	}

	private void createPnlRoot() {

		pnlRoot = new Composite(this, SWT.NONE);

		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);

		pnlRoot.setData("name", "pnlRoot");

		GridData pnlRootlayoutData = new GridData();

		pnlRootlayoutData.horizontalAlignment = GridData.FILL;

		pnlRootlayoutData.verticalAlignment = GridData.FILL;

		pnlRootlayoutData.grabExcessHorizontalSpace = true;

		pnlRootlayoutData.grabExcessVerticalSpace = true;

		pnlRoot.setLayoutData(pnlRootlayoutData);

		pnlRoot.setData("yrc:customType", "TaskComposite");

		GridLayout pnlRootlayout = new GridLayout(1, false);

		pnlRoot.setLayout(pnlRootlayout);

		// pnlRoot is one column wide, so its children stack top to bottom in creation order:
		// criteria, Search button, table with pagination, then Apply and Close. Reordering these
		// calls reorders the screen.
		createPnlSearchCriteria();

		createPnlActions();

		createPnlTableHolder();

		createCmpstButtonHolder();

	}

	private void createPnlSearchCriteria() {

		pnlSearchCriteria = new Composite(pnlRoot, SWT.NONE);

		pnlSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);

		pnlSearchCriteria.setData("name", "pnlSearchCriteria");

		GridData pnlSearchCriterialayoutData = new GridData();

		pnlSearchCriterialayoutData.horizontalAlignment = GridData.FILL;

		pnlSearchCriterialayoutData.verticalAlignment = GridData.FILL;

		pnlSearchCriterialayoutData.grabExcessHorizontalSpace = true;

		// Fills the width but does not grab vertical space, so extra screen height goes to the
		// table holder rather than the criteria panel.
		pnlSearchCriteria.setLayoutData(pnlSearchCriterialayoutData);

		GridLayout pnlSearchCriterialayout = new GridLayout(1, false);

		pnlSearchCriterialayout.horizontalSpacing = 0;

		pnlSearchCriterialayout.verticalSpacing = 0;

		// Keeps a one-pixel strip between the panel edge and the title and body inside it.
		pnlSearchCriterialayout.marginHeight = 1;

		pnlSearchCriterialayout.marginWidth = 1;

		pnlSearchCriteria.setLayout(pnlSearchCriterialayout);

		// Painting is handed to the helper with the panel's name; the listener itself draws
		// nothing.
		pnlSearchCriteria.addPaintListener(new PaintListener() {

			public void paintControl(PaintEvent e) {

				helper.paintControl(e, "pnlSearchCriteria");

			}

		});

		createPnlTitle();

		createPnlBody();

	}

	private void createPnlTitle() {

		pnlTitle = new Composite(pnlSearchCriteria, SWT.NONE);

		pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);

		pnlTitle.setData("name", "pnlTitle");

		GridData pnlTitlelayoutData = new GridData();

		pnlTitlelayoutData.horizontalAlignment = GridData.FILL;

		pnlTitlelayoutData.verticalAlignment = GridData.FILL;

		pnlTitlelayoutData.grabExcessHorizontalSpace = true;

		pnlTitle.setLayoutData(pnlTitlelayoutData);

		pnlTitle.setData("yrc:customType", "PanelHeader");

		// Three columns, but only two labels are added, so the title and the icon share the single
		// row and the title takes the extra width.
		GridLayout pnlTitlelayout = new GridLayout(3, false);

		pnlTitlelayout.horizontalSpacing = 2;

		pnlTitlelayout.verticalSpacing = 2;

		pnlTitlelayout.marginHeight = 2;

		pnlTitlelayout.marginWidth = 2;

		pnlTitle.setLayout(pnlTitlelayout);

		pnlTitle.addPaintListener(new PaintListener() {

			public void paintControl(PaintEvent e) {

				helper.paintControl(e, "pnlTitle");

			}

		});

		lblTitle = new Label(pnlTitle, SWT.LEFT);

		GridData lblTitlelayoutData = new GridData();

		lblTitlelayoutData.verticalAlignment = SWT.CENTER;

		lblTitlelayoutData.grabExcessHorizontalSpace = true;

		lblTitle.setLayoutData(lblTitlelayoutData);

		lblTitle.setData("yrc:customType", "NoTheme");

		lblTitle.setText("Contact_Approver_Search");

		lblExpandCollapseIcon = new Label(pnlTitle, SWT.LEFT);

		// The icon starts with the "CollapseUp" image. Its binding in setBindingForComponents is
		// flagged as an image binding.
		lblExpandCollapseIcon.setImage(YRCPlatformUI

		.getImage("CollapseUp"));

		GridData lblExpandCollapseIconlayoutData = new GridData();

		lblExpandCollapseIconlayoutData.horizontalAlignment = SWT.END;

		lblExpandCollapseIconlayoutData.verticalAlignment = SWT.CENTER;

		lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);

		lblExpandCollapseIcon.setData("yrc:customType", "NoTheme");

		lblExpandCollapseIcon.setText("lblExpandCollapseIcon");

	}

	private void createPnlBody() {

		pnlBody = new Composite(pnlSearchCriteria, SWT.NONE);

		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);

		pnlBody.setData("name", "pnlBody");

		GridData pnlBodylayoutData = new GridData();

		pnlBodylayoutData.horizontalAlignment = GridData.FILL;

		pnlBodylayoutData.verticalAlignment = GridData.FILL;

		pnlBodylayoutData.grabExcessHorizontalSpace = true;

		pnlBodylayoutData.grabExcessVerticalSpace = true;

		pnlBody.setLayoutData(pnlBodylayoutData);

		// Four columns hold label and text pairs, so the fields wrap two pairs per row: First_Name
		// and Last_Name on the first row, Login and CS_Email_Starts_With on the second. Each text
		// grabs extra width, so the two text columns share it.
		GridLayout pnlBodylayout = new GridLayout(4, false);

		pnlBody.setLayout(pnlBodylayout);

		lblFirstName = new Label(pnlBody, SWT.LEFT);

		GridData lblFirstNamelayoutData = new GridData();

		lblFirstNamelayoutData.verticalAlignment = SWT.CENTER;

		lblFirstName.setLayoutData(lblFirstNamelayoutData);

		lblFirstName.setText("First_Name");

		txtFirstName = new Text(pnlBody, SWT.BORDER);

		GridData txtFirstNamelayoutData = new GridData();

		txtFirstNamelayoutData.horizontalAlignment = GridData.FILL;

		txtFirstNamelayoutData.grabExcessHorizontalSpace = true;

		txtFirstName.setLayoutData(txtFirstNamelayoutData);

		// Every key release in the field is passed to the helper with the field's name. That name
		// is how the helper tells the four fields apart.
		txtFirstName.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {

				helper.keyReleased(e, "txtFirstName");

			}

		});

		lblLastName = new Label(pnlBody, SWT.LEFT);

		GridData lblLastNamelayoutData = new GridData();

		lblLastNamelayoutData.verticalAlignment = SWT.CENTER;

		lblLastName.setLayoutData(lblLastNamelayoutData);

		lblLastName.setText("Last_Name");

		txtLastName = new Text(pnlBody, SWT.BORDER);

		GridData txtLastNamelayoutData = new GridData();

		txtLastNamelayoutData.horizontalAlignment = GridData.FILL;

		txtLastNamelayoutData.grabExcessHorizontalSpace = true;

		txtLastName.setLayoutData(txtLastNamelayoutData);

		txtLastName.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {

				helper.keyReleased(e, "txtLastName");

			}

		});

		lblUserID = new Label(pnlBody, SWT.LEFT);

		GridData lblUserIDlayoutData = new GridData();

		lblUserIDlayoutData.verticalAlignment = SWT.CENTER;

		lblUserID.setLayoutData(lblUserIDlayoutData);

		lblUserID.setText("Login");

		txtUserID = new Text(pnlBody, SWT.BORDER);

		GridData txtUserIDlayoutData = new GridData();

		txtUserIDlayoutData.horizontalAlignment = GridData.FILL;

		txtUserIDlayoutData.grabExcessHorizontalSpace = true;

		txtUserID.setLayoutData(txtUserIDlayoutData);

		txtUserID.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {

				helper.keyReleased(e, "txtUserID");

			}

		});

		lblEmailID = new Label(pnlBody, SWT.LEFT);

		GridData lblEmailIDlayoutData = new GridData();

		lblEmailIDlayoutData.verticalAlignment = SWT.CENTER;

		lblEmailID.setLayoutData(lblEmailIDlayoutData);

		lblEmailID.setText("CS_Email_Starts_With");

		txtEmailID = new Text(pnlBody, SWT.BORDER);

		GridData txtEmailIDlayoutData = new GridData();

		txtEmailIDlayoutData.horizontalAlignment = GridData.FILL;

		txtEmailIDlayoutData.grabExcessHorizontalSpace = true;

		txtEmailID.setLayoutData(txtEmailIDlayoutData);

		txtEmailID.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {

				helper.keyReleased(e, "txtEmailID");

			}

		});

	}

	private void createPnlActions() {

		pnlActions = new Composite(pnlRoot, SWT.NONE);

		pnlActions.setBackgroundMode(SWT.INHERIT_NONE);

		pnlActions.setData("name", "pnlActions");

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

		bttnSearch = new Button(pnlActions, SWT.PUSH);

		GridData bttnSearchlayoutData = new GridData();

		// Right-aligned and grabbing width, so the Search button sits at the right edge of its
		// full-width panel.
		bttnSearchlayoutData.horizontalAlignment = SWT.END;

		bttnSearchlayoutData.verticalAlignment = SWT.CENTER;

		bttnSearchlayoutData.grabExcessHorizontalSpace = true;

		bttnSearch.setLayoutData(bttnSearchlayoutData);

		bttnSearch.setData("yrc:customType", "Button");

		bttnSearch.setText("Btn_Search");

	}

	private void createPnlTableHolder() {

		pnlTableHolder = new Composite(pnlRoot, SWT.NONE);

		pnlTableHolder.setBackgroundMode(SWT.INHERIT_NONE);

		pnlTableHolder.setData("name", "pnlTableHolder");

		GridData pnlTableHolderlayoutData = new GridData();

		pnlTableHolderlayoutData.horizontalAlignment = GridData.FILL;

		pnlTableHolderlayoutData.verticalAlignment = GridData.FILL;

		pnlTableHolderlayoutData.grabExcessHorizontalSpace = true;

		pnlTableHolderlayoutData.grabExcessVerticalSpace = true;

		pnlTableHolder.setLayoutData(pnlTableHolderlayoutData);

		pnlTableHolder.setData("yrc:customType", "TaskComposite");

		GridLayout pnlTableHolderlayout = new GridLayout(1, false);

		pnlTableHolderlayout.horizontalSpacing = 0;

		pnlTableHolderlayout.verticalSpacing = 0;

		pnlTableHolderlayout.marginHeight = 0;

		pnlTableHolderlayout.marginWidth = 0;

		pnlTableHolder.setLayout(pnlTableHolderlayout);

		createItemCustomerContact();

		createCmpPaginationPanel();

	}

	private void createCmpPaginationPanel() {

		// Added after the table, so it sits directly below the rows in the same one-column holder.
		cmpPaginationPanel = new YCDPaginationPanel(pnlTableHolder,

		SWT.NONE);

		cmpPaginationPanel.setData("name", "cmpPaginationPanel");

		GridData cmpPaginationPanellayoutData = new GridData();

		cmpPaginationPanellayoutData.horizontalAlignment = GridData.FILL;

		cmpPaginationPanellayoutData.verticalAlignment = GridData.FILL;

		cmpPaginationPanellayoutData.grabExcessHorizontalSpace = true;

		cmpPaginationPanel.setLayoutData(cmpPaginationPanellayoutData);

	}

	Composite getCmpPaginationPanel() {

		return cmpPaginationPanel;

	}

	private void createItemCustomerContact() {

		// SINGLE with FULL_SELECTION allows one selected row at a time and highlights the whole
		// row.
		itemCustomerContact = new Table(pnlTableHolder, SWT.SINGLE

		| SWT.FULL_SELECTION);

		itemCustomerContact.setHeaderVisible(true);

		itemCustomerContact.setLinesVisible(true);

		itemCustomerContact.setData("name", "itemCustomerContact");

		GridData itemCustomerContactlayoutData = new GridData();

		itemCustomerContactlayoutData.horizontalAlignment = GridData.FILL;

		itemCustomerContactlayoutData.verticalAlignment = GridData.FILL;

		itemCustomerContactlayoutData.grabExcessHorizontalSpace = true;

		itemCustomerContactlayoutData.grabExcessVerticalSpace = true;

		itemCustomerContact.setLayoutData(itemCustomerContactlayoutData);

		// Key releases and double-clicks on rows go to the helper under the table's name; the
		// helper decides what they do.
		itemCustomerContact.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {

				helper.keyReleased(e, "itemCustomerContact");

			}

		});

		itemCustomerContact

		.addMouseListener(new MouseAdapter() {

			public void mouseDoubleClick(MouseEvent e) {

				helper.mouseDoubleClick(e, "itemCustomerContact");

			}

		});

		// The columns have fixed widths of 87, 94, 103, 108 and 112 pixels, 504 in total. Users
		// cannot resize them but can drag them to a new position.
		tblclmUserID = new TableColumn(itemCustomerContact, SWT.LEFT);

		tblclmUserID.setWidth(87);

		tblclmUserID.setResizable(false);

		tblclmUserID.setMoveable(true);

		tblclmLastName = new TableColumn(itemCustomerContact, SWT.LEFT);

		tblclmLastName.setWidth(94);

		tblclmLastName.setResizable(false);

		tblclmLastName.setMoveable(true);

		tblclmFirstName = new TableColumn(itemCustomerContact, SWT.LEFT);

		tblclmFirstName.setWidth(103);

		tblclmFirstName.setResizable(false);

		tblclmFirstName.setMoveable(true);

		tblclmStatus = new TableColumn(itemCustomerContact, SWT.LEFT);

		tblclmStatus.setWidth(108);

		tblclmStatus.setResizable(false);

		tblclmStatus.setMoveable(true);

		tblclmSpendingLimit = new TableColumn(itemCustomerContact,

		SWT.LEFT);

		tblclmSpendingLimit.setWidth(112);

		tblclmSpendingLimit.setResizable(false);

		tblclmSpendingLimit.setMoveable(true);

	}

	private void createCmpstButtonHolder() {

		cmpstButtonHolder = new Composite(pnlRoot, SWT.NONE);

		cmpstButtonHolder.setBackgroundMode(SWT.INHERIT_NONE);

		cmpstButtonHolder.setData("name", "cmpstButtonHolder");

		GridData cmpstButtonHolderlayoutData = new GridData();

		// END alignment with grabbed width pushes the two-column holder to the right edge, so
		// Apply and Close sit side by side at the bottom right.
		cmpstButtonHolderlayoutData.horizontalAlignment = SWT.END;

		cmpstButtonHolderlayoutData.verticalAlignment = SWT.CENTER;

		cmpstButtonHolderlayoutData.grabExcessHorizontalSpace = true;

		cmpstButtonHolder.setLayoutData(cmpstButtonHolderlayoutData);

		cmpstButtonHolder.setData("yrc:customType", "TaskComposite");

		GridLayout cmpstButtonHolderlayout = new GridLayout(2, false);

		cmpstButtonHolder.setLayout(cmpstButtonHolderlayout);

		bttnApply = new Button(cmpstButtonHolder, SWT.PUSH);

		GridData bttnApplylayoutData = new GridData();

		bttnApplylayoutData.horizontalAlignment = GridData.CENTER;

		// Both buttons use a height hint of 25 pixels instead of their computed height.
		bttnApplylayoutData.heightHint = 25;

		bttnApply.setLayoutData(bttnApplylayoutData);

		bttnApply.setText("Btn_Apply");

		bttnClose = new Button(cmpstButtonHolder, SWT.PUSH);

		GridData bttnCloselayoutData = new GridData();

		bttnCloselayoutData.horizontalAlignment = GridData.CENTER;

		bttnCloselayoutData.heightHint = 25;

		bttnClose.setLayoutData(bttnCloselayoutData);

		bttnClose.setText("Btn_Close");

	}

	public void setBindingForComponents() {

		// Each widget gets a binding object stored under a fixed setData key and is then passed to
		// the helper, with its name, for further attributes. Labels use the key
		// "YRCLabelBindingDefinition", while text, button and table bindings use the "Defination"
		// spelling. Each key string is used exactly as written.
		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();

		lblTitlebd.setName("lblTitle");

		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);

		helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");

		YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();

		lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");

		lblExpandCollapseIconbd.setImageBinding(true);

		lblExpandCollapseIcon.setData("YRCLabelBindingDefinition",

		lblExpandCollapseIconbd);

		helper.setAdditionalLabelBindingAttributes(

		lblExpandCollapseIconbd, "lblExpandCollapseIcon");

		YRCLabelBindingData lblFirstNamebd = new YRCLabelBindingData();

		lblFirstNamebd.setName("lblFirstName");

		lblFirstName.setData("YRCLabelBindingDefinition", lblFirstNamebd);

		helper.setAdditionalLabelBindingAttributes(lblFirstNamebd,

		"lblFirstName");

		YRCTextBindingData txtFirstNamebd = new YRCTextBindingData();

		txtFirstNamebd.setName("txtFirstName");

		// The four text fields write into the FirstName, LastName, UserID and EmailID attributes
		// of the CustomerContact element in the getCustomerContactList_input model.
		txtFirstNamebd

		.setTargetBinding("getCustomerContactList_input:/CustomerContact/@FirstName");

		txtFirstName.setData("YRCTextBindingDefination", txtFirstNamebd);

		helper.setAdditionalTextBindingAttributes(txtFirstNamebd,

		"txtFirstName");

		YRCLabelBindingData lblLastNamebd = new YRCLabelBindingData();

		lblLastNamebd.setName("lblLastName");

		lblLastName.setData("YRCLabelBindingDefinition", lblLastNamebd);

		helper.setAdditionalLabelBindingAttributes(lblLastNamebd,

		"lblLastName");

		YRCTextBindingData txtLastNamebd = new YRCTextBindingData();

		txtLastNamebd.setName("txtLastName");

		txtLastNamebd

		.setTargetBinding("getCustomerContactList_input:/CustomerContact/@LastName");

		txtLastName.setData("YRCTextBindingDefination", txtLastNamebd);

		helper.setAdditionalTextBindingAttributes(txtLastNamebd,

		"txtLastName");

		YRCLabelBindingData lblUserIDbd = new YRCLabelBindingData();

		lblUserIDbd.setName("lblUserID");

		lblUserID.setData("YRCLabelBindingDefinition", lblUserIDbd);

		helper

		.setAdditionalLabelBindingAttributes(lblUserIDbd,

		"lblUserID");

		YRCTextBindingData txtUserIDbd = new YRCTextBindingData();

		txtUserIDbd.setName("txtUserID");

		txtUserIDbd

		.setTargetBinding("getCustomerContactList_input:/CustomerContact/@UserID");

		txtUserID.setData("YRCTextBindingDefination", txtUserIDbd);

		helper.setAdditionalTextBindingAttributes(txtUserIDbd,

		"txtUserID");

		YRCLabelBindingData lblEmailIDbd = new YRCLabelBindingData();

		lblEmailIDbd.setName("lblEmailID");

		lblEmailID.setData("YRCLabelBindingDefinition", lblEmailIDbd);

		helper.setAdditionalLabelBindingAttributes(lblEmailIDbd,

		"lblEmailID");

		YRCTextBindingData txtEmailIDbd = new YRCTextBindingData();

		txtEmailIDbd.setName("txtEmailID");

		txtEmailIDbd

		.setTargetBinding("getCustomerContactList_input:/CustomerContact/@EmailID");

		txtEmailID.setData("YRCTextBindingDefination", txtEmailIDbd);

		helper.setAdditionalTextBindingAttributes(txtEmailIDbd,

		"txtEmailID");

		YRCButtonBindingData bttnSearchbd = new YRCButtonBindingData();

		bttnSearchbd.setName("bttnSearch");

		// Search, Apply and Close are each tied to an action through a fully qualified action id
		// string, with the action handler enabled.
		bttnSearchbd.setActionHandlerEnabled(true);

		bttnSearchbd

		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions.YCDContactApproverSearchAction");

		bttnSearch.setData("YRCButtonBindingDefination", bttnSearchbd);

		helper.setAdditionalButtonBindingAttributes(bttnSearchbd,

		"bttnSearch");

		YRCTableBindingData itemCustomerContactbd = new YRCTableBindingData();

		itemCustomerContactbd.setName("itemCustomerContact");

		// Table rows come from each CustomerContact element under CustomerContactList in the
		// getCustomerContactList_output model.
		itemCustomerContactbd

		.setSourceBinding("getCustomerContactList_output:/CustomerContactList/CustomerContact");

		// Both arrays hold exactly five slots, one per column. The counter steps through 0 to 4
		// and ends at 5. Adding a column therefore means enlarging both arrays; otherwise the
		// sixth assignment throws ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] itemCustomerContactClmBd = new YRCTblClmBindingData[5];

		// No entry of this array is ever assigned, so all five cell types passed to setCellTypes
		// are null.
		String[] itemCustomerContactEditors = new String[5];

		int itemCustomerContactCounter = 0;

		itemCustomerContactClmBd[itemCustomerContactCounter] = new YRCTblClmBindingData();

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setName("tblclmUserID");

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setAttributeBinding("@UserID");

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setFilterReqd(true);

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setColumnBinding("User_ID");

		itemCustomerContactCounter++;

		itemCustomerContactClmBd[itemCustomerContactCounter] = new YRCTblClmBindingData();

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setName("tblclmLastName");

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setAttributeBinding("@LastName");

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setFilterReqd(true);

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setColumnBinding("Last_Name");

		itemCustomerContactCounter++;

		itemCustomerContactClmBd[itemCustomerContactCounter] = new YRCTblClmBindingData();

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setName("tblclmFirstName");

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setAttributeBinding("@FirstName");

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setFilterReqd(true);

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setColumnBinding("First_Name");

		itemCustomerContactCounter++;

		itemCustomerContactClmBd[itemCustomerContactCounter] = new YRCTblClmBindingData();

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setName("tblclmStatus");

		// The Status column does not show a row attribute directly. It is configured to match the
		// row's @Status against @CodeValue of the CommonCode elements from getCustomerStatusList,
		// and to display @CodeDescription from the matched element.
		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setKeyMatchBinding("@Status", "@CodeValue");

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setSourceBinding("getCustomerStatusList:CommonCodeList/CommonCode");

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setAttributeBinding("@CodeDescription");

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setFilterReqd(true);

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setColumnBinding("Status");

		itemCustomerContactCounter++;

		itemCustomerContactClmBd[itemCustomerContactCounter] = new YRCTblClmBindingData();

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setName("tblclmSpendingLimit");

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setAttributeBinding("@SpendingLimit");

		// The spending limit is paired with the row's @SpendingLimitCurrency attribute, and that
		// currency path is marked as repeating.
		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setCurrencyXPath("@SpendingLimitCurrency");

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setCurrencyXPathRepeating(true);

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setFilterReqd(true);

		itemCustomerContactClmBd[itemCustomerContactCounter]

		.setColumnBinding("Spending_Limit");

		itemCustomerContactCounter++;

		// The column bindings are attached in array order, which matches the creation order of the
		// TableColumn objects in createItemCustomerContact.
		itemCustomerContactbd.setTblClmBindings(itemCustomerContactClmBd);

		itemCustomerContactbd

		.setCellTypes(itemCustomerContactEditors);

		itemCustomerContactbd.setDefaultSort(true);

		itemCustomerContactbd.setCopySourceModelAttributes(true);

		itemCustomerContact.setData("YRCTableBindingDefination",

		itemCustomerContactbd);

		helper.setAdditionalTableBindingAttributes(

		itemCustomerContactbd, "itemCustomerContact");

		YRCButtonBindingData bttnApplybd = new YRCButtonBindingData();

		bttnApplybd.setName("bttnApply");

		bttnApplybd.setActionHandlerEnabled(true);

		bttnApplybd

		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions.YCDContactApproverApplyAction");

		bttnApply.setData("YRCButtonBindingDefination", bttnApplybd);

		helper.setAdditionalButtonBindingAttributes(bttnApplybd,

		"bttnApply");

		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();

		bttnClosebd.setName("bttnClose");

		bttnClosebd.setActionHandlerEnabled(true);

		bttnClosebd

		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions.YCDContactApproverSearchCloseAction");

		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);

		helper.setAdditionalButtonBindingAttributes(bttnClosebd,

		"bttnClose");

	}

	/**

	 * Enables or disables the named control, if it exists.

	 */

	void enableField(String ctrlName, boolean enable) {

		// getControl resolves the name through the behavior. An unknown name gives null, and the
		// call then does nothing.
		Control ctrl = myBehavior.getControl(ctrlName);

		if (null != ctrl) {

			ctrl.setEnabled(enable);

		}

	}

	/**

	 * Hides the named control and excludes it from the layout, or shows

	 * and includes it again unless an extension keeps it hidden.

	 */

	void excludeField(String ctrlName, boolean exclude) {

		Control ctrl = myBehavior.getControl(ctrlName);

		// The test reduces to "exclude or not hidden by an extension". Hiding always applies.
		// Showing a control that isExtendedControlHidden reports as hidden leaves both its
		// visibility and its layout data unchanged.
		if (ctrl != null && (exclude || !exclude && !myBehavior

		.isExtendedControlHidden(ctrlName))) {

			Object obj = ctrl.getLayoutData();

			// A control with no layout data gets a fresh GridData, so the exclude flag below has a
			// GridData to be set on.
			if (obj == null) {

				obj = new GridData();

				ctrl.setLayoutData(obj);

			}

			// GridLayout and RowLayout read the exclude flag only at the next layout pass, so the
			// parent must be laid out again for the space to close or reopen. Layout data of any
			// other type has only its visibility changed.
			ctrl.setVisible(!exclude);

			if (obj instanceof GridData) {

				((GridData) obj).exclude = exclude;

			} else if (obj instanceof RowData) {

				((RowData) obj).exclude = exclude;

			}

		}

	}

	/**

	 * Shows or hides the named control; a control kept hidden by an

	 * extension is not shown.

	 */

	void showField(String ctrlName, boolean toShow) {

		// Unlike excludeField, this leaves layout data alone, so a hidden control still keeps its
		// cell in a GridLayout. The extension check runs before the control is looked up.
		if (!toShow || (toShow && !myBehavior

		.isExtendedControlHidden(ctrlName))) {

			Control ctrl = myBehavior.getControl(ctrlName);

			if (null != ctrl) {

				ctrl.setVisible(toShow);

			}

		}

	}

	/**

	 * Calls setEditable on the named control by reflection. Returns false

	 * when the control or the method is missing or the call fails.

	 */

	boolean setEditable(String ctrlName, boolean enable) {

		Control ctrl = myBehavior.getControl(ctrlName);

		if (null != ctrl) {

			try {

				// getMethod finds only public methods, inherited ones included. Text has a public
				// setEditable(boolean), but Label and Button do not; for them,
				// NoSuchMethodException is caught and false is returned.
				Method method = ctrl.getClass().getMethod(

				"setEditable", boolean.class);

				if (null == method) {

					return false;

				}

				// An exception thrown inside setEditable itself arrives wrapped in an
				// InvocationTargetException and also gives false.
				method.invoke(ctrl, new Boolean(enable));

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

	 * Calls setText on the named control by reflection. Returns false

	 * when the control or the method is missing or the call fails.

	 */

	boolean setText(String ctrlName, String text) {

		Control ctrl = myBehavior.getControl(ctrlName);

		if (null != ctrl) {

			try {

				// Label, Button and Text each have a public setText(String), so the lookup
				// succeeds for this screen's widgets. A Table or plain Composite has no such
				// method and gives false.
				Method method = ctrl.getClass().getMethod("setText",

				String.class);

				if (null == method) {

					return false;

				}

				// A null text fails in the String constructor with a NullPointerException, which
				// none of the catch clauses below handles.
				method.invoke(ctrl, new String(text));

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

	public String getFormId() {

		return FORM_ID;

	}

	/**
	 * No help id is supplied; callers get null.
	 */
	public String getHelpId() {

		return null;

	}

	/**
	 * No panel holder is provided; callers get null.
	 */
	public IYRCPanelHolder getPanelHolder() {

		return null;

	}

	/**
	 * The composite itself serves as the root panel, although its only direct child is pnlRoot.
	 */
	public Composite getRootPanel() {

		return this;

	}

	@Override

	public boolean setFocus() {

		// Focus handling is left entirely to the helper, and its result is returned.
		return helper.setFocus();

	}

	public YCDContactApproverSearchBehavior getBehavior() {

		return myBehavior;

	}

	public YCDContactApproverSearchHelper getHelper() {

		return helper;

	}

	public boolean resetSearchCriteria() {

		// Reset, search and hide are all answered by the behavior, so they depend on the
		// constructor having finished.
		return myBehavior.resetSearchCriteria();

	}

	public boolean search() {

		return myBehavior.search();

	}

	public boolean hide() {

		return this.myBehavior.hide();

	}

	public YRCPaginationData getPaginationData() {

		// Pagination data comes from the helper, given the value 3 and the results table.
		return helper.getPaginationData(3, itemCustomerContact);

	}

}
