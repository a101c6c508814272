/*
 * Builds the SWT widget tree for a contact-management wizard page and attaches a YRC binding
 * definition to nearly every control, so the framework can fill them from service outputs and
 * collect edits. The constructor runs in a fixed order: create the helper, build all panels,
 * notify the helper, register bindings, notify it again, then create the behavior and hand it to
 * the helper. Paint events on the holder panels and selections in the contacts table go to the
 * helper, tagged with the panel or table name. The package-level enableField, excludeField,
 * showField, setEditable and setText methods find controls by name through the behavior. They only
 * work once construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDContactPanel;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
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
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Acting as an IYRCComposite, the page reports FORM_ID as its form id, a fixed help id, no panel
 * holder, and itself as the root panel. Focus requests go to the helper. The widget fields below
 * are package-visible rather than private, so classes in the same package can reach the controls
 * directly without going through the name-based lookup methods.
 */
public class YCDManageContactsWizardPage extends Composite implements IYRCComposite {

	/**
	 * Null until the last statements of the constructor. Every name-based helper method
	 * dereferences it first, so a call to one of them that runs before that assignment, for
	 * example from initialize or setBindingForComponents, throws NullPointerException.
	 */
	private YCDManageContactsWizardPageBehavior myBehavior;
	/**
	 * The same value is passed to the helper constructor and the behavior constructor and returned
	 * by getFormId. All three identify the page by this string, and none of them keeps its own
	 * copy of the constant.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.wizardpages.YCDManageContactsWizardPage";
	
  /**
   * Neither constructor assigns this field. It stays null until setWizBehavior is called, and
   * getWizardBehavior returns whatever was stored last. This class never uses it in any other way.
   */
  private YRCWizardBehavior wizBehavior;

	/**
	 * Created before any widget exists. The paint and selection listeners added during initialize
	 * read this field each time an event fires, so it must already be non-null when the first
	 * paint arrives.
	 */
	private YCDManageContactsWizardPageHelper helper;

	/**
	 * Name and job fields of the contact. Each is bound to read from
	 * getCustomerContactDetails_output and to write both to results and to
	 * createUserHierarchy_input.
	 */
	Text txtFirstName;
	Text txtMiddleName;
	Text txtLastName;
	Text txtEmailID;
	Text txtJobTitle;
	Text txtDepartment;
	/**
	 * Unlike the other text fields, the login field reads from getUserHierarchy_output instead of
	 * the contact details.
	 */
	Text YCDManageContactWizardttxtLoginid;
	/**
	 * Phone and fax fields, laid out in pairs in the four-column phone grid.
	 */
	Text txtEveningPhone;
	Text txtEveningFaxNo;
	Text txtDayPhone;
	Text txtDayFaxNo;
	Text txtMobilePhone;

	/**
	 * Date entry fields. Each sits beside a calendar button inside its own two-column
	 * sub-composite, and each is bound only to the contact record.
	 */
	Text txtCstmDateOfBirth;
	Text txtCstmSpouseDateOfBirth;
	Text txtCstmWeddingAnniversaryDate;
	/**
	 * Each button opens the platform calendar for the Text field created next to it in the same
	 * sub-composite.
	 */
	Button btnCstmDateOfBirth, btnCstmSpouseDateOfBirth, btnCstmWeddingAnniversaryDate;
/**
 * Confirm and Close get no selection listener in this class. Their button binding definitions
 * carry action ids instead.
 */
Button btnConfirm;
Button btnClose;

/**
 * Created in the same order as the four entries of the column binding array in
 * setBindingForComponents: user id, first name, last name, then e-mail.
 */
TableColumn tblclmUserID;
TableColumn tblclmFirstName;
TableColumn tblclmLastName;
TableColumn tblclmEmailID;

/**
 * The link is tied to the add-contact action id through its binding, not through a listener.
 */
Link lnkAddNewContact;

Label lblConsumerContactTitle;
Label lblCustomerAccountTitle;
Label lblFirstName;
Label lblMiddleName;
Label lblLastName;
Label lblTitle;
Label lblEmailID;
Label lblJobTitle;
Label lblDepartment;
Label YCDBusinessContactlblUserTitle;
Label YCDBusinessContactlblLoginID;
Label YCDBusinessContactlblLocale;
Label lblStatus;
Label lblCustomerContactTitle;
Label lblEveningPhone;
Label lblEveningFaxNo;
Label lblDayPhone;
Label lblDayFaxNo;
Label lblMobilePhone;
Label lblPersonalInfoTitle;
Label lblDateOfBirth;
Label lblSpouseDateOfBirth;
Label lblWeddingAnniversaryDate;
Label lblContactTitle;

/**
 * Lists customer contacts. Selecting rows forwards the event to the helper, which works together
 * with the contact display panel beside it.
 */
Table tblCustomerContact;

/**
 * The three combos are created read-only, so a user can pick only from the items the bindings
 * supply.
 */
Combo cmbTitle;
Combo YCDManageContactsWizardcmbLocale;
Combo cmbStatus;

/**
 * Layout tree root. It holds, in row order, the excluded contact-edit container, the contacts
 * container, the excluded filler and the button bar.
 */
Composite pnlRoot;
Composite pnlConsumerContactContainer;
Composite pnlConsumerContactTitle;
Composite pnlConsumerContactBody;
Composite pnlCustomerAccountHolder;
Composite pnlCustomerAccountTitle;
Composite pnlCustomerAccountBody;
Composite YCDBusinessContactpnlUserHolder;
Composite YCDBusinessContactpnlUserTitle;
Composite YCDBusinessContactpnlUserBody;
Composite pnlCustomerContactHolder;
Composite pnlCustomerContactTitle;
Composite pnlCustomerContactBody;
Composite pnlPersonalInfoHolder;
Composite pnlPersonalInfoTitle;
Composite pnlPersonalInfoBody;
/**
 * Sub-composites that pair each date Text with its calendar button.
 */
Composite cstmDateOfBirth, cstmSpouseDateOfBirth, cstmWeddingAnniversaryDate;
Composite pnlContactContainer;
Composite pnlContactTitle;
Composite pnlContactsBody;
/**
 * Right-hand panel of the contacts body. It is a YCDContactPanel instance, reachable through
 * getPnlCustomerContactDisplay.
 */
Composite pnlCustomerContactDisplay;
Composite pnlFiller;
Composite pnlButtons;

