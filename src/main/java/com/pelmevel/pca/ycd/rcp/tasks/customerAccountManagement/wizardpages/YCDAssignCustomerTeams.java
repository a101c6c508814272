/*
 * Builds an SWT screen for assigning teams to a customer: a read-only customer header, a table of
 * available teams, assign and remove buttons, a table of assigned teams, and Confirm and Close
 * buttons. The constructor first builds the widget tree through the create methods. It then
 * attaches a binding definition to each widget in setBindingForComponents, notifying the helper
 * after each of the two stages, and only then creates the behavior object. Widgets get their data
 * through paths into the named outputs getCustomerDetails_output, getTeamDetails_output and
 * getCustomerAssignmentList_output, and each button is tied to an action id. The package-private
 * methods enableField, excludeField, showField, setEditable and setText find controls by name
 * through the behavior, so they work only after the constructor has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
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
 * Screen composite that answers the IYRCComposite queries with FORM_ID, itself as the root panel,
 * and null for the help id and the panel holder; the helper built here is shared with the behavior
 * through setBehavior.
 */
public class YCDAssignCustomerTeams  extends Composite implements IYRCComposite {
	/**
	 * Created as the last step of the constructor; every control lookup in the field-state methods
	 * goes through it, so it must be non-null before any of them runs.
	 */
	private YCDAssignCustomerTeamsBehavior myBehavior;
	/**
	 * Passed to both the helper and the behavior at construction and returned by getFormId, so all
	 * three agree on the same form id.
	 */
	public static String FORM_ID= "com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.wizardpages.YCDAssignCustomerTeams";
	/**
	 * Stays null until setWizBehavior is called; getWizardBehavior returns whatever was last set.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created first in the constructor because setBindingForComponents calls it during
	 * construction and the paint listeners call it whenever a holder panel repaints.
	 */
	private YCDAssignCustomerTeamsHelper helper;
	Text txtCustomerID;
	Text txtOrganizationName;
	Button btnAssign;
	Button btnRemove;
	Button btnConfirm;
	Button btnClose;
	TableColumn tblclmDescription;
	TableColumn tblclmTeamId;
	TableColumn tblTeamNameClmn;
	TableColumn tblAssignedTeamID;
	Label lblCustomerTitle;
	Label lblCustomerID;
	Label lblOrganizationName;
	Label lblAvailableTeamTitle;
	Label lblAssignedTeamTitle;
	/**
	 * Available-teams table, filled from team entries whose Selected attribute is 'N'.
	 */
	Table itemSubTeams;
	/**
	 * Assigned-teams table, filled from the customer assignment list.
	 */
	Table itemCustomerAssignment;
	Composite pnlRoot;
	Composite pnlCustomerDescriptionHolder;
	Composite pnlCustomerTitle;
	Composite pnlCustomerDescription;
	Composite pnlAvailableTeamHolder;
	Composite pnlAvailableTeamTitle;
	Composite pnlAvailableTeam;
	Composite pnlAssignmentButtons;
	Composite pnlAssignedTeamHolder;
	Composite pnlAssignedTeamTitle;
	Composite pnlBody;
	Composite pnlButtonHolder;

	/**
	 *Constructor
	 */
	public YCDAssignCustomerTeams(Composite parent, int style) {
		// Delegates with a null input, so both the helper and the behavior receive null as their
		// input object.
		this(parent, style, null);
	}

	/**
	 * Constructor - Creates the composite for FORM_ID YCDAssignCustomerTeams.
     * @param parent the parent composite
     * @param style Style bits to be used to create the composite
     * @param input the input Object to the composite
	 */
	public YCDAssignCustomerTeams(Composite parent, int style, Object input) {
		super(parent, style);
		// Must come before initialize and setBindingForComponents, because both install code that
		// calls the helper, and setBindingForComponents calls it at once.
		helper = new YCDAssignCustomerTeamsHelper(this, FORM_ID, input);
		initialize();
		// Runs once every widget exists but before any binding data has been attached to them.
		helper.screenInitialized();
		setBindingForComponents();
		// Runs after every widget carries its binding definition under its setData key.
		helper.bindingRegistered();
		// Until this line myBehavior is null, so enableField, excludeField, showField, setEditable
		// and setText must not be called while the constructor is still running.
		myBehavior = new YCDAssignCustomerTeamsBehavior(this, FORM_ID, input, helper);
		// Hands the new behavior to the helper, which had no behavior during the two notifications
		// above.
		helper.setBehavior(myBehavior);
	}

	/**
	 *
	 *This method initializes this
	 */
	private void initialize() {
		setData("name", "this");
		// One column with zero margins, so pnlRoot is the only child and fills this composite edge
		// to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createPnlRoot();
	}

