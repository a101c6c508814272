/*
 * Builds the SWT widget tree for a wizard page that searches for customers and assigns them to one
 * selected user, and attaches a framework binding object to each control so a data-binding layer
 * can fill and read it. The three-argument constructor sets the order: it creates the helper, lays
 * out every widget under pnlRoot in initialize(), attaches the bindings in
 * setBindingForComponents(), and only then creates the behavior and gives it to the helper. Every
 * selection, key and paint listener forwards its event to the helper along with a control name
 * string, so all user input arrives in one place. The package-private name-based methods look a
 * control up through the behavior and change its state. The search-and-list interface methods
 * delegate to the behavior or the helper.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages;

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
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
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
 * Wizard page for assigning customers to a selected user. The top row shows the user, the left
 * side searches customers, the right side lists the current assignments, and buttons between and
 * below trigger bound actions. Every control is tagged with a "name" data entry that matches the
 * string its listener passes to the helper.
 */
public class YCDCustomerUserAssignmentWizardPage extends Composite
		implements
			IYRCPaginatedSearchAndListComposite {

	/**
	 * Assigned once, at the end of the three-argument constructor, and never changed afterwards in
	 * this class. Every name-based method below, and search, hide and resetSearchCriteria,
	 * dereference it without a null check, so getBehavior returns null to any helper code that
	 * runs during construction.
	 */
	private YCDCustomerUserAssignmentWizardPageBehavior myBehavior;
	/**
	 * The same value goes to the helper and the behavior at construction and is returned by
	 * getFormId. Because the field is static and not final, getFormId returns whatever the field
	 * holds when it is called, not a value captured when the page was built.
	 */
	public static String FORM_ID =
			"com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages.YCDCustomerUserAssignmentWizardPage";
	/**
	 * Written only by setWizBehavior and read only by getWizardBehavior. No listener, layout or
	 * binding code in this class consults it, so its value has no effect on how the page is built.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created before any widget, because initialize() registers listeners and paint callbacks that
	 * call through this field. setBindingForComponents also passes each binding object to it right
	 * after attaching that object to its control.
	 */
	private YCDCustomerUserAssignmentWizardPageHelper helper;

	/**
	 * Widget fields have package visibility, so classes in this package can read the controls
	 * directly. That includes the helper and the behavior, which are used here without an import.
	 * Each field is assigned once, inside the create method that builds it during initialize().
	 */
	ScrolledComposite scrllCmpstSearchCriteria;
	/**
	 * txtUserName and txtCustomerAssignmentLimit are created with SWT.READ_ONLY and have only
	 * source bindings, so they just display selected-user data. The eight Text fields after them
	 * are editable search criteria whose bindings have targets in the getCustomerList_input model.
	 */
	Text txtUserName;
	Text txtCustomerAssignmentLimit;
	Text txtCustomerID;
	Text txtBuyerOrganization;
	Text txtUserID;
	Text txtEmailID;
	Text txtLastName;
	Text txtFirstName;
	Text txtDayPhone;
	Text txtZipCode;
	/**
	 * radBusiness and radConsumer pick the customer type of a search; their bindings carry the
	 * checked values "01" and "02". radBusinessAssignments and radConsumerAssignments sit in the
	 * assignment column and take their display text from the selectedUser model.
	 */
	Button radBusiness;
	Button radConsumer;
	Button btnSearch;
	Button radBusinessAssignments;
	Button radConsumerAssignments;
	/**
	 * Each push button receives its action id only in setBindingForComponents. The previous button
	 * is spelled bttnPrevious, and that spelling is also the name used in its binding and passed
	 * to the helper.
	 */
	Button btnAssign;
	Button btnRemove;
	Button bttnPrevious;
	Button btnConfirm;
	Button btnClose;
	/**
	 * Column fields by owner: the unsuffixed columns belong to tblBusinessCustomer, the 1-suffixed
	 * ones to tblConsumerCustomer, the 2-suffixed ones to tblConsumerCustomer1 and the 3-suffixed
	 * ones to tblBusinessCustomer1. tblClmnCustomerAvailable and tblClmnCustomerAssignment1 are
	 * the fixed 20-pixel leading columns of the two search tables.
	 */
	TableColumn tblClmnCustomerAvailable;
	TableColumn tblclmCustomerID;
	TableColumn tblclmOrganizationName;
	TableColumn tblclmAddress;
	TableColumn tblClmnCustomerAssignment1;
	TableColumn tblclmFirstName1;
	TableColumn tblclmLastName1;
	TableColumn tblclmDayPhone1;
	TableColumn tblclmAddress1;
	TableColumn tblclmFirstName2;
	TableColumn tblclmLastName2;
	TableColumn tblclmDayPhone2;
	TableColumn tblclmAddress2;
	TableColumn tblclmCustomerID3;
	TableColumn tblclmOrganizationName3;
	TableColumn tblclmAddress3;
	/**
	 * Each label shows the resource-style key passed to setText in its create method. It also
	 * receives a label binding that carries its field name, and that binding name is the only name
	 * these labels are given.
	 */
	Label lblUserTitle;
	Label lblUserName;
	Label lblMaxCustomerLimit;
	Label lblFindExistingCustomer;
	Label lblExpandCollapseIcon;
	Label lblCustomerOrgYCDCustomerTeamCreation;
	Label lblCustomerID;
	Label lblBuyerOrganization;
	Label lblUserID;
	Label lblEmailID;
	Label lblLastName;
	Label lblFirstName;
	Label lblDayPhone;
	Label lblZipCode;
	Label lblCustomerType;
	Label lblCustomerResultsTitle;
	Label lblConsumerAssignmentTitle;
	Label lblBusinessAssignmentTitle;

	/**
	 * The unsuffixed tables show search results taken from getCustomerList_output. The 1-suffixed
	 * tables show current assignments taken from getCustomerAssignmentList_output. In both pairs
	 * the business table filters on CustomerType '01' and the consumer table on '02'.
	 */
	Table tblBusinessCustomer;
	Table tblConsumerCustomer;
	Table tblConsumerCustomer1;
	Table tblBusinessCustomer1;

	/**
	 * Read-only combo. Its items, the code stored for the chosen item and the text shown all come
	 * from its combo binding, since its create method adds no items.
	 */
	Combo cmbCustomerOrganizationYCDCustomerTeamCreation;
	/**
	 * Composite fields follow the nesting that initialize() builds. pnlRoot holds the user header,
	 * the search column, the assignment column, the two arrow buttons and the bottom button bar.
	 * Every composite gets a "name" data entry equal to its field name.
	 */
	Composite pnlRoot;
	Composite pnlSelectedUserHolder;
	Composite pnlUserTitle;
	Composite pnlUserBody;
	Composite pnlCustomerSearchHolder;
	Composite pnlCustomerSearchCriteria;
	Composite pnlCustomerSearchCriteriaTitle;
	Composite pnlCustomerSearchCriteriaBody;
	Composite pnlCustomerOrgHolderYCDCustomerTeamCreation;
	Composite pnlSearchCriteriaLeft;
	Composite pnlSearchCriteriaRight;
	Composite pnlCustomerType;
	Composite pnlRadioButtons;
	Composite pnlSearchButtons;
	Composite pnlCustomerResultsHolder;
	Composite pnlCustomerResultsTitle;
	Composite pnlCustomerResultsBody;
	/**
	 * Declared as Composite but filled with YCDPaginationPanel instances, so any code that calls
	 * pager-specific methods through these fields or their getters must cast.
	 */
	Composite pnlBusinessCustomerPaginationPanel;
	Composite pnlConsumerCustomerPaginationPanel;

	/**
	 * Right-hand column containers, plus pnlButtons, the bottom bar that createPnlRoot builds
	 * last.
	 */
	Composite pnlAssignmentHolder;
	Composite pnlLinkHolder;
	Composite pnlConsumerAssignmentHolder;
	Composite pnlConsumerAssignmentTitle;
	Composite pnlBusinessAssignmentHolder;
	Composite pnlBusinessAssignmentTitle;
	Composite pnlButtons;

	/**
	Constructor
	@param  parent
	@param  style
	*/
	public YCDCustomerUserAssignmentWizardPage(Composite parent, int style) {
		// Delegates with a null context object, which is passed unchanged to both the helper and
		// the behavior.
		this(parent, style, null);
	}
	/**
	Constructor
	@param  parent
	@param  style
	@param  contextObj
	*/
	public YCDCustomerUserAssignmentWizardPage(Composite parent, int style,
			Object contextObj) {
		// The order here matters. The helper is created before any widget because every listener
		// added in initialize() calls into it. screenInitialized() runs only once all controls
		// exist, and bindingRegistered() runs only after every binding object has been attached.
		// The behavior is created last and then handed back to the helper.
		super(parent, style);
		// contextObj is passed on without being examined, to the helper here and to the behavior
		// at the end. The two-argument constructor forwards null for it.
		this.helper =
				new YCDCustomerUserAssignmentWizardPageHelper(this, FORM_ID,
						contextObj);
		// initialize() has to come before setBindingForComponents, because every binding step
		// calls setData on a widget field. A field not yet created would still be null and throw
		// NullPointerException.
		initialize();
		helper.screenInitialized();
		// Button, text, table and combo bindings are stored under keys spelled "Defination", while
		// label bindings use "YRCLabelBindingDefinition". Each key must stay exactly as written
		// for whatever reads those keys to find the objects.
		setBindingForComponents();
		helper.bindingRegistered();
		// Until this assignment, myBehavior is null, so enableField, excludeField, showField,
		// setEditable, setText, search, hide and resetSearchCriteria must not be called from
		// within initialize() or setBindingForComponents().
		this.myBehavior =
				new YCDCustomerUserAssignmentWizardPageBehavior(this, FORM_ID,
						contextObj, helper);
		// Every helper call made earlier in the constructor runs before the helper receives this
		// behavior. That includes screenInitialized, bindingRegistered and every
		// setAdditional...BindingAttributes call.
		this.helper.setBehavior(myBehavior);

	}
	/**
	 * Zero margins let pnlRoot fill the whole page; every other widget hangs off pnlRoot.
	 */
	private void initialize(){
		// The page carries the name entry "this", the same kind of entry that each composite and
		// table receives in its create method.
		this.setData("name","this");
		// One column with no margins holds only pnlRoot, which grabs in both directions and so
		// follows the page size.
		GridLayout thislayout = new GridLayout(1,false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		// After this returns, every widget field declared above is non-null, because each create
		// method assigns its field unconditionally.
		createPnlRoot();
	}
	/**
	 * The root grid has two columns, and children fill cells in creation order. The user panel
	 * comes first, then the search holder and assignment holder side by side, then the assign and
	 * remove buttons, then the button bar. Reordering these calls moves widgets to different
	 * cells.
	 */
	private void createPnlRoot(){
		// pnlRoot grabs spare space in both directions, so when the page grows the root grid grows
		// too and passes the space on to its own grabbing children.
		pnlRoot = new Composite(this, SWT.NONE);
		// SWT.INHERIT_NONE means children do not take on this composite's background. Most panels
		// on this page make the same call.
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name","pnlRoot");
		GridData pnlRootlayoutData =  new GridData ();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// The yrc:customType entry tags a control with a style category string. The values used on
		// this page are TaskComposite, PanelHeader, NoTheme, Text and Label.
		pnlRoot.setData("yrc:customType",
                "TaskComposite");
		// Columns are not forced to equal width. The search holder and the assignment holder both
		// grab horizontally, so GridLayout shares spare width between the two columns.
		GridLayout pnlRootlayout = new GridLayout(2,false);
		pnlRoot.setLayout(pnlRootlayout);
		// Rows of the root grid: row one is the user header across the full width, row two the
		// search column beside the assignment column, row three btnAssign and btnRemove, and row
		// four the button bar.
		createPnlSelectedUserHolder();
		createPnlCustomerSearchHolder();
		createPnlAssignmentHolder();

		// The two holders fill both cells of row two, so this button wraps to the first column of
		// row three, directly under the search column.
		btnAssign = new Button(pnlRoot, SWT.PUSH );
		GridData btnAssignlayoutData =  new GridData ();
		// Assign is aligned to the end of its cell and Remove to the default start, so the two
		// buttons sit toward each other across the column boundary.
		btnAssignlayoutData.horizontalAlignment = SWT.END;
		btnAssignlayoutData.verticalAlignment = SWT.CENTER;
		btnAssign.setLayoutData(btnAssignlayoutData);
		// The button text is a resource-style key rather than display text; the same holds for
		// every setText string on this page.
		btnAssign.setText("Btn_Assign_Arrow");

		// No horizontal alignment is set, so GridData's default BEGINNING puts this button at the
		// left edge of the assignment column, next to btnAssign across the column boundary.
		btnRemove = new Button(pnlRoot, SWT.PUSH );
		GridData btnRemovelayoutData =  new GridData ();
		btnRemovelayoutData.verticalAlignment = SWT.CENTER;
		btnRemove.setLayoutData(btnRemovelayoutData);
		btnRemove.setText("Btn_Remove_Arrow");


		// Built last, so the button bar takes the final row of the root grid.
		createPnlButtons();
	}
	/**
	 * Bottom button bar with Previous, Confirm and Close. Confirm grabs the spare width and is
	 * end-aligned, which pushes Close to the far right and leaves Previous on the left.
	 */
	private void createPnlButtons(){
		// Child of pnlRoot that lands on its own row below the arrow buttons.
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name","pnlButtons");
		GridData pnlButtonslayoutData =  new GridData ();
		pnlButtonslayoutData.horizontalAlignment = GridData.FILL;
		pnlButtonslayoutData.verticalAlignment = SWT.CENTER;
		pnlButtonslayoutData.grabExcessHorizontalSpace = true;
		// A span at least as large as the root grid's column count makes the bar cover the whole
		// width instead of one column.
		pnlButtonslayoutData.horizontalSpan = 3;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		pnlButtons.setData("yrc:customType",
                "TaskComposite");
		// One column per button, and zero margins keep the bar's edges flush with the neighbouring
		// cells of the root grid.
		GridLayout pnlButtonslayout = new GridLayout(3,false);
		pnlButtonslayout.marginHeight = 0;
		pnlButtonslayout.marginWidth = 0;
		pnlButtons.setLayout(pnlButtonslayout);

		bttnPrevious = new Button(pnlButtons, SWT.PUSH );
		GridData bttnPreviouslayoutData =  new GridData ();
		// Centered in a column that does not grab, so the cell is only as wide as the button and
		// Previous stays at the left.
		bttnPreviouslayoutData.horizontalAlignment = GridData.CENTER;
		bttnPrevious.setLayoutData(bttnPreviouslayoutData);
		bttnPrevious.setText("Btn_Previous");

		btnConfirm = new Button(pnlButtons, SWT.PUSH );
		GridData btnConfirmlayoutData =  new GridData ();
		btnConfirmlayoutData.horizontalAlignment = SWT.END;
		btnConfirmlayoutData.verticalAlignment = SWT.CENTER;
		// Only this cell grabs in the three-column bar, so all extra width goes to the middle
		// column. With END alignment, Confirm sits at that column's right edge, next to Close.
		btnConfirmlayoutData.grabExcessHorizontalSpace = true;
		btnConfirm.setLayoutData(btnConfirmlayoutData);
		btnConfirm.setText("Btn_Confirm");

		btnClose = new Button(pnlButtons, SWT.PUSH );
		GridData btnCloselayoutData =  new GridData ();
		// Close's column does not grab, so it is as narrow as the button and sits at the right
		// edge of the bar.
		btnCloselayoutData.horizontalAlignment = GridData.CENTER;
		btnClose.setLayoutData(btnCloselayoutData);
		btnClose.setText("Btn_Close");

	}
	/**
	 * Right-hand column. The radio row comes first, then the consumer assignments, then the
	 * business assignments, stacked in one column with no spacing.
	 */
	private void createPnlAssignmentHolder(){
		// Takes the second cell of row two in the root grid.
		pnlAssignmentHolder = new Composite(pnlRoot, SWT.NONE);
		pnlAssignmentHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAssignmentHolder.setData("name","pnlAssignmentHolder");
		GridData pnlAssignmentHolderlayoutData =  new GridData ();
		pnlAssignmentHolderlayoutData.horizontalAlignment = GridData.FILL;
		// FILL with grab in both directions, so this column shares spare width with the search
		// column and takes spare height in its row.
		pnlAssignmentHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlAssignmentHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlAssignmentHolderlayoutData.grabExcessVerticalSpace = true;
		pnlAssignmentHolder.setLayoutData(pnlAssignmentHolderlayoutData);
		pnlAssignmentHolder.setData("yrc:customType",
                "TaskComposite");
		GridLayout pnlAssignmentHolderlayout = new GridLayout(1,false);
		// All spacing and margins are zero, so the radio row and the two framed panels stack flush
		// and their painted frames touch.
		pnlAssignmentHolderlayout.horizontalSpacing = 0;
		pnlAssignmentHolderlayout.verticalSpacing = 0;
		pnlAssignmentHolderlayout.marginHeight = 0;
		pnlAssignmentHolderlayout.marginWidth = 0;
		pnlAssignmentHolder.setLayout(pnlAssignmentHolderlayout);
		// Creation order is display order: radio row, then consumer assignments, then business
		// assignments.
		createPnlLinkHolder();
		createPnlConsumerAssignmentHolder();
		createPnlBusinessAssignmentHolder();
	}
	/**
	 * The two radios share one parent, so SWT makes them mutually exclusive; selecting one clears
	 * the other.
	 */
	private void createPnlLinkHolder(){
		// Created first in the assignment column, so it sits above both assignment tables.
		pnlLinkHolder = new Composite(pnlAssignmentHolder, SWT.NONE);
		pnlLinkHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlLinkHolder.setData("name","pnlLinkHolder");
		GridData pnlLinkHolderlayoutData =  new GridData ();
		pnlLinkHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlLinkHolderlayoutData.verticalAlignment = SWT.CENTER;
		// Grabs width but not height, so the row keeps the radios' preferred height and the two
		// tables below share the spare height.
		pnlLinkHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlLinkHolder.setLayoutData(pnlLinkHolderlayoutData);
		// Two columns, so the two radios sit side by side in one row.
		GridLayout pnlLinkHolderlayout = new GridLayout(2,false);
		pnlLinkHolder.setLayout(pnlLinkHolderlayout);

		// Takes the first cell of the radio row; END alignment pushes it to the right side of its
		// own cell.
		radBusinessAssignments = new Button(pnlLinkHolder,  SWT.RADIO  );
		GridData radBusinessAssignmentslayoutData =  new GridData ();
		radBusinessAssignmentslayoutData.horizontalAlignment = SWT.END;
		radBusinessAssignmentslayoutData.verticalAlignment = SWT.CENTER;
		radBusinessAssignments.setLayoutData(radBusinessAssignmentslayoutData);
		// Tagged Text, unlike the customer-type radios, which are tagged Label.
		radBusinessAssignments.setData("yrc:customType",
                "Text");
		// The same key is set as the binding key in setBindingForComponents, beside a display-text
		// binding to the selectedUser model.
		radBusinessAssignments.setText("Business_Assignments");
		// Only selection is forwarded; default selection is deliberately a no-op for these radios.
		SelectionListener radBusinessAssignmentsSelectionListener =  new SelectionListener (){
			public void widgetSelected(SelectionEvent e){ ;
				// SWT sends a selection event to the radio being cleared as well as to the one
				// being checked, so one click can reach the helper under both names. Reading
				// ((Button)e.widget).getSelection() tells which radio is now checked.
				helper.widgetSelected(e,"radBusinessAssignments");}
			public void widgetDefaultSelected(SelectionEvent e){}};
			radBusinessAssignments.addSelectionListener(radBusinessAssignmentsSelectionListener);
			// The same listener object is also stored under "yrc:validationSet", so whatever reads
			// that key reuses this listener instance.
			radBusinessAssignments.setData("yrc:validationSet",radBusinessAssignmentsSelectionListener);


			// Takes the second cell of the radio row.
			radConsumerAssignments = new Button(pnlLinkHolder,  SWT.RADIO  );
			GridData radConsumerAssignmentslayoutData =  new GridData ();
			radConsumerAssignmentslayoutData.horizontalAlignment = SWT.END;
			radConsumerAssignmentslayoutData.verticalAlignment = SWT.CENTER;
			radConsumerAssignments.setLayoutData(radConsumerAssignmentslayoutData);
			radConsumerAssignments.setData("yrc:customType",
                    "Text");
			radConsumerAssignments.setText("Consumer_Assignments");
			SelectionListener radConsumerAssignmentsSelectionListener =  new SelectionListener (){
				public void widgetSelected(SelectionEvent e){ ;
					// The helper receives "radConsumerAssignments" here and
					// "radBusinessAssignments" from the other radio; the name is the only thing
					// that tells the two events apart.
					helper.widgetSelected(e,"radConsumerAssignments");}
				public void widgetDefaultSelected(SelectionEvent e){}};
				radConsumerAssignments.addSelectionListener(radConsumerAssignmentsSelectionListener);
				// As with the business radio, the listener is both registered and stored under
				// "yrc:validationSet".
				radConsumerAssignments.setData("yrc:validationSet",radConsumerAssignmentsSelectionListener);
	}
	/**
	 * The 1-pixel margins and spacing leave a thin edge that the helper's paint callback draws on.
	 * The title goes above the table.
	 */
	private void createPnlBusinessAssignmentHolder(){
		// Created after the consumer holder, so it is the lowest frame in the assignment column.
		pnlBusinessAssignmentHolder = new Composite(pnlAssignmentHolder, SWT.NONE);
		pnlBusinessAssignmentHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBusinessAssignmentHolder.setData("name","pnlBusinessAssignmentHolder");
		GridData pnlBusinessAssignmentHolderlayoutData =  new GridData ();
		pnlBusinessAssignmentHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlBusinessAssignmentHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlBusinessAssignmentHolderlayoutData.grabExcessHorizontalSpace = true;
		// Both assignment holders grab vertically, so the column's spare height is split between
		// them.
		pnlBusinessAssignmentHolderlayoutData.grabExcessVerticalSpace = true;
		pnlBusinessAssignmentHolder.setLayoutData(pnlBusinessAssignmentHolderlayoutData);
		GridLayout pnlBusinessAssignmentHolderlayout = new GridLayout(1,false);
		pnlBusinessAssignmentHolderlayout.verticalSpacing = 1;
		// One-pixel margins and spacing: the title and the table are 1 pixel apart and each is
		// inset 1 pixel from every edge.
		pnlBusinessAssignmentHolderlayout.marginHeight = 1;
		pnlBusinessAssignmentHolderlayout.marginWidth = 1;
		pnlBusinessAssignmentHolder.setLayout(pnlBusinessAssignmentHolderlayout);
		// Painting is delegated to the helper with the panel name so that it can pick the style
		// per panel.
		pnlBusinessAssignmentHolder.addPaintListener(new PaintListener(){
			public void paintControl( PaintEvent  e){ helper.paintControl(e,"pnlBusinessAssignmentHolder");}});
		// Title first, so it sits above the table in the one-column grid.
		createPnlBusinessAssignmentTitle();
		createTblBusinessCustomer1();
	}
	/**
	 * Header strip for the business assignment frame. It is a one-column PanelHeader composite
	 * with 2-pixel margins and spacing, holds one label, and is repainted through the helper under
	 * its own name.
	 */
	private void createPnlBusinessAssignmentTitle(){
		pnlBusinessAssignmentTitle = new Composite(pnlBusinessAssignmentHolder, SWT.NONE);
		pnlBusinessAssignmentTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBusinessAssignmentTitle.setData("name","pnlBusinessAssignmentTitle");
		GridData pnlBusinessAssignmentTitlelayoutData =  new GridData ();
		pnlBusinessAssignmentTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlBusinessAssignmentTitlelayoutData.verticalAlignment = GridData.FILL;
		// Grabs width only, so the header keeps its preferred height and the table below takes the
		// rest.
		pnlBusinessAssignmentTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlBusinessAssignmentTitle.setLayoutData(pnlBusinessAssignmentTitlelayoutData);
		pnlBusinessAssignmentTitle.setData("yrc:customType",
                "PanelHeader");
		GridLayout pnlBusinessAssignmentTitlelayout = new GridLayout(1,false);
		pnlBusinessAssignmentTitlelayout.horizontalSpacing = 2;
		pnlBusinessAssignmentTitlelayout.verticalSpacing = 2;
		pnlBusinessAssignmentTitlelayout.marginHeight = 2;
		pnlBusinessAssignmentTitlelayout.marginWidth = 2;
		pnlBusinessAssignmentTitle.setLayout(pnlBusinessAssignmentTitlelayout);
		// Paint events arrive on every repaint, so the helper's paintControl runs often and gets
		// the SWT graphics context in e.gc.
		pnlBusinessAssignmentTitle.addPaintListener(new PaintListener(){
			public void paintControl( PaintEvent  e){ helper.paintControl(e,"pnlBusinessAssignmentTitle");}});


		// The title text is the same key as the consumer title; the two panels are told apart by
		// the label names bound later.
		lblBusinessAssignmentTitle = new Label(pnlBusinessAssignmentTitle, SWT.LEFT  );
		GridData lblBusinessAssignmentTitlelayoutData =  new GridData ();
		// No horizontal alignment or grab, so the label keeps its preferred width at the left of
		// the header.
		lblBusinessAssignmentTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblBusinessAssignmentTitle.setLayoutData(lblBusinessAssignmentTitlelayoutData);
		lblBusinessAssignmentTitle.setData("yrc:customType",
                "NoTheme");
		lblBusinessAssignmentTitle.setText("Assigned_Customers");

	}
	/**
	 * Table of assigned business customers. It allows multi-row selection so several rows can be
	 * removed at once. It has three columns, whose order must match the three column bindings in
	 * setBindingForComponents.
	 */
	private void createTblBusinessCustomer1(){
		// MULTI allows several selected rows, FULL_SELECTION highlights the whole row, and BORDER
		// draws the table's own frame inside the painted holder.
		tblBusinessCustomer1 = new Table(pnlBusinessAssignmentHolder,  SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER );
		tblBusinessCustomer1.setHeaderVisible(true);
		tblBusinessCustomer1.setLinesVisible(true);
		tblBusinessCustomer1.setData("name","tblBusinessCustomer1");
		GridData tblBusinessCustomer1layoutData =  new GridData ();
		tblBusinessCustomer1layoutData.horizontalAlignment = GridData.FILL;
		tblBusinessCustomer1layoutData.verticalAlignment = GridData.FILL;
		tblBusinessCustomer1layoutData.grabExcessHorizontalSpace = true;
		tblBusinessCustomer1layoutData.grabExcessVerticalSpace = true;
		// Grabs both ways, so the table takes the height left in its holder after the header.
		tblBusinessCustomer1.setLayoutData(tblBusinessCustomer1layoutData);
		SelectionListener tblBusinessCustomer1SelectionListener =  new SelectionListener (){
			public void widgetSelected(SelectionEvent e){ ;
				helper.widgetSelected(e,"tblBusinessCustomer1");}
			// Double-click or Enter on a row, which is default selection, is not forwarded; only
			// plain selection changes reach the helper.
			public void widgetDefaultSelected(SelectionEvent e){}};
			tblBusinessCustomer1.addSelectionListener(tblBusinessCustomer1SelectionListener);


			// The column fields here must be created in the same order as the column binding array
			// is filled; that array is matched to the columns by name and position.
			tblclmCustomerID3 = new TableColumn(tblBusinessCustomer1, SWT.LEFT ); 
			// The initial widths 85, 120 and 120 add up to 325 pixels, whatever width the layout
			// gives the table itself.
			tblclmCustomerID3.setWidth(85);
			tblclmCustomerID3.setResizable(true);
			// Moveable columns can be reordered on screen, but SWT keeps item text indices in
			// creation order, so index 0 is still the customer ID column after a drag.
			tblclmCustomerID3.setMoveable(true);
			tblclmOrganizationName3 = new TableColumn(tblBusinessCustomer1, SWT.LEFT ); 
			tblclmOrganizationName3.setWidth(120);
			tblclmOrganizationName3.setResizable(true);
			tblclmOrganizationName3.setMoveable(true);
			tblclmAddress3 = new TableColumn(tblBusinessCustomer1, SWT.LEFT ); 
			tblclmAddress3.setWidth(120);
			tblclmAddress3.setResizable(true);
			tblclmAddress3.setMoveable(true);

	}
	/**
	 * Consumer counterpart of the business assignment holder. It is built earlier, so it appears
	 * above the business panel.
	 */
	private void createPnlConsumerAssignmentHolder(){
		// Created before the business holder, so it takes the middle row of the assignment column.
		pnlConsumerAssignmentHolder = new Composite(pnlAssignmentHolder, SWT.NONE);
		pnlConsumerAssignmentHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlConsumerAssignmentHolder.setData("name","pnlConsumerAssignmentHolder");
		GridData pnlConsumerAssignmentHolderlayoutData =  new GridData ();
		pnlConsumerAssignmentHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlConsumerAssignmentHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlConsumerAssignmentHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlConsumerAssignmentHolderlayoutData.grabExcessVerticalSpace = true;
		pnlConsumerAssignmentHolder.setLayoutData(pnlConsumerAssignmentHolderlayoutData);
		GridLayout pnlConsumerAssignmentHolderlayout = new GridLayout(1,false);
		pnlConsumerAssignmentHolderlayout.verticalSpacing = 1;
		// Same 1-pixel frame as the business holder.
		pnlConsumerAssignmentHolderlayout.marginHeight = 1;
		pnlConsumerAssignmentHolderlayout.marginWidth = 1;
		pnlConsumerAssignmentHolder.setLayout(pnlConsumerAssignmentHolderlayout);
		// Paint delegated to the helper as for the business holder.
		pnlConsumerAssignmentHolder.addPaintListener(new PaintListener(){
			public void paintControl( PaintEvent  e){ helper.paintControl(e,"pnlConsumerAssignmentHolder");}});
		// Title above table, as in the business holder.
		createPnlConsumerAssignmentTitle();
		createTblConsumerCustomer1();
	}
	/**
	 * Unlike the other title panels, this one registers no paint listener.
	 */
	private void createPnlConsumerAssignmentTitle(){
		// Header strip for the consumer assignment frame, set up like the business one with
		// 2-pixel margins and the PanelHeader tag.
		pnlConsumerAssignmentTitle = new Composite(pnlConsumerAssignmentHolder, SWT.NONE);
		pnlConsumerAssignmentTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlConsumerAssignmentTitle.setData("name","pnlConsumerAssignmentTitle");
		GridData pnlConsumerAssignmentTitlelayoutData =  new GridData ();
		pnlConsumerAssignmentTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlConsumerAssignmentTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlConsumerAssignmentTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlConsumerAssignmentTitle.setLayoutData(pnlConsumerAssignmentTitlelayoutData);
		pnlConsumerAssignmentTitle.setData("yrc:customType",
                "PanelHeader");
		GridLayout pnlConsumerAssignmentTitlelayout = new GridLayout(1,false);
		pnlConsumerAssignmentTitlelayout.horizontalSpacing = 2;
		pnlConsumerAssignmentTitlelayout.verticalSpacing = 2;
		pnlConsumerAssignmentTitlelayout.marginHeight = 2;
		pnlConsumerAssignmentTitlelayout.marginWidth = 2;
		// The layout is set before the label is created; the label then takes the grid's single
		// cell.
		pnlConsumerAssignmentTitle.setLayout(pnlConsumerAssignmentTitlelayout);
		lblConsumerAssignmentTitle = new Label(pnlConsumerAssignmentTitle, SWT.LEFT  );
		GridData lblConsumerAssignmentTitlelayoutData =  new GridData ();
		lblConsumerAssignmentTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblConsumerAssignmentTitle.setLayoutData(lblConsumerAssignmentTitlelayoutData);
		lblConsumerAssignmentTitle.setData("yrc:customType",
                "NoTheme");
		// Same key as the business header, so both assignment frames start with identical title
		// text.
		lblConsumerAssignmentTitle.setText("Assigned_Customers");
	}
	/**
	 * Table of assigned consumer customers with four columns: first name, last name, day phone and
	 * zip-based address. The order must match the four column bindings.
	 */
	private void createTblConsumerCustomer1(){
		// Same style flags as the business assignment table, so several consumer rows can be
		// selected at once.
		tblConsumerCustomer1 = new Table(pnlConsumerAssignmentHolder,  SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER );
		tblConsumerCustomer1.setHeaderVisible(true);
		tblConsumerCustomer1.setLinesVisible(true);
		tblConsumerCustomer1.setData("name","tblConsumerCustomer1");
		GridData tblConsumerCustomer1layoutData =  new GridData ();
		tblConsumerCustomer1layoutData.horizontalAlignment = GridData.FILL;
		tblConsumerCustomer1layoutData.verticalAlignment = GridData.FILL;
		tblConsumerCustomer1layoutData.grabExcessHorizontalSpace = true;
		tblConsumerCustomer1layoutData.grabExcessVerticalSpace = true;
		tblConsumerCustomer1.setLayoutData(tblConsumerCustomer1layoutData);
		// As with the business assignment table, only plain selection is forwarded, here under
		// "tblConsumerCustomer1".
		SelectionListener tblConsumerCustomer1SelectionListener =  new SelectionListener (){
			public void widgetSelected(SelectionEvent e){ ;
				helper.widgetSelected(e,"tblConsumerCustomer1");}
			public void widgetDefaultSelected(SelectionEvent e){}};
			tblConsumerCustomer1.addSelectionListener(tblConsumerCustomer1SelectionListener);

			// Widths 90, 90, 90 and 120 add up to 390 pixels. This table has no leading marker
			// column, unlike the consumer search table.
			tblclmFirstName2 = new TableColumn(tblConsumerCustomer1, SWT.LEFT ); 
			tblclmFirstName2.setWidth(90);
			tblclmFirstName2.setResizable(true);
			tblclmFirstName2.setMoveable(true);
			tblclmLastName2 = new TableColumn(tblConsumerCustomer1, SWT.LEFT ); 
			tblclmLastName2.setWidth(90);
			tblclmLastName2.setResizable(true);
			tblclmLastName2.setMoveable(true);
			tblclmDayPhone2 = new TableColumn(tblConsumerCustomer1, SWT.LEFT ); 
			tblclmDayPhone2.setWidth(90);
			tblclmDayPhone2.setResizable(true);
			tblclmDayPhone2.setMoveable(true);
			tblclmAddress2 = new TableColumn(tblConsumerCustomer1, SWT.LEFT ); 
			tblclmAddress2.setWidth(120);
			tblclmAddress2.setResizable(true);
			tblclmAddress2.setMoveable(true);

	}
	/**
	 * Left-hand search column: criteria, then the Search button, then results, with zero spacing
	 * so the framed sub-panels touch.
	 */
	private void createPnlCustomerSearchHolder(){
		// Takes the first cell of row two in the root grid, left of the assignment column.
		pnlCustomerSearchHolder = new Composite(pnlRoot, SWT.NONE);
		pnlCustomerSearchHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerSearchHolder.setData("name","pnlCustomerSearchHolder");
		GridData pnlCustomerSearchHolderlayoutData =  new GridData ();
		pnlCustomerSearchHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerSearchHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerSearchHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerSearchHolderlayoutData.grabExcessVerticalSpace = true;
		pnlCustomerSearchHolder.setLayoutData(pnlCustomerSearchHolderlayoutData);
		pnlCustomerSearchHolder.setData("yrc:customType",
                "TaskComposite");
		GridLayout pnlCustomerSearchHolderlayout = new GridLayout(1,false);
		pnlCustomerSearchHolderlayout.horizontalSpacing = 0;
		// Zero spacing and margins, so the criteria frame, the Search button row and the results
		// frame stack without gaps.
		pnlCustomerSearchHolderlayout.verticalSpacing = 0;
		pnlCustomerSearchHolderlayout.marginHeight = 0;
		pnlCustomerSearchHolderlayout.marginWidth = 0;
		pnlCustomerSearchHolder.setLayout(pnlCustomerSearchHolderlayout);
		// Criteria at the top, the Search button under them, results at the bottom.
		createPnlCustomerSearchCriteria();
		createPnlSearchButtons();
		createPnlCustomerResultsHolder();
	}
	/**
	 * Results frame with 1-pixel margins for the helper-painted edge; the title sits above the
	 * body.
	 */
	private void createPnlCustomerResultsHolder(){
		// Third child of the search holder, below the Search button row.
		pnlCustomerResultsHolder = new Composite(pnlCustomerSearchHolder, SWT.NONE);
		pnlCustomerResultsHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerResultsHolder.setData("name","pnlCustomerResultsHolder");
		GridData pnlCustomerResultsHolderlayoutData =  new GridData ();
		pnlCustomerResultsHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerResultsHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerResultsHolderlayoutData.grabExcessHorizontalSpace = true;
		// The only child of the search holder that grabs vertically, so it takes all spare height
		// in the left column.
		pnlCustomerResultsHolderlayoutData.grabExcessVerticalSpace = true;
		pnlCustomerResultsHolder.setLayoutData(pnlCustomerResultsHolderlayoutData);
		GridLayout pnlCustomerResultsHolderlayout = new GridLayout(1,false);
		pnlCustomerResultsHolderlayout.verticalSpacing = 1;
		pnlCustomerResultsHolderlayout.marginHeight = 1;
		pnlCustomerResultsHolderlayout.marginWidth = 1;
		pnlCustomerResultsHolder.setLayout(pnlCustomerResultsHolderlayout);
		pnlCustomerResultsHolder.addPaintListener(new PaintListener(){
			public void paintControl( PaintEvent  e){ helper.paintControl(e,"pnlCustomerResultsHolder");}});
		// Title first, then body, in a one-column grid.
		createPnlCustomerResultsTitle();
		createPnlCustomerResultsBody();
	}
	/**
	 * Both result tables and their pagination panels share this one-column body, each table
	 * directly above its own pager. The helper or behavior presumably shows only the pair that
	 * matches the selected customer type.
	 */
	private void createPnlCustomerResultsBody(){
		// Holds both result tables and both pagers. All four take part in layout unless other code
		// excludes them.
		pnlCustomerResultsBody = new Composite(pnlCustomerResultsHolder, SWT.NONE);
		pnlCustomerResultsBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerResultsBody.setData("name","pnlCustomerResultsBody");
		GridData pnlCustomerResultsBodylayoutData =  new GridData ();
		pnlCustomerResultsBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerResultsBodylayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerResultsBodylayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerResultsBodylayoutData.grabExcessVerticalSpace = true;
		pnlCustomerResultsBody.setLayoutData(pnlCustomerResultsBodylayoutData);
		GridLayout pnlCustomerResultsBodylayout = new GridLayout(1,false);
		// Zero margins, so the tables line up with the results title above.
		pnlCustomerResultsBodylayout.marginHeight = 0;
		pnlCustomerResultsBodylayout.marginWidth = 0;
		pnlCustomerResultsBody.setLayout(pnlCustomerResultsBodylayout);
		// Top to bottom this gives: business table, business pager, consumer table, consumer
		// pager.
		createTblBusinessCustomer();
		createPnlBusinessCustomerPaginationPanel();
		createTblConsumerCustomer();
		createPnlConsumerCustomerPaginationPanel();
	}
	/**
	 * Search results for business customers. Column 0 is a fixed 20-pixel, non-resizable,
	 * non-movable marker column; the others can be resized and reordered by the user.
	 */
	private void createTblBusinessCustomer(){
		// Same flags as the assignment tables, so several search results can be selected for one
		// assignment.
		tblBusinessCustomer = new Table(pnlCustomerResultsBody,  SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER );
		tblBusinessCustomer.setHeaderVisible(true);
		tblBusinessCustomer.setLinesVisible(true);
		tblBusinessCustomer.setData("name","tblBusinessCustomer");
		GridData tblBusinessCustomerlayoutData =  new GridData ();
		tblBusinessCustomerlayoutData.horizontalAlignment = GridData.FILL;
		tblBusinessCustomerlayoutData.verticalAlignment = GridData.FILL;
		tblBusinessCustomerlayoutData.grabExcessHorizontalSpace = true;
		// Both search tables grab vertically and the pagers do not, so the two tables split the
		// body's spare height.
		tblBusinessCustomerlayoutData.grabExcessVerticalSpace = true;
		tblBusinessCustomer.setLayoutData(tblBusinessCustomerlayoutData);
		SelectionListener tblBusinessCustomerSelectionListener =  new SelectionListener (){
			public void widgetSelected(SelectionEvent e){ ;
				helper.widgetSelected(e,"tblBusinessCustomer");}
			public void widgetDefaultSelected(SelectionEvent e){}};
			// Forwarded to the helper under "tblBusinessCustomer"; default selection is dropped.
			tblBusinessCustomer.addSelectionListener(tblBusinessCustomerSelectionListener);


			tblClmnCustomerAvailable = new TableColumn(tblBusinessCustomer, SWT.LEFT ); 
			// A fixed 20-pixel first column; with 85, 120 and 120 for the rest, the initial total
			// width is 345 pixels.
			tblClmnCustomerAvailable.setWidth(20);
			tblClmnCustomerAvailable.setResizable(false);
			tblClmnCustomerAvailable.setMoveable(false);
			tblclmCustomerID = new TableColumn(tblBusinessCustomer, SWT.LEFT ); 
			tblclmCustomerID.setWidth(85);
			tblclmCustomerID.setResizable(true);
			tblclmCustomerID.setMoveable(true);
			tblclmOrganizationName = new TableColumn(tblBusinessCustomer, SWT.LEFT ); 
			tblclmOrganizationName.setWidth(120);
			tblclmOrganizationName.setResizable(true);
			tblclmOrganizationName.setMoveable(true);
			tblclmAddress = new TableColumn(tblBusinessCustomer, SWT.LEFT ); 
			tblclmAddress.setWidth(120);
			tblclmAddress.setResizable(true);
			tblclmAddress.setMoveable(true);
	}
	/**
	 * Search results for consumer customers, with the same fixed 20-pixel leading marker column as
	 * the business table and four data columns.
	 */
	private void createTblConsumerCustomer(){
		// Created after the business pager, so the consumer results sit in the lower half of the
		// results body.
		tblConsumerCustomer = new Table(pnlCustomerResultsBody,  SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER );
		tblConsumerCustomer.setHeaderVisible(true);
		tblConsumerCustomer.setLinesVisible(true);
		tblConsumerCustomer.setData("name","tblConsumerCustomer");
		GridData tblConsumerCustomerlayoutData =  new GridData ();
		tblConsumerCustomerlayoutData.horizontalAlignment = GridData.FILL;
		tblConsumerCustomerlayoutData.verticalAlignment = GridData.FILL;
		tblConsumerCustomerlayoutData.grabExcessHorizontalSpace = true;
		tblConsumerCustomerlayoutData.grabExcessVerticalSpace = true;
		tblConsumerCustomer.setLayoutData(tblConsumerCustomerlayoutData);
		SelectionListener tblConsumerCustomerSelectionListener =  new SelectionListener (){
			public void widgetSelected(SelectionEvent e){ ;
				helper.widgetSelected(e,"tblConsumerCustomer");}
			public void widgetDefaultSelected(SelectionEvent e){}};
			// Forwarded under "tblConsumerCustomer"; default selection is dropped here too.
			tblConsumerCustomer.addSelectionListener(tblConsumerCustomerSelectionListener);


			tblClmnCustomerAssignment1 = new TableColumn(tblConsumerCustomer, SWT.LEFT ); 
			// The widths 20, 90, 90, 90 and 146 add up to 436 pixels, 91 more than the business
			// search table.
			tblClmnCustomerAssignment1.setWidth(20);
			tblClmnCustomerAssignment1.setResizable(false);
			tblClmnCustomerAssignment1.setMoveable(false);
			tblclmFirstName1 = new TableColumn(tblConsumerCustomer, SWT.LEFT ); 
			tblclmFirstName1.setWidth(90);
			tblclmFirstName1.setResizable(true);
			tblclmFirstName1.setMoveable(true);
			tblclmLastName1 = new TableColumn(tblConsumerCustomer, SWT.LEFT ); 
			tblclmLastName1.setWidth(90);
			tblclmLastName1.setResizable(true);
			tblclmLastName1.setMoveable(true);
			tblclmDayPhone1 = new TableColumn(tblConsumerCustomer, SWT.LEFT ); 
			tblclmDayPhone1.setWidth(90);
			tblclmDayPhone1.setResizable(true);
			tblclmDayPhone1.setMoveable(true);
			tblclmAddress1 = new TableColumn(tblConsumerCustomer, SWT.LEFT ); 
			tblclmAddress1.setWidth(146);
			tblclmAddress1.setResizable(true);
			tblclmAddress1.setMoveable(true);

	}
	/**
	 * YCDPaginationPanel is created directly as the field's Composite type. The package-private
	 * getter lets the helper or behavior reach it.
	 */
	private void createPnlBusinessCustomerPaginationPanel(){
		// Created as the pager subclass with no further setup here; its content and behavior come
		// from YCDPaginationPanel itself.
		pnlBusinessCustomerPaginationPanel = new YCDPaginationPanel(pnlCustomerResultsBody, SWT.NONE	);
		pnlBusinessCustomerPaginationPanel.setData("name","pnlBusinessCustomerPaginationPanel");
		GridData pnlBusinessCustomerPaginationPanellayoutData =  new GridData ();
		pnlBusinessCustomerPaginationPanellayoutData.horizontalAlignment = GridData.FILL;
		pnlBusinessCustomerPaginationPanellayoutData.verticalAlignment = GridData.FILL;
		// FILL vertically but without vertical grab, so the pager row is only as tall as the
		// pager's preferred size and the tables take the spare height.
		pnlBusinessCustomerPaginationPanellayoutData.grabExcessHorizontalSpace = true;
		pnlBusinessCustomerPaginationPanel.setLayoutData(pnlBusinessCustomerPaginationPanellayoutData);
	}	Composite getPnlBusinessCustomerPaginationPanel() {
		// Package-private, so only classes in this package can reach the pager through this
		// getter.
		return pnlBusinessCustomerPaginationPanel;
	}
	/**
	 * Consumer pager, placed under the consumer table; it is exposed the same way as the business
	 * pager.
	 */
	private void createPnlConsumerCustomerPaginationPanel(){
		// Same setup as the business pager, placed under the consumer table.
		pnlConsumerCustomerPaginationPanel = new YCDPaginationPanel(pnlCustomerResultsBody, SWT.NONE	);
		pnlConsumerCustomerPaginationPanel.setData("name","pnlConsumerCustomerPaginationPanel");
		GridData pnlConsumerCustomerPaginationPanellayoutData =  new GridData ();
		pnlConsumerCustomerPaginationPanellayoutData.horizontalAlignment = GridData.FILL;
		pnlConsumerCustomerPaginationPanellayoutData.verticalAlignment = GridData.FILL;
		pnlConsumerCustomerPaginationPanellayoutData.grabExcessHorizontalSpace = true;
		pnlConsumerCustomerPaginationPanel.setLayoutData(pnlConsumerCustomerPaginationPanellayoutData);
	}	Composite getPnlConsumerCustomerPaginationPanel() {
		// Returns the consumer pager field, which is null if called before initialize() has run.
		return pnlConsumerCustomerPaginationPanel;
	}
	/**
	 * Header of the results frame: a PanelHeader-tagged single column with 2-pixel margins holding
	 * the results title label.
	 */
	private void createPnlCustomerResultsTitle(){
		pnlCustomerResultsTitle = new Composite(pnlCustomerResultsHolder, SWT.NONE);
		pnlCustomerResultsTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerResultsTitle.setData("name","pnlCustomerResultsTitle");
		GridData pnlCustomerResultsTitlelayoutData =  new GridData ();
		pnlCustomerResultsTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerResultsTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerResultsTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerResultsTitle.setLayoutData(pnlCustomerResultsTitlelayoutData);
		pnlCustomerResultsTitle.setData("yrc:customType",
                "PanelHeader");
		GridLayout pnlCustomerResultsTitlelayout = new GridLayout(1,false);
		pnlCustomerResultsTitlelayout.horizontalSpacing = 2;
		pnlCustomerResultsTitlelayout.verticalSpacing = 2;
		pnlCustomerResultsTitlelayout.marginHeight = 2;
		pnlCustomerResultsTitlelayout.marginWidth = 2;
		pnlCustomerResultsTitle.setLayout(pnlCustomerResultsTitlelayout);
		// Paint is routed to the helper under "pnlCustomerResultsTitle".
		pnlCustomerResultsTitle.addPaintListener(new PaintListener(){
			public void paintControl( PaintEvent  e){ helper.paintControl(e,"pnlCustomerResultsTitle");}});


		lblCustomerResultsTitle = new Label(pnlCustomerResultsTitle, SWT.LEFT  );
		GridData lblCustomerResultsTitlelayoutData =  new GridData ();
		lblCustomerResultsTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerResultsTitle.setLayoutData(lblCustomerResultsTitlelayoutData);
		lblCustomerResultsTitle.setData("yrc:customType",
                "NoTheme");
		// The label's binding, created later, has a name but no source path, so this key is the
		// only text assigned in this class.
		lblCustomerResultsTitle.setText("Customer_Search_Results");

	}
	/**
	 * Holder for the Search button, aligned to the right edge of the search column.
	 */
	private void createPnlSearchButtons(){
		// Second child of the search holder, between the criteria frame and the results.
		pnlSearchButtons = new Composite(pnlCustomerSearchHolder, SWT.NONE);
		pnlSearchButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchButtons.setData("name","pnlSearchButtons");
		GridData pnlSearchButtonslayoutData =  new GridData ();
		pnlSearchButtonslayoutData.horizontalAlignment = SWT.END;
		pnlSearchButtonslayoutData.verticalAlignment = SWT.BEGINNING;
		// END alignment with grab places this composite at the right edge of the left column.
		pnlSearchButtonslayoutData.grabExcessHorizontalSpace = true;
		pnlSearchButtons.setLayoutData(pnlSearchButtonslayoutData);
		pnlSearchButtons.setData("yrc:customType",
                "TaskComposite");
		GridLayout pnlSearchButtonslayout = new GridLayout(1,false);
		// Zero side margin, so the button's right edge lines up with the frames above and below,
		// while the default top and bottom margins leave room around it.
		pnlSearchButtonslayout.marginWidth = 0;
		pnlSearchButtons.setLayout(pnlSearchButtonslayout);

		// The only child of this holder; its action id is set in setBindingForComponents.
		btnSearch = new Button(pnlSearchButtons, SWT.PUSH );
		GridData btnSearchlayoutData =  new GridData ();
		btnSearchlayoutData.horizontalAlignment = SWT.END;
		btnSearchlayoutData.verticalAlignment = SWT.CENTER;
		btnSearchlayoutData.grabExcessHorizontalSpace = true;
		btnSearch.setLayoutData(btnSearchlayoutData);
		btnSearch.setText("Btn_Search");

	}
	/**
	 * Framed criteria panel; its 1-pixel margin leaves room for the painted border. The title is
	 * created before the scrolled body so it stays on top.
	 */
	private void createPnlCustomerSearchCriteria(){
		// First child of the search holder, so the criteria frame sits at the top of the left
		// column.
		pnlCustomerSearchCriteria = new Composite(pnlCustomerSearchHolder, SWT.NONE);
		pnlCustomerSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerSearchCriteria.setData("name","pnlCustomerSearchCriteria");
		GridData pnlCustomerSearchCriterialayoutData =  new GridData ();
		pnlCustomerSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerSearchCriterialayoutData.verticalAlignment = GridData.FILL;
		// Grabs width but not height, so the criteria frame keeps its preferred height and the
		// results frame below receives the spare height.
		pnlCustomerSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerSearchCriteria.setLayoutData(pnlCustomerSearchCriterialayoutData);
		GridLayout pnlCustomerSearchCriterialayout = new GridLayout(1,false);
		pnlCustomerSearchCriterialayout.horizontalSpacing = 0;
		pnlCustomerSearchCriterialayout.verticalSpacing = 0;
		pnlCustomerSearchCriterialayout.marginHeight = 1;
		pnlCustomerSearchCriterialayout.marginWidth = 1;
		pnlCustomerSearchCriteria.setLayout(pnlCustomerSearchCriterialayout);
		// Paint is routed under "pnlCustomerSearchCriteria"; this composite frames both the title
		// and the scrolled body.
		pnlCustomerSearchCriteria.addPaintListener(new PaintListener(){
			public void paintControl( PaintEvent  e){ helper.paintControl(e,"pnlCustomerSearchCriteria");}});
		// Title first, then the scrolled body, in a one-column grid with no spacing between them.
		createPnlCustomerSearchCriteriaTitle();
		createScrllCmpstSearchCriteria();
	}
	/**
	 * Only horizontal scrolling is requested. The expand flags are copied from the grab flags so
	 * the content stretches to fill the viewport whenever the viewport is larger than the content.
	 */
	private void createScrllCmpstSearchCriteria(){
		// Child of the criteria frame, created after its title so it sits below it.
		scrllCmpstSearchCriteria = new ScrolledComposite( pnlCustomerSearchCriteria, SWT.H_SCROLL );
		scrllCmpstSearchCriteria.setBackgroundMode(SWT.INHERIT_NONE);
		scrllCmpstSearchCriteria.setData("name","scrllCmpstSearchCriteria");
		GridData scrllCmpstSearchCriterialayoutData =  new GridData ();
		scrllCmpstSearchCriterialayoutData.horizontalAlignment = GridData.FILL;
		scrllCmpstSearchCriterialayoutData.verticalAlignment = GridData.FILL;
		scrllCmpstSearchCriterialayoutData.grabExcessHorizontalSpace = true;
		scrllCmpstSearchCriterialayoutData.grabExcessVerticalSpace = true;
		// Both grab flags were set to true just above, so both expand flags end up true.
		scrllCmpstSearchCriteria.setExpandHorizontal(scrllCmpstSearchCriterialayoutData.grabExcessHorizontalSpace);
		scrllCmpstSearchCriteria.setExpandVertical(scrllCmpstSearchCriterialayoutData.grabExcessVerticalSpace);
		scrllCmpstSearchCriteria.setLayoutData(scrllCmpstSearchCriterialayoutData);
		// Zero margins, so the body starts at the edge of the scrolled area.
		GridLayout scrllCmpstSearchCriterialayout = new GridLayout(1,false);
		scrllCmpstSearchCriterialayout.marginHeight = 0;
		scrllCmpstSearchCriterialayout.marginWidth = 0;
		scrllCmpstSearchCriteria.setLayout(scrllCmpstSearchCriterialayout);
		createPnlCustomerSearchCriteriaBody();
	}
	/**
	 * The content of the scrolled composite. Its two-column grid holds the organization row
	 * (spanning both columns), the left and right criteria blocks side by side, and the customer
	 * type row (spanning both columns).
	 */
	private void createPnlCustomerSearchCriteriaBody(){
		// Direct child of the ScrolledComposite, so it is the single widget inside the scrolling
		// area.
		pnlCustomerSearchCriteriaBody = new Composite(scrllCmpstSearchCriteria, SWT.NONE);
		pnlCustomerSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerSearchCriteriaBody.setData("name","pnlCustomerSearchCriteriaBody");
		GridData pnlCustomerSearchCriteriaBodylayoutData =  new GridData ();
		pnlCustomerSearchCriteriaBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerSearchCriteriaBodylayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerSearchCriteriaBodylayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerSearchCriteriaBodylayoutData.grabExcessVerticalSpace = true;
		pnlCustomerSearchCriteriaBody.setLayoutData(pnlCustomerSearchCriteriaBodylayoutData);
		// Two columns: the left and right criteria blocks share one row, and the rows above and
		// below it span both columns.
		GridLayout pnlCustomerSearchCriteriaBodylayout = new GridLayout(2,false);
		pnlCustomerSearchCriteriaBody.setLayout(pnlCustomerSearchCriteriaBodylayout);
		// Creation order fixes the rows: organization row, then the left and right blocks, then
		// the customer type row.
		createPnlCustomerOrgHolderYCDCustomerTeamCreation();
		createPnlSearchCriteriaLeft();
		createPnlSearchCriteriaRight();
		createPnlCustomerType();
	}
	/**
	 * Spans both columns of the criteria body, so the type selector sits below both criteria
	 * blocks.
	 */
	private void createPnlCustomerType(){
		// Last row of the criteria body.
		pnlCustomerType = new Composite(pnlCustomerSearchCriteriaBody, SWT.NONE);
		pnlCustomerType.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerType.setData("name","pnlCustomerType");
		GridData pnlCustomerTypelayoutData =  new GridData ();
		pnlCustomerTypelayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerTypelayoutData.verticalAlignment = SWT.CENTER;
		pnlCustomerTypelayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerTypelayoutData.horizontalSpan = 2;
		pnlCustomerType.setLayoutData(pnlCustomerTypelayoutData);
		// Two columns: the type caption on the left and the radio panel on the right.
		GridLayout pnlCustomerTypelayout = new GridLayout(2,false);
		pnlCustomerTypelayout.marginHeight = 0;
		pnlCustomerTypelayout.marginWidth = 0;
		pnlCustomerType.setLayout(pnlCustomerTypelayout);

		lblCustomerType = new Label(pnlCustomerType, SWT.LEFT  );
		GridData lblCustomerTypelayoutData =  new GridData ();
		// FILL inside a column that does not grab, so the caption cell is only as wide as the
		// caption.
		lblCustomerTypelayoutData.horizontalAlignment = GridData.FILL;
		lblCustomerTypelayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerType.setLayoutData(lblCustomerTypelayoutData);
		lblCustomerType.setText("Customer_Type");

		// The radio panel fills the second cell of this row.
		createPnlRadioButtons();

	}
	/**
	 * radBusiness and radConsumer share this parent, so SWT keeps them mutually exclusive. Their
	 * bindings map the checked radio to the customer type code, "01" or "02".
	 */
	private void createPnlRadioButtons(){
		// Child of pnlCustomerType; it grabs width, so it takes the rest of the row after the
		// caption.
		pnlRadioButtons = new Composite(pnlCustomerType, SWT.NONE);
		pnlRadioButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRadioButtons.setData("name","pnlRadioButtons");
		GridData pnlRadioButtonslayoutData =  new GridData ();
		pnlRadioButtonslayoutData.horizontalAlignment = GridData.FILL;
		pnlRadioButtonslayoutData.verticalAlignment = SWT.CENTER;
		pnlRadioButtonslayoutData.grabExcessHorizontalSpace = true;
		pnlRadioButtons.setLayoutData(pnlRadioButtonslayoutData);
		// One column per radio, so Business and Consumer sit next to each other.
		GridLayout pnlRadioButtonslayout = new GridLayout(2,false);
		pnlRadioButtonslayout.marginHeight = 0;
		pnlRadioButtonslayout.marginWidth = 0;
		pnlRadioButtons.setLayout(pnlRadioButtonslayout);

		radBusiness = new Button(pnlRadioButtons,  SWT.RADIO  );
		GridData radBusinesslayoutData =  new GridData ();
		radBusinesslayoutData.horizontalAlignment = SWT.END;
		radBusinesslayoutData.verticalAlignment = SWT.CENTER;
		radBusiness.setLayoutData(radBusinesslayoutData);
		// Tagged Label, not Text as the assignment radios are.
		radBusiness.setData("yrc:customType",
                "Label");
		radBusiness.setText("CS_Business");
		SelectionListener radBusinessSelectionListener =  new SelectionListener (){
			public void widgetSelected(SelectionEvent e){ ;
				// As with the assignment radios, one click sends selection events to both the
				// cleared and the checked button, each forwarded under its own name.
				helper.widgetSelected(e,"radBusiness");}
			// Unlike the assignment radios, these also forward default selection to the helper.
			public void widgetDefaultSelected(SelectionEvent e){
				helper.widgetDefaultSelected(e,"radBusiness");}};
				// The same listener object is both registered and stored under
				// "yrc:validationSet".
				radBusiness.addSelectionListener(radBusinessSelectionListener);
				radBusiness.setData("yrc:validationSet",radBusinessSelectionListener);


				radConsumer = new Button(pnlRadioButtons,  SWT.RADIO  );
				GridData radConsumerlayoutData =  new GridData ();
				radConsumerlayoutData.horizontalAlignment = SWT.END;
				radConsumerlayoutData.verticalAlignment = SWT.CENTER;
				radConsumer.setLayoutData(radConsumerlayoutData);
				radConsumer.setData("yrc:customType",
                        "Label");
				// Text key for the consumer choice; its binding's checked value is "02".
				radConsumer.setText("CS_Consumer");
				SelectionListener radConsumerSelectionListener =  new SelectionListener (){
					public void widgetSelected(SelectionEvent e){ ;
						helper.widgetSelected(e,"radConsumer");}
					public void widgetDefaultSelected(SelectionEvent e){
						helper.widgetDefaultSelected(e,"radConsumer");}};
						radConsumer.addSelectionListener(radConsumerSelectionListener);
						// Same pairing of listener registration and "yrc:validationSet" entry as
						// for radBusiness.
						radConsumer.setData("yrc:validationSet",radConsumerSelectionListener);
	}
	/**
	 * Left criteria block as label/text pairs in a two-column grid. Each text forwards key
	 * releases to the helper under its own name, for example to react to Enter.
	 */
	private void createPnlSearchCriteriaLeft(){
		// Left block of the criteria body: customer ID, organization name, user ID and email.
		pnlSearchCriteriaLeft = new Composite(pnlCustomerSearchCriteriaBody, SWT.NONE);
		pnlSearchCriteriaLeft.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchCriteriaLeft.setData("name","pnlSearchCriteriaLeft");
		GridData pnlSearchCriteriaLeftlayoutData =  new GridData ();
		pnlSearchCriteriaLeftlayoutData.horizontalAlignment = GridData.FILL;
		pnlSearchCriteriaLeftlayoutData.verticalAlignment = GridData.FILL;
		pnlSearchCriteriaLeftlayoutData.grabExcessHorizontalSpace = true;
		// Grabs both ways, as does the right block, so the two share the body's width.
		pnlSearchCriteriaLeftlayoutData.grabExcessVerticalSpace = true;
		pnlSearchCriteriaLeft.setLayoutData(pnlSearchCriteriaLeftlayoutData);
		// Two columns, so each label and its text field form one row; four pairs give four rows.
		GridLayout pnlSearchCriteriaLeftlayout = new GridLayout(2,false);
		pnlSearchCriteriaLeft.setLayout(pnlSearchCriteriaLeftlayout);

		lblCustomerID = new Label(pnlSearchCriteriaLeft, SWT.LEFT  );
		GridData lblCustomerIDlayoutData =  new GridData ();
		// FILL in a column that does not grab, so the labels keep their width and the text fields
		// take the rest.
		lblCustomerIDlayoutData.horizontalAlignment = GridData.FILL;
		lblCustomerIDlayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerID.setLayoutData(lblCustomerIDlayoutData);
		lblCustomerID.setText("CS_Customer_ID");

		// Created with BORDER only, so the field is editable; its binding targets the
		// getCustomerList_input model.
		txtCustomerID = new Text(pnlSearchCriteriaLeft,  SWT.BORDER );
		GridData txtCustomerIDlayoutData =  new GridData ();
		txtCustomerIDlayoutData.horizontalAlignment = GridData.FILL;
		// Only the text column grabs, so extra width in the block goes to the input fields.
		txtCustomerIDlayoutData.grabExcessHorizontalSpace = true;
		txtCustomerID.setLayoutData(txtCustomerIDlayoutData);
		txtCustomerID.addKeyListener(new KeyAdapter(){
			// Fires on every key release, including modifier and navigation keys. The helper
			// receives the whole KeyEvent, with its keyCode and character, and decides what to do.
			public void keyReleased(KeyEvent  e){ helper.keyReleased(e,"txtCustomerID");}});

		lblBuyerOrganization = new Label(pnlSearchCriteriaLeft, SWT.LEFT  );
		GridData lblBuyerOrganizationlayoutData =  new GridData ();
		lblBuyerOrganizationlayoutData.horizontalAlignment = GridData.FILL;
		lblBuyerOrganizationlayoutData.verticalAlignment = SWT.CENTER;
		lblBuyerOrganization.setLayoutData(lblBuyerOrganizationlayoutData);
		// Key for the organization-name caption; the paired field is bound to
		// BuyerOrganization/@OrganizationName.
		lblBuyerOrganization.setText("CS_Business_Organization_Name");

		txtBuyerOrganization = new Text(pnlSearchCriteriaLeft,  SWT.BORDER );
		GridData txtBuyerOrganizationlayoutData =  new GridData ();
		txtBuyerOrganizationlayoutData.horizontalAlignment = GridData.FILL;
		txtBuyerOrganizationlayoutData.grabExcessHorizontalSpace = true;
		txtBuyerOrganization.setLayoutData(txtBuyerOrganizationlayoutData);
		txtBuyerOrganization.addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent  e){ helper.keyReleased(e,"txtBuyerOrganization");}});

		lblUserID = new Label(pnlSearchCriteriaLeft, SWT.LEFT  );
		GridData lblUserIDlayoutData =  new GridData ();
		lblUserIDlayoutData.horizontalAlignment = GridData.FILL;
		lblUserIDlayoutData.verticalAlignment = SWT.CENTER;
		lblUserID.setLayoutData(lblUserIDlayoutData);
		lblUserID.setText("CS_User_ID");

		txtUserID = new Text(pnlSearchCriteriaLeft,  SWT.BORDER );
		GridData txtUserIDlayoutData =  new GridData ();
		txtUserIDlayoutData.horizontalAlignment = GridData.FILL;
		txtUserIDlayoutData.grabExcessHorizontalSpace = true;
		txtUserID.setLayoutData(txtUserIDlayoutData);
		txtUserID.addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent  e){ helper.keyReleased(e,"txtUserID");}});

		lblEmailID = new Label(pnlSearchCriteriaLeft, SWT.LEFT  );
		GridData lblEmailIDlayoutData =  new GridData ();
		lblEmailIDlayoutData.horizontalAlignment = GridData.FILL;
		lblEmailIDlayoutData.verticalAlignment = SWT.CENTER;
		lblEmailID.setLayoutData(lblEmailIDlayoutData);
		lblEmailID.setText("CS_Customer_Email");

		txtEmailID = new Text(pnlSearchCriteriaLeft,  SWT.BORDER );
		GridData txtEmailIDlayoutData =  new GridData ();
		txtEmailIDlayoutData.horizontalAlignment = GridData.FILL;
		txtEmailIDlayoutData.grabExcessHorizontalSpace = true;
		txtEmailID.setLayoutData(txtEmailIDlayoutData);
		txtEmailID.addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent  e){ helper.keyReleased(e,"txtEmailID");}});

	}
	/**
	 * Right criteria block, laid out the same way as the left one: last name, first name, phone
	 * and zip code.
	 */
	private void createPnlSearchCriteriaRight(){
		// Right block, the second cell of the body's middle row.
		pnlSearchCriteriaRight = new Composite(pnlCustomerSearchCriteriaBody, SWT.NONE);
		pnlSearchCriteriaRight.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSearchCriteriaRight.setData("name","pnlSearchCriteriaRight");
		GridData pnlSearchCriteriaRightlayoutData =  new GridData ();
		pnlSearchCriteriaRightlayoutData.horizontalAlignment = GridData.FILL;
		pnlSearchCriteriaRightlayoutData.verticalAlignment = GridData.FILL;
		pnlSearchCriteriaRightlayoutData.grabExcessHorizontalSpace = true;
		pnlSearchCriteriaRightlayoutData.grabExcessVerticalSpace = true;
		pnlSearchCriteriaRight.setLayoutData(pnlSearchCriteriaRightlayoutData);
		GridLayout pnlSearchCriteriaRightlayout = new GridLayout(2,false);
		// Same two-column label-and-field grid as the left block, four rows high.
		pnlSearchCriteriaRight.setLayout(pnlSearchCriteriaRightlayout);

		lblLastName = new Label(pnlSearchCriteriaRight, SWT.LEFT  );
		GridData lblLastNamelayoutData =  new GridData ();
		lblLastNamelayoutData.horizontalAlignment = GridData.FILL;
		lblLastNamelayoutData.verticalAlignment = SWT.CENTER;
		lblLastName.setLayoutData(lblLastNamelayoutData);
		lblLastName.setText("Last_Name");

		txtLastName = new Text(pnlSearchCriteriaRight,  SWT.BORDER );
		GridData txtLastNamelayoutData =  new GridData ();
		txtLastNamelayoutData.horizontalAlignment = GridData.FILL;
		txtLastNamelayoutData.grabExcessHorizontalSpace = true;
		txtLastName.setLayoutData(txtLastNamelayoutData);
		txtLastName.addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent  e){ helper.keyReleased(e,"txtLastName");}});

		lblFirstName = new Label(pnlSearchCriteriaRight, SWT.LEFT  );
		GridData lblFirstNamelayoutData =  new GridData ();
		lblFirstNamelayoutData.horizontalAlignment = GridData.FILL;
		lblFirstNamelayoutData.verticalAlignment = SWT.CENTER;
		lblFirstName.setLayoutData(lblFirstNamelayoutData);
		lblFirstName.setText("First_Name");

		txtFirstName = new Text(pnlSearchCriteriaRight,  SWT.BORDER );
		GridData txtFirstNamelayoutData =  new GridData ();
		txtFirstNamelayoutData.horizontalAlignment = GridData.FILL;
		txtFirstNamelayoutData.grabExcessHorizontalSpace = true;
		txtFirstName.setLayoutData(txtFirstNamelayoutData);
		txtFirstName.addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent  e){ helper.keyReleased(e,"txtFirstName");}});

		lblDayPhone = new Label(pnlSearchCriteriaRight, SWT.LEFT  );
		GridData lblDayPhonelayoutData =  new GridData ();
		lblDayPhonelayoutData.horizontalAlignment = GridData.FILL;
		lblDayPhonelayoutData.verticalAlignment = SWT.CENTER;
		lblDayPhone.setLayoutData(lblDayPhonelayoutData);
		lblDayPhone.setText("CS_Phone");

		txtDayPhone = new Text(pnlSearchCriteriaRight,  SWT.BORDER );
		GridData txtDayPhonelayoutData =  new GridData ();
		txtDayPhonelayoutData.horizontalAlignment = GridData.FILL;
		txtDayPhonelayoutData.grabExcessHorizontalSpace = true;
		txtDayPhone.setLayoutData(txtDayPhonelayoutData);
		txtDayPhone.addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent  e){ helper.keyReleased(e,"txtDayPhone");}});

		lblZipCode = new Label(pnlSearchCriteriaRight, SWT.LEFT  );
		GridData lblZipCodelayoutData =  new GridData ();
		lblZipCodelayoutData.horizontalAlignment = GridData.FILL;
		lblZipCodelayoutData.verticalAlignment = SWT.CENTER;
		lblZipCode.setLayoutData(lblZipCodelayoutData);
		lblZipCode.setText("Zip_Code");

		txtZipCode = new Text(pnlSearchCriteriaRight,  SWT.BORDER );
		GridData txtZipCodelayoutData =  new GridData ();
		txtZipCodelayoutData.horizontalAlignment = GridData.FILL;
		txtZipCodelayoutData.grabExcessHorizontalSpace = true;
		txtZipCode.setLayoutData(txtZipCodelayoutData);
		txtZipCode.addKeyListener(new KeyAdapter(){
			public void keyReleased(KeyEvent  e){ helper.keyReleased(e,"txtZipCode");}});

	}
	/**
	 * Organization selector row spanning both criteria columns. The combo is read-only, so only
	 * values from the bound organization list can be chosen.
	 */
	private void createPnlCustomerOrgHolderYCDCustomerTeamCreation(){
		// First row of the criteria body, spanning both columns.
		pnlCustomerOrgHolderYCDCustomerTeamCreation = new Composite(pnlCustomerSearchCriteriaBody, SWT.NONE);
		pnlCustomerOrgHolderYCDCustomerTeamCreation.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerOrgHolderYCDCustomerTeamCreation.setData("name","pnlCustomerOrgHolderYCDCustomerTeamCreation");
		GridData pnlCustomerOrgHolderYCDCustomerTeamCreationlayoutData =  new GridData ();
		pnlCustomerOrgHolderYCDCustomerTeamCreationlayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerOrgHolderYCDCustomerTeamCreationlayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerOrgHolderYCDCustomerTeamCreationlayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerOrgHolderYCDCustomerTeamCreationlayoutData.horizontalSpan = 2;
		pnlCustomerOrgHolderYCDCustomerTeamCreation.setLayoutData(pnlCustomerOrgHolderYCDCustomerTeamCreationlayoutData);
		// Two columns: the caption at its preferred width, then the combo, which takes the rest
		// because it grabs.
		GridLayout pnlCustomerOrgHolderYCDCustomerTeamCreationlayout = new GridLayout(2,false);
		pnlCustomerOrgHolderYCDCustomerTeamCreation.setLayout(pnlCustomerOrgHolderYCDCustomerTeamCreationlayout);

		lblCustomerOrgYCDCustomerTeamCreation = new Label(pnlCustomerOrgHolderYCDCustomerTeamCreation, SWT.LEFT  );
		GridData lblCustomerOrgYCDCustomerTeamCreationlayoutData =  new GridData ();
		lblCustomerOrgYCDCustomerTeamCreationlayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerOrgYCDCustomerTeamCreation.setLayoutData(lblCustomerOrgYCDCustomerTeamCreationlayoutData);
		lblCustomerOrgYCDCustomerTeamCreation.setText("Customer_Organization");

		// READ_ONLY means the user can only pick an existing item, and no items are added here.
		cmbCustomerOrganizationYCDCustomerTeamCreation = new Combo(pnlCustomerOrgHolderYCDCustomerTeamCreation, SWT.READ_ONLY );
		GridData cmbCustomerOrganizationYCDCustomerTeamCreationlayoutData =  new GridData ();
		cmbCustomerOrganizationYCDCustomerTeamCreationlayoutData.horizontalAlignment = GridData.FILL;
		cmbCustomerOrganizationYCDCustomerTeamCreationlayoutData.grabExcessHorizontalSpace = true;
		cmbCustomerOrganizationYCDCustomerTeamCreation.setLayoutData(cmbCustomerOrganizationYCDCustomerTeamCreationlayoutData);

	}
	/**
	 * Three-column header; the label and the right-aligned expand/collapse icon take the first two
	 * cells.
	 */
	private void createPnlCustomerSearchCriteriaTitle(){
		// Header of the criteria frame: PanelHeader-tagged, with 2-pixel margins and spacing and
		// its own paint callback.
		pnlCustomerSearchCriteriaTitle = new Composite(pnlCustomerSearchCriteria, SWT.NONE);
		pnlCustomerSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerSearchCriteriaTitle.setData("name","pnlCustomerSearchCriteriaTitle");
		GridData pnlCustomerSearchCriteriaTitlelayoutData =  new GridData ();
		pnlCustomerSearchCriteriaTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlCustomerSearchCriteriaTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlCustomerSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerSearchCriteriaTitle.setLayoutData(pnlCustomerSearchCriteriaTitlelayoutData);
		pnlCustomerSearchCriteriaTitle.setData("yrc:customType",
                "PanelHeader");
		// Three columns, but only a label and the icon are created here, so the third column stays
		// empty.
		GridLayout pnlCustomerSearchCriteriaTitlelayout = new GridLayout(3,false);
		pnlCustomerSearchCriteriaTitlelayout.horizontalSpacing = 2;
		pnlCustomerSearchCriteriaTitlelayout.verticalSpacing = 2;
		pnlCustomerSearchCriteriaTitlelayout.marginHeight = 2;
		pnlCustomerSearchCriteriaTitlelayout.marginWidth = 2;
		pnlCustomerSearchCriteriaTitle.setLayout(pnlCustomerSearchCriteriaTitlelayout);
		pnlCustomerSearchCriteriaTitle.addPaintListener(new PaintListener(){
			public void paintControl( PaintEvent  e){ helper.paintControl(e,"pnlCustomerSearchCriteriaTitle");}});
		lblFindExistingCustomer = new Label(pnlCustomerSearchCriteriaTitle, SWT.LEFT  );
		GridData lblFindExistingCustomerlayoutData =  new GridData ();
		lblFindExistingCustomerlayoutData.verticalAlignment = SWT.CENTER;
		// No grab, so the title label keeps its preferred width on the left.
		lblFindExistingCustomer.setLayoutData(lblFindExistingCustomerlayoutData);
		lblFindExistingCustomer.setData("yrc:customType",
                "NoTheme");
		lblFindExistingCustomer.setText("Find_Existing_Customer_Mn");

		lblExpandCollapseIcon = new Label(pnlCustomerSearchCriteriaTitle, SWT.LEFT );
		// The image comes from the platform image registry by name. The label binding later marks
		// this label as image-bound.
		Image lblExpandCollapseIconlayoutImage= YRCPlatformUI.getImage("CollapseUp");
		lblExpandCollapseIcon.setImage(lblExpandCollapseIconlayoutImage);
		GridData lblExpandCollapseIconlayoutData =  new GridData ();
		// END alignment with grab pushes the icon to the right end of the header.
		lblExpandCollapseIconlayoutData.horizontalAlignment = SWT.END;
		lblExpandCollapseIconlayoutData.verticalAlignment = SWT.CENTER;
		lblExpandCollapseIconlayoutData.grabExcessHorizontalSpace = true;
		lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);
		lblExpandCollapseIcon.setData("yrc:customType",
                "PanelHeader");
		// The label's text is set to its own field name after the image has been set.
		lblExpandCollapseIcon.setText("lblExpandCollapseIcon");

	}
	/**
	 * Top panel showing the selected user. It is created first, so it takes the first row of the
	 * root grid; its horizontal span of 3 makes it claim the full row.
	 */
	private void createPnlSelectedUserHolder(){
		// Created first in pnlRoot, so it fills row one.
		pnlSelectedUserHolder = new Composite(pnlRoot, SWT.NONE);
		pnlSelectedUserHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSelectedUserHolder.setData("name","pnlSelectedUserHolder");
		GridData pnlSelectedUserHolderlayoutData =  new GridData ();
		pnlSelectedUserHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlSelectedUserHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlSelectedUserHolderlayoutData.grabExcessHorizontalSpace = true;
		// A span at least as large as the root grid's two columns makes this header run across the
		// full width.
		pnlSelectedUserHolderlayoutData.horizontalSpan = 3;
		pnlSelectedUserHolder.setLayoutData(pnlSelectedUserHolderlayoutData);
		// One column: the title strip above the body row, with the same 1-pixel margins and
		// spacing as the other framed holders.
		GridLayout pnlSelectedUserHolderlayout = new GridLayout(1,false);
		pnlSelectedUserHolderlayout.verticalSpacing = 1;
		pnlSelectedUserHolderlayout.marginHeight = 1;
		pnlSelectedUserHolderlayout.marginWidth = 1;
		pnlSelectedUserHolder.setLayout(pnlSelectedUserHolderlayout);
		// Paint is routed under "pnlSelectedUserHolder".
		pnlSelectedUserHolder.addPaintListener(new PaintListener(){
			public void paintControl( PaintEvent  e){ helper.paintControl(e,"pnlSelectedUserHolder");}});
		createPnlUserTitle();
		createPnlUserBody();
	}
	/**
	 * Header strip of the user panel: one column, 2-pixel margins, the PanelHeader tag and its own
	 * paint callback.
	 */
	private void createPnlUserTitle(){
		pnlUserTitle = new Composite(pnlSelectedUserHolder, SWT.NONE);
		pnlUserTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlUserTitle.setData("name","pnlUserTitle");
		GridData pnlUserTitlelayoutData =  new GridData ();
		pnlUserTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlUserTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlUserTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlUserTitle.setLayoutData(pnlUserTitlelayoutData);
		pnlUserTitle.setData("yrc:customType",
                "PanelHeader");
		GridLayout pnlUserTitlelayout = new GridLayout(1,false);
		pnlUserTitlelayout.horizontalSpacing = 2;
		pnlUserTitlelayout.verticalSpacing = 2;
		pnlUserTitlelayout.marginHeight = 2;
		pnlUserTitlelayout.marginWidth = 2;
		pnlUserTitle.setLayout(pnlUserTitlelayout);
		pnlUserTitle.addPaintListener(new PaintListener(){
			public void paintControl( PaintEvent  e){ helper.paintControl(e,"pnlUserTitle");}});


		lblUserTitle = new Label(pnlUserTitle, SWT.LEFT  );
		GridData lblUserTitlelayoutData =  new GridData ();
		lblUserTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblUserTitle.setLayoutData(lblUserTitlelayoutData);
		lblUserTitle.setData("yrc:customType",
                "NoTheme");
		// Key only; the label binding added later carries no source path.
		lblUserTitle.setText("Selected_User");

	}
	/**
	 * Four columns give one row: name label, name, limit label, limit. Both values are read-only
	 * text filled from the selectedUser model.
	 */
	private void createPnlUserBody(){
		// Second child of the user holder, below the title strip.
		pnlUserBody = new Composite(pnlSelectedUserHolder, SWT.NONE);
		pnlUserBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlUserBody.setData("name","pnlUserBody");
		GridData pnlUserBodylayoutData =  new GridData ();
		pnlUserBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlUserBodylayoutData.verticalAlignment = GridData.FILL;
		pnlUserBodylayoutData.grabExcessHorizontalSpace = true;
		pnlUserBodylayoutData.grabExcessVerticalSpace = true;
		pnlUserBody.setLayoutData(pnlUserBodylayoutData);
		// Four children in a four-column grid make the header body exactly one row.
		GridLayout pnlUserBodylayout = new GridLayout(4,false);
		pnlUserBody.setLayout(pnlUserBodylayout);

		lblUserName = new Label(pnlUserBody, SWT.LEFT  );
		GridData lblUserNamelayoutData =  new GridData ();
		lblUserNamelayoutData.horizontalAlignment = GridData.FILL;
		lblUserNamelayoutData.verticalAlignment = SWT.CENTER;
		lblUserName.setLayoutData(lblUserNamelayoutData);
		lblUserName.setText("User_Name");

		// READ_ONLY without BORDER, so the value looks like plain text yet still takes focus and
		// allows text selection.
		txtUserName = new Text(pnlUserBody, SWT.READ_ONLY );
		GridData txtUserNamelayoutData =  new GridData ();
		txtUserNamelayoutData.horizontalAlignment = GridData.FILL;
		// Both value fields grab, so spare width is split between the name and the limit.
		txtUserNamelayoutData.grabExcessHorizontalSpace = true;
		txtUserName.setLayoutData(txtUserNamelayoutData);

		lblMaxCustomerLimit = new Label(pnlUserBody, SWT.LEFT  );
		GridData lblMaxCustomerLimitlayoutData =  new GridData ();
		lblMaxCustomerLimitlayoutData.horizontalAlignment = GridData.FILL;
		lblMaxCustomerLimitlayoutData.verticalAlignment = SWT.CENTER;
		lblMaxCustomerLimit.setLayoutData(lblMaxCustomerLimitlayoutData);
		lblMaxCustomerLimit.setText("Customer_Assignment_Limit");

		txtCustomerAssignmentLimit = new Text(pnlUserBody, SWT.READ_ONLY );
		GridData txtCustomerAssignmentLimitlayoutData =  new GridData ();
		txtCustomerAssignmentLimitlayoutData.horizontalAlignment = GridData.FILL;
		txtCustomerAssignmentLimitlayoutData.grabExcessHorizontalSpace = true;
		txtCustomerAssignmentLimit.setLayoutData(txtCustomerAssignmentLimitlayoutData);

	}

	/**
	Set Binding for Components in the Shell.
	*/
	public void setBindingForComponents(){
		// Buttons with an action handler run the action whose class name is given as the action id
		// when clicked.
		YRCButtonBindingData btnAssignbd = new YRCButtonBindingData();
		// The binding name is the only name this button carries, because its create method sets no
		// "name" data entry. The same holds for the other buttons, radios, labels, texts and the
		// combo, whereas composites and tables get both.
		btnAssignbd.setName("btnAssign"); 
		btnAssignbd.setActionHandlerEnabled(true); 
		// The action id is a plain string naming a class, so renaming or moving that action class
		// is not caught by the compiler here. The same applies to every setActionId call below.
		btnAssignbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions.YCDCustomerUserAssignmentAction");
		// setData stores the object reference, so the helper call that follows can still change
		// the same binding object after it is attached.
		btnAssign.setData("YRCButtonBindingDefination", btnAssignbd);
		// The helper receives each binding object right after it is attached, with the control's
		// name, which gives it one point per control at which to add binding attributes.
		helper.setAdditionalButtonBindingAttributes(btnAssignbd,"btnAssign");


		YRCButtonBindingData btnRemovebd = new YRCButtonBindingData();
		btnRemovebd.setName("btnRemove"); 
		btnRemovebd.setActionHandlerEnabled(true); 
		// Remove has its own action class, separate from Assign's.
		btnRemovebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions.YCDCustomerUserAssignmentRemoveAction");
		btnRemove.setData("YRCButtonBindingDefination", btnRemovebd);
		helper.setAdditionalButtonBindingAttributes(btnRemovebd,"btnRemove");


		YRCButtonBindingData bttnPreviousbd = new YRCButtonBindingData();
		bttnPreviousbd.setName("bttnPrevious"); 
		bttnPreviousbd.setActionHandlerEnabled(true); 
		// Previous is bound like the other push buttons; nothing in this class moves between
		// wizard pages itself.
		bttnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions.YCDCustomerAssignmentPreviousAction");
		bttnPrevious.setData("YRCButtonBindingDefination", bttnPreviousbd);
		helper.setAdditionalButtonBindingAttributes(bttnPreviousbd,"bttnPrevious");


		YRCButtonBindingData btnConfirmbd = new YRCButtonBindingData();
		btnConfirmbd.setName("btnConfirm"); 
		btnConfirmbd.setActionHandlerEnabled(true); 
		// Confirm's action class is distinct from Close's, which is bound just below.
		btnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions.YCDCustomerUserAssignmentConfirmAction");
		btnConfirm.setData("YRCButtonBindingDefination", btnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(btnConfirmbd,"btnConfirm");


		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose"); 
		btnClosebd.setActionHandlerEnabled(true); 
		// Close is the last of the bottom-bar bindings; Search is bound further down, after the
		// result tables.
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions.YCDCustomerUserAssignmentCloseAction");
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd,"btnClose");


		// The assignment radios get no action id and no source or target binding, only display
		// text from selectedUser and a key.
		YRCButtonBindingData radBusinessAssignmentsbd = new YRCButtonBindingData();
		// The radio text is bound to a count or label in the selectedUser model; the key is used
		// as the display text fallback or prefix.
		radBusinessAssignmentsbd.setDisplayTextBinding("selectedUser:/User/@BusinessAssignments");
		radBusinessAssignmentsbd.setName("radBusinessAssignments"); 
		radBusinessAssignmentsbd.setKey("Business_Assignments"); 
		radBusinessAssignments.setData("YRCButtonBindingDefination", radBusinessAssignmentsbd);
		helper.setAdditionalButtonBindingAttributes(radBusinessAssignmentsbd,"radBusinessAssignments");


		YRCButtonBindingData radConsumerAssignmentsbd = new YRCButtonBindingData();
		// The consumer radio reads ConsumerAssignments from the same selectedUser model that
		// supplies BusinessAssignments to the business radio.
		radConsumerAssignmentsbd.setDisplayTextBinding("selectedUser:/User/@ConsumerAssignments");
		radConsumerAssignmentsbd.setName("radConsumerAssignments"); 
		radConsumerAssignmentsbd.setKey("Consumer_Assignments"); 
		radConsumerAssignments.setData("YRCButtonBindingDefination", radConsumerAssignmentsbd);
		helper.setAdditionalButtonBindingAttributes(radConsumerAssignmentsbd,"radConsumerAssignments");


		YRCLabelBindingData lblBusinessAssignmentTitlebd = new YRCLabelBindingData();
		// A name-only label binding; every label on this page follows the same pattern.
		lblBusinessAssignmentTitlebd.setName("lblBusinessAssignmentTitle"); 
		lblBusinessAssignmentTitle.setData("YRCLabelBindingDefinition", lblBusinessAssignmentTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblBusinessAssignmentTitlebd,"lblBusinessAssignmentTitle");



		// Shows only assignments whose customer type is "01", the same code that radBusiness
		// writes for business searches.
		YRCTableBindingData tblBusinessCustomer1bd = new YRCTableBindingData();
		tblBusinessCustomer1bd.setName("tblBusinessCustomer1"); 
		// The bracketed predicate keeps only CustomerAssignment rows whose nested Customer has
		// CustomerType '01'. For example, an assignment whose customer has type '02' appears only
		// in tblConsumerCustomer1.
		tblBusinessCustomer1bd.setSourceBinding("getCustomerAssignmentList_output:/CustomerAssignmentList/CustomerAssignment[Customer/@CustomerType='01']"); 			
		// The array sizes must equal the number of columns created in createTblBusinessCustomer1,
		// here three. The editors array is left with null entries, meaning no cell editors.
		YRCTblClmBindingData[] tblBusinessCustomer1ClmBd = new YRCTblClmBindingData[3];
		String[] tblBusinessCustomer1Editors = new String[3];
		// The counter is the next free slot: it goes 0, 1, 2 and ends at 3, the array length. A
		// fourth column added without enlarging both arrays would hit index 3 and throw
		// ArrayIndexOutOfBoundsException.
		int tblBusinessCustomer1Counter =0;


		// Slot 0 holds tblclmCustomerID3, the first column created in createTblBusinessCustomer1,
		// so binding and column positions line up.
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter] = new YRCTblClmBindingData(); 
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter].setName("tblclmCustomerID3"); 
		// Attribute paths are relative to each CustomerAssignment row. Target paths point into the
		// customer list output so that assigned rows line up with search results.
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter].setAttributeBinding("Customer/@CustomerID"); 
		// Per-column sort and filter flags; every column binding on this page sets both to true.
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter].setSortReqd(true); 
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter].setFilterReqd(true); 		
		// The column binding is a resource-style key for this column's header, like the keys
		// passed to setText elsewhere.
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter].setColumnBinding("lbl_Customer_ID"); 
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/@CustomerID");
		tblBusinessCustomer1Counter++;

		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter] = new YRCTblClmBindingData(); 
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter].setName("tblclmOrganizationName3"); 
		// Organization name is reached through the assignment's Customer element; it is the
		// row-relative form of the search table's BuyerOrganization/@OrganizationName.
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter].setAttributeBinding("Customer/BuyerOrganization/@OrganizationName"); 
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter].setSortReqd(true); 
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter].setFilterReqd(true); 		
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter].setColumnBinding("lbl_Organization"); 
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/BuyerOrganization/@OrganizationName");
		tblBusinessCustomer1Counter++;

		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter] = new YRCTblClmBindingData(); 
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter].setName("tblclmAddress3"); 
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter].setAttributeBinding("Customer/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode"); 
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter].setSortReqd(true); 
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter].setFilterReqd(true); 		
		// All four address columns on this page show a ZipCode under the header key "Address".
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter].setColumnBinding("Address"); 
		tblBusinessCustomer1ClmBd[tblBusinessCustomer1Counter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		tblBusinessCustomer1Counter++;
		// Attached only after all three entries are filled, so the table binding never receives a
		// partly filled array.
		tblBusinessCustomer1bd.setTblClmBindings(tblBusinessCustomer1ClmBd);
		tblBusinessCustomer1bd.setCellTypes(tblBusinessCustomer1Editors);		
		tblBusinessCustomer1bd.setSortRequired(true);				
		tblBusinessCustomer1bd.setFilterReqd(true); 		
		tblBusinessCustomer1bd.setDefaultSort(true);  		
		// These table-level flags mirror the per-column sort and filter settings; the same five
		// setters run for all four tables.
		tblBusinessCustomer1bd.setCopySourceModelAttributes(true);  		
		tblBusinessCustomer1.setData("YRCTableBindingDefination", tblBusinessCustomer1bd);
		// As with the buttons, the helper receives the table binding after it has been attached.
		helper.setAdditionalTableBindingAttributes(tblBusinessCustomer1bd,"tblBusinessCustomer1");



		YRCLabelBindingData lblConsumerAssignmentTitlebd = new YRCLabelBindingData();
		lblConsumerAssignmentTitlebd.setName("lblConsumerAssignmentTitle"); 
		lblConsumerAssignmentTitle.setData("YRCLabelBindingDefinition", lblConsumerAssignmentTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblConsumerAssignmentTitlebd,"lblConsumerAssignmentTitle");



		// Consumer assignments are filtered by type "02", matching radConsumer's checked value.
		YRCTableBindingData tblConsumerCustomer1bd = new YRCTableBindingData();
		tblConsumerCustomer1bd.setName("tblConsumerCustomer1"); 
		// The same assignment list feeds both assignment tables; only the CustomerType predicate
		// differs, '02' here.
		tblConsumerCustomer1bd.setSourceBinding("getCustomerAssignmentList_output:/CustomerAssignmentList/CustomerAssignment[Customer/@CustomerType='02']"); 			
		// Four bindings for the four columns created in createTblConsumerCustomer1.
		YRCTblClmBindingData[] tblConsumerCustomer1ClmBd = new YRCTblClmBindingData[4];
		String[] tblConsumerCustomer1Editors = new String[4];
		// This counter ends at 4, the array length, after the last column below.
		int tblConsumerCustomer1Counter =0;


		// Slot 0 is tblclmFirstName2, the first column created in createTblConsumerCustomer1.
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter] = new YRCTblClmBindingData(); 
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setName("tblclmFirstName2"); 
		// Consumer columns read from the customer's contact list rather than an organization, so
		// consumer rows show a person's name.
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setAttributeBinding("Customer/CustomerContactList/CustomerContact/@FirstName"); 
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setSortReqd(true); 
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setFilterReqd(true); 		
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setColumnBinding("Customer_First_Name"); 
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/@FirstName");
		tblConsumerCustomer1Counter++;

		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter] = new YRCTblClmBindingData(); 
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setName("tblclmLastName2"); 
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setAttributeBinding("Customer/CustomerContactList/CustomerContact/@LastName"); 
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setSortReqd(true); 
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setFilterReqd(true); 		
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setColumnBinding("Customer_Last_Name"); 
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/@LastName");
		tblConsumerCustomer1Counter++;

		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter] = new YRCTblClmBindingData(); 
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setName("tblclmDayPhone2"); 
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setAttributeBinding("Customer/CustomerContactList/CustomerContact/@DayPhone"); 
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setSortReqd(true); 
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setFilterReqd(true); 		
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setColumnBinding("Day_Phone"); 
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/@DayPhone");
		tblConsumerCustomer1Counter++;

		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter] = new YRCTblClmBindingData(); 
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setName("tblclmAddress2"); 
		// The consumer address path runs through CustomerContact, one level deeper than the
		// business path, which starts at CustomerAdditionalAddressList directly under Customer.
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setAttributeBinding("Customer/CustomerContactList/CustomerContact/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode"); 
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setSortReqd(true); 
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setFilterReqd(true); 		
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setColumnBinding("Address"); 
		tblConsumerCustomer1ClmBd[tblConsumerCustomer1Counter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		tblConsumerCustomer1Counter++;
		// Set after the fourth entry. Indices 0 to 3 match tblclmFirstName2, tblclmLastName2,
		// tblclmDayPhone2 and tblclmAddress2 in creation order.
		tblConsumerCustomer1bd.setTblClmBindings(tblConsumerCustomer1ClmBd);
		tblConsumerCustomer1bd.setCellTypes(tblConsumerCustomer1Editors);		
		tblConsumerCustomer1bd.setSortRequired(true);				
		tblConsumerCustomer1bd.setFilterReqd(true); 		
		tblConsumerCustomer1bd.setDefaultSort(true);  		
		tblConsumerCustomer1bd.setCopySourceModelAttributes(true);  		
		tblConsumerCustomer1.setData("YRCTableBindingDefination", tblConsumerCustomer1bd);
		helper.setAdditionalTableBindingAttributes(tblConsumerCustomer1bd,"tblConsumerCustomer1");



		// The source limits the rows to business customers, while the target is the whole customer
		// list, so rows map back into the unfiltered list. The column binding array is declared at
		// the end of this same line and has four entries, one per column.
		YRCTableBindingData tblBusinessCustomerbd = new YRCTableBindingData();
		tblBusinessCustomerbd.setName("tblBusinessCustomer"); 
		tblBusinessCustomerbd.setSourceBinding("getCustomerList_output:/CustomerList/Customer[@CustomerType='01']"); 			tblBusinessCustomerbd.setTargetBinding("getCustomerList_output:/CustomerList/Customer");			YRCTblClmBindingData[] tblBusinessCustomerClmBd = new YRCTblClmBindingData[4];
		// Four editor slots, matching the four columns of tblBusinessCustomer including the
		// 20-pixel marker column.
		String[] tblBusinessCustomerEditors = new String[4];
		int tblBusinessCustomerCounter =0;


		// Slot 0 is the marker column, created first in createTblBusinessCustomer, so binding and
		// column positions agree.
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter] = new YRCTblClmBindingData(); 
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setName("tblClmnCustomerAvailable"); 
		// The marker column carries no column key. Its path is absolute rather than row-relative
		// like the other columns.
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerAssignmentList"); 
		// With no column binding set, this column gets no header key while its three neighbours
		// do.
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setSortReqd(true); 
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setFilterReqd(true); 		
		tblBusinessCustomerCounter++;

		tblBusinessCustomerClmBd[tblBusinessCustomerCounter] = new YRCTblClmBindingData(); 
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setName("tblclmCustomerID"); 
		// Rows here are Customer elements, so paths start at the customer. The assignment tables,
		// whose rows are CustomerAssignment elements, reach the same value through
		// Customer/@CustomerID.
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setAttributeBinding("@CustomerID"); 
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setSortReqd(true); 
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setFilterReqd(true); 		
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setColumnBinding("lbl_Customer_ID"); 
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/@CustomerID");
		tblBusinessCustomerCounter++;

		tblBusinessCustomerClmBd[tblBusinessCustomerCounter] = new YRCTblClmBindingData(); 
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setName("tblclmOrganizationName"); 
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setAttributeBinding("BuyerOrganization/@OrganizationName"); 
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setSortReqd(true); 
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setFilterReqd(true); 		
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setColumnBinding("lbl_Organization"); 
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/BuyerOrganization/@OrganizationName");
		tblBusinessCustomerCounter++;

		tblBusinessCustomerClmBd[tblBusinessCustomerCounter] = new YRCTblClmBindingData(); 
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setName("tblclmAddress"); 
		// Business address path, without the CustomerContact level that the consumer paths
		// include.
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setAttributeBinding("CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode"); 
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setSortReqd(true); 
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setFilterReqd(true); 		
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setColumnBinding("Address"); 
		tblBusinessCustomerClmBd[tblBusinessCustomerCounter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		tblBusinessCustomerCounter++;
		// The counter has reached 4, so all four slots are filled before this call.
		tblBusinessCustomerbd.setTblClmBindings(tblBusinessCustomerClmBd);
		tblBusinessCustomerbd.setCellTypes(tblBusinessCustomerEditors);		
		tblBusinessCustomerbd.setSortRequired(true);				
		tblBusinessCustomerbd.setFilterReqd(true); 		
		tblBusinessCustomerbd.setDefaultSort(true);  		
		tblBusinessCustomerbd.setCopySourceModelAttributes(true);  		
		tblBusinessCustomer.setData("YRCTableBindingDefination", tblBusinessCustomerbd);
		helper.setAdditionalTableBindingAttributes(tblBusinessCustomerbd,"tblBusinessCustomer");



		// Consumer results: source limited to type "02", target the full customer list. The
		// five-entry array matches the marker column plus four data columns.
		YRCTableBindingData tblConsumerCustomerbd = new YRCTableBindingData();
		tblConsumerCustomerbd.setName("tblConsumerCustomer"); 
		tblConsumerCustomerbd.setSourceBinding("getCustomerList_output:/CustomerList/Customer[@CustomerType='02']"); 			tblConsumerCustomerbd.setTargetBinding("getCustomerList_output:/CustomerList/Customer");			YRCTblClmBindingData[] tblConsumerCustomerClmBd = new YRCTblClmBindingData[5];
		// Five editor slots: the marker column plus four data columns.
		String[] tblConsumerCustomerEditors = new String[5];
		int tblConsumerCustomerCounter =0;


		// Slot 0 again holds the marker column, here tblClmnCustomerAssignment1.
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter] = new YRCTblClmBindingData(); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setName("tblClmnCustomerAssignment1"); 
		// Marker column for consumer rows. This binding path differs in form from the business
		// marker column's.
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setAttributeBinding("/CustomerAssignmentList"); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setSortReqd(true); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setFilterReqd(true); 		
		// No column binding here either, so the consumer marker column also has no header key.
		tblConsumerCustomerCounter++;

		tblConsumerCustomerClmBd[tblConsumerCustomerCounter] = new YRCTblClmBindingData(); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setName("tblclmFirstName1"); 
		// Relative to each Customer row; the consumer assignment table reaches the same attribute
		// through the Customer/ prefix.
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setAttributeBinding("CustomerContactList/CustomerContact/@FirstName"); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setSortReqd(true); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setFilterReqd(true); 		
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setColumnBinding("Customer_First_Name"); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/@FirstName");
		tblConsumerCustomerCounter++;

		tblConsumerCustomerClmBd[tblConsumerCustomerCounter] = new YRCTblClmBindingData(); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setName("tblclmLastName1"); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setAttributeBinding("CustomerContactList/CustomerContact/@LastName"); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setSortReqd(true); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setFilterReqd(true); 		
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setColumnBinding("Customer_Last_Name"); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/@LastName");
		tblConsumerCustomerCounter++;

		tblConsumerCustomerClmBd[tblConsumerCustomerCounter] = new YRCTblClmBindingData(); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setName("tblclmDayPhone1"); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setAttributeBinding("CustomerContactList/CustomerContact/@DayPhone"); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setSortReqd(true); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setFilterReqd(true); 		
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setColumnBinding("Day_Phone"); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/@DayPhone");
		tblConsumerCustomerCounter++;

		tblConsumerCustomerClmBd[tblConsumerCustomerCounter] = new YRCTblClmBindingData(); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setName("tblclmAddress1"); 
		// The longest column path on the page, through contact, additional address and PersonInfo
		// down to ZipCode.
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setAttributeBinding("CustomerContactList/CustomerContact/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode"); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setSortReqd(true); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setFilterReqd(true); 		
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setColumnBinding("Address"); 
		tblConsumerCustomerClmBd[tblConsumerCustomerCounter].setTargetAttributeBinding("getCustomerList_output:/CustomerList/Customer/CustomerContactList/CustomerContact/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");
		// The counter ends at 5, the array length, so every slot is filled.
		tblConsumerCustomerCounter++;
		tblConsumerCustomerbd.setTblClmBindings(tblConsumerCustomerClmBd);
		tblConsumerCustomerbd.setCellTypes(tblConsumerCustomerEditors);		
		tblConsumerCustomerbd.setSortRequired(true);				
		tblConsumerCustomerbd.setFilterReqd(true); 		
		tblConsumerCustomerbd.setDefaultSort(true);  		
		tblConsumerCustomerbd.setCopySourceModelAttributes(true);  		
		tblConsumerCustomer.setData("YRCTableBindingDefination", tblConsumerCustomerbd);
		helper.setAdditionalTableBindingAttributes(tblConsumerCustomerbd,"tblConsumerCustomer");



		// Name-only label binding for the results title.
		YRCLabelBindingData lblCustomerResultsTitlebd = new YRCLabelBindingData();
		lblCustomerResultsTitlebd.setName("lblCustomerResultsTitle"); 
		lblCustomerResultsTitle.setData("YRCLabelBindingDefinition", lblCustomerResultsTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerResultsTitlebd,"lblCustomerResultsTitle");



		YRCButtonBindingData btnSearchbd = new YRCButtonBindingData();
		btnSearchbd.setName("btnSearch"); 
		// Bound to the search action class; the criteria controls bound below all have targets in
		// getCustomerList_input.
		btnSearchbd.setActionHandlerEnabled(true); 
		btnSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions.YCDCustomerUserAssignmentSearchAction");
		btnSearch.setData("YRCButtonBindingDefination", btnSearchbd);
		helper.setAdditionalButtonBindingAttributes(btnSearchbd,"btnSearch");


		YRCLabelBindingData lblCustomerTypebd = new YRCLabelBindingData();
		// Name-only binding for the customer type caption.
		lblCustomerTypebd.setName("lblCustomerType"); 
		lblCustomerType.setData("YRCLabelBindingDefinition", lblCustomerTypebd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerTypebd,"lblCustomerType");



		// Both type radios read and write the same CustomerType attribute. The checked binding
		// gives the value that marks this radio as selected and that is written to the search
		// input.
		YRCButtonBindingData radBusinessbd = new YRCButtonBindingData();
		radBusinessbd.setName("radBusiness"); 
		// The two type-radio bindings are identical apart from name and checked value, so changing
		// one path means changing it in both.
		radBusinessbd.setSourceBinding("customer_input:/Customer/@CustomerType"); 
		radBusinessbd.setTargetBinding("getCustomerList_input:/Customer/@CustomerType"); 
		// "01" is also the CustomerType value that tblBusinessCustomer and tblBusinessCustomer1
		// filter on.
		radBusinessbd.setCheckedBinding("01"); 
		// The action handler is enabled, but unlike the push buttons no action id is set.
		radBusinessbd.setActionHandlerEnabled(true); 
		radBusiness.setData("YRCButtonBindingDefination", radBusinessbd);
		helper.setAdditionalButtonBindingAttributes(radBusinessbd,"radBusiness");


		YRCButtonBindingData radConsumerbd = new YRCButtonBindingData();
		radConsumerbd.setName("radConsumer"); 
		radConsumerbd.setSourceBinding("customer_input:/Customer/@CustomerType"); 
		radConsumerbd.setTargetBinding("getCustomerList_input:/Customer/@CustomerType"); 
		// "02" matches the CustomerType filter of both consumer tables.
		radConsumerbd.setCheckedBinding("02"); 
		radConsumerbd.setActionHandlerEnabled(true); 
		radConsumer.setData("YRCButtonBindingDefination", radConsumerbd);
		helper.setAdditionalButtonBindingAttributes(radConsumerbd,"radConsumer");


		YRCLabelBindingData lblCustomerIDbd = new YRCLabelBindingData();
		lblCustomerIDbd.setName("lblCustomerID"); 
		lblCustomerID.setData("YRCLabelBindingDefinition", lblCustomerIDbd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerIDbd,"lblCustomerID");



		// Each criteria field is initialized from customer_input and writes to the same path under
		// getCustomerList_input, which becomes the search request.
		YRCTextBindingData txtCustomerIDbd = new YRCTextBindingData();
		txtCustomerIDbd.setName("txtCustomerID"); 
		// Target and source differ only in model name, getCustomerList_input versus
		// customer_input, with identical paths inside; every criteria field below follows the same
		// rule.
		txtCustomerIDbd.setTargetBinding("getCustomerList_input:/Customer/@CustomerID");  
		txtCustomerIDbd.setSourceBinding("customer_input:/Customer/@CustomerID"); 
		txtCustomerID.setData("YRCTextBindingDefination", txtCustomerIDbd);
		helper.setAdditionalTextBindingAttributes(txtCustomerIDbd,"txtCustomerID");


		YRCLabelBindingData lblBuyerOrganizationbd = new YRCLabelBindingData();
		lblBuyerOrganizationbd.setName("lblBuyerOrganization"); 
		lblBuyerOrganization.setData("YRCLabelBindingDefinition", lblBuyerOrganizationbd);
		helper.setAdditionalLabelBindingAttributes(lblBuyerOrganizationbd,"lblBuyerOrganization");



		YRCTextBindingData txtBuyerOrganizationbd = new YRCTextBindingData();
		txtBuyerOrganizationbd.setName("txtBuyerOrganization"); 
		// The path goes through BuyerOrganization, the element the business tables show in their
		// organization columns.
		txtBuyerOrganizationbd.setTargetBinding("getCustomerList_input:/Customer/BuyerOrganization/@OrganizationName"); 
		txtBuyerOrganizationbd.setSourceBinding("customer_input:/Customer/BuyerOrganization/@OrganizationName"); 
		txtBuyerOrganization.setData("YRCTextBindingDefination", txtBuyerOrganizationbd);
		helper.setAdditionalTextBindingAttributes(txtBuyerOrganizationbd,"txtBuyerOrganization");


		YRCLabelBindingData lblUserIDbd = new YRCLabelBindingData();
		lblUserIDbd.setName("lblUserID"); 
		lblUserID.setData("YRCLabelBindingDefinition", lblUserIDbd);
		helper.setAdditionalLabelBindingAttributes(lblUserIDbd,"lblUserID");



		YRCTextBindingData txtUserIDbd = new YRCTextBindingData();
		txtUserIDbd.setName("txtUserID"); 
		// User ID is read through the customer's contact list, like the consumer name columns.
		txtUserIDbd.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@UserID");  
		txtUserIDbd.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact/@UserID"); 
		txtUserID.setData("YRCTextBindingDefination", txtUserIDbd);
		helper.setAdditionalTextBindingAttributes(txtUserIDbd,"txtUserID");


		YRCLabelBindingData lblEmailIDbd = new YRCLabelBindingData();
		lblEmailIDbd.setName("lblEmailID"); 
		lblEmailID.setData("YRCLabelBindingDefinition", lblEmailIDbd);
		helper.setAdditionalLabelBindingAttributes(lblEmailIDbd,"lblEmailID");



		YRCTextBindingData txtEmailIDbd = new YRCTextBindingData();
		txtEmailIDbd.setName("txtEmailID"); 
		// Email also sits under CustomerContact.
		txtEmailIDbd.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@EmailID");  
		txtEmailIDbd.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact/@EmailID"); 
		txtEmailID.setData("YRCTextBindingDefination", txtEmailIDbd);
		helper.setAdditionalTextBindingAttributes(txtEmailIDbd,"txtEmailID");


		YRCLabelBindingData lblLastNamebd = new YRCLabelBindingData();
		lblLastNamebd.setName("lblLastName"); 
		lblLastName.setData("YRCLabelBindingDefinition", lblLastNamebd);
		helper.setAdditionalLabelBindingAttributes(lblLastNamebd,"lblLastName");



		YRCTextBindingData txtLastNamebd = new YRCTextBindingData();
		txtLastNamebd.setName("txtLastName"); 
		// Last name uses the same path that the consumer tables show in their last-name columns.
		txtLastNamebd.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@LastName");  
		txtLastNamebd.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact/@LastName"); 
		txtLastName.setData("YRCTextBindingDefination", txtLastNamebd);
		helper.setAdditionalTextBindingAttributes(txtLastNamebd,"txtLastName");


		YRCLabelBindingData lblFirstNamebd = new YRCLabelBindingData();
		lblFirstNamebd.setName("lblFirstName"); 
		lblFirstName.setData("YRCLabelBindingDefinition", lblFirstNamebd);
		helper.setAdditionalLabelBindingAttributes(lblFirstNamebd,"lblFirstName");



		YRCTextBindingData txtFirstNamebd = new YRCTextBindingData();
		txtFirstNamebd.setName("txtFirstName"); 
		// First name follows the same pattern as last name.
		txtFirstNamebd.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@FirstName");  
		txtFirstNamebd.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact/@FirstName"); 
		txtFirstName.setData("YRCTextBindingDefination", txtFirstNamebd);
		helper.setAdditionalTextBindingAttributes(txtFirstNamebd,"txtFirstName");


		YRCLabelBindingData lblDayPhonebd = new YRCLabelBindingData();
		lblDayPhonebd.setName("lblDayPhone"); 
		lblDayPhone.setData("YRCLabelBindingDefinition", lblDayPhonebd);
		helper.setAdditionalLabelBindingAttributes(lblDayPhonebd,"lblDayPhone");



		YRCTextBindingData txtDayPhonebd = new YRCTextBindingData();
		txtDayPhonebd.setName("txtDayPhone"); 
		// Day phone matches the phone columns of the consumer tables.
		txtDayPhonebd.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/@DayPhone");  
		txtDayPhonebd.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact/@DayPhone"); 
		txtDayPhone.setData("YRCTextBindingDefination", txtDayPhonebd);
		helper.setAdditionalTextBindingAttributes(txtDayPhonebd,"txtDayPhone");


		YRCLabelBindingData lblZipCodebd = new YRCLabelBindingData();
		lblZipCodebd.setName("lblZipCode"); 
		lblZipCode.setData("YRCLabelBindingDefinition", lblZipCodebd);
		helper.setAdditionalLabelBindingAttributes(lblZipCodebd,"lblZipCode");



		YRCTextBindingData txtZipCodebd = new YRCTextBindingData();
		txtZipCodebd.setName("txtZipCode"); 
		// Zip code is searched through the contact's additional address. This is the same nesting
		// that the consumer tables display.
		txtZipCodebd.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode");  
		// Same nested path under customer_input.
		txtZipCodebd.setSourceBinding("customer_input:/Customer/CustomerContactList/CustomerContact/CustomerAdditionalAddressList/CustomerAdditionalAddress/PersonInfo/@ZipCode"); 
		txtZipCode.setData("YRCTextBindingDefination", txtZipCodebd);
		helper.setAdditionalTextBindingAttributes(txtZipCodebd,"txtZipCode");


		YRCLabelBindingData lblCustomerOrgYCDCustomerTeamCreationbd = new YRCLabelBindingData();
		// Caption binding for the organization combo.
		lblCustomerOrgYCDCustomerTeamCreationbd.setName("lblCustomerOrgYCDCustomerTeamCreation"); 
		lblCustomerOrgYCDCustomerTeamCreation.setData("YRCLabelBindingDefinition", lblCustomerOrgYCDCustomerTeamCreationbd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerOrgYCDCustomerTeamCreationbd,"lblCustomerOrgYCDCustomerTeamCreation");



		// Options come from the master organization list. The stored value is
		// CustomerMasterOrganizationCode, and OrganizationName is shown as localized text.
		YRCComboBindingData cmbCustomerOrganizationYCDCustomerTeamCreationbd = new YRCComboBindingData();
		cmbCustomerOrganizationYCDCustomerTeamCreationbd.setName("cmbCustomerOrganizationYCDCustomerTeamCreation"); 
		// The combo's source and target both address CallingOrganizationCode, a customer attribute
		// that no table column shows.
		cmbCustomerOrganizationYCDCustomerTeamCreationbd.setSourceBinding("customer_input:/Customer/@CallingOrganizationCode"); 
		cmbCustomerOrganizationYCDCustomerTeamCreationbd.setTargetBinding("getCustomerList_input:/Customer/@CallingOrganizationCode"); 
		cmbCustomerOrganizationYCDCustomerTeamCreationbd.setCodeBinding("CustomerMasterOrganizationCode"); 
		cmbCustomerOrganizationYCDCustomerTeamCreationbd.setListBinding("getCustomerMasterOrganizationList_output:/OrganizationList/Organization");  
		cmbCustomerOrganizationYCDCustomerTeamCreationbd.setDescriptionBinding("OrganizationName"); 
		cmbCustomerOrganizationYCDCustomerTeamCreationbd.setLocalized(true);  
		cmbCustomerOrganizationYCDCustomerTeamCreation.setData("YRCComboBindingDefination", cmbCustomerOrganizationYCDCustomerTeamCreationbd);
		// Combo bindings go through their own helper hook, setAdditionalComboBindingAttributes.
		helper.setAdditionalComboBindingAttributes(cmbCustomerOrganizationYCDCustomerTeamCreationbd,"cmbCustomerOrganizationYCDCustomerTeamCreation");


		YRCLabelBindingData lblFindExistingCustomerbd = new YRCLabelBindingData();
		lblFindExistingCustomerbd.setName("lblFindExistingCustomer"); 
		lblFindExistingCustomer.setData("YRCLabelBindingDefinition", lblFindExistingCustomerbd);
		helper.setAdditionalLabelBindingAttributes(lblFindExistingCustomerbd,"lblFindExistingCustomer");



		YRCLabelBindingData lblExpandCollapseIconbd = new YRCLabelBindingData();
		lblExpandCollapseIconbd.setName("lblExpandCollapseIcon"); 
		// Marks the label as bound to an image rather than text, matching the icon set in
		// createPnlCustomerSearchCriteriaTitle.
		lblExpandCollapseIconbd.setImageBinding(true); 
		lblExpandCollapseIcon.setData("YRCLabelBindingDefinition", lblExpandCollapseIconbd);
		// The icon's binding goes to the helper like the text labels' bindings.
		helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIconbd,"lblExpandCollapseIcon");



		YRCLabelBindingData lblUserTitlebd = new YRCLabelBindingData();
		lblUserTitlebd.setName("lblUserTitle"); 
		lblUserTitle.setData("YRCLabelBindingDefinition", lblUserTitlebd);
		// Name-only binding for the user header caption.
		helper.setAdditionalLabelBindingAttributes(lblUserTitlebd,"lblUserTitle");



		YRCLabelBindingData lblUserNamebd = new YRCLabelBindingData();
		lblUserNamebd.setName("lblUserName"); 
		lblUserName.setData("YRCLabelBindingDefinition", lblUserNamebd);
		helper.setAdditionalLabelBindingAttributes(lblUserNamebd,"lblUserName");



		// Source binding only: the user name is displayed and never written into any input model.
		YRCTextBindingData txtUserNamebd = new YRCTextBindingData();
		txtUserNamebd.setName("txtUserName"); 
		// Read from selectedUser, the same model that supplies the two assignment radios' display
		// text.
		txtUserNamebd.setSourceBinding("selectedUser:/User/@Username"); 
		txtUserName.setData("YRCTextBindingDefination", txtUserNamebd);
		helper.setAdditionalTextBindingAttributes(txtUserNamebd,"txtUserName");


		YRCLabelBindingData lblMaxCustomerLimitbd = new YRCLabelBindingData();
		lblMaxCustomerLimitbd.setName("lblMaxCustomerLimit"); 
		lblMaxCustomerLimit.setData("YRCLabelBindingDefinition", lblMaxCustomerLimitbd);
		helper.setAdditionalLabelBindingAttributes(lblMaxCustomerLimitbd,"lblMaxCustomerLimit");



		// Shows the user's maximum assignment count from selectedUser. It is display-only, like
		// the user name.
		YRCTextBindingData txtCustomerAssignmentLimitbd = new YRCTextBindingData();
		txtCustomerAssignmentLimitbd.setName("txtCustomerAssignmentLimit"); 
		// With no target binding and the READ_ONLY style, this field offers no way to change the
		// value.
		txtCustomerAssignmentLimitbd.setSourceBinding("selectedUser:/User/@MaxCustomerAssignments"); 
		txtCustomerAssignmentLimit.setData("YRCTextBindingDefination", txtCustomerAssignmentLimitbd);
		helper.setAdditionalTextBindingAttributes(txtCustomerAssignmentLimitbd,"txtCustomerAssignmentLimit");

	}


	/**
	enables or disables a field by passing the control name in the ui.
	@param ctrlName
	@param enable
	*/
	void enableField(String ctrlName, boolean enable)
	{
		// Unknown names are ignored silently; nothing happens when getControl returns null.
		Control ctrl = myBehavior.getControl(ctrlName);
		// Disabling a Composite such as a panel also blocks input to its children in SWT, even
		// though the children keep reporting themselves enabled.
		if(null != ctrl)
			ctrl.setEnabled(enable);
	}

	/**
	excludes or includes a field by passing the control name in the ui
	@param ctrlName
	@param exclude
	*/
	void excludeField(String ctrlName, boolean exclude)
	{
		// Hides or shows a control and also removes it from layout so that it takes no space.
		// Showing is skipped for a control that the behavior reports as an extended, hidden
		// control, so that state wins over a show request. Hiding always proceeds.
		Control ctrl = myBehavior.getControl(ctrlName);

		// The condition reduces to exclude || !isExtendedControlHidden(ctrlName). For example,
		// exclude=false on a control reported hidden skips everything, while exclude=true always
		// proceeds.
		if(ctrl != null)
			if(exclude
					|| (exclude == false && !myBehavior.isExtendedControlHidden(ctrlName)))
			{
				// A control without layout data gets a fresh GridData so the exclude flag has
				// somewhere to live. Layout data of any type other than GridData or RowData only
				// has its visibility changed.
				Object obj = ctrl.getLayoutData();
				if(obj == null)
				{
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// Visibility and exclude are set together. The parent must still be laid out again
				// for the freed space to be reclaimed; this method does not do that itself.
				ctrl.setVisible(exclude == false);
				if(obj instanceof GridData)
					((GridData)obj).exclude = exclude;
				else
					if(obj instanceof RowData)
						((RowData)obj).exclude = exclude;
			}
	}

	/**
	hides or shows a field by passing the control name in the ui.
	@param ctrlName
	@param toShow
	*/
	void showField(String ctrlName, boolean toShow)
	{
		// Because && binds tighter than ||, hiding always happens. Showing happens only when the
		// control is not an extended, hidden control, the same rule as in excludeField. Unlike
		// excludeField, the control keeps its layout space.
		if(toShow == false || toShow && !myBehavior.isExtendedControlHidden(ctrlName))
		{
			// The lookup comes after the hidden check, so a show request calls
			// isExtendedControlHidden even when the name matches no control.
			Control ctrl = myBehavior.getControl(ctrlName);
			// Hiding leaves the layout data untouched, so a later showField(name, true) makes the
			// control visible again in the same cell.
			if(null != ctrl)
				ctrl.setVisible(toShow);
		}
	}

	/**
	sets a field to editable/non-editable state by passing the control name in the ui.
	@param ctrlName
	@param enable
	@return
	*/
	boolean setEditable(String ctrlName, boolean enable)
	{
		// Returns true only when the control exists and its public setEditable(boolean) was found
		// and invoked without error. Any reflection failure, including an exception thrown by
		// setEditable itself, is reported as false.
		boolean methodPresent = false; 
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
		{
			try {
				// Looked up reflectively because Control has no setEditable; only subclasses such
				// as Text or Combo provide it.
				Method method = ctrl.getClass().getMethod("setEditable", new Class[] { Boolean.TYPE });
				if(null == method)
					return methodPresent;
				// The flag is set before the invoke so that success is reported only if no
				// exception follows; the catch blocks reset it.
				methodPresent = true;
				// The boolean is boxed for reflection, and invoke unboxes it to match the
				// primitive parameter type Boolean.TYPE.
				method.invoke(ctrl, new Object[] {
						new Boolean(enable)
				});

			} catch(SecurityException e) {
				methodPresent = false;
			} catch(IllegalArgumentException e) {
				methodPresent = false;
			} catch(NoSuchMethodException e) {
				methodPresent = false;
			} catch(IllegalAccessException e) {
				methodPresent = false;
			} catch(InvocationTargetException e) {
				methodPresent = false;
			}
		}

		// Also false when the name resolves to no control.
		return methodPresent;
	}

	/**
	sets the text on the field by passing the control name in the ui
	@param ctrlName
	@param text
	@return
	*/
	boolean setText(String ctrlName, String text)
	{
		// Same contract as setEditable, for a public setText(String): true only when the control
		// exists and the call completed.
		boolean methodPresent = false; 
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
		{
			try {
				// Label, Button, Text and Combo all have a public setText(String), so they return
				// true; a Table or a plain Composite has none and returns false.
				Method method = ctrl.getClass().getMethod("setText", new Class[] { String.class });
				if(null == method)
					return methodPresent;
				methodPresent = true;
				// A null text raises NullPointerException when the copy is made. That exception is
				// not among those caught, so it propagates to the caller.
				method.invoke(ctrl, new Object[] {
						new String(text)
				});
			} catch(SecurityException e) {
				methodPresent = false;
			} catch(IllegalArgumentException e) {
				methodPresent = false;
			} catch(NoSuchMethodException e) {
				methodPresent = false;
			} catch(IllegalAccessException e) {
				methodPresent = false;
			} catch(InvocationTargetException e) {
				methodPresent = false;
			}  
		}    
		// false covers an unknown name, a missing method and every caught reflection error alike.
		return methodPresent;
	}


	public String getFormId(){
		return FORM_ID;
	}
	public String getHelpId(){
		// Fixed help context id for this page.
		return "ycdRCP0208";
	}
	public IYRCPanelHolder getPanelHolder(){
		// This page reports no panel holder; callers must handle null.
		return ((IYRCPanelHolder)null);
	}
	/**
	 * The page itself is the root panel, not pnlRoot.
	 */
	public Composite getRootPanel(){
		return this;
	}
	/**
	 * Replaces Composite.setFocus, which would otherwise try to give focus to a child; the
	 * returned boolean is whatever the helper reports.
	 */
	@Override
	public boolean setFocus() {
		// Focus placement is left entirely to the helper.
		return helper.setFocus();
	}
	/**
	 * Returns null while the constructor is still running, before the behavior is assigned.
	 */
	public YCDCustomerUserAssignmentWizardPageBehavior getBehavior()
	{return this.myBehavior;}
	/**
	 * Non-null from the start of construction on, since the helper is the first thing the
	 * constructor creates.
	 */
	public YCDCustomerUserAssignmentWizardPageHelper getHelper()
	{return this.helper;}
	/**
	 * Null until setWizBehavior is called by the owning wizard; the constructor never sets it.
	 */
	public YRCWizardBehavior getWizardBehavior(){
		return wizBehavior;
	}
	/**
	@param wizBehavior
	*/
	public void setWizBehavior(YRCWizardBehavior wizBehavior){
		// Only stores the reference; no listener or binding changes here.
		this.wizBehavior = wizBehavior;
	}
	/**
	 * The search-and-list interface methods delegate to the behavior, so they are usable only
	 * after construction completes.
	 */
	public boolean resetSearchCriteria()
	{
		// The behavior's boolean is passed through unchanged.
		return myBehavior.resetSearchCriteria();
	}

	public boolean search()
	{
		// Same pass-through for search; this class never reads or writes the pagers itself.
		return myBehavior.search();
	}

	public boolean hide()
	{
		// hide also passes straight through to the behavior.
		return  myBehavior.hide();
	}
	/**
	 * Asks the helper on every call; this class keeps no pagination state of its own.
	 */
	public YRCPaginationData getPaginationData(){
		// Pagination data is built for the business search results table, with the argument 3
		// passed unchanged to the helper.
		return helper.getPaginationData(3, tblBusinessCustomer);
	}
}