	/**
	 * Delegates with a null input, which is passed unchanged to both the helper and the behavior.
	 */
	public YCDManageContactsWizardPage(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDManageContactsWizardPage(Composite parent, int style,
			Object input) {
		super(parent, style);
		// The helper receives the page, the form id and the raw input before a single child widget
		// exists, so its constructor cannot rely on any widget field yet.
		helper = new YCDManageContactsWizardPageHelper(this, FORM_ID, input);
		initialize();
		// The helper must see the fully built widget tree before bindings are attached, and
		// bindings must be registered before the behavior is created, because the behavior is
		// built against the bound controls. Reordering these calls would hand the helper or
		// behavior controls that lack their binding data.
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// The same input object and helper instance go to the behavior, so helper and behavior
		// share state through these references rather than through copies.
		myBehavior = new YCDManageContactsWizardPageBehavior(this, FORM_ID,
				input, helper);
		// The helper is constructed before the behavior exists, so the behavior is handed back to
		// it here. Until this line runs, the helper has no behavior to call.
		helper.setBehavior(myBehavior);
	}

	/**
	 * A one-column grid with zero margins means pnlRoot, which grabs both directions, fills the
	 * whole page.
	 */
	private void initialize() {
		// The "name" data key tags widgets with identifiers. The same strings appear in the helper
		// calls, for example the second argument of paintControl.
		setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;

		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createPnlRoot();
			}

	/**
	 * Each create call adds one row to pnlRoot's one-column grid, in call order. Only the contacts
	 * container and the button bar are laid out, because the other two rows are excluded. Changing
	 * the order of the calls changes the order of the rows.
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);

		// The root starts hidden and is not shown anywhere in this class.
		pnlRoot.setVisible(false);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// The "yrc:customType" value is a data tag that this class only sets. Root, filler and
		// button bar carry "TaskComposite", while the section titles carry "PanelHeader".
		pnlRoot.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRoot.setLayout(pnlRootlayout);

		createPnlConsumerContactContainer();

		createPnlContactContainer();

		createPnlFiller();

		createPnlButtons();

	}

	/**
	 * Builds the contact-edit section: a title row above a two-column body. To show the section,
	 * both its visibility and the exclude flag in its GridData must change. excludeField with
	 * exclude set to false does both, provided the behavior's getControl resolves the name
	 * "pnlConsumerContactContainer".
	 */
	private void createPnlConsumerContactContainer() {
		pnlConsumerContactContainer = new Composite(pnlRoot, SWT.NONE);
		pnlConsumerContactContainer.setBackgroundMode(SWT.INHERIT_NONE);

		pnlConsumerContactContainer.setVisible(false);
		pnlConsumerContactContainer.setData("name",
				"pnlConsumerContactContainer");
		GridData pnlConsumerContactContainerlayoutData = new GridData();
		pnlConsumerContactContainerlayoutData.horizontalAlignment = SWT.FILL;
		pnlConsumerContactContainerlayoutData.verticalAlignment = SWT.FILL;
		pnlConsumerContactContainerlayoutData.grabExcessHorizontalSpace = true;
		// With exclude set, the grid layout gives this hidden panel no space until something
		// clears the flag.
		pnlConsumerContactContainerlayoutData.exclude = true;
		pnlConsumerContactContainer
				.setLayoutData(pnlConsumerContactContainerlayoutData);

		GridLayout pnlConsumerContactContainerlayout = new GridLayout(1,
				false);

		pnlConsumerContactContainerlayout.verticalSpacing = 1;

		pnlConsumerContactContainerlayout.marginHeight = 1;
		pnlConsumerContactContainerlayout.marginWidth = 1;
		pnlConsumerContactContainer
				.setLayout(pnlConsumerContactContainerlayout);

		createPnlConsumerContactTitle();

		createPnlConsumerContactBody();

	}

	/**
	 * A one-column header holding a single left-aligned label whose text is set to
	 * "Update_Contact". A label binding for that label is registered later.
	 */
	private void createPnlConsumerContactTitle() {
		pnlConsumerContactTitle = new Composite(pnlConsumerContactContainer,
				SWT.NONE);
		pnlConsumerContactTitle.setBackgroundMode(SWT.INHERIT_NONE);

		pnlConsumerContactTitle.setData("name", "pnlConsumerContactTitle");
		GridData pnlConsumerContactTitlelayoutData = new GridData();
		pnlConsumerContactTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlConsumerContactTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlConsumerContactTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlConsumerContactTitle.setLayoutData(pnlConsumerContactTitlelayoutData);
		pnlConsumerContactTitle.setData("yrc:customType", "PanelHeader");

		GridLayout pnlConsumerContactTitlelayout = new GridLayout(1, false);

		pnlConsumerContactTitlelayout.horizontalSpacing = 2;

		pnlConsumerContactTitlelayout.verticalSpacing = 2;

		pnlConsumerContactTitlelayout.marginHeight = 2;

		pnlConsumerContactTitlelayout.marginWidth = 2;
		pnlConsumerContactTitle.setLayout(pnlConsumerContactTitlelayout);

		// Each repaint hands the event and the panel name to the helper. Whether anything extra is
		// drawn is decided there, not in this class.
		pnlConsumerContactTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
	    helper.paintControl(e, "pnlConsumerContactTitle");
		   }
		});
	
		lblConsumerContactTitle = new Label(pnlConsumerContactTitle, SWT.LEFT);
		GridData lblConsumerContactTitlelayoutData = new GridData();
		lblConsumerContactTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblConsumerContactTitle.setLayoutData(lblConsumerContactTitlelayoutData);
		lblConsumerContactTitle.setData("yrc:customType", "NoTheme");
		lblConsumerContactTitle.setText("Update_Contact");

	}

	/**
	 * The two-column grid places the four holders in creation order: the account holder and the
	 * user holder share the first row, and the phone holder and the personal-info holder share the
	 * second. widthHint 400 sets the body's preferred width. Reordering the four calls swaps cells
	 * in this two-by-two arrangement.
	 */
	private void createPnlConsumerContactBody() {
		pnlConsumerContactBody = new Composite(pnlConsumerContactContainer,
				SWT.NONE);
		pnlConsumerContactBody.setBackgroundMode(SWT.INHERIT_NONE);

		pnlConsumerContactBody.setData("name", "pnlConsumerContactBody");
		GridData pnlConsumerContactBodylayoutData = new GridData();
		pnlConsumerContactBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlConsumerContactBodylayoutData.verticalAlignment = SWT.FILL;
		pnlConsumerContactBodylayoutData.grabExcessHorizontalSpace = true;
		pnlConsumerContactBodylayoutData.grabExcessVerticalSpace = true;
		pnlConsumerContactBodylayoutData.widthHint = 400;
		pnlConsumerContactBody.setLayoutData(pnlConsumerContactBodylayoutData);

		GridLayout pnlConsumerContactBodylayout = new GridLayout(2, false);
		pnlConsumerContactBody.setLayout(pnlConsumerContactBodylayout);

		createPnlCustomerAccountHolder();

		createYCDBusinessContactpnlUserHolder();

		createPnlCustomerContactHolder();

		createPnlPersonalInfoHolder();

	}

	/**
	 * One-column holder: its title above its body. It repaints through the helper under the name
	 * "pnlCustomerContactHolder".
	 */
	private void createPnlCustomerContactHolder() {
		pnlCustomerContactHolder = new Composite(pnlConsumerContactBody,
				SWT.NONE);
		pnlCustomerContactHolder.setBackgroundMode(SWT.INHERIT_NONE);

		pnlCustomerContactHolder.setData("name", "pnlCustomerContactHolder");
		GridData pnlCustomerContactHolderlayoutData = new GridData();
		pnlCustomerContactHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlCustomerContactHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlCustomerContactHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerContactHolder.setLayoutData(pnlCustomerContactHolderlayoutData);

		GridLayout pnlCustomerContactHolderlayout = new GridLayout(1, false);

		pnlCustomerContactHolderlayout.horizontalSpacing = 1;

		pnlCustomerContactHolderlayout.verticalSpacing = 1;

		pnlCustomerContactHolderlayout.marginHeight = 1;
		pnlCustomerContactHolderlayout.marginWidth = 1;

		pnlCustomerContactHolder.setLayout(pnlCustomerContactHolderlayout);

		pnlCustomerContactHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
	    helper.paintControl(e, "pnlCustomerContactHolder");
		   }
		});
	
		createPnlCustomerContactTitle();

		createPnlCustomerContactBody();

	}

	/**
	 * Two-column header with only one label, so the second column stays empty.
	 */
	private void createPnlCustomerContactTitle() {
		pnlCustomerContactTitle = new Composite(pnlCustomerContactHolder,
				SWT.NONE);
		pnlCustomerContactTitle.setBackgroundMode(SWT.INHERIT_NONE);

		pnlCustomerContactTitle.setData("name", "pnlCustomerContactTitle");
		GridData pnlCustomerContactTitlelayoutData = new GridData();
		pnlCustomerContactTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlCustomerContactTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlCustomerContactTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerContactTitle.setLayoutData(pnlCustomerContactTitlelayoutData);
		pnlCustomerContactTitle.setData("yrc:customType", "PanelHeader");

		GridLayout pnlCustomerContactTitlelayout = new GridLayout(2, false);

		pnlCustomerContactTitlelayout.horizontalSpacing = 2;

		pnlCustomerContactTitlelayout.verticalSpacing = 2;

		pnlCustomerContactTitlelayout.marginHeight = 2;

		pnlCustomerContactTitlelayout.marginWidth = 2;
		pnlCustomerContactTitle.setLayout(pnlCustomerContactTitlelayout);

		lblCustomerContactTitle = new Label(pnlCustomerContactTitle, SWT.LEFT);
		GridData lblCustomerContactTitlelayoutData = new GridData();
		lblCustomerContactTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerContactTitle.setLayoutData(lblCustomerContactTitlelayoutData);
		lblCustomerContactTitle.setData("yrc:customType", "PanelHeader");
		lblCustomerContactTitle.setText("Customer_Contact");

	}

	/**
	 * Builds a four-column grid of label/text pairs. Five pairs fill ten cells: home phone and
	 * home fax on row one, work phone and work fax on row two, and mobile phone on row three with
	 * two empty cells after it.
	 */
	private void createPnlCustomerContactBody() {
		pnlCustomerContactBody = new Composite(pnlCustomerContactHolder,
				SWT.NONE);
		pnlCustomerContactBody.setBackgroundMode(SWT.INHERIT_NONE);

		pnlCustomerContactBody.setData("name", "pnlCustomerContactBody");
		GridData pnlCustomerContactBodylayoutData = new GridData();
		pnlCustomerContactBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlCustomerContactBodylayoutData.verticalAlignment = SWT.FILL;
		pnlCustomerContactBodylayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerContactBodylayoutData.grabExcessVerticalSpace = true;
		pnlCustomerContactBody.setLayoutData(pnlCustomerContactBodylayoutData);

		GridLayout pnlCustomerContactBodylayout = new GridLayout(4, false);
		pnlCustomerContactBody.setLayout(pnlCustomerContactBodylayout);

		lblEveningPhone = new Label(pnlCustomerContactBody, SWT.LEFT);
		GridData lblEveningPhonelayoutData = new GridData();
		lblEveningPhonelayoutData.horizontalAlignment = SWT.FILL;
		lblEveningPhonelayoutData.verticalAlignment = SWT.CENTER;
		lblEveningPhone.setLayoutData(lblEveningPhonelayoutData);
		lblEveningPhone.setText("Home_Phone");

		// The phone texts grab horizontal space, so in this four-column grid the two text columns
		// share any extra width while the label columns keep their preferred width.
		txtEveningPhone = new Text(pnlCustomerContactBody, SWT.BORDER);
		GridData txtEveningPhonelayoutData = new GridData();
		txtEveningPhonelayoutData.horizontalAlignment = SWT.FILL;
		txtEveningPhonelayoutData.grabExcessHorizontalSpace = true;
		txtEveningPhone.setLayoutData(txtEveningPhonelayoutData);

		lblEveningFaxNo = new Label(pnlCustomerContactBody, SWT.LEFT);
		GridData lblEveningFaxNolayoutData = new GridData();
		lblEveningFaxNolayoutData.horizontalAlignment = SWT.FILL;
		lblEveningFaxNolayoutData.verticalAlignment = SWT.CENTER;
		lblEveningFaxNo.setLayoutData(lblEveningFaxNolayoutData);
		lblEveningFaxNo.setText("Home_Fax");

		txtEveningFaxNo = new Text(pnlCustomerContactBody, SWT.BORDER);
		GridData txtEveningFaxNolayoutData = new GridData();
		txtEveningFaxNolayoutData.horizontalAlignment = SWT.FILL;
		txtEveningFaxNolayoutData.grabExcessHorizontalSpace = true;
		txtEveningFaxNo.setLayoutData(txtEveningFaxNolayoutData);

		lblDayPhone = new Label(pnlCustomerContactBody, SWT.LEFT);
		GridData lblDayPhonelayoutData = new GridData();
		lblDayPhonelayoutData.horizontalAlignment = SWT.FILL;
		lblDayPhonelayoutData.verticalAlignment = SWT.CENTER;
		lblDayPhone.setLayoutData(lblDayPhonelayoutData);
		lblDayPhone.setText("Work_Phone");

		txtDayPhone = new Text(pnlCustomerContactBody, SWT.BORDER);
		GridData txtDayPhonelayoutData = new GridData();
		txtDayPhonelayoutData.horizontalAlignment = SWT.FILL;
		txtDayPhonelayoutData.grabExcessHorizontalSpace = true;
		txtDayPhone.setLayoutData(txtDayPhonelayoutData);

		lblDayFaxNo = new Label(pnlCustomerContactBody, SWT.LEFT);
		GridData lblDayFaxNolayoutData = new GridData();
		lblDayFaxNolayoutData.horizontalAlignment = SWT.FILL;
		lblDayFaxNolayoutData.verticalAlignment = SWT.CENTER;
		lblDayFaxNo.setLayoutData(lblDayFaxNolayoutData);
		lblDayFaxNo.setText("Work_Fax");

		txtDayFaxNo = new Text(pnlCustomerContactBody, SWT.BORDER);
		GridData txtDayFaxNolayoutData = new GridData();
		txtDayFaxNolayoutData.horizontalAlignment = SWT.FILL;
		txtDayFaxNolayoutData.grabExcessHorizontalSpace = true;
		txtDayFaxNo.setLayoutData(txtDayFaxNolayoutData);

		lblMobilePhone = new Label(pnlCustomerContactBody, SWT.LEFT);
		GridData lblMobilePhonelayoutData = new GridData();
		lblMobilePhonelayoutData.horizontalAlignment = SWT.FILL;
		lblMobilePhonelayoutData.verticalAlignment = SWT.CENTER;
		lblMobilePhone.setLayoutData(lblMobilePhonelayoutData);
		lblMobilePhone.setText("CS_Mobile_Phone");

		txtMobilePhone = new Text(pnlCustomerContactBody, SWT.BORDER);
		GridData txtMobilePhonelayoutData = new GridData();
		txtMobilePhonelayoutData.horizontalAlignment = SWT.FILL;
		txtMobilePhonelayoutData.grabExcessHorizontalSpace = true;
		txtMobilePhone.setLayoutData(txtMobilePhonelayoutData);

	}

	/**
	 * The only holder in the edit body that also grabs vertical space, so extra height in its row
	 * goes to this cell.
	 */
	private void createYCDBusinessContactpnlUserHolder() {
		YCDBusinessContactpnlUserHolder = new Composite(pnlConsumerContactBody,
				SWT.NONE);
		YCDBusinessContactpnlUserHolder.setBackgroundMode(SWT.INHERIT_NONE);

		YCDBusinessContactpnlUserHolder.setData("name",
				"YCDBusinessContactpnlUserHolder");
		GridData YCDBusinessContactpnlUserHolderlayoutData = new GridData();
		YCDBusinessContactpnlUserHolderlayoutData.horizontalAlignment = SWT.FILL;
		YCDBusinessContactpnlUserHolderlayoutData.verticalAlignment = SWT.FILL;
		YCDBusinessContactpnlUserHolderlayoutData.grabExcessHorizontalSpace = true;
		YCDBusinessContactpnlUserHolderlayoutData.grabExcessVerticalSpace = true;
		YCDBusinessContactpnlUserHolder
				.setLayoutData(YCDBusinessContactpnlUserHolderlayoutData);

		GridLayout YCDBusinessContactpnlUserHolderlayout = new GridLayout(1,
				false);

		YCDBusinessContactpnlUserHolderlayout.horizontalSpacing = 1;

		YCDBusinessContactpnlUserHolderlayout.verticalSpacing = 1;

		YCDBusinessContactpnlUserHolderlayout.marginHeight = 1;
		YCDBusinessContactpnlUserHolderlayout.marginWidth = 1;
		YCDBusinessContactpnlUserHolder
				.setLayout(YCDBusinessContactpnlUserHolderlayout);

		YCDBusinessContactpnlUserHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
	    helper.paintControl(e, "YCDBusinessContactpnlUserHolder");
		   }
		});
	
		createYCDBusinessContactpnlUserTitle();

		createYCDBusinessContactpnlUserBody();

	}

	/**
	 * Two-column grid with three rows: login label and text, locale label and combo, status label
	 * and combo.
	 */
	private void createYCDBusinessContactpnlUserBody() {
		YCDBusinessContactpnlUserBody = new Composite(
				YCDBusinessContactpnlUserHolder, SWT.NONE);
		YCDBusinessContactpnlUserBody.setBackgroundMode(SWT.INHERIT_NONE);

		YCDBusinessContactpnlUserBody.setData("name",
				"YCDBusinessContactpnlUserBody");
		GridData YCDBusinessContactpnlUserBodylayoutData = new GridData();
		YCDBusinessContactpnlUserBodylayoutData.horizontalAlignment = SWT.FILL;
		YCDBusinessContactpnlUserBodylayoutData.verticalAlignment = SWT.FILL;
		YCDBusinessContactpnlUserBodylayoutData.grabExcessHorizontalSpace = true;
		YCDBusinessContactpnlUserBodylayoutData.grabExcessVerticalSpace = true;
		YCDBusinessContactpnlUserBody
				.setLayoutData(YCDBusinessContactpnlUserBodylayoutData);

		GridLayout YCDBusinessContactpnlUserBodylayout = new GridLayout(2,
				false);
		YCDBusinessContactpnlUserBody
				.setLayout(YCDBusinessContactpnlUserBodylayout);

		YCDBusinessContactlblLoginID = new Label(YCDBusinessContactpnlUserBody,
				SWT.LEFT);
		GridData YCDBusinessContactlblLoginIDlayoutData = new GridData();
		YCDBusinessContactlblLoginIDlayoutData.horizontalAlignment = SWT.FILL;
		YCDBusinessContactlblLoginIDlayoutData.verticalAlignment = SWT.CENTER;
		YCDBusinessContactlblLoginID
				.setLayoutData(YCDBusinessContactlblLoginIDlayoutData);
		YCDBusinessContactlblLoginID.setText("Login");

		YCDManageContactWizardttxtLoginid = new Text(
				YCDBusinessContactpnlUserBody, SWT.BORDER);
		GridData YCDManageContactWizardttxtLoginidlayoutData = new GridData();
		YCDManageContactWizardttxtLoginidlayoutData.horizontalAlignment = SWT.FILL;
		YCDManageContactWizardttxtLoginidlayoutData.grabExcessHorizontalSpace = true;
		YCDManageContactWizardttxtLoginid
				.setLayoutData(YCDManageContactWizardttxtLoginidlayoutData);

		YCDBusinessContactlblLocale = new Label(
				YCDBusinessContactpnlUserBody, SWT.LEFT);
		GridData YCDBusinessContactlblLocalelayoutData = new GridData();
		YCDBusinessContactlblLocalelayoutData.horizontalAlignment = SWT.FILL;
		YCDBusinessContactlblLocalelayoutData.verticalAlignment = SWT.CENTER;
		YCDBusinessContactlblLocale
				.setLayoutData(YCDBusinessContactlblLocalelayoutData);
		YCDBusinessContactlblLocale.setText("Locale");

		// The read-only style means the locale can only be chosen from the list that the combo
		// binding points at: getLocaleList:/LocaleList/Locale.
		YCDManageContactsWizardcmbLocale = new Combo(
				YCDBusinessContactpnlUserBody, SWT.READ_ONLY);
		GridData YCDManageContactsWizardcmbLocalelayoutData = new GridData();
		YCDManageContactsWizardcmbLocalelayoutData.horizontalAlignment = SWT.FILL;
		YCDManageContactsWizardcmbLocalelayoutData.grabExcessHorizontalSpace = true;
		YCDManageContactsWizardcmbLocale
				.setLayoutData(YCDManageContactsWizardcmbLocalelayoutData);

		lblStatus = new Label(YCDBusinessContactpnlUserBody, SWT.LEFT);
		GridData lblStatuslayoutData = new GridData();
		lblStatuslayoutData.verticalAlignment = SWT.CENTER;
		lblStatus.setLayoutData(lblStatuslayoutData);
		lblStatus.setData("yrc:customType", "Label");
		lblStatus.setText("C_Status");

		// Status does not grab horizontal space. It fills its column, whose width is driven by the
		// login text and locale combo above it, because both of those grab.
		cmbStatus = new Combo(YCDBusinessContactpnlUserBody, SWT.READ_ONLY);
		GridData cmbStatuslayoutData = new GridData();
		cmbStatuslayoutData.horizontalAlignment = SWT.FILL;
		cmbStatus.setLayoutData(cmbStatuslayoutData);

	}

	/**
	 * One-column header whose label text is "Customer_Account". The account holder's title uses
	 * the same text.
	 */
	private void createYCDBusinessContactpnlUserTitle() {
		YCDBusinessContactpnlUserTitle = new Composite(
				YCDBusinessContactpnlUserHolder, SWT.NONE);
		YCDBusinessContactpnlUserTitle.setBackgroundMode(SWT.INHERIT_NONE);

		YCDBusinessContactpnlUserTitle.setData("name",
				"YCDBusinessContactpnlUserTitle");
		GridData YCDBusinessContactpnlUserTitlelayoutData = new GridData();
		YCDBusinessContactpnlUserTitlelayoutData.horizontalAlignment = SWT.FILL;
		YCDBusinessContactpnlUserTitlelayoutData.verticalAlignment = SWT.FILL;
		YCDBusinessContactpnlUserTitlelayoutData.grabExcessHorizontalSpace = true;
		YCDBusinessContactpnlUserTitle
				.setLayoutData(YCDBusinessContactpnlUserTitlelayoutData);

		GridLayout YCDBusinessContactpnlUserTitlelayout = new GridLayout(1,
				false);

		YCDBusinessContactpnlUserTitlelayout.horizontalSpacing = 2;

		YCDBusinessContactpnlUserTitlelayout.verticalSpacing = 2;

		YCDBusinessContactpnlUserTitlelayout.marginHeight = 2;

		YCDBusinessContactpnlUserTitlelayout.marginWidth = 2;
		YCDBusinessContactpnlUserTitle
				.setLayout(YCDBusinessContactpnlUserTitlelayout);

		YCDBusinessContactlblUserTitle = new Label(
				YCDBusinessContactpnlUserTitle, SWT.LEFT);
		GridData YCDBusinessContactlblUserTitlelayoutData = new GridData();
		YCDBusinessContactlblUserTitlelayoutData.verticalAlignment = SWT.CENTER;
		YCDBusinessContactlblUserTitle
				.setLayoutData(YCDBusinessContactlblUserTitlelayoutData);
		YCDBusinessContactlblUserTitle.setText("Customer_Account");

	}

	/**
	 * The holder grabs horizontal space only, so in the edit body's second row it shares width
	 * with the phone holder but takes no extra height.
	 */
	private void createPnlPersonalInfoHolder() {
		pnlPersonalInfoHolder = new Composite(pnlConsumerContactBody, SWT.NONE);
		pnlPersonalInfoHolder.setBackgroundMode(SWT.INHERIT_NONE);

		pnlPersonalInfoHolder.setData("name", "pnlPersonalInfoHolder");
		GridData pnlPersonalInfoHolderlayoutData = new GridData();
		pnlPersonalInfoHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlPersonalInfoHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlPersonalInfoHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlPersonalInfoHolder.setLayoutData(pnlPersonalInfoHolderlayoutData);

		GridLayout pnlPersonalInfoHolderlayout = new GridLayout(1, false);

		pnlPersonalInfoHolderlayout.horizontalSpacing = 1;

		pnlPersonalInfoHolderlayout.verticalSpacing = 1;

		pnlPersonalInfoHolderlayout.marginHeight = 1;
		pnlPersonalInfoHolderlayout.marginWidth = 1;

		pnlPersonalInfoHolder.setLayout(pnlPersonalInfoHolderlayout);

		pnlPersonalInfoHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
	    helper.paintControl(e, "pnlPersonalInfoHolder");
		   }
		});
	
		createPnlPersonalInfoTitle();

		createPnlPersonalInfoBody();

	}

	/**
	 * Two-column grid with three rows: each label is followed by its date sub-composite. Each
	 * createCstm call must run right after its label, or the pairing of label and field in the
	 * grid shifts.
	 */
	private void createPnlPersonalInfoBody() {
		pnlPersonalInfoBody = new Composite(pnlPersonalInfoHolder, SWT.NONE);
		pnlPersonalInfoBody.setBackgroundMode(SWT.INHERIT_NONE);

		pnlPersonalInfoBody.setData("name", "pnlPersonalInfoBody");
		GridData pnlPersonalInfoBodylayoutData = new GridData();
		pnlPersonalInfoBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlPersonalInfoBodylayoutData.verticalAlignment = SWT.FILL;
		pnlPersonalInfoBodylayoutData.grabExcessHorizontalSpace = true;
		pnlPersonalInfoBodylayoutData.grabExcessVerticalSpace = true;
		pnlPersonalInfoBody.setLayoutData(pnlPersonalInfoBodylayoutData);

		GridLayout pnlPersonalInfoBodylayout = new GridLayout(2, false);
		pnlPersonalInfoBody.setLayout(pnlPersonalInfoBodylayout);

		lblDateOfBirth = new Label(pnlPersonalInfoBody, SWT.LEFT);
		GridData lblDateOfBirthlayoutData = new GridData();
		lblDateOfBirthlayoutData.horizontalAlignment = SWT.FILL;
		lblDateOfBirthlayoutData.verticalAlignment = SWT.CENTER;
		lblDateOfBirth.setLayoutData(lblDateOfBirthlayoutData);
		lblDateOfBirth.setText("Date_Of_Birth");

		createCstmDateOfBirth();
		

		lblSpouseDateOfBirth = new Label(pnlPersonalInfoBody, SWT.LEFT);
		GridData lblSpouseDateOfBirthlayoutData = new GridData();
		lblSpouseDateOfBirthlayoutData.horizontalAlignment = SWT.FILL;
		lblSpouseDateOfBirthlayoutData.verticalAlignment = SWT.CENTER;
		lblSpouseDateOfBirth.setLayoutData(lblSpouseDateOfBirthlayoutData);
		lblSpouseDateOfBirth.setText("Spouse_Date_Of_Birth");

		createCstmSpouseDateOfBirth();
		
		lblWeddingAnniversaryDate = new Label(pnlPersonalInfoBody, SWT.LEFT);
		GridData lblWeddingAnniversaryDatelayoutData = new GridData();
		lblWeddingAnniversaryDatelayoutData.horizontalAlignment = SWT.FILL;
		lblWeddingAnniversaryDatelayoutData.verticalAlignment = SWT.CENTER;
		lblWeddingAnniversaryDate
				.setLayoutData(lblWeddingAnniversaryDatelayoutData);
		lblWeddingAnniversaryDate.setText("Wedding_Anniversary");

		createCstmWeddingAnniversaryDate();


	}

	/**
	 * Builds a zero-margin two-column sub-composite: the text first, then a button with a 5-pixel
	 * gap. The CENTER alignment centres the pair in its grid cell rather than stretching it, so
	 * the text keeps its preferred width.
	 */
	private void createCstmDateOfBirth() {

		cstmDateOfBirth = new Composite(pnlPersonalInfoBody, SWT.NONE);
		cstmDateOfBirth.setData("name", "cstmDateOfBirth");
		GridLayout cstmDateOfBirthLayout = new GridLayout(2, false);
		cstmDateOfBirthLayout.marginWidth = 0;
		cstmDateOfBirthLayout.marginHeight = 0;
		cstmDateOfBirthLayout.horizontalSpacing = 5;
		cstmDateOfBirthLayout.verticalSpacing = 0;
		cstmDateOfBirth.setLayout(cstmDateOfBirthLayout);

		GridData cstmDateOfBirthlayoutData = new GridData();
		cstmDateOfBirthlayoutData.horizontalAlignment = GridData.CENTER;
		cstmDateOfBirth.setLayoutData(cstmDateOfBirthlayoutData);

		GridData lblGridData = new GridData();
		lblGridData.horizontalAlignment = GridData.END;

		GridData txtGridData = new GridData();
		txtGridData.horizontalAlignment = SWT.FILL;

		txtCstmDateOfBirth = new Text(cstmDateOfBirth, SWT.BORDER);
		txtCstmDateOfBirth.setLayoutData(txtGridData);

		btnCstmDateOfBirth = new Button(cstmDateOfBirth, SWT.NONE);
		// The image is looked up by the key "DateLookup" on each call. All three date buttons use
		// the same key.
		btnCstmDateOfBirth.setImage(YRCPlatformUI.getImage("DateLookup"));

		// The listener reads txtCstmDateOfBirth when the button is clicked, not when the listener
		// is created. The field is already assigned by then, because the text is created before
		// the button.
		btnCstmDateOfBirth.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.showCalendar(txtCstmDateOfBirth);
			}
		});

		btnCstmDateOfBirth.setLayoutData(new GridData());
		btnCstmDateOfBirth.setData("name", "btnCstmDateOfBirth");

	}

	/**
	 * Same structure as the date-of-birth builder, bound to txtCstmSpouseDateOfBirth.
	 */
	private void createCstmSpouseDateOfBirth() {

		cstmSpouseDateOfBirth = new Composite(pnlPersonalInfoBody, SWT.NONE);
		cstmSpouseDateOfBirth.setData("name", "cstmSpouseDateOfBirth");
		GridLayout cstmSpouseDateOfBirthLayout = new GridLayout(2, false);
		cstmSpouseDateOfBirthLayout.marginWidth = 0;
		cstmSpouseDateOfBirthLayout.marginHeight = 0;
		cstmSpouseDateOfBirthLayout.horizontalSpacing = 5;
		cstmSpouseDateOfBirthLayout.verticalSpacing = 0;
		cstmSpouseDateOfBirth.setLayout(cstmSpouseDateOfBirthLayout);

		GridData cstmSpouseDateOfBirthlayoutData = new GridData();
		cstmSpouseDateOfBirthlayoutData.horizontalAlignment = GridData.CENTER;
		cstmSpouseDateOfBirth.setLayoutData(cstmSpouseDateOfBirthlayoutData);

		GridData lblGridData = new GridData();
		lblGridData.horizontalAlignment = GridData.END;

		GridData txtGridData = new GridData();
		txtGridData.horizontalAlignment = SWT.FILL;

		txtCstmSpouseDateOfBirth = new Text(cstmSpouseDateOfBirth, SWT.BORDER);
		txtCstmSpouseDateOfBirth.setLayoutData(txtGridData);

		btnCstmSpouseDateOfBirth = new Button(cstmSpouseDateOfBirth, SWT.NONE);
		btnCstmSpouseDateOfBirth.setImage(YRCPlatformUI.getImage("DateLookup"));

		btnCstmSpouseDateOfBirth.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.showCalendar(txtCstmSpouseDateOfBirth);
			}
		});

		btnCstmSpouseDateOfBirth.setLayoutData(new GridData());
		btnCstmSpouseDateOfBirth.setData("name", "btnCstmSpouseDateOfBirth");

	}

	/**
	 * Same structure again, for the wedding anniversary text and its button.
	 */
	private void createCstmWeddingAnniversaryDate() {

		cstmWeddingAnniversaryDate = new Composite(pnlPersonalInfoBody, SWT.NONE);
		cstmWeddingAnniversaryDate.setData("name", "cstmWeddingAnniversaryDate");
		GridLayout cstmWeddingAnniversaryDateLayout = new GridLayout(2, false);
		cstmWeddingAnniversaryDateLayout.marginWidth = 0;
		cstmWeddingAnniversaryDateLayout.marginHeight = 0;
		cstmWeddingAnniversaryDateLayout.horizontalSpacing = 5;
		cstmWeddingAnniversaryDateLayout.verticalSpacing = 0;
		cstmWeddingAnniversaryDate.setLayout(cstmWeddingAnniversaryDateLayout);

		GridData cstmWeddingAnniversaryDatelayoutData = new GridData();
		cstmWeddingAnniversaryDatelayoutData.horizontalAlignment = GridData.CENTER;
		cstmWeddingAnniversaryDate.setLayoutData(cstmWeddingAnniversaryDatelayoutData);

		GridData lblGridData = new GridData();
		lblGridData.horizontalAlignment = GridData.END;

		GridData txtGridData = new GridData();
		txtGridData.horizontalAlignment = SWT.FILL;

		txtCstmWeddingAnniversaryDate = new Text(cstmWeddingAnniversaryDate, SWT.BORDER);
		txtCstmWeddingAnniversaryDate.setLayoutData(txtGridData);

		btnCstmWeddingAnniversaryDate = new Button(cstmWeddingAnniversaryDate, SWT.NONE);
		btnCstmWeddingAnniversaryDate.setImage(YRCPlatformUI.getImage("DateLookup"));

		btnCstmWeddingAnniversaryDate.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.showCalendar(txtCstmWeddingAnniversaryDate);
			}
		});

		btnCstmWeddingAnniversaryDate.setLayoutData(new GridData());
		btnCstmWeddingAnniversaryDate.setData("name", "btnCstmWeddingAnniversaryDate");

	}

	/**
	 * Two-column header with a single label. Its label carries "PanelHeader", as the other section
	 * titles do.
	 */
	private void createPnlPersonalInfoTitle() {
		pnlPersonalInfoTitle = new Composite(pnlPersonalInfoHolder, SWT.NONE);
		pnlPersonalInfoTitle.setBackgroundMode(SWT.INHERIT_NONE);

		pnlPersonalInfoTitle.setData("name", "pnlPersonalInfoTitle");
		GridData pnlPersonalInfoTitlelayoutData = new GridData();
		pnlPersonalInfoTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlPersonalInfoTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlPersonalInfoTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlPersonalInfoTitle.setLayoutData(pnlPersonalInfoTitlelayoutData);
		pnlPersonalInfoTitle.setData("yrc:customType", "PanelHeader");

		GridLayout pnlPersonalInfoTitlelayout = new GridLayout(2, false);

		pnlPersonalInfoTitlelayout.horizontalSpacing = 2;

		pnlPersonalInfoTitlelayout.verticalSpacing = 2;

		pnlPersonalInfoTitlelayout.marginHeight = 2;

		pnlPersonalInfoTitlelayout.marginWidth = 2;
		pnlPersonalInfoTitle.setLayout(pnlPersonalInfoTitlelayout);

		lblPersonalInfoTitle = new Label(pnlPersonalInfoTitle, SWT.LEFT);
		GridData lblPersonalInfoTitlelayoutData = new GridData();
		lblPersonalInfoTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblPersonalInfoTitle.setLayoutData(lblPersonalInfoTitlelayoutData);
		lblPersonalInfoTitle.setData("yrc:customType", "PanelHeader");
		lblPersonalInfoTitle.setText("Personal_Info");

	}

	/**
	 * One-column holder with a title row above a four-column body. It repaints through the helper
	 * under the name "pnlCustomerAccountHolder".
	 */
	private void createPnlCustomerAccountHolder() {
		pnlCustomerAccountHolder = new Composite(pnlConsumerContactBody, SWT.NONE);
		pnlCustomerAccountHolder.setBackgroundMode(SWT.INHERIT_NONE);

		pnlCustomerAccountHolder.setData("name", "pnlCustomerAccountHolder");
		GridData pnlCustomerAccountHolderlayoutData = new GridData();
		pnlCustomerAccountHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlCustomerAccountHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlCustomerAccountHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerAccountHolder.setLayoutData(pnlCustomerAccountHolderlayoutData);

		GridLayout pnlCustomerAccountHolderlayout = new GridLayout(1, false);

		pnlCustomerAccountHolderlayout.horizontalSpacing = 1;

		pnlCustomerAccountHolderlayout.verticalSpacing = 1;

		pnlCustomerAccountHolderlayout.marginHeight = 1;
		pnlCustomerAccountHolderlayout.marginWidth = 1;

		pnlCustomerAccountHolder.setLayout(pnlCustomerAccountHolderlayout);

		pnlCustomerAccountHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
	    helper.paintControl(e, "pnlCustomerAccountHolder");
		   }
		});
	
		createPnlCustomerAccountTitle();

		createPnlCustomerAccountBody();

	}

	private void createPnlCustomerAccountTitle() {
		pnlCustomerAccountTitle = new Composite(pnlCustomerAccountHolder,
				SWT.NONE);
		pnlCustomerAccountTitle.setBackgroundMode(SWT.INHERIT_NONE);

		pnlCustomerAccountTitle.setData("name", "pnlCustomerAccountTitle");
		GridData pnlCustomerAccountTitlelayoutData = new GridData();
		pnlCustomerAccountTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlCustomerAccountTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlCustomerAccountTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerAccountTitle.setLayoutData(pnlCustomerAccountTitlelayoutData);
		pnlCustomerAccountTitle.setData("yrc:customType", "PanelHeader");

		GridLayout pnlCustomerAccountTitlelayout = new GridLayout(1, false);

		pnlCustomerAccountTitlelayout.horizontalSpacing = 2;

		pnlCustomerAccountTitlelayout.verticalSpacing = 2;

		pnlCustomerAccountTitlelayout.marginHeight = 2;

		pnlCustomerAccountTitlelayout.marginWidth = 2;
		pnlCustomerAccountTitle.setLayout(pnlCustomerAccountTitlelayout);

		lblCustomerAccountTitle = new Label(pnlCustomerAccountTitle, SWT.LEFT);
		GridData lblCustomerAccountTitlelayoutData = new GridData();
		lblCustomerAccountTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerAccountTitle.setLayoutData(lblCustomerAccountTitlelayoutData);
		lblCustomerAccountTitle.setData("yrc:customType", "PanelHeader");
		lblCustomerAccountTitle.setText("Customer_Account");

	}

	/**
	 * Builds a four-column grid. First name label and text, then middle name label and text, fill
	 * row one. Every later text or combo spans three columns after its label, so last name, title,
	 * e-mail, job title and department each take a full row, giving six rows in all.
	 */
	private void createPnlCustomerAccountBody() {
		pnlCustomerAccountBody = new Composite(pnlCustomerAccountHolder,
				SWT.NONE);
		pnlCustomerAccountBody.setBackgroundMode(SWT.INHERIT_NONE);

		pnlCustomerAccountBody.setData("name", "pnlCustomerAccountBody");
		GridData pnlCustomerAccountBodylayoutData = new GridData();
		pnlCustomerAccountBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlCustomerAccountBodylayoutData.verticalAlignment = SWT.FILL;
		pnlCustomerAccountBodylayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerAccountBodylayoutData.grabExcessVerticalSpace = true;
		pnlCustomerAccountBody.setLayoutData(pnlCustomerAccountBodylayoutData);

		GridLayout pnlCustomerAccountBodylayout = new GridLayout(4, false);
		pnlCustomerAccountBody.setLayout(pnlCustomerAccountBodylayout);

		lblFirstName = new Label(pnlCustomerAccountBody, SWT.LEFT);
		GridData lblFirstNamelayoutData = new GridData();
		lblFirstNamelayoutData.horizontalAlignment = SWT.FILL;
		lblFirstNamelayoutData.verticalAlignment = SWT.CENTER;
		lblFirstName.setLayoutData(lblFirstNamelayoutData);
		lblFirstName.setText("First_Name");

		txtFirstName = new Text(pnlCustomerAccountBody, SWT.BORDER);
		GridData txtFirstNamelayoutData = new GridData();
		txtFirstNamelayoutData.horizontalAlignment = SWT.FILL;
		txtFirstNamelayoutData.grabExcessHorizontalSpace = true;
		txtFirstName.setLayoutData(txtFirstNamelayoutData);

		lblMiddleName = new Label(pnlCustomerAccountBody, SWT.LEFT);
		GridData lblMiddleNamelayoutData = new GridData();
		lblMiddleNamelayoutData.horizontalAlignment = SWT.FILL;
		lblMiddleNamelayoutData.verticalAlignment = SWT.CENTER;
		lblMiddleName.setLayoutData(lblMiddleNamelayoutData);
		lblMiddleName.setText("CS_Middle_Name");

		txtMiddleName = new Text(pnlCustomerAccountBody, SWT.BORDER);
		GridData txtMiddleNamelayoutData = new GridData();
		txtMiddleNamelayoutData.horizontalAlignment = SWT.FILL;
		// The middle name has a 40-pixel width hint and does not grab, so it stays narrow while
		// the first-name text, which grabs, takes the spare width in row one.
		txtMiddleNamelayoutData.widthHint = 40;
		txtMiddleName.setLayoutData(txtMiddleNamelayoutData);

		lblLastName = new Label(pnlCustomerAccountBody, SWT.LEFT);
		GridData lblLastNamelayoutData = new GridData();
		lblLastNamelayoutData.horizontalAlignment = SWT.FILL;
		lblLastNamelayoutData.verticalAlignment = SWT.CENTER;
		lblLastName.setLayoutData(lblLastNamelayoutData);
		lblLastName.setText("Last_Name");

		txtLastName = new Text(pnlCustomerAccountBody, SWT.BORDER);
		GridData txtLastNamelayoutData = new GridData();
		txtLastNamelayoutData.horizontalAlignment = SWT.FILL;
		txtLastNamelayoutData.grabExcessHorizontalSpace = true;
		// Spanning three columns lets the last-name text cover the middle-name label and text
		// columns of the row above.
		txtLastNamelayoutData.horizontalSpan = 3;
		txtLastName.setLayoutData(txtLastNamelayoutData);

		lblTitle = new Label(pnlCustomerAccountBody, SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setText("Title");

		cmbTitle = new Combo(pnlCustomerAccountBody, SWT.READ_ONLY);
		GridData cmbTitlelayoutData = new GridData();
		cmbTitlelayoutData.horizontalAlignment = SWT.FILL;
		cmbTitlelayoutData.horizontalSpan = 3;
		cmbTitle.setLayoutData(cmbTitlelayoutData);

		lblEmailID = new Label(pnlCustomerAccountBody, SWT.LEFT);
		GridData lblEmailIDlayoutData = new GridData();
		lblEmailIDlayoutData.horizontalAlignment = SWT.FILL;
		lblEmailIDlayoutData.verticalAlignment = SWT.CENTER;
		lblEmailID.setLayoutData(lblEmailIDlayoutData);
		lblEmailID.setText("Email_Address");

		txtEmailID = new Text(pnlCustomerAccountBody, SWT.BORDER);
		GridData txtEmailIDlayoutData = new GridData();
		txtEmailIDlayoutData.horizontalAlignment = SWT.FILL;
		txtEmailIDlayoutData.grabExcessHorizontalSpace = true;
		txtEmailIDlayoutData.horizontalSpan = 3;
		txtEmailID.setLayoutData(txtEmailIDlayoutData);

		lblJobTitle = new Label(pnlCustomerAccountBody, SWT.LEFT);
		GridData lblJobTitlelayoutData = new GridData();
		lblJobTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblJobTitle.setLayoutData(lblJobTitlelayoutData);
		lblJobTitle.setText("Job_Title");

		txtJobTitle = new Text(pnlCustomerAccountBody, SWT.BORDER);
		GridData txtJobTitlelayoutData = new GridData();
		txtJobTitlelayoutData.horizontalAlignment = SWT.FILL;
		txtJobTitlelayoutData.grabExcessHorizontalSpace = true;
		txtJobTitlelayoutData.horizontalSpan = 3;
		txtJobTitle.setLayoutData(txtJobTitlelayoutData);

		lblDepartment = new Label(pnlCustomerAccountBody, SWT.LEFT);
		GridData lblDepartmentlayoutData = new GridData();
		lblDepartmentlayoutData.verticalAlignment = SWT.CENTER;
		lblDepartment.setLayoutData(lblDepartmentlayoutData);
		lblDepartment.setText("CE_Department");

		txtDepartment = new Text(pnlCustomerAccountBody, SWT.BORDER);
		GridData txtDepartmentlayoutData = new GridData();
		txtDepartmentlayoutData.horizontalAlignment = SWT.FILL;
		txtDepartmentlayoutData.grabExcessHorizontalSpace = true;
		txtDepartmentlayoutData.horizontalSpan = 3;
		txtDepartment.setLayoutData(txtDepartmentlayoutData);

	}

	/**
	 * Two-column bar. Confirm grabs the extra width and aligns to its end, which pushes both
	 * buttons to the right edge with Close last. Both buttons use a 25-pixel height hint.
	 */
	private void createPnlButtons() {
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);

		pnlButtons.setData("name", "pnlButtons");
		GridData pnlButtonslayoutData = new GridData();
		pnlButtonslayoutData.horizontalAlignment = SWT.FILL;
		// END vertical alignment without vertical grab keeps the bar at its preferred height at
		// the bottom of its row.
		pnlButtonslayoutData.verticalAlignment = SWT.END;
		pnlButtonslayoutData.grabExcessHorizontalSpace = true;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		pnlButtons.setData("yrc:customType", "TaskComposite");

		GridLayout pnlButtonslayout = new GridLayout(2, false);
		pnlButtonslayout.marginHeight = 0;

		pnlButtonslayout.marginWidth = 0;
		pnlButtons.setLayout(pnlButtonslayout);

		btnConfirm = new Button(pnlButtons, SWT.PUSH);
		GridData btnConfirmlayoutData = new GridData();
		btnConfirmlayoutData.horizontalAlignment = SWT.END;
		btnConfirmlayoutData.verticalAlignment = SWT.CENTER;
		btnConfirmlayoutData.grabExcessHorizontalSpace = true;
		btnConfirmlayoutData.heightHint = 25;
		btnConfirm.setLayoutData(btnConfirmlayoutData);
		btnConfirm.setText("Confirm_Btn");

		btnClose = new Button(pnlButtons, SWT.PUSH);
		GridData btnCloselayoutData = new GridData();
		btnCloselayoutData.horizontalAlignment = GridData.CENTER;
		btnCloselayoutData.heightHint = 25;
		btnClose.setLayoutData(btnCloselayoutData);
		btnClose.setText("Btn_Close");

	}

	/**
	 * The only visible pnlRoot row that grabs vertical space, so it absorbs any spare height, with
	 * its title above the table and the contact panel.
	 */
	private void createPnlContactContainer() {
		pnlContactContainer = new Composite(pnlRoot, SWT.NONE);
		pnlContactContainer.setBackgroundMode(SWT.INHERIT_NONE);

		pnlContactContainer.setData("name", "pnlContactContainer");
		GridData pnlContactContainerlayoutData = new GridData();
		pnlContactContainerlayoutData.horizontalAlignment = SWT.FILL;
		pnlContactContainerlayoutData.verticalAlignment = SWT.FILL;
		pnlContactContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlContactContainerlayoutData.grabExcessVerticalSpace = true;
		pnlContactContainer.setLayoutData(pnlContactContainerlayoutData);

		GridLayout pnlContactContainerlayout = new GridLayout(1, false);

		pnlContactContainerlayout.verticalSpacing = 1;

		pnlContactContainerlayout.marginHeight = 1;
		pnlContactContainerlayout.marginWidth = 1;
		pnlContactContainer.setLayout(pnlContactContainerlayout);

		// Repaints of this container go to the helper under the name "pnlContactContainer".
		pnlContactContainer.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
	    helper.paintControl(e, "pnlContactContainer");
		   }
		});
	
		createPnlContactTitle();

		createPnlContactsBody();

	}

	/**
	 * Table first, then the display panel. In the equal-width two-column grid that puts the table
	 * on the left.
	 */
	private void createPnlContactsBody() {
		pnlContactsBody = new Composite(pnlContactContainer, SWT.NONE);
		pnlContactsBody.setBackgroundMode(SWT.INHERIT_NONE);

		pnlContactsBody.setData("name", "pnlContactsBody");
		GridData pnlContactsBodylayoutData = new GridData();
		pnlContactsBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlContactsBodylayoutData.verticalAlignment = SWT.FILL;
		pnlContactsBodylayoutData.grabExcessHorizontalSpace = true;
		pnlContactsBodylayoutData.grabExcessVerticalSpace = true;
		pnlContactsBody.setLayoutData(pnlContactsBodylayoutData);

		// The two columns have equal width: the contact table on the left and the contact panel on
		// the right.
		GridLayout pnlContactsBodylayout = new GridLayout(2, true);

		pnlContactsBodylayout.horizontalSpacing = 1;

		pnlContactsBodylayout.verticalSpacing = 1;

		pnlContactsBodylayout.marginHeight = 1;
		pnlContactsBodylayout.marginWidth = 1;
		pnlContactsBody.setLayout(pnlContactsBodylayout);

		

		createTblCustomerContact();

		createPnlCustomerContactDisplay();

	}

	/**
	 * YCDContactPanel must be a Composite subclass for the assignment to the Composite field to
	 * compile. It is laid out to fill and grab in both directions.
	 */
	private void createPnlCustomerContactDisplay() {
		// The field is declared as Composite, but it holds a YCDContactPanel.
		// getPnlCustomerContactDisplay returns that panel.
		pnlCustomerContactDisplay = new YCDContactPanel(pnlContactsBody, SWT.NONE);
		pnlCustomerContactDisplay.setData("name", "pnlCustomerContactDisplay");
		GridData pnlCustomerContactDisplaylayoutData = new GridData();
		pnlCustomerContactDisplaylayoutData.horizontalAlignment = SWT.FILL;
		pnlCustomerContactDisplaylayoutData.verticalAlignment = SWT.FILL;
		pnlCustomerContactDisplaylayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerContactDisplaylayoutData.grabExcessVerticalSpace = true;
		pnlCustomerContactDisplay
				.setLayoutData(pnlCustomerContactDisplaylayoutData);

	}

	/**
	 * Returns the field typed as Composite. A caller that needs YCDContactPanel members must cast
	 * the result.
	 */
	Composite getPnlCustomerContactDisplay() {
		return pnlCustomerContactDisplay;
	}

	/**
	 * FULL_SELECTION highlights whole rows, and MULTI allows several rows at once. Only
	 * widgetSelected is forwarded to the helper; default selection, such as a double-click or
	 * Enter, is ignored here.
	 */
	private void createTblCustomerContact() {
		tblCustomerContact = new Table(pnlContactsBody, SWT.FULL_SELECTION
				| SWT.MULTI);
		

		tblCustomerContact.setHeaderVisible(true);
		tblCustomerContact.setLinesVisible(true);
		tblCustomerContact.setData("name", "tblCustomerContact");
		GridData tblCustomerContactlayoutData = new GridData();
		tblCustomerContactlayoutData.horizontalAlignment = SWT.FILL;
		tblCustomerContactlayoutData.verticalAlignment = SWT.FILL;
		tblCustomerContactlayoutData.grabExcessHorizontalSpace = true;
		tblCustomerContactlayoutData.grabExcessVerticalSpace = true;
		tblCustomerContactlayoutData.widthHint = 400;
		tblCustomerContact.setLayoutData(tblCustomerContactlayoutData);

		SelectionListener tblCustomerContactSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "tblCustomerContact");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		tblCustomerContact
				.addSelectionListener(tblCustomerContactSelectionListener);

		// Initial widths 73 + 80 + 72 + 107 give 332 pixels of columns, less than the table's
		// 400-pixel width hint. Every column can be resized and moved by the user, which changes
		// the display order but not the creation order.
		tblclmUserID = new TableColumn(tblCustomerContact, SWT.LEFT);
		tblclmUserID.setWidth(73);
		tblclmUserID.setResizable(true);
		tblclmUserID.setMoveable(true);

		tblclmFirstName = new TableColumn(tblCustomerContact, SWT.LEFT);
		tblclmFirstName.setWidth(80);
		tblclmFirstName.setResizable(true);
		tblclmFirstName.setMoveable(true);

		tblclmLastName = new TableColumn(tblCustomerContact, SWT.LEFT);
		tblclmLastName.setWidth(72);
		tblclmLastName.setResizable(true);
		tblclmLastName.setMoveable(true);

		tblclmEmailID = new TableColumn(tblCustomerContact, SWT.LEFT);
		tblclmEmailID.setWidth(107);
		tblclmEmailID.setResizable(true);
		tblclmEmailID.setMoveable(true);

	}

	/**
	 * Two columns: the title label on the left and the add link, which grabs and aligns to its
	 * end, on the right edge.
	 */
	private void createPnlContactTitle() {
		pnlContactTitle = new Composite(pnlContactContainer, SWT.NONE);
		pnlContactTitle.setBackgroundMode(SWT.INHERIT_NONE);

		pnlContactTitle.setData("name", "pnlContactTitle");
		GridData pnlContactTitlelayoutData = new GridData();
		pnlContactTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlContactTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlContactTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlContactTitle.setLayoutData(pnlContactTitlelayoutData);
		pnlContactTitle.setData("yrc:customType", "PanelHeader");

		GridLayout pnlContactTitlelayout = new GridLayout(2, false);

		pnlContactTitlelayout.horizontalSpacing = 2;

		pnlContactTitlelayout.verticalSpacing = 2;

		pnlContactTitlelayout.marginHeight = 2;

		pnlContactTitlelayout.marginWidth = 2;
		pnlContactTitle.setLayout(pnlContactTitlelayout);

		lblContactTitle = new Label(pnlContactTitle, SWT.LEFT);
		GridData lblContactTitlelayoutData = new GridData();
		lblContactTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblContactTitle.setLayoutData(lblContactTitlelayoutData);
		lblContactTitle.setData("yrc:customType", "PanelHeader");
		lblContactTitle.setText("Contacts");

		lnkAddNewContact = new Link(pnlContactTitle, SWT.NONE);
		GridData lnkAddNewContactlayoutData = new GridData();
		lnkAddNewContactlayoutData.horizontalAlignment = SWT.END;
		lnkAddNewContactlayoutData.verticalAlignment = SWT.CENTER;
		lnkAddNewContactlayoutData.grabExcessHorizontalSpace = true;
		lnkAddNewContact.setLayoutData(lnkAddNewContactlayoutData);
		lnkAddNewContact.setData("yrc:customType", "NoTheme");
		lnkAddNewContact.setText("Add_New_Contact");

	}

	/**
	 * Because it is excluded, pnlContactContainer is the only grabbing row left in pnlRoot. That
	 * row takes all spare height and pushes the button bar to the bottom.
	 */
	private void createPnlFiller() {
		pnlFiller = new Composite(pnlRoot, SWT.NONE);
		pnlFiller.setBackgroundMode(SWT.INHERIT_NONE);

		pnlFiller.setVisible(false);
		pnlFiller.setData("name", "pnlFiller");
		GridData pnlFillerlayoutData = new GridData();
		pnlFillerlayoutData.horizontalAlignment = SWT.FILL;
		pnlFillerlayoutData.verticalAlignment = SWT.FILL;
		pnlFillerlayoutData.grabExcessHorizontalSpace = true;
		pnlFillerlayoutData.grabExcessVerticalSpace = true;
		// The filler is both hidden and excluded, so it takes no room in the layout.
		pnlFillerlayoutData.exclude = true;
		pnlFiller.setLayoutData(pnlFillerlayoutData);
		pnlFiller.setData("yrc:customType", "TaskComposite");

		GridLayout pnlFillerlayout = new GridLayout(1, false);
		pnlFiller.setLayout(pnlFillerlayout);

		
	}

	/**
	 * For each control, builds a binding object named after it, stores it on the widget with
	 * setData under a type-specific key, and usually passes it to the matching
	 * setAdditional…BindingAttributes method of the helper with the same name. Running it again
	 * replaces every stored object with a new one, because setData overwrites a key. The widgets
	 * must already exist, so this runs only after initialize.
	 */
	public void setBindingForComponents() {
	// lblConsumerContactTitle
		YRCLabelBindingData lblConsumerContactTitlebd = new YRCLabelBindingData();
		lblConsumerContactTitlebd.setName("lblConsumerContactTitle");
		lblConsumerContactTitle.setData("YRCLabelBindingDefinition",
				lblConsumerContactTitlebd);
		// The helper receives the same object that was just stored on the widget, so any attribute
		// it sets is visible through the widget data as well.
		helper.setAdditionalLabelBindingAttributes(lblConsumerContactTitlebd,
				"lblConsumerContactTitle");

// lblCustomerContactTitle
		YRCLabelBindingData lblCustomerContactTitlebd = new YRCLabelBindingData();
		lblCustomerContactTitlebd.setName("lblCustomerContactTitle");
		lblCustomerContactTitle.setData("YRCLabelBindingDefinition",
				lblCustomerContactTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerContactTitlebd,
				"lblCustomerContactTitle");

// lblEveningPhone
		YRCLabelBindingData lblEveningPhonebd = new YRCLabelBindingData();
		lblEveningPhonebd.setName("lblEveningPhone");
		lblEveningPhone.setData("YRCLabelBindingDefinition",
				lblEveningPhonebd);
		helper.setAdditionalLabelBindingAttributes(lblEveningPhonebd,
				"lblEveningPhone");

// txtEveningPhone
		YRCTextBindingData txtEveningPhonebd = new YRCTextBindingData();
		txtEveningPhonebd.setName("txtEveningPhone");
		// A target binding can name several paths separated by ';'. Each edit goes both to the
		// results model and to the createUserHierarchy input.
		txtEveningPhonebd.setTargetBinding("results:/CustomerContact/@EveningPhone;createUserHierarchy_input:/User/ContactPersonInfo/@EveningPhone");

		// Reading and writing use different paths: the value is shown from
		// getCustomerContactDetails_output, and edits go to the two target paths above.
		txtEveningPhonebd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@EveningPhone");
		// The key is spelled "Defination", and label bindings use "Definition". Whatever reads
		// these keys must use the exact same spelling.
		txtEveningPhone.setData("YRCTextBindingDefination", txtEveningPhonebd);
		helper.setAdditionalTextBindingAttributes(txtEveningPhonebd,
				"txtEveningPhone");

// lblEveningFaxNo
		YRCLabelBindingData lblEveningFaxNobd = new YRCLabelBindingData();
		lblEveningFaxNobd.setName("lblEveningFaxNo");
		lblEveningFaxNo.setData("YRCLabelBindingDefinition",
				lblEveningFaxNobd);
		helper.setAdditionalLabelBindingAttributes(lblEveningFaxNobd,
				"lblEveningFaxNo");

// txtEveningFaxNo
		YRCTextBindingData txtEveningFaxNobd = new YRCTextBindingData();
		txtEveningFaxNobd.setName("txtEveningFaxNo");
		// Same pairing as the home phone: read from the contact details, write to both the contact
		// results and the user hierarchy contact info.
		txtEveningFaxNobd.setTargetBinding("results:/CustomerContact/@EveningFaxNo;createUserHierarchy_input:/User/ContactPersonInfo/@EveningFaxNo");
		txtEveningFaxNobd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@EveningFaxNo");
		txtEveningFaxNo.setData("YRCTextBindingDefination", txtEveningFaxNobd);
		helper.setAdditionalTextBindingAttributes(txtEveningFaxNobd,
				"txtEveningFaxNo");

// lblDayPhone
		YRCLabelBindingData lblDayPhonebd = new YRCLabelBindingData();
		lblDayPhonebd.setName("lblDayPhone");
		lblDayPhone.setData("YRCLabelBindingDefinition", lblDayPhonebd);
		helper.setAdditionalLabelBindingAttributes(lblDayPhonebd,
				"lblDayPhone");

// txtDayPhone
		YRCTextBindingData txtDayPhonebd = new YRCTextBindingData();
		txtDayPhonebd.setName("txtDayPhone");
		// The three work-phone, work-fax and mobile bindings repeat this pattern, changing only
		// the attribute name in all three paths.
		txtDayPhonebd.setTargetBinding("results:/CustomerContact/@DayPhone;createUserHierarchy_input:/User/ContactPersonInfo/@DayPhone");
		txtDayPhonebd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@DayPhone");
		txtDayPhone.setData("YRCTextBindingDefination", txtDayPhonebd);
		helper.setAdditionalTextBindingAttributes(txtDayPhonebd,
				"txtDayPhone");

// lblDayFaxNo
		YRCLabelBindingData lblDayFaxNobd = new YRCLabelBindingData();
		lblDayFaxNobd.setName("lblDayFaxNo");
		lblDayFaxNo.setData("YRCLabelBindingDefinition",
				lblDayFaxNobd);
		helper.setAdditionalLabelBindingAttributes(lblDayFaxNobd,
				"lblDayFaxNo");

// txtDayFaxNo
		YRCTextBindingData txtDayFaxNobd = new YRCTextBindingData();
		txtDayFaxNobd.setName("txtDayFaxNo");
		txtDayFaxNobd.setTargetBinding("results:/CustomerContact/@DayFaxNo;createUserHierarchy_input:/User/ContactPersonInfo/@DayFaxNo");
		txtDayFaxNobd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@DayFaxNo");
		txtDayFaxNo.setData("YRCTextBindingDefination", txtDayFaxNobd);
		helper.setAdditionalTextBindingAttributes(txtDayFaxNobd,
				"txtDayFaxNo");

// lblMobilePhone
		YRCLabelBindingData lblMobilePhonebd = new YRCLabelBindingData();
		lblMobilePhonebd.setName("lblMobilePhone");
		lblMobilePhone.setData("YRCLabelBindingDefinition",
				lblMobilePhonebd);
		helper.setAdditionalLabelBindingAttributes(lblMobilePhonebd,
				"lblMobilePhone");

// txtMobilePhone
		YRCTextBindingData txtMobilePhonebd = new YRCTextBindingData();
		txtMobilePhonebd.setName("txtMobilePhone");
		txtMobilePhonebd.setTargetBinding("results:/CustomerContact/@MobilePhone;createUserHierarchy_input:/User/ContactPersonInfo/@MobilePhone");
		txtMobilePhonebd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@MobilePhone");
		txtMobilePhone.setData("YRCTextBindingDefination", txtMobilePhonebd);
		helper.setAdditionalTextBindingAttributes(txtMobilePhonebd,
				"txtMobilePhone");

// YCDBusinessContactlblLoginID
		YRCLabelBindingData YCDBusinessContactlblLoginIDbd = new YRCLabelBindingData();
		YCDBusinessContactlblLoginIDbd.setName("YCDBusinessContactlblLoginID");
		YCDBusinessContactlblLoginID.setData("YRCLabelBindingDefinition",
				YCDBusinessContactlblLoginIDbd);
		helper.setAdditionalLabelBindingAttributes(
				YCDBusinessContactlblLoginIDbd,
				"YCDBusinessContactlblLoginID");

// YCDManageContactWizardttxtLoginid
		YRCTextBindingData YCDManageContactWizardttxtLoginidbd = new YRCTextBindingData();
		// The binding name matches the field name, including its unusual spelling, so lookups by
		// name must use this exact string.
		YCDManageContactWizardttxtLoginidbd
				.setName("YCDManageContactWizardttxtLoginid");
		// The login is written to the user's DisplayUserID and also to the contact's UserID, while
		// it is read only from the user hierarchy.
		YCDManageContactWizardttxtLoginidbd.setTargetBinding("createUserHierarchy_input:/User/@DisplayUserID;results:/CustomerContact/@UserID");

		YCDManageContactWizardttxtLoginidbd
				.setSourceBinding("getUserHierarchy_output:/User/@DisplayUserID");
		YCDManageContactWizardttxtLoginid.setData(
				"YRCTextBindingDefination",
				YCDManageContactWizardttxtLoginidbd);
		helper.setAdditionalTextBindingAttributes(
				YCDManageContactWizardttxtLoginidbd,
				"YCDManageContactWizardttxtLoginid");

// YCDBusinessContactlblLocale
		YRCLabelBindingData YCDBusinessContactlblLocalebd = new YRCLabelBindingData();
		YCDBusinessContactlblLocalebd.setName("YCDBusinessContactlblLocale");
		YCDBusinessContactlblLocale.setData("YRCLabelBindingDefinition",
				YCDBusinessContactlblLocalebd);
		helper.setAdditionalLabelBindingAttributes(
				YCDBusinessContactlblLocalebd, "YCDBusinessContactlblLocale");
// YCDManageContactsWizardcmbLocale
		YRCComboBindingData YCDManageContactsWizardcmbLocalebd = new YRCComboBindingData();
		// For the locale combo, the list binding names the elements offered, the description
		// binding the attribute shown for each, and the code binding the attribute matched against
		// the source and written to the target. For example, an entry with Localecode en_US and
		// LocaleDescription English would show English and write en_US.
		YCDManageContactsWizardcmbLocalebd
				.setName("YCDManageContactsWizardcmbLocale");
		YCDManageContactsWizardcmbLocalebd
				.setSourceBinding("getUserHierarchy_output:/User/@Localecode");
		YCDManageContactsWizardcmbLocalebd
				.setTargetBinding("createUserHierarchy_input:/User/@Localecode");
		YCDManageContactsWizardcmbLocalebd.setCodeBinding("@Localecode");
		YCDManageContactsWizardcmbLocalebd
				.setListBinding("getLocaleList:/LocaleList/Locale");
		YCDManageContactsWizardcmbLocalebd
				.setDescriptionBinding("@LocaleDescription");
		YCDManageContactsWizardcmbLocalebd.setLocalized(true);
		YCDManageContactsWizardcmbLocale.setData(
				"YRCComboBindingDefination",
				YCDManageContactsWizardcmbLocalebd);
		helper.setAdditionalComboBindingAttributes(
				YCDManageContactsWizardcmbLocalebd,
				"YCDManageContactsWizardcmbLocale");

// lblStatus
		YRCLabelBindingData lblStatusbd = new YRCLabelBindingData();
		lblStatusbd.setName("lblStatus");
		lblStatus.setData("YRCLabelBindingDefinition", lblStatusbd);
		helper.setAdditionalLabelBindingAttributes(lblStatusbd, "lblStatus");
// cmbStatus
		YRCComboBindingData cmbStatusbd = new YRCComboBindingData();
		// Status reads Customer/@Status from getCustomerDetails_output, the same document the
		// contacts table reads, and offers entries from getCustomerStatusList.
		cmbStatusbd.setName("cmbStatus");
		cmbStatusbd
				.setSourceBinding("getCustomerDetails_output:/Customer/@Status");
		// Status is read from and written to the customer record, not the contact, so it goes to
		// customerResults rather than results.
		cmbStatusbd.setTargetBinding("customerResults:/Customer/@Status");
		cmbStatusbd.setCodeBinding("@CodeValue");
		cmbStatusbd.setListBinding("getCustomerStatusList:/CommonCodeList/CommonCode");
		cmbStatusbd.setDescriptionBinding("@CodeShortDescription");
		// In this method exactly three controls are marked mandatory: the status combo, the
		// first-name text and the last-name text.
		cmbStatusbd.setMandatory(true);
		cmbStatusbd.setLocalized(true);
		cmbStatus.setData("YRCComboBindingDefination", cmbStatusbd);
		helper.setAdditionalComboBindingAttributes(cmbStatusbd, "cmbStatus");

// YCDBusinessContactlblUserTitle
		YRCLabelBindingData YCDBusinessContactlblUserTitlebd = new YRCLabelBindingData();
		YCDBusinessContactlblUserTitlebd
				.setName("YCDBusinessContactlblUserTitle");
		YCDBusinessContactlblUserTitle.setData(
				"YRCLabelBindingDefinition",
				YCDBusinessContactlblUserTitlebd);
		helper.setAdditionalLabelBindingAttributes(
				YCDBusinessContactlblUserTitlebd,
				"YCDBusinessContactlblUserTitle");

// lblDateOfBirth
		YRCLabelBindingData lblDateOfBirthbd = new YRCLabelBindingData();
		lblDateOfBirthbd.setName("lblDateOfBirth");
		lblDateOfBirth.setData("YRCLabelBindingDefinition",
				lblDateOfBirthbd);
		helper.setAdditionalLabelBindingAttributes(lblDateOfBirthbd,
				"lblDateOfBirth");

// lblSpouseDateOfBirth
		YRCLabelBindingData lblSpouseDateOfBirthbd = new YRCLabelBindingData();
		lblSpouseDateOfBirthbd.setName("lblSpouseDateOfBirth");
		lblSpouseDateOfBirth.setData("YRCLabelBindingDefinition",
				lblSpouseDateOfBirthbd);
		helper.setAdditionalLabelBindingAttributes(lblSpouseDateOfBirthbd,
				"lblSpouseDateOfBirth");

// lblWeddingAnniversaryDate
		YRCLabelBindingData lblWeddingAnniversaryDatebd = new YRCLabelBindingData();
		lblWeddingAnniversaryDatebd.setName("lblWeddingAnniversaryDate");
		lblWeddingAnniversaryDate.setData("YRCLabelBindingDefinition",
				lblWeddingAnniversaryDatebd);
		helper.setAdditionalLabelBindingAttributes(
				lblWeddingAnniversaryDatebd, "lblWeddingAnniversaryDate");

// txtcstmDateOfBirth
		YRCTextBindingData cstmDateOfBirthbd = new YRCTextBindingData();
		// The binding name differs in case from the field txtCstmDateOfBirth. Code that refers to
		// this control by binding name must use the exact string given here.
		cstmDateOfBirthbd.setName("txtcstmDateOfBirth");
		// The three date fields never pass through helper.setAdditionalTextBindingAttributes,
		// unlike the other text fields. They target only the results model and never the user
		// hierarchy.
		cstmDateOfBirthbd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@DateOfBirth");
		cstmDateOfBirthbd.setTargetBinding("results:/CustomerContact/@DateOfBirth");
		txtCstmDateOfBirth.setData("YRCTextBindingDefination", cstmDateOfBirthbd);
		
	

// txtcstmSpouseDateOfBirth
		YRCTextBindingData cstmSpouseDateOfBirthbd = new YRCTextBindingData();
		// Same single-target pattern as the date of birth, for the spouse date.
		cstmSpouseDateOfBirthbd.setName("txtcstmSpouseDateOfBirth");
		cstmSpouseDateOfBirthbd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@SpouseDateOfBirth");
		cstmSpouseDateOfBirthbd.setTargetBinding("results:/CustomerContact/@SpouseDateOfBirth");
		txtCstmSpouseDateOfBirth.setData("YRCTextBindingDefination", cstmSpouseDateOfBirthbd);
		
	

// txtcstmWeddingAnniversaryDate
		YRCTextBindingData cstmWeddingAnniversaryDatebd = new YRCTextBindingData();
		// Same single-target pattern again, for the wedding anniversary date.
		cstmWeddingAnniversaryDatebd.setName("txtcstmWeddingAnniversaryDate");
		cstmWeddingAnniversaryDatebd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@WeddingAnniversaryDate");
		cstmWeddingAnniversaryDatebd.setTargetBinding("results:/CustomerContact/@WeddingAnniversaryDate");
		txtCstmWeddingAnniversaryDate.setData("YRCTextBindingDefination", cstmWeddingAnniversaryDatebd);
		
	
	

// lblPersonalInfoTitle
		YRCLabelBindingData lblPersonalInfoTitlebd = new YRCLabelBindingData();
		lblPersonalInfoTitlebd.setName("lblPersonalInfoTitle");
		lblPersonalInfoTitle.setData("YRCLabelBindingDefinition",
				lblPersonalInfoTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblPersonalInfoTitlebd,
				"lblPersonalInfoTitle");

// lblCustomerAccountTitle
		YRCLabelBindingData lblCustomerAccountTitlebd = new YRCLabelBindingData();
		lblCustomerAccountTitlebd.setName("lblCustomerAccountTitle");
		lblCustomerAccountTitle.setData("YRCLabelBindingDefinition",
				lblCustomerAccountTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerAccountTitlebd,
				"lblCustomerAccountTitle");

// lblFirstName
		YRCLabelBindingData lblFirstNamebd = new YRCLabelBindingData();
		lblFirstNamebd.setName("lblFirstName");
		lblFirstName.setData("YRCLabelBindingDefinition",
				lblFirstNamebd);
		helper.setAdditionalLabelBindingAttributes(lblFirstNamebd,
				"lblFirstName");

// txtFirstName
		YRCTextBindingData txtFirstNamebd = new YRCTextBindingData();
		txtFirstNamebd.setName("txtFirstName");
		// Edits to the first name go both to the contact results and to the user hierarchy input,
		// so one entry fills both documents.
		txtFirstNamebd.setTargetBinding("results:/CustomerContact/@FirstName;createUserHierarchy_input:/User/ContactPersonInfo/@FirstName");

		txtFirstNamebd.setMandatory(true);
		txtFirstNamebd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@FirstName");
		txtFirstName.setData("YRCTextBindingDefination", txtFirstNamebd);
		helper.setAdditionalTextBindingAttributes(txtFirstNamebd,
				"txtFirstName");

// lblMiddleName
		YRCLabelBindingData lblMiddleNamebd = new YRCLabelBindingData();
		lblMiddleNamebd.setName("lblMiddleName");
		lblMiddleName.setData("YRCLabelBindingDefinition",
				lblMiddleNamebd);
		helper.setAdditionalLabelBindingAttributes(lblMiddleNamebd,
				"lblMiddleName");

// txtMiddleName
		YRCTextBindingData txtMiddleNamebd = new YRCTextBindingData();
		txtMiddleNamebd.setName("txtMiddleName");
		txtMiddleNamebd.setTargetBinding("results:/CustomerContact/@MiddleName;createUserHierarchy_input:/User/ContactPersonInfo/@MiddleName");
		txtMiddleNamebd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@MiddleName");
		txtMiddleName
				.setData("YRCTextBindingDefination", txtMiddleNamebd);
		helper.setAdditionalTextBindingAttributes(txtMiddleNamebd,
				"txtMiddleName");

// lblLastName
		YRCLabelBindingData lblLastNamebd = new YRCLabelBindingData();
		lblLastNamebd.setName("lblLastName");
		lblLastName.setData("YRCLabelBindingDefinition",
				lblLastNamebd);
		helper.setAdditionalLabelBindingAttributes(lblLastNamebd,
				"lblLastName");

// txtLastName
		YRCTextBindingData txtLastNamebd = new YRCTextBindingData();
		txtLastNamebd.setName("txtLastName");
		txtLastNamebd.setTargetBinding("results:/CustomerContact/@LastName;createUserHierarchy_input:/User/ContactPersonInfo/@LastName");

		txtLastNamebd.setMandatory(true);
		txtLastNamebd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@LastName");
		txtLastName.setData("YRCTextBindingDefination", txtLastNamebd);
		helper.setAdditionalTextBindingAttributes(txtLastNamebd,
				"txtLastName");

// lblTitle
		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");
// cmbTitle
		YRCComboBindingData cmbTitlebd = new YRCComboBindingData();
		cmbTitlebd.setName("cmbTitle");
		// Title reads from the contact, writes to both the contact results and the user hierarchy
		// input, and offers entries from getTitleList by CodeValue, with CodeShortDescription
		// shown.
		cmbTitlebd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@Title");
		cmbTitlebd.setTargetBinding("results:/CustomerContact/@Title;createUserHierarchy_input:/User/ContactPersonInfo/@Title");

		cmbTitlebd.setCodeBinding("@CodeValue");
		cmbTitlebd.setListBinding("getTitleList:/CommonCodeList/CommonCode");
		cmbTitlebd.setDescriptionBinding("@CodeShortDescription");
		cmbTitlebd.setLocalized(true);
		cmbTitle.setData("YRCComboBindingDefination", cmbTitlebd);
		helper.setAdditionalComboBindingAttributes(cmbTitlebd, "cmbTitle");

// lblEmailID
		YRCLabelBindingData lblEmailIDbd = new YRCLabelBindingData();
		lblEmailIDbd.setName("lblEmailID");
		lblEmailID.setData("YRCLabelBindingDefinition",
				lblEmailIDbd);
		helper.setAdditionalLabelBindingAttributes(lblEmailIDbd,
				"lblEmailID");

// txtEmailID
		YRCTextBindingData txtEmailIDbd = new YRCTextBindingData();
		txtEmailIDbd.setName("txtEmailID");
		// The two targets spell the attribute differently: EmailID on the contact and EMailID on
		// ContactPersonInfo.
		txtEmailIDbd.setTargetBinding("results:/CustomerContact/@EmailID;createUserHierarchy_input:/User/ContactPersonInfo/@EMailID");
		txtEmailIDbd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@EmailID");
		txtEmailID.setData("YRCTextBindingDefination", txtEmailIDbd);
		helper.setAdditionalTextBindingAttributes(txtEmailIDbd,
				"txtEmailID");

// lblJobTitle
		YRCLabelBindingData lblJobTitlebd = new YRCLabelBindingData();
		lblJobTitlebd.setName("lblJobTitle");
		lblJobTitle.setData("YRCLabelBindingDefinition",
				lblJobTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblJobTitlebd,
				"lblJobTitle");

// txtJobTitle
		YRCTextBindingData txtJobTitlebd = new YRCTextBindingData();
		txtJobTitlebd.setName("txtJobTitle");
		// Job title and department follow the name-field pattern: one source path on the contact
		// details, two target paths.
		txtJobTitlebd.setTargetBinding("results:/CustomerContact/@JobTitle;createUserHierarchy_input:/User/ContactPersonInfo/@JobTitle");

		txtJobTitlebd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@JobTitle");
		txtJobTitle.setData("YRCTextBindingDefination", txtJobTitlebd);
		helper.setAdditionalTextBindingAttributes(txtJobTitlebd,
				"txtJobTitle");

// lblDepartment
		YRCLabelBindingData lblDepartmentbd = new YRCLabelBindingData();
		lblDepartmentbd.setName("lblDepartment");
		lblDepartment.setData("YRCLabelBindingDefinition",
				lblDepartmentbd);
		helper.setAdditionalLabelBindingAttributes(lblDepartmentbd,
				"lblDepartment");

// txtDepartment
		YRCTextBindingData txtDepartmentbd = new YRCTextBindingData();
		txtDepartmentbd.setName("txtDepartment");
		txtDepartmentbd.setTargetBinding("results:/CustomerContact/@Department;createUserHierarchy_input:/User/ContactPersonInfo/@Department");
		txtDepartmentbd.setSourceBinding("getCustomerContactDetails_output:/CustomerContact/@Department");
		txtDepartment.setData("YRCTextBindingDefination",
				txtDepartmentbd);
		helper.setAdditionalTextBindingAttributes(txtDepartmentbd,
				"txtDepartment");

// btnConfirm
		YRCButtonBindingData btnConfirmbd = new YRCButtonBindingData();
		btnConfirmbd.setName("btnConfirm");
		// The button is tied to behaviour only through this action id string. No selection
		// listener is added to it in this class.
		btnConfirmbd.setActionHandlerEnabled(true);
		btnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions.YCDManageContactsWizardPageConfirmAction");

		btnConfirm.setData("YRCButtonBindingDefination", btnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(btnConfirmbd,
				"btnConfirm");

// btnClose
		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose");
		btnClosebd.setActionHandlerEnabled(true);
		// Close uses the same mechanism as Confirm, with its own action id.
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions.YCDManageContactCloseAction");

		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd,
				"btnClose");

// tblCustomerContact
		YRCTableBindingData tblCustomerContactbd = new YRCTableBindingData();
		// The table binding reads its rows from the customer document, not the contact details
		// document that feeds the edit fields.
		tblCustomerContactbd.setName("tblCustomerContact");
		// Only contacts with no Operation attribute, or with one other than 'Delete', are listed.
		// A contact flagged for deletion disappears from the table while it is still present in
		// the customer document.
		tblCustomerContactbd.setSourceBinding("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact[not(@Operation) or @Operation!='Delete']");

		// Both arrays hold exactly four entries, one per TableColumn created in
		// createTblCustomerContact. Adding a column means growing both arrays and adding a
		// matching block below.
		YRCTblClmBindingData[] tblCustomerContactClmBd = new YRCTblClmBindingData[4];
		// No slot in this array is ever filled, so every column gets a null cell type.
		String[] tblCustomerContactEditors = new String[4];

		// The counter is incremented after each column is filled: index 0 is the user id, 1 the
		// first name, 2 the last name and 3 the e-mail, and it ends at 4, equal to the array
		// length.
		int tblCustomerContactCounter = 0;
		tblCustomerContactClmBd[tblCustomerContactCounter] = new YRCTblClmBindingData();
		tblCustomerContactClmBd[tblCustomerContactCounter].setName("tblclmUserID");
		// This column reads DisplayUserID from a nested User element of each contact. It writes
		// back to the contact's own UserID attribute, so the read path and the write path differ.
		tblCustomerContactClmBd[tblCustomerContactCounter].setAttributeBinding("User/@DisplayUserID");
		// Every one of the four columns sets the filter flag to true.
		tblCustomerContactClmBd[tblCustomerContactCounter].setFilterReqd(true);
		tblCustomerContactClmBd[tblCustomerContactCounter].setColumnBinding("User_ID");
		tblCustomerContactClmBd[tblCustomerContactCounter].setTargetAttributeBinding("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@UserID");
		tblCustomerContactCounter++;
		tblCustomerContactClmBd[tblCustomerContactCounter] = new YRCTblClmBindingData();
		tblCustomerContactClmBd[tblCustomerContactCounter].setName("tblclmFirstName");
		// First name, last name and e-mail read attributes directly on each CustomerContact row
		// and write back to the same attribute name on that element.
		tblCustomerContactClmBd[tblCustomerContactCounter].setAttributeBinding("@FirstName");
		tblCustomerContactClmBd[tblCustomerContactCounter].setFilterReqd(true);
		tblCustomerContactClmBd[tblCustomerContactCounter].setColumnBinding("First_Name");
		tblCustomerContactClmBd[tblCustomerContactCounter].setTargetAttributeBinding("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@FirstName");

		tblCustomerContactCounter++;
		tblCustomerContactClmBd[tblCustomerContactCounter] = new YRCTblClmBindingData();
		tblCustomerContactClmBd[tblCustomerContactCounter].setName("tblclmLastName");
		tblCustomerContactClmBd[tblCustomerContactCounter].setAttributeBinding("@LastName");
		tblCustomerContactClmBd[tblCustomerContactCounter].setFilterReqd(true);
		tblCustomerContactClmBd[tblCustomerContactCounter].setColumnBinding("Last_Name");
		tblCustomerContactClmBd[tblCustomerContactCounter].setTargetAttributeBinding("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@LastName");

		tblCustomerContactCounter++;
		tblCustomerContactClmBd[tblCustomerContactCounter] = new YRCTblClmBindingData();
		tblCustomerContactClmBd[tblCustomerContactCounter].setName("tblclmEmailID");
		tblCustomerContactClmBd[tblCustomerContactCounter].setAttributeBinding("@EmailID");
		tblCustomerContactClmBd[tblCustomerContactCounter].setFilterReqd(true);
		tblCustomerContactClmBd[tblCustomerContactCounter].setColumnBinding("Email_Address");
		tblCustomerContactClmBd[tblCustomerContactCounter].setTargetAttributeBinding("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@EmailID");

		tblCustomerContactCounter++;
		// Both arrays are attached only after all four slots are filled, so the binding never sees
		// a partly filled column array.
		tblCustomerContactbd.setTblClmBindings(tblCustomerContactClmBd);
		tblCustomerContactbd.setCellTypes(tblCustomerContactEditors);
		tblCustomerContactbd.setDefaultSort(true);
		tblCustomerContactbd.setCopySourceModelAttributes(true);
		// Stored under the "YRCTableBindingDefination" key, spelled like the text, combo, button
		// and link keys rather than the label key.
		tblCustomerContact.setData("YRCTableBindingDefination",
				tblCustomerContactbd);
		helper.setAdditionalTableBindingAttributes(tblCustomerContactbd,
				"tblCustomerContact");

// lblContactTitle
		YRCLabelBindingData lblContactTitlebd = new YRCLabelBindingData();
		lblContactTitlebd.setName("lblContactTitle");
		lblContactTitle.setData("YRCLabelBindingDefinition",
				lblContactTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblContactTitlebd,
				"lblContactTitle");

// lnkAddNewContact
		YRCLinkBindingData lnkAddNewContactbd = new YRCLinkBindingData();
		lnkAddNewContactbd.setName("lnkAddNewContact");
		// The link is tied to the add-contact action only through this id. No listener is added to
		// it in this class.
		lnkAddNewContactbd.setActionHandlerEnabled(true);
		lnkAddNewContactbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions.YCDManageContactAddAction");

		lnkAddNewContact.setData("YRCLinkBindingDefination",
				lnkAddNewContactbd);
		helper.setAdditionalLinkBindingAttributes(lnkAddNewContactbd,
				"lnkAddNewContact");

	}

	/**
	 * Enables or disables the control the behavior resolves for the name. An unknown name, which
	 * makes getControl return null, is silently ignored.
	 */
	void enableField(String ctrlName, boolean enable) { 
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * When un-excluding a control that isExtendedControlHidden reports as hidden, the method
	 * returns early and changes nothing. A control with no layout data gets a new GridData so that
	 * the exclude flag can be stored. Only GridData and RowData carry the flag; any other layout
	 * data changes visibility alone.
	 */
	void excludeField(String ctrlName, boolean exclude) { 
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			if (!exclude) {
				if (myBehavior.isExtendedControlHidden(ctrlName)) {
					return;
				}
			}
			// For example, excludeField(name, true) on a control with GridData hides it and sets
			// exclude, so the grid gives it no space. Passing false makes it visible and lets the
			// layout size it again.
			Object obj = ctrl.getLayoutData();

			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// No layout is requested here. The change in space only shows once the parent is laid
			// out again.
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
			
		}
	}

	/**
	 * Showing a control is skipped when isExtendedControlHidden reports it as hidden. Hiding a
	 * control always proceeds. Unknown control names are ignored.
	 */
	void showField(String ctrlName, boolean toShow) { 
		// Only visibility changes. A control previously excluded through excludeField stays
		// excluded from layout even when shown this way.
		if (toShow) {
			if (myBehavior.isExtendedControlHidden(ctrlName)) {
				return;
			}
		}
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {

			ctrl.setVisible(toShow);
		}
	}

	/**
	 * The setEditable method is found by reflection, so it works on any control type that has a
	 * public setEditable(boolean). The method returns false when the name is unknown, the method
	 * is missing, or the call throws; it returns true only when the call succeeds.
	 */
	boolean setEditable(String ctrlName, boolean enable) { 
		// For a Text control the reflective call succeeds and true is returned. A Button or Label
		// has no public setEditable(boolean), so getMethod throws NoSuchMethodException and false
		// is returned.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// getMethod searches public methods only, including inherited ones, and needs an
				// exact parameter match on the primitive boolean type.
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method)
					return false;
				// The boolean is boxed for the invoke call. An exception thrown inside the
				// control's own setEditable arrives wrapped as InvocationTargetException and is
				// turned into false.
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
		} else {
			return false;
		}
	}

	/**
	 * The same reflective pattern as setEditable, used for setText(String). A null text causes a
	 * NullPointerException while the argument is copied, and none of the catch clauses handles it.
	 */
	boolean setText(String ctrlName, String text) { 
		// Labels, texts, buttons, combos and links all have a public setText(String), so the call
		// succeeds for them. A Table or a plain Composite has none, and false is returned.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method)
					return false;
				// The method is looked up with String.class, so it must take exactly one String
				// parameter. A setText with any other signature is not found.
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
		} else {
			return false;
		}
	}

	/**
	 * Returns the same constant that was given to the helper and behavior during construction.
	 */
	public String getFormId() {
		return (FORM_ID);
	}

	/**
	 * A fixed help identifier, independent of the input object.
	 */
	public String getHelpId() {
		return "ycdRCP0204";
	}

	public IYRCPanelHolder getPanelHolder() {
		// This page provides no panel holder, so callers receive null.
		return null;
	}

	/**
	 * The page composite itself, not pnlRoot, is reported as the root panel.
	 */
	public Composite getRootPanel() {
		return (this);
	}

	/**
	 * Overrides Composite.setFocus, so focus requests from SWT are also routed through the helper,
	 * and its answer is returned as the result.
	 */
	public boolean setFocus() {
		return (helper.setFocus());
	}

	/**
	 * Null only while the constructor is still running. Afterwards it is the same behavior
	 * instance that the helper was given.
	 */
	public YCDManageContactsWizardPageBehavior getBehavior() {
		return myBehavior;
	}

/**
 * The helper created at the start of construction. It never changes afterwards.
 */
public YCDManageContactsWizardPageHelper getHelper(){
	return helper;
}
  
  /**
   * Returns whatever setWizBehavior stored last, or null if it was never called.
   */
  public YRCWizardBehavior getWizardBehavior() {
    return wizBehavior;
  }
  
  /**
   * Only stores the reference. It is not passed on to the helper or the behavior here.
   */
  public void setWizBehavior(YRCWizardBehavior wizBehavior) {
    this.wizBehavior = wizBehavior;
  }
}