	/**
	 *
	 *This method initializes pnlRoot
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// Three columns: the customer header and the button holder each span all three, so the
		// middle row holds the available-teams panel, the assignment buttons and the
		// assigned-teams panel side by side.
		GridLayout pnlRootlayout = new GridLayout(3, false);
		pnlRoot.setLayout(pnlRootlayout);
		// GridLayout places children in creation order, so this call order fixes the layout:
		// header row, then available, buttons, assigned, then the button row; reordering these
		// calls moves the panels.
		createPnlCustomerDescriptionHolder();
		createPnlAvailableTeamHolder();
		createPnlAssignmentButtons();
		createPnlAssignedTeamHolder();
		createPnlButtonHolder();
	}

	/**
	 *
	 *This method initializes pnlAssignmentButtons
	 */
	private void createPnlAssignmentButtons() {
		pnlAssignmentButtons = new Composite(pnlRoot, SWT.NONE);
		pnlAssignmentButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAssignmentButtons.setData("name", "pnlAssignmentButtons");
		GridData pnlAssignmentButtonslayoutData = new GridData();
		pnlAssignmentButtonslayoutData.horizontalAlignment = SWT.FILL;
		// Only fills its cell and grabs no excess width, so this column stays as narrow as the
		// widest button while the two table panels share the extra width.
		pnlAssignmentButtonslayoutData.verticalAlignment = SWT.FILL;
		pnlAssignmentButtons.setLayoutData(pnlAssignmentButtonslayoutData);
		pnlAssignmentButtons.setData("yrc:customType", "TaskComposite");
		GridLayout pnlAssignmentButtonslayout = new GridLayout(1, false);
		pnlAssignmentButtonslayout.marginHeight = 0;
		pnlAssignmentButtonslayout.marginWidth = 0;
		pnlAssignmentButtons.setLayout(pnlAssignmentButtonslayout);
		btnAssign = new Button(pnlAssignmentButtons, SWT.PUSH);
		GridData btnAssignlayoutData = new GridData();
		btnAssignlayoutData.horizontalAlignment = SWT.CENTER;
		// END plus grabExcessVerticalSpace puts Assign at the bottom of the upper half of the
		// column, and Remove below uses BEGINNING at the top of the lower half, so the pair meets
		// at the vertical middle between the tables.
		btnAssignlayoutData.verticalAlignment = SWT.END;
		btnAssignlayoutData.grabExcessVerticalSpace = true;
		btnAssign.setLayoutData(btnAssignlayoutData);
		btnAssign.setText("Btn_Assign_Arrow");
		btnRemove = new Button(pnlAssignmentButtons, SWT.PUSH);
		GridData btnRemovelayoutData = new GridData();
		btnRemovelayoutData.horizontalAlignment = SWT.CENTER;
		btnRemovelayoutData.verticalAlignment = SWT.BEGINNING;
		btnRemovelayoutData.grabExcessVerticalSpace = true;
		btnRemove.setLayoutData(btnRemovelayoutData);
		btnRemove.setText("Btn_Remove_Arrow");
	}

	/**
	 *
	 *This method initializes pnlCustomerDescriptionHolder
	 */
	private void createPnlCustomerDescriptionHolder() {
		pnlCustomerDescriptionHolder = new Composite(pnlRoot, SWT.NONE);
		pnlCustomerDescriptionHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerDescriptionHolder.setData("name", "pnlCustomerDescriptionHolder");
		GridData pnlCustomerDescriptionHolderlayoutData = new GridData();
		pnlCustomerDescriptionHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlCustomerDescriptionHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlCustomerDescriptionHolderlayoutData.grabExcessHorizontalSpace = true;
		// Spans all three columns of pnlRoot so the header occupies the whole first row.
		pnlCustomerDescriptionHolderlayoutData.horizontalSpan = 3;
		pnlCustomerDescriptionHolder.setLayoutData(pnlCustomerDescriptionHolderlayoutData);
		GridLayout pnlCustomerDescriptionHolderlayout = new GridLayout(1, false);
		// One-pixel margins and spacing leave a thin band of the holder uncovered by its title and
		// body, which is the only area the paint listener below draws on that children do not
		// cover.
		pnlCustomerDescriptionHolderlayout.verticalSpacing = 1;
		pnlCustomerDescriptionHolderlayout.marginHeight = 1;
		pnlCustomerDescriptionHolderlayout.marginWidth = 1;
		pnlCustomerDescriptionHolder.setLayout(pnlCustomerDescriptionHolderlayout);
		// Each repaint is passed to the helper together with the panel's name, so one helper
		// method serves all three holder panels and tells them apart by that string.
		pnlCustomerDescriptionHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlCustomerDescriptionHolder");
			}
		});
		createPnlCustomerTitle();
		createPnlCustomerDescription();
	}

	/**
	 *
	 *This method initializes pnlCustomerDescription
	 */
	private void createPnlCustomerDescription() {
		pnlCustomerDescription = new Composite(pnlCustomerDescriptionHolder, SWT.NONE);
		pnlCustomerDescription.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerDescription.setData("name", "pnlCustomerDescription");
		GridData pnlCustomerDescriptionlayoutData = new GridData();
		pnlCustomerDescriptionlayoutData.horizontalAlignment = SWT.FILL;
		pnlCustomerDescriptionlayoutData.verticalAlignment = SWT.FILL;
		pnlCustomerDescriptionlayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerDescriptionlayoutData.grabExcessVerticalSpace = true;
		pnlCustomerDescription.setLayoutData(pnlCustomerDescriptionlayoutData);
		// Four columns hold label, text, label, text, so the customer ID and business name sit on
		// one row.
		GridLayout pnlCustomerDescriptionlayout = new GridLayout(4, false);
		pnlCustomerDescription.setLayout(pnlCustomerDescriptionlayout);
		lblCustomerID = new Label(pnlCustomerDescription, SWT.LEFT);
		GridData lblCustomerIDlayoutData = new GridData();
		lblCustomerIDlayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerID.setLayoutData(lblCustomerIDlayoutData);
		lblCustomerID.setText("Customer_ID");
		// READ_ONLY lets the user see and copy the bound customer ID but not type into it.
		txtCustomerID = new Text(pnlCustomerDescription, SWT.READ_ONLY);
		GridData txtCustomerIDlayoutData = new GridData();
		txtCustomerIDlayoutData.horizontalAlignment = SWT.FILL;
		txtCustomerIDlayoutData.grabExcessHorizontalSpace = true;
		txtCustomerID.setLayoutData(txtCustomerIDlayoutData);
		lblOrganizationName = new Label(pnlCustomerDescription, SWT.LEFT);
		GridData lblOrganizationNamelayoutData = new GridData();
		lblOrganizationNamelayoutData.verticalAlignment = SWT.CENTER;
		lblOrganizationName.setLayoutData(lblOrganizationNamelayoutData);
		lblOrganizationName.setText("Business_Name");
		txtOrganizationName = new Text(pnlCustomerDescription, SWT.READ_ONLY);
		GridData txtOrganizationNamelayoutData = new GridData();
		txtOrganizationNamelayoutData.horizontalAlignment = SWT.FILL;
		txtOrganizationNamelayoutData.grabExcessHorizontalSpace = true;
		txtOrganizationName.setLayoutData(txtOrganizationNamelayoutData);
	}

	/**
	 *
	 *This method initializes pnlCustomerTitle
	 */
	private void createPnlCustomerTitle() {
		pnlCustomerTitle = new Composite(pnlCustomerDescriptionHolder, SWT.NONE);
		pnlCustomerTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCustomerTitle.setData("name", "pnlCustomerTitle");
		GridData pnlCustomerTitlelayoutData = new GridData();
		pnlCustomerTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlCustomerTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlCustomerTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlCustomerTitle.setLayoutData(pnlCustomerTitlelayoutData);
		// The customType value is stored as widget data, for the header styling of this panel and
		// of its label.
		pnlCustomerTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlCustomerTitlelayout = new GridLayout(1, false);
		pnlCustomerTitlelayout.horizontalSpacing = 2;
		pnlCustomerTitlelayout.verticalSpacing = 2;
		pnlCustomerTitlelayout.marginHeight = 2;
		pnlCustomerTitlelayout.marginWidth = 2;
		pnlCustomerTitle.setLayout(pnlCustomerTitlelayout);
		lblCustomerTitle = new Label(pnlCustomerTitle, SWT.LEFT);
		GridData lblCustomerTitlelayoutData = new GridData();
		lblCustomerTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblCustomerTitle.setLayoutData(lblCustomerTitlelayoutData);
		lblCustomerTitle.setData("yrc:customType", "PanelHeader");
		lblCustomerTitle.setText("Customer_Description");
	}

	/**
	 *
	 *This method initializes pnlButtonHolder
	 */
	private void createPnlButtonHolder() {
		pnlButtonHolder = new Composite(pnlRoot, SWT.NONE);
		pnlButtonHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtonHolder.setData("name", "pnlButtonHolder");
		GridData pnlButtonHolderlayoutData = new GridData();
		// END with grabExcessHorizontalSpace pushes the Confirm and Close pair to the right edge
		// of the spanned row.
		pnlButtonHolderlayoutData.horizontalAlignment = SWT.END;
		pnlButtonHolderlayoutData.verticalAlignment = SWT.CENTER;
		pnlButtonHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlButtonHolderlayoutData.horizontalSpan = 3;
		pnlButtonHolder.setLayoutData(pnlButtonHolderlayoutData);
		pnlButtonHolder.setData("yrc:customType", "TaskComposite");
		// Two columns put Confirm and Close next to each other in creation order.
		GridLayout pnlButtonHolderlayout = new GridLayout(2, false);
		pnlButtonHolderlayout.marginHeight = 0;
		pnlButtonHolderlayout.marginWidth = 0;
		pnlButtonHolder.setLayout(pnlButtonHolderlayout);
		btnConfirm = new Button(pnlButtonHolder, SWT.PUSH);
		GridData btnConfirmlayoutData = new GridData();
		btnConfirmlayoutData.horizontalAlignment = GridData.CENTER;
		// Fixes both buttons at 25 pixels high regardless of their text.
		btnConfirmlayoutData.heightHint = 25;
		btnConfirm.setLayoutData(btnConfirmlayoutData);
		btnConfirm.setText("Confirm_Btn");
		btnClose = new Button(pnlButtonHolder, SWT.PUSH);
		GridData btnCloselayoutData = new GridData();
		btnCloselayoutData.horizontalAlignment = GridData.CENTER;
		btnCloselayoutData.heightHint = 25;
		btnClose.setLayoutData(btnCloselayoutData);
		btnClose.setText("Close_Btn");
	}

	/**
	 *
	 *This method initializes pnlAssignedTeamHolder
	 */
	private void createPnlAssignedTeamHolder() {
		pnlAssignedTeamHolder = new Composite(pnlRoot, SWT.NONE);
		pnlAssignedTeamHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAssignedTeamHolder.setData("name", "pnlAssignedTeamHolder");
		GridData pnlAssignedTeamHolderlayoutData = new GridData();
		pnlAssignedTeamHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlAssignedTeamHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlAssignedTeamHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlAssignedTeamHolderlayoutData.grabExcessVerticalSpace = true;
		pnlAssignedTeamHolder.setLayoutData(pnlAssignedTeamHolderlayoutData);
		GridLayout pnlAssignedTeamHolderlayout = new GridLayout(1, false);
		pnlAssignedTeamHolderlayout.verticalSpacing = 1;
		pnlAssignedTeamHolderlayout.marginHeight = 1;
		pnlAssignedTeamHolderlayout.marginWidth = 1;
		pnlAssignedTeamHolder.setLayout(pnlAssignedTeamHolderlayout);
		pnlAssignedTeamHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlAssignedTeamHolder");
			}
		});
		createPnlAssignedTeamTitle();
		createPnlBody();
	}

	/**
	 *
	 *This method initializes pnlAssignedTeamTitle
	 */
	private void createPnlAssignedTeamTitle() {
		pnlAssignedTeamTitle = new Composite(pnlAssignedTeamHolder, SWT.NONE);
		pnlAssignedTeamTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAssignedTeamTitle.setData("name", "pnlAssignedTeamTitle");
		GridData pnlAssignedTeamTitlelayoutData = new GridData();
		pnlAssignedTeamTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlAssignedTeamTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlAssignedTeamTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlAssignedTeamTitle.setLayoutData(pnlAssignedTeamTitlelayoutData);
		pnlAssignedTeamTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlAssignedTeamTitlelayout = new GridLayout(1, false);
		pnlAssignedTeamTitlelayout.horizontalSpacing = 2;
		pnlAssignedTeamTitlelayout.verticalSpacing = 2;
		pnlAssignedTeamTitlelayout.marginHeight = 2;
		pnlAssignedTeamTitlelayout.marginWidth = 2;
		pnlAssignedTeamTitle.setLayout(pnlAssignedTeamTitlelayout);
		lblAssignedTeamTitle = new Label(pnlAssignedTeamTitle, SWT.LEFT);
		GridData lblAssignedTeamTitlelayoutData = new GridData();
		lblAssignedTeamTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblAssignedTeamTitle.setLayoutData(lblAssignedTeamTitlelayoutData);
		lblAssignedTeamTitle.setData("yrc:customType", "PanelHeader");
		lblAssignedTeamTitle.setText("Assigned_Teams");
	}

	/**
	 *
	 *This method initializes pnlBody
	 */
	private void createPnlBody() {
		pnlBody = new Composite(pnlAssignedTeamHolder, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name", "pnlBody");
		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlBodylayoutData.verticalAlignment = SWT.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;
		pnlBody.setLayoutData(pnlBodylayoutData);
		GridLayout pnlBodylayout = new GridLayout(1, false);
		pnlBodylayout.marginHeight = 0;
		pnlBodylayout.marginWidth = 0;
		pnlBody.setLayout(pnlBodylayout);
		createItemCustomerAssignment();
	}

	/**
	 *
	 *This method initializes itemCustomerAssignment
	 */
	private void createItemCustomerAssignment() {
		// MULTI allows several assigned rows to be selected at once, and FULL_SELECTION highlights
		// the whole row rather than only the first cell.
		itemCustomerAssignment = new Table(pnlBody, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
		itemCustomerAssignment.setHeaderVisible(true);
		itemCustomerAssignment.setLinesVisible(true);
		itemCustomerAssignment.setData("name", "itemCustomerAssignment");
		GridData itemCustomerAssignmentlayoutData = new GridData();
		itemCustomerAssignmentlayoutData.horizontalAlignment = SWT.FILL;
		itemCustomerAssignmentlayoutData.verticalAlignment = SWT.FILL;
		itemCustomerAssignmentlayoutData.grabExcessHorizontalSpace = true;
		itemCustomerAssignmentlayoutData.grabExcessVerticalSpace = true;
		itemCustomerAssignment.setLayoutData(itemCustomerAssignmentlayoutData);
		// Column order here must match the order of the column binding array in
		// setBindingForComponents: index 0 is the team name, index 1 the team ID.
		tblTeamNameClmn = new TableColumn(itemCustomerAssignment, SWT.LEFT);
		tblTeamNameClmn.setWidth(133);
		tblTeamNameClmn.setResizable(true);
		tblTeamNameClmn.setMoveable(true);
		tblAssignedTeamID = new TableColumn(itemCustomerAssignment, SWT.LEFT);
		tblAssignedTeamID.setWidth(133);
		tblAssignedTeamID.setResizable(true);
		tblAssignedTeamID.setMoveable(true);
	}

	/**
	 *
	 *This method initializes pnlAvailableTeamHolder
	 */
	private void createPnlAvailableTeamHolder() {
		pnlAvailableTeamHolder = new Composite(pnlRoot, SWT.NONE);
		pnlAvailableTeamHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAvailableTeamHolder.setData("name", "pnlAvailableTeamHolder");
		GridData pnlAvailableTeamHolderlayoutData = new GridData();
		pnlAvailableTeamHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlAvailableTeamHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlAvailableTeamHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlAvailableTeamHolderlayoutData.grabExcessVerticalSpace = true;
		pnlAvailableTeamHolder.setLayoutData(pnlAvailableTeamHolderlayoutData);
		GridLayout pnlAvailableTeamHolderlayout = new GridLayout(1, false);
		pnlAvailableTeamHolderlayout.verticalSpacing = 1;
		pnlAvailableTeamHolderlayout.marginHeight = 1;
		pnlAvailableTeamHolderlayout.marginWidth = 1;
		pnlAvailableTeamHolder.setLayout(pnlAvailableTeamHolderlayout);
		pnlAvailableTeamHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlAvailableTeamHolder");
			}
		});
		createPnlAvailableTeamTitle();
		createPnlAvailableTeam();
	}

	/**
	 *
	 *This method initializes pnlAvailableTeam
	 */
	private void createPnlAvailableTeam() {
		pnlAvailableTeam = new Composite(pnlAvailableTeamHolder, SWT.NONE);
		pnlAvailableTeam.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAvailableTeam.setData("name", "pnlAvailableTeam");
		GridData pnlAvailableTeamlayoutData = new GridData();
		pnlAvailableTeamlayoutData.horizontalAlignment = SWT.FILL;
		pnlAvailableTeamlayoutData.verticalAlignment = SWT.FILL;
		pnlAvailableTeamlayoutData.grabExcessHorizontalSpace = true;
		pnlAvailableTeamlayoutData.grabExcessVerticalSpace = true;
		pnlAvailableTeam.setLayoutData(pnlAvailableTeamlayoutData);
		GridLayout pnlAvailableTeamlayout = new GridLayout(1, false);
		pnlAvailableTeamlayout.marginHeight = 0;
		pnlAvailableTeamlayout.marginWidth = 0;
		pnlAvailableTeam.setLayout(pnlAvailableTeamlayout);
		createItemSubTeams();
	}

	/**
	 *
	 *This method initializes itemSubTeams
	 */
	private void createItemSubTeams() {
		// Same table style as the assigned-teams table, so several available teams can be selected
		// together.
		itemSubTeams = new Table(pnlAvailableTeam, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI);
		itemSubTeams.setHeaderVisible(true);
		itemSubTeams.setLinesVisible(true);
		itemSubTeams.setData("name", "itemSubTeams");
		GridData itemSubTeamslayoutData = new GridData();
		itemSubTeamslayoutData.horizontalAlignment = SWT.FILL;
		itemSubTeamslayoutData.verticalAlignment = SWT.FILL;
		itemSubTeamslayoutData.grabExcessHorizontalSpace = true;
		itemSubTeamslayoutData.grabExcessVerticalSpace = true;
		itemSubTeams.setLayoutData(itemSubTeamslayoutData);
		// Index 0 of the column bindings for this table; the description column starts three
		// pixels narrower than the ID column.
		tblclmDescription = new TableColumn(itemSubTeams, SWT.LEFT);
		tblclmDescription.setWidth(130);
		tblclmDescription.setResizable(true);
		tblclmDescription.setMoveable(true);
		tblclmTeamId = new TableColumn(itemSubTeams, SWT.LEFT);
		tblclmTeamId.setWidth(133);
		tblclmTeamId.setResizable(true);
		tblclmTeamId.setMoveable(true);
	}

	/**
	 *
	 *This method initializes pnlAvailableTeamTitle
	 */
	private void createPnlAvailableTeamTitle() {
		pnlAvailableTeamTitle = new Composite(pnlAvailableTeamHolder, SWT.NONE);
		pnlAvailableTeamTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAvailableTeamTitle.setData("name", "pnlAvailableTeamTitle");
		GridData pnlAvailableTeamTitlelayoutData = new GridData();
		pnlAvailableTeamTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlAvailableTeamTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlAvailableTeamTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlAvailableTeamTitle.setLayoutData(pnlAvailableTeamTitlelayoutData);
		pnlAvailableTeamTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlAvailableTeamTitlelayout = new GridLayout(1, false);
		pnlAvailableTeamTitlelayout.horizontalSpacing = 2;
		pnlAvailableTeamTitlelayout.verticalSpacing = 2;
		pnlAvailableTeamTitlelayout.marginHeight = 2;
		pnlAvailableTeamTitlelayout.marginWidth = 2;
		pnlAvailableTeamTitle.setLayout(pnlAvailableTeamTitlelayout);
		lblAvailableTeamTitle = new Label(pnlAvailableTeamTitle, SWT.LEFT);
		GridData lblAvailableTeamTitlelayoutData = new GridData();
		lblAvailableTeamTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblAvailableTeamTitle.setLayoutData(lblAvailableTeamTitlelayoutData);
		lblAvailableTeamTitle.setData("yrc:customType", "PanelHeader");
		lblAvailableTeamTitle.setText("Available_Teams");
	}

	/**
	 * Attaches a binding definition to each bound widget with setData and then lets the helper add
	 * attributes to it by the same widget name; it must run after initialize, since it
	 * dereferences every widget field it binds.
	 */
	public void setBindingForComponents() {
		YRCButtonBindingData btnAssignbd = new YRCButtonBindingData();
		btnAssignbd.setName("btnAssign");
		btnAssignbd.setActionHandlerEnabled(true);
		btnAssignbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.actions.YCDAssignCustomerTeamsAssignAction");
		// Button, text and table definitions are stored under keys spelled with "Defination",
		// while label definitions use "Definition"; the data is stored under whichever spelling is
		// written, so each key is left exactly as it is.
		btnAssign.setData("YRCButtonBindingDefination", btnAssignbd);
		helper.setAdditionalButtonBindingAttributes(btnAssignbd, "btnAssign");

		YRCButtonBindingData btnRemovebd = new YRCButtonBindingData();
		btnRemovebd.setName("btnRemove");
		btnRemovebd.setActionHandlerEnabled(true);
		btnRemovebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.actions.YCDAssignCustomerTeamsRemoveAction");
		btnRemove.setData("YRCButtonBindingDefination", btnRemovebd);
		helper.setAdditionalButtonBindingAttributes(btnRemovebd, "btnRemove");

		YRCLabelBindingData lblCustomerIDbd = new YRCLabelBindingData();
		lblCustomerIDbd.setName("lblCustomerID");
		lblCustomerID.setData("YRCLabelBindingDefinition", lblCustomerIDbd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerIDbd, "lblCustomerID");
		YRCTextBindingData txtCustomerIDbd = new YRCTextBindingData();
		txtCustomerIDbd.setName("txtCustomerID");
		// Source and target point at the same attribute, so the value is read from and written
		// back to the same place in getCustomerDetails_output.
		txtCustomerIDbd.setTargetBinding("getCustomerDetails_output:/Customer/@CustomerID");
		txtCustomerIDbd.setSourceBinding("getCustomerDetails_output:/Customer/@CustomerID");
		txtCustomerID.setData("YRCTextBindingDefination", txtCustomerIDbd);
		helper.setAdditionalTextBindingAttributes(txtCustomerIDbd, "txtCustomerID");
		YRCLabelBindingData lblOrganizationNamebd = new YRCLabelBindingData();
		lblOrganizationNamebd.setName("lblOrganizationName");
		lblOrganizationName.setData("YRCLabelBindingDefinition", lblOrganizationNamebd);
		helper.setAdditionalLabelBindingAttributes(lblOrganizationNamebd, "lblOrganizationName");
		YRCTextBindingData txtOrganizationNamebd = new YRCTextBindingData();
		txtOrganizationNamebd.setName("txtOrganizationName");
		// Reads the organization name from the BuyerOrganization child of the same Customer
		// element that supplies the ID.
		txtOrganizationNamebd.setTargetBinding("getCustomerDetails_output:/Customer/BuyerOrganization/@OrganizationName");
		txtOrganizationNamebd.setSourceBinding("getCustomerDetails_output:/Customer/BuyerOrganization/@OrganizationName");
		txtOrganizationName.setData("YRCTextBindingDefination", txtOrganizationNamebd);
		helper.setAdditionalTextBindingAttributes(txtOrganizationNamebd, "txtOrganizationName");
		YRCLabelBindingData lblCustomerTitlebd = new YRCLabelBindingData();
		lblCustomerTitlebd.setName("lblCustomerTitle");
		lblCustomerTitle.setData("YRCLabelBindingDefinition", lblCustomerTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblCustomerTitlebd, "lblCustomerTitle");

		YRCButtonBindingData btnConfirmbd = new YRCButtonBindingData();
		btnConfirmbd.setName("btnConfirm");
		btnConfirmbd.setActionHandlerEnabled(true);
		btnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.actions.YCDAssignCustomerTeamConfirmAction");
		btnConfirm.setData("YRCButtonBindingDefination", btnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(btnConfirmbd, "btnConfirm");

		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose");
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.actions.YCDAssignCustomerTeamCloseAction");
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");
		YRCLabelBindingData lblAssignedTeamTitlebd = new YRCLabelBindingData();
		lblAssignedTeamTitlebd.setName("lblAssignedTeamTitle");
		lblAssignedTeamTitle.setData("YRCLabelBindingDefinition", lblAssignedTeamTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblAssignedTeamTitlebd, "lblAssignedTeamTitle");

		YRCTableBindingData itemCustomerAssignmentbd = new YRCTableBindingData();
		itemCustomerAssignmentbd.setName("itemCustomerAssignment");
		// Each CustomerAssignment element of the assignment list becomes one row of the
		// assigned-teams table.
		itemCustomerAssignmentbd.setSourceBinding("getCustomerAssignmentList_output:/CustomerAssignmentList/CustomerAssignment");
		itemCustomerAssignmentbd.setTargetBinding("getCustomerAssignmentList_output:/CustomerAssignmentList/CustomerAssignment");
		YRCTblClmBindingData[] itemCustomerAssignmentClmBd;
		String[] itemCustomerAssignmentEditors;
		int itemCustomerAssignmentCounter = 0;
		// Both arrays are sized 2, one slot per TableColumn created in
		// createItemCustomerAssignment; adding a column means enlarging these and adding a binding
		// block.
		itemCustomerAssignmentClmBd = new YRCTblClmBindingData[2];
		// Both entries are left null, so no cell type is assigned to either column of this table.
		itemCustomerAssignmentEditors = new String[2];

		itemCustomerAssignmentClmBd[itemCustomerAssignmentCounter] = new YRCTblClmBindingData();
		itemCustomerAssignmentClmBd[itemCustomerAssignmentCounter].setName("tblTeamNameClmn");
		// The row's TeamKey is matched against TeamKey in the team list of getTeamDetails_output,
		// and the matched team's Description is shown, so a row whose key matches no team has no
		// matched team to take a description from.
		itemCustomerAssignmentClmBd[itemCustomerAssignmentCounter].setKeyMatchBinding("TeamKey", "TeamKey");
		itemCustomerAssignmentClmBd[itemCustomerAssignmentCounter].setSourceBinding("getTeamDetails_output:/Team/SubTeamList/Team");
		itemCustomerAssignmentClmBd[itemCustomerAssignmentCounter].setAttributeBinding("Description");
		itemCustomerAssignmentClmBd[itemCustomerAssignmentCounter].setFilterReqd(true);
		// The column binding string is stored on the column binding as given, alongside the filter
		// flag set just before it.
		itemCustomerAssignmentClmBd[itemCustomerAssignmentCounter].setColumnBinding("Team_Name");
		itemCustomerAssignmentCounter ++;

		itemCustomerAssignmentClmBd[itemCustomerAssignmentCounter] = new YRCTblClmBindingData();
		itemCustomerAssignmentClmBd[itemCustomerAssignmentCounter].setName("tblAssignedTeamID");
		itemCustomerAssignmentClmBd[itemCustomerAssignmentCounter].setKeyMatchBinding("TeamKey", "TeamKey");
		itemCustomerAssignmentClmBd[itemCustomerAssignmentCounter].setSourceBinding("getTeamDetails_output:/Team/SubTeamList/Team");
		// Same key match as the column above, but taking the matched team's TeamId.
		itemCustomerAssignmentClmBd[itemCustomerAssignmentCounter].setAttributeBinding("TeamId");
		itemCustomerAssignmentClmBd[itemCustomerAssignmentCounter].setFilterReqd(true);
		itemCustomerAssignmentClmBd[itemCustomerAssignmentCounter].setColumnBinding("Team_Id");
		itemCustomerAssignmentCounter ++;
		itemCustomerAssignmentbd.setTblClmBindings(itemCustomerAssignmentClmBd);
		itemCustomerAssignmentbd.setCellTypes(itemCustomerAssignmentEditors);
		// Default sorting is switched on for the assigned table, and the same settings are
		// repeated for the available table below.
		itemCustomerAssignmentbd.setDefaultSort(true);
		itemCustomerAssignmentbd.setCopySourceModelAttributes(true);
		itemCustomerAssignment.setData("YRCTableBindingDefination", itemCustomerAssignmentbd);
		helper.setAdditionalTableBindingAttributes(itemCustomerAssignmentbd, "itemCustomerAssignment");
		YRCTableBindingData itemSubTeamsbd = new YRCTableBindingData();
		itemSubTeamsbd.setName("itemSubTeams");
		// The predicate Selected='N' shows only teams not yet selected, while the target covers
		// the whole team list, so rows come from a subset but changes are written against the full
		// list.
		itemSubTeamsbd.setSourceBinding("getTeamDetails_output:/Team/SubTeamList/Team[@Selected='N']");
		itemSubTeamsbd.setTargetBinding("getTeamDetails_output:/Team/SubTeamList/Team");
		YRCTblClmBindingData[] itemSubTeamsClmBd;
		String[] itemSubTeamsEditors;
		int itemSubTeamsCounter = 0;
		// Again two slots, matching the description and team ID columns created in
		// createItemSubTeams.
		itemSubTeamsClmBd = new YRCTblClmBindingData[2];
		itemSubTeamsEditors = new String[2];

		itemSubTeamsClmBd[itemSubTeamsCounter] = new YRCTblClmBindingData();
		itemSubTeamsClmBd[itemSubTeamsCounter].setName("tblclmDescription");
		itemSubTeamsClmBd[itemSubTeamsCounter].setAttributeBinding("@Description");
		itemSubTeamsClmBd[itemSubTeamsCounter].setFilterReqd(true);
		itemSubTeamsClmBd[itemSubTeamsCounter].setColumnBinding("Team_Name");
		itemSubTeamsClmBd[itemSubTeamsCounter].setTargetAttributeBinding("getTeamDetails_output:/Team/SubTeams/Team/@Description");
		itemSubTeamsCounter ++;

		itemSubTeamsClmBd[itemSubTeamsCounter] = new YRCTblClmBindingData();
		itemSubTeamsClmBd[itemSubTeamsCounter].setName("tblclmTeamId");
		itemSubTeamsClmBd[itemSubTeamsCounter].setAttributeBinding("@TeamId");
		itemSubTeamsClmBd[itemSubTeamsCounter].setFilterReqd(true);
		itemSubTeamsClmBd[itemSubTeamsCounter].setColumnBinding("Team_Id");
		// Index 1 of this table's column bindings, which matches the team ID column created second
		// in createItemSubTeams.
		itemSubTeamsClmBd[itemSubTeamsCounter].setTargetAttributeBinding("getTeamDetails_output:/Team/SubTeams/Team/@TeamId");
		itemSubTeamsCounter ++;
		itemSubTeamsbd.setTblClmBindings(itemSubTeamsClmBd);
		itemSubTeamsbd.setCellTypes(itemSubTeamsEditors);
		itemSubTeamsbd.setDefaultSort(true);
		itemSubTeamsbd.setCopySourceModelAttributes(true);
		itemSubTeams.setData("YRCTableBindingDefination", itemSubTeamsbd);
		helper.setAdditionalTableBindingAttributes(itemSubTeamsbd, "itemSubTeams");
		YRCLabelBindingData lblAvailableTeamTitlebd = new YRCLabelBindingData();
		lblAvailableTeamTitlebd.setName("lblAvailableTeamTitle");
		lblAvailableTeamTitle.setData("YRCLabelBindingDefinition", lblAvailableTeamTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblAvailableTeamTitlebd, "lblAvailableTeamTitle");

	}

	/**
	 * A name that the behavior cannot resolve yields null, and the call then does nothing and
	 * reports nothing.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl= myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	/**
	 * Hides or shows a control and also sets the exclude flag on its layout data, so an excluded
	 * control gives up its space in the parent layout instead of leaving a gap.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl= myBehavior.getControl(ctrlName);
		// The condition reduces to: stop if the control is missing, or if un-excluding a control
		// the behavior reports as hidden as an extended control; for example exclude=true always
		// proceeds, while exclude=false with isExtendedControlHidden true returns without change.
		if ((ctrl == null) || !(exclude || (!exclude && (!myBehavior.isExtendedControlHidden(ctrlName)))))
			return;
		Object obj = ctrl.getLayoutData();
		// A control without layout data gets a fresh GridData, so the exclude flag below has
		// somewhere to be stored.
		if (obj == null) {
			obj = new GridData();
			ctrl.setLayoutData(obj);
		}
		ctrl.setVisible(!exclude);
		// Only GridData and RowData carry an exclude flag; with any other layout data only the
		// visibility above changes.
		if (obj instanceof GridData) {
			((GridData) obj).exclude = exclude;
		} else if (obj instanceof RowData) {
			((RowData) obj).exclude = exclude;
		}
	}

	/**
	 * Hiding always proceeds; showing proceeds only when the behavior does not report the control
	 * as a hidden extended control, e.g. toShow=true with isExtendedControlHidden true leaves it
	 * hidden. Unlike excludeField, the layout data is untouched, so a hidden control still takes
	 * up its space.
	 */
	void showField(String ctrlName, boolean toShow) {
		if (!toShow || (toShow && (!myBehavior.isExtendedControlHidden(ctrlName)))) {
			Control ctrl= myBehavior.getControl(ctrlName);
			if (null != ctrl)
				ctrl.setVisible(toShow);
		}
	}

	/**
	 * Uses reflection because only some control types have setEditable(boolean): a Text has it and
	 * returns true here, while a Button has none, so getMethod throws NoSuchMethodException and
	 * the result is false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Method method;
		Control ctrl= myBehavior.getControl(ctrlName);

		if (null != ctrl) {
			try {
				// getMethod finds only public methods, on the control's runtime class and its
				// superclasses, with exactly one boolean parameter.
				method= ctrl.getClass().getMethod("setEditable", new Class[] {boolean.class});
				if (null == method)
					return false;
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
		// Reached when the name does not resolve to a control.
		return false;
	}

	/**
	 * Same reflective pattern for setText(String): Text, Label and Button controls have that
	 * method and return true, while a Table does not and returns false.
	 */
	boolean setText(String ctrlName, String text) {
		Method method;
		Control ctrl= myBehavior.getControl(ctrlName);

		if (null != ctrl) {
			try {
				method= ctrl.getClass().getMethod("setText", new Class[] {String.class});
				if (null == method)
					return false;
				// The text is wrapped in a new String before being passed to the control's setter.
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
		// Reached when the name does not resolve to a control.
		return false;
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id is provided for this screen.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * No panel holder is supplied; callers of this composite get null here.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This composite is its own root panel, with pnlRoot as its only child.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Focus handling is delegated entirely to the helper, whose result is returned unchanged.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDAssignCustomerTeamsBehavior getBehavior() {
		// Returns null if called before the constructor's last steps have run.
		return myBehavior;
	}

	public YCDAssignCustomerTeamsHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		// Returns null until setWizBehavior has been called.
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}


}
