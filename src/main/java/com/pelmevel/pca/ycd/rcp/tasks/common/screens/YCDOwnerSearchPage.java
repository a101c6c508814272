/*
 * Builds an SWT search screen for picking an owner: a criteria panel with login id, a user name
 * plus query-type combo, a team combo and an active/inactive radio pair, then a Search button, a
 * single-select results table, and Apply and Close buttons, all stacked inside one root panel that
 * starts hidden. The constructor creates the widget tree, then attaches a binding definition to
 * each widget. These bindings read criteria from an input model, write them to a getUserList_input
 * target, and fill the table from getUserList_output rows. Every listener forwards its event to
 * the helper together with the widget's name string. The package-private field methods look
 * controls up by name through the behavior, which exists only once construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.MouseAdapter;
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
 * Implements IYRCComposite by returning FORM_ID, itself as the root panel, and null for the help
 * id and the panel holder. The widget fields are package-private, so code in the same package can
 * reach them directly.
 */
public class YCDOwnerSearchPage extends Composite  implements IYRCComposite {

	/**
	 * Resolves control names to widgets for the field methods below and reports whether an
	 * extended control is hidden. It is also handed to the helper through setBehavior, and it is
	 * the value returned by getBehavior.
	 */
	private YCDOwnerSearchPageBehavior myBehavior;
	/**
	 * Static, so every instance shares one value. The same string goes to the helper and behavior
	 * constructors and is returned by getFormId, so those three agree only while nobody reassigns
	 * it.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDOwnerSearchPage";
	/**
	 * Created first in the constructor. It receives every paint, key, mouse and selection event
	 * and every binding definition, and it supplies the result of setFocus.
	 */
	private YCDOwnerSearchPageHelper helper;
	/**
	 * Each widget field stays null until the create methods called from initialize fill it in.
	 * setBindingForComponents reads these fields, so it can only run after initialize.
	 */
	Text	YCDOwnerSearchPagetxtLoginid;
	Text	YCDOwnerSearchPagetxtUsername;
	Button	YCDOwnerSearchPageradActiveflag;
	Button	YCDOwnerSearchPageradInactiveFlag;
	Button	YCDOwnerSearchPageBtnSearch;
	Button	YCDOwnerSearchPagebttnApply;
	Button	YCDOwnerSearchPagebttnClose;
	TableColumn	YCDOwnerSearchPagetblclmLoginid;
	TableColumn	YCDOwnerSearchPagetblclmUsername;
	TableColumn	tblClmnTeam;
	Label	YCDOwnerSearchPagelblUserSearchTitle;
	Label	YCDOwnerSearchPagelblExpandCollapseIcon;
	Label	YCDOwnerSearchPagelblLoginid;
	Label	YCDOwnerSearchPagelblUsername;
	Label	lblDataSecurityGroupId;
	Label	YCDOwnerSearchPagelblStatus;
	Label	YCDOwnerSearchPagelblSearchResultsTitle;
	/**
	 * Results table; its three columns are the fields declared above, created in the order login
	 * id, user name, team.
	 */
	Table	itemUser;
	Combo	YCDOwnerSearchPagecmbUserNameQryType;
	Combo	cmbDataSecurityGroupId;
	/**
	 * Only direct child of this composite. The criteria, search-button, results and apply/close
	 * panels are created inside it in that order, which is also their top-to-bottom order on
	 * screen.
	 */
	Composite	YCDOwnerSearchPagepnlRoot;
	Composite	YCDOwnerSearchPagepnlUserSearchCriteriaHolder;
	Composite	YCDOwnerSearchPagepnlUserSearchCriteriaTitle;
	Composite	YCDOwnerSearchPagepnlUserSearchCriteriaBody;
	Composite	YCDOwnerSearchPagecmpstStatus;
	Composite	YCDOwnerSearchPagePnlSearchButtons;
	Composite	YCDOwnerSearchPagepnlSearchResultsHolder;
	Composite	YCDOwnerSearchPagepnlSearchResultsTitle;
	Composite	YCDOwnerSearchPagepnlSearchResultsBody;
	Composite	YCDOwnerSearchPagepnlButtons;

	/**
	 * Convenience constructor for callers that have no input object; it passes null, which then
	 * reaches both the helper and the behavior.
	 */
	public YCDOwnerSearchPage(Composite parent, int style) {
		this(parent, style,null);
	}
	/**
	 * The order of these steps matters. The helper must exist before initialize(), because the
	 * paint and key listeners added there call into it. Bindings can only be attached after
	 * initialize() has created the widgets. The behavior is built last, so enableField,
	 * excludeField, showField, setEditable and setText must not run before the constructor
	 * returns.
	 */
	public YCDOwnerSearchPage(Composite parent, int style,Object inputObject) {
		super(parent, style);
		helper = new YCDOwnerSearchPageHelper(this, FORM_ID,inputObject);
		initialize();	
		// Notifies the helper once the whole widget tree exists, before any binding definition is
		// attached to a widget.
		helper.screenInitialized();
		setBindingForComponents();
		// Runs after every bound widget carries its binding definition, but still before the
		// behavior exists.
		helper.bindingRegistered();
		myBehavior =new YCDOwnerSearchPageBehavior(this,FORM_ID,inputObject,helper);
		// Until this call the helper has not been given the behavior, so the helper callbacks made
		// earlier in this constructor all run before setBehavior.
		helper.setBehavior(myBehavior);

	}

	private void initialize() {
		setData("name", "this");
		// One column with zero spacing and zero margins, so the root panel can cover the whole
		// area of this composite.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createYCDOwnerSearchPagepnlRoot();
	}

	private void createYCDOwnerSearchPagepnlRoot() {
		YCDOwnerSearchPagepnlRoot = new Composite(this, SWT.NONE);
		YCDOwnerSearchPagepnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		// The whole screen is created invisible, so nothing shows until some caller makes this
		// panel visible.
		YCDOwnerSearchPagepnlRoot.setVisible(false);
		YCDOwnerSearchPagepnlRoot.setData("name", "YCDOwnerSearchPagepnlRoot");
		GridData YCDOwnerSearchPagepnlRootlayoutData = new GridData();
		YCDOwnerSearchPagepnlRootlayoutData.horizontalAlignment = SWT.FILL;
		YCDOwnerSearchPagepnlRootlayoutData.verticalAlignment = SWT.FILL;
		YCDOwnerSearchPagepnlRootlayoutData.grabExcessHorizontalSpace = true;
		YCDOwnerSearchPagepnlRootlayoutData.grabExcessVerticalSpace = true;
		YCDOwnerSearchPagepnlRoot.setLayoutData(YCDOwnerSearchPagepnlRootlayoutData);
		YCDOwnerSearchPagepnlRoot.setData("yrc:customType", "TaskComposite");
		// One equal-width column, so each of the four child panels gets a row of its own.
		GridLayout YCDOwnerSearchPagepnlRootlayout = new GridLayout(1, true);
		YCDOwnerSearchPagepnlRoot.setLayout(YCDOwnerSearchPagepnlRootlayout);
		// Creation order fixes the row order: criteria first, then the Search button, then the
		// results, then Apply and Close.
		createYCDOwnerSearchPagepnlUserSearchCriteriaHolder();
		createYCDOwnerSearchPagePnlSearchButtons();
		createYCDOwnerSearchPagepnlSearchResultsHolder();
		createYCDOwnerSearchPagepnlButtons();
	}

	private void createYCDOwnerSearchPagepnlUserSearchCriteriaHolder() {
		YCDOwnerSearchPagepnlUserSearchCriteriaHolder = new Composite(YCDOwnerSearchPagepnlRoot, SWT.NONE);
		YCDOwnerSearchPagepnlUserSearchCriteriaHolder.setBackgroundMode(SWT.INHERIT_NONE);
		YCDOwnerSearchPagepnlUserSearchCriteriaHolder.setData("name", "YCDOwnerSearchPagepnlUserSearchCriteriaHolder");
		GridData YCDOwnerSearchPagepnlUserSearchCriteriaHolderlayoutData = new GridData();
		YCDOwnerSearchPagepnlUserSearchCriteriaHolderlayoutData.horizontalAlignment = SWT.FILL;
		YCDOwnerSearchPagepnlUserSearchCriteriaHolderlayoutData.verticalAlignment = SWT.FILL;
		YCDOwnerSearchPagepnlUserSearchCriteriaHolderlayoutData.grabExcessHorizontalSpace = true;
		YCDOwnerSearchPagepnlUserSearchCriteriaHolder.setLayoutData(YCDOwnerSearchPagepnlUserSearchCriteriaHolderlayoutData);
		GridLayout YCDOwnerSearchPagepnlUserSearchCriteriaHolderlayout = new GridLayout(1, false);
		YCDOwnerSearchPagepnlUserSearchCriteriaHolderlayout.horizontalSpacing = 0;
		YCDOwnerSearchPagepnlUserSearchCriteriaHolderlayout.verticalSpacing = 0;
		// Leaves a one-pixel margin around the title and body, with no gap between them.
		YCDOwnerSearchPagepnlUserSearchCriteriaHolderlayout.marginHeight = 1;
		YCDOwnerSearchPagepnlUserSearchCriteriaHolderlayout.marginWidth = 1;
		YCDOwnerSearchPagepnlUserSearchCriteriaHolder.setLayout(YCDOwnerSearchPagepnlUserSearchCriteriaHolderlayout);
		// Paint events for this panel go to the helper with the panel's name. The criteria title
		// and the results holder forward theirs the same way; the results title has no paint
		// listener.
		YCDOwnerSearchPagepnlUserSearchCriteriaHolder.addPaintListener(new PaintListener(){

			public void paintControl(org.eclipse.swt.events.PaintEvent e)
			{

				helper.paintControl(e,"YCDOwnerSearchPagepnlUserSearchCriteriaHolder");
			}

		});
		// The title is created before the body, so in this one-column layout it sits above it.
		createYCDOwnerSearchPagepnlUserSearchCriteriaTitle();
		createYCDOwnerSearchPagepnlUserSearchCriteriaBody();
	}

	private void createYCDOwnerSearchPagepnlUserSearchCriteriaTitle() {
		YCDOwnerSearchPagepnlUserSearchCriteriaTitle = new Composite(YCDOwnerSearchPagepnlUserSearchCriteriaHolder, SWT.NONE);
		YCDOwnerSearchPagepnlUserSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		YCDOwnerSearchPagepnlUserSearchCriteriaTitle.setData("name", "YCDOwnerSearchPagepnlUserSearchCriteriaTitle");
		GridData YCDOwnerSearchPagepnlUserSearchCriteriaTitlelayoutData = new GridData();
		YCDOwnerSearchPagepnlUserSearchCriteriaTitlelayoutData.horizontalAlignment = SWT.FILL;
		YCDOwnerSearchPagepnlUserSearchCriteriaTitlelayoutData.verticalAlignment = SWT.FILL;
		YCDOwnerSearchPagepnlUserSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace = true;
		YCDOwnerSearchPagepnlUserSearchCriteriaTitle.setLayoutData(YCDOwnerSearchPagepnlUserSearchCriteriaTitlelayoutData);
		YCDOwnerSearchPagepnlUserSearchCriteriaTitle.setData("yrc:customType", "PanelHeader");
		// Three columns but only two labels, so the title takes the first cell and the icon the
		// second. The icon grabs the spare width and aligns to END, which pushes it to the right
		// edge of the header.
		GridLayout YCDOwnerSearchPagepnlUserSearchCriteriaTitlelayout = new GridLayout(3, false);
		YCDOwnerSearchPagepnlUserSearchCriteriaTitlelayout.horizontalSpacing = 2;
		YCDOwnerSearchPagepnlUserSearchCriteriaTitlelayout.verticalSpacing = 2;
		YCDOwnerSearchPagepnlUserSearchCriteriaTitlelayout.marginHeight = 2;
		YCDOwnerSearchPagepnlUserSearchCriteriaTitlelayout.marginWidth = 2;
		YCDOwnerSearchPagepnlUserSearchCriteriaTitle.setLayout(YCDOwnerSearchPagepnlUserSearchCriteriaTitlelayout);
		YCDOwnerSearchPagepnlUserSearchCriteriaTitle.addPaintListener(new PaintListener(){

			public void paintControl(org.eclipse.swt.events.PaintEvent e)
			{

				helper.paintControl(e,"YCDOwnerSearchPagepnlUserSearchCriteriaTitle");
			}

		});
		YCDOwnerSearchPagelblUserSearchTitle = new Label(YCDOwnerSearchPagepnlUserSearchCriteriaTitle, SWT.LEFT);
		GridData YCDOwnerSearchPagelblUserSearchTitlelayoutData = new GridData();
		YCDOwnerSearchPagelblUserSearchTitlelayoutData.verticalAlignment = SWT.CENTER;
		YCDOwnerSearchPagelblUserSearchTitle.setLayoutData(YCDOwnerSearchPagelblUserSearchTitlelayoutData);
		YCDOwnerSearchPagelblUserSearchTitle.setData("yrc:customType", "PanelHeader");
		YCDOwnerSearchPagelblUserSearchTitle.setText("Owner_Search_Criteria");
		YCDOwnerSearchPagelblExpandCollapseIcon = new Label(YCDOwnerSearchPagepnlUserSearchCriteriaTitle, SWT.LEFT);
		// The image is fetched from YRCPlatformUI by the name CollapseUp. This label's binding is
		// later marked as an image binding.
		YCDOwnerSearchPagelblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
		GridData YCDOwnerSearchPagelblExpandCollapseIconlayoutData = new GridData();
		YCDOwnerSearchPagelblExpandCollapseIconlayoutData.horizontalAlignment = SWT.END;
		YCDOwnerSearchPagelblExpandCollapseIconlayoutData.verticalAlignment = SWT.CENTER;
		YCDOwnerSearchPagelblExpandCollapseIconlayoutData.grabExcessHorizontalSpace = true;
		YCDOwnerSearchPagelblExpandCollapseIcon.setLayoutData(YCDOwnerSearchPagelblExpandCollapseIconlayoutData);
		YCDOwnerSearchPagelblExpandCollapseIcon.setData("yrc:customType", "PanelHeader");
		YCDOwnerSearchPagelblExpandCollapseIcon.setText("lblExpandCollapseIcon");
	}

	private void createYCDOwnerSearchPagepnlUserSearchCriteriaBody() {
		YCDOwnerSearchPagepnlUserSearchCriteriaBody = new Composite(YCDOwnerSearchPagepnlUserSearchCriteriaHolder, SWT.NONE);
		YCDOwnerSearchPagepnlUserSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		YCDOwnerSearchPagepnlUserSearchCriteriaBody.setData("name", "YCDOwnerSearchPagepnlUserSearchCriteriaBody");
		GridData YCDOwnerSearchPagepnlUserSearchCriteriaBodylayoutData = new GridData();
		YCDOwnerSearchPagepnlUserSearchCriteriaBodylayoutData.horizontalAlignment = SWT.FILL;
		YCDOwnerSearchPagepnlUserSearchCriteriaBodylayoutData.verticalAlignment = SWT.FILL;
		YCDOwnerSearchPagepnlUserSearchCriteriaBodylayoutData.grabExcessHorizontalSpace = true;
		YCDOwnerSearchPagepnlUserSearchCriteriaBodylayoutData.grabExcessVerticalSpace = true;
		YCDOwnerSearchPagepnlUserSearchCriteriaBody.setLayoutData(YCDOwnerSearchPagepnlUserSearchCriteriaBodylayoutData);
		// Five columns wrap the children into two rows. Row one holds the login label and text,
		// the user-name label, the query-type combo and the user-name text. Row two holds the team
		// label, the team combo, the status label and the status composite, which spans the last
		// two cells.
		GridLayout YCDOwnerSearchPagepnlUserSearchCriteriaBodylayout = new GridLayout(5, false);
		YCDOwnerSearchPagepnlUserSearchCriteriaBody.setLayout(YCDOwnerSearchPagepnlUserSearchCriteriaBodylayout);
		YCDOwnerSearchPagelblLoginid = new Label(YCDOwnerSearchPagepnlUserSearchCriteriaBody, SWT.LEFT);
		GridData YCDOwnerSearchPagelblLoginidlayoutData = new GridData();
		YCDOwnerSearchPagelblLoginidlayoutData.verticalAlignment = SWT.CENTER;
		YCDOwnerSearchPagelblLoginid.setLayoutData(YCDOwnerSearchPagelblLoginidlayoutData);
		YCDOwnerSearchPagelblLoginid.setText("CS_User_ID");
		YCDOwnerSearchPagetxtLoginid = new Text(YCDOwnerSearchPagepnlUserSearchCriteriaBody, SWT.BORDER);
		GridData YCDOwnerSearchPagetxtLoginidlayoutData = new GridData();
		YCDOwnerSearchPagetxtLoginidlayoutData.horizontalAlignment = SWT.FILL;
		YCDOwnerSearchPagetxtLoginidlayoutData.grabExcessHorizontalSpace = true;
		YCDOwnerSearchPagetxtLoginid.setLayoutData(YCDOwnerSearchPagetxtLoginidlayoutData);
		// Key releases go to the helper with the field's name. The two combos created below get no
		// key listener.
		YCDOwnerSearchPagetxtLoginid.addKeyListener(new KeyAdapter(){

			public void keyReleased(org.eclipse.swt.events.KeyEvent e)
			{
				helper.keyReleased(e,"YCDOwnerSearchPagetxtLoginid");
			}

		});
		YCDOwnerSearchPagelblUsername = new Label(YCDOwnerSearchPagepnlUserSearchCriteriaBody, SWT.LEFT);
		GridData YCDOwnerSearchPagelblUsernamelayoutData = new GridData();
		YCDOwnerSearchPagelblUsernamelayoutData.verticalAlignment = SWT.CENTER;
		YCDOwnerSearchPagelblUsername.setLayoutData(YCDOwnerSearchPagelblUsernamelayoutData);
		YCDOwnerSearchPagelblUsername.setText("O_User_Name");
		// Read-only, so only listed values can be chosen. No items are added here; the list
		// binding in setBindingForComponents names where they come from.
		YCDOwnerSearchPagecmbUserNameQryType = new Combo(YCDOwnerSearchPagepnlUserSearchCriteriaBody, SWT.NONE | SWT.READ_ONLY);
		GridData YCDOwnerSearchPagecmbUserNameQryTypelayoutData = new GridData();
		YCDOwnerSearchPagecmbUserNameQryTypelayoutData.horizontalAlignment = SWT.FILL;
		YCDOwnerSearchPagecmbUserNameQryType.setLayoutData(YCDOwnerSearchPagecmbUserNameQryTypelayoutData);
		YCDOwnerSearchPagetxtUsername = new Text(YCDOwnerSearchPagepnlUserSearchCriteriaBody, SWT.BORDER);
		GridData YCDOwnerSearchPagetxtUsernamelayoutData = new GridData();
		YCDOwnerSearchPagetxtUsernamelayoutData.horizontalAlignment = SWT.FILL;
		YCDOwnerSearchPagetxtUsernamelayoutData.grabExcessHorizontalSpace = true;
		YCDOwnerSearchPagetxtUsername.setLayoutData(YCDOwnerSearchPagetxtUsernamelayoutData);
		YCDOwnerSearchPagetxtUsername.addKeyListener(new KeyAdapter(){

			public void keyReleased(org.eclipse.swt.events.KeyEvent e)
			{
				helper.keyReleased(e,"YCDOwnerSearchPagetxtUsername");
			}

		});
		lblDataSecurityGroupId = new Label(YCDOwnerSearchPagepnlUserSearchCriteriaBody, SWT.LEFT);
		GridData lblDataSecurityGroupIdlayoutData = new GridData();
		lblDataSecurityGroupIdlayoutData.verticalAlignment = SWT.CENTER;
		lblDataSecurityGroupId.setLayoutData(lblDataSecurityGroupIdlayoutData);
		lblDataSecurityGroupId.setText("O_Team");
		// Also read-only and empty at creation. Its chosen code is bound to the
		// DataSecurityGroupId attribute in setBindingForComponents.
		cmbDataSecurityGroupId = new Combo(YCDOwnerSearchPagepnlUserSearchCriteriaBody, SWT.NONE | SWT.READ_ONLY);
		GridData cmbDataSecurityGroupIdlayoutData = new GridData();
		cmbDataSecurityGroupIdlayoutData.horizontalAlignment = SWT.FILL;
		cmbDataSecurityGroupId.setLayoutData(cmbDataSecurityGroupIdlayoutData);
		YCDOwnerSearchPagelblStatus = new Label(YCDOwnerSearchPagepnlUserSearchCriteriaBody, SWT.LEFT);
		GridData YCDOwnerSearchPagelblStatuslayoutData = new GridData();
		YCDOwnerSearchPagelblStatuslayoutData.verticalAlignment = SWT.CENTER;
		YCDOwnerSearchPagelblStatus.setLayoutData(YCDOwnerSearchPagelblStatuslayoutData);
		YCDOwnerSearchPagelblStatus.setText("Status");
		// The status composite is created last, so it fills the final cells of the body's second
		// row.
		createYCDOwnerSearchPagecmpstStatus();
	}

	private void createYCDOwnerSearchPagecmpstStatus() {
		YCDOwnerSearchPagecmpstStatus = new Composite(YCDOwnerSearchPagepnlUserSearchCriteriaBody, SWT.NONE);
		YCDOwnerSearchPagecmpstStatus.setBackgroundMode(SWT.INHERIT_NONE);
		YCDOwnerSearchPagecmpstStatus.setData("name", "YCDOwnerSearchPagecmpstStatus");
		GridData YCDOwnerSearchPagecmpstStatuslayoutData = new GridData();
		YCDOwnerSearchPagecmpstStatuslayoutData.horizontalAlignment = SWT.FILL;
		YCDOwnerSearchPagecmpstStatuslayoutData.verticalAlignment = SWT.CENTER;
		YCDOwnerSearchPagecmpstStatuslayoutData.grabExcessHorizontalSpace = true;
		// A span of 2 fills columns four and five of the body's second row, which completes the
		// five-column grid.
		YCDOwnerSearchPagecmpstStatuslayoutData.horizontalSpan = 2;
		YCDOwnerSearchPagecmpstStatus.setLayoutData(YCDOwnerSearchPagecmpstStatuslayoutData);
		// Two columns place the radio buttons side by side, and the zero vertical margin adds no
		// padding inside that row.
		GridLayout YCDOwnerSearchPagecmpstStatuslayout = new GridLayout(2, false);
		YCDOwnerSearchPagecmpstStatuslayout.marginHeight = 0;
		YCDOwnerSearchPagecmpstStatus.setLayout(YCDOwnerSearchPagecmpstStatuslayout);
		// Both radio buttons share this parent, so SWT treats them as one group and selecting one
		// clears the other. Their bindings write the same @Activateflag attribute with opposite
		// checked values.
		YCDOwnerSearchPageradActiveflag = new Button(YCDOwnerSearchPagecmpstStatus, SWT.RADIO);
		GridData YCDOwnerSearchPageradActiveflaglayoutData = new GridData();
		YCDOwnerSearchPageradActiveflag.setLayoutData(YCDOwnerSearchPageradActiveflaglayoutData);
		YCDOwnerSearchPageradActiveflag.setData("yrc:customType", "Text");
		YCDOwnerSearchPageradActiveflag.setText("USRSEC_MU1_Active");
		YCDOwnerSearchPageradActiveflag.addKeyListener(new KeyAdapter(){

			public void keyReleased(org.eclipse.swt.events.KeyEvent e)
			{
				helper.keyReleased(e,"YCDOwnerSearchPageradActiveflag");
			}

		});
		YCDOwnerSearchPageradInactiveFlag = new Button(YCDOwnerSearchPagecmpstStatus, SWT.RADIO);
		GridData YCDOwnerSearchPageradInactiveFlaglayoutData = new GridData();
		YCDOwnerSearchPageradInactiveFlag.setLayoutData(YCDOwnerSearchPageradInactiveFlaglayoutData);
		YCDOwnerSearchPageradInactiveFlag.setData("yrc:customType", "Text");
		YCDOwnerSearchPageradInactiveFlag.setText("USRSEC_MU1_InActive");
		YCDOwnerSearchPageradInactiveFlag.addKeyListener(new KeyAdapter(){

			public void keyReleased(org.eclipse.swt.events.KeyEvent e)
			{
				helper.keyReleased(e,"YCDOwnerSearchPageradInactiveFlag");
			}

		});
	}

	private void createYCDOwnerSearchPagepnlButtons() {
		YCDOwnerSearchPagepnlButtons = new Composite(YCDOwnerSearchPagepnlRoot, SWT.NONE);
		YCDOwnerSearchPagepnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		YCDOwnerSearchPagepnlButtons.setData("name", "YCDOwnerSearchPagepnlButtons");
		GridData YCDOwnerSearchPagepnlButtonslayoutData = new GridData();
		// END alignment combined with grabbed width pushes Apply and Close to the right edge of
		// the last row.
		YCDOwnerSearchPagepnlButtonslayoutData.horizontalAlignment = SWT.END;
		YCDOwnerSearchPagepnlButtonslayoutData.verticalAlignment = SWT.CENTER;
		YCDOwnerSearchPagepnlButtonslayoutData.grabExcessHorizontalSpace = true;
		YCDOwnerSearchPagepnlButtons.setLayoutData(YCDOwnerSearchPagepnlButtonslayoutData);
		YCDOwnerSearchPagepnlButtons.setData("yrc:customType", "TaskComposite");
		// Two columns hold Apply and then Close in a single row.
		GridLayout YCDOwnerSearchPagepnlButtonslayout = new GridLayout(2, false);
		YCDOwnerSearchPagepnlButtons.setLayout(YCDOwnerSearchPagepnlButtonslayout);
		YCDOwnerSearchPagebttnApply = new Button(YCDOwnerSearchPagepnlButtons, SWT.PUSH);
		GridData YCDOwnerSearchPagebttnApplylayoutData = new GridData();
		YCDOwnerSearchPagebttnApplylayoutData.horizontalAlignment = GridData.CENTER;
		// Fixed 25-pixel height; Close and Search use the same hint.
		YCDOwnerSearchPagebttnApplylayoutData.heightHint = 25;
		YCDOwnerSearchPagebttnApply.setLayoutData(YCDOwnerSearchPagebttnApplylayoutData);
		YCDOwnerSearchPagebttnApply.setText("Bttn_Apply");
		YCDOwnerSearchPagebttnClose = new Button(YCDOwnerSearchPagepnlButtons, SWT.PUSH);
		GridData YCDOwnerSearchPagebttnCloselayoutData = new GridData();
		YCDOwnerSearchPagebttnCloselayoutData.horizontalAlignment = GridData.CENTER;
		YCDOwnerSearchPagebttnCloselayoutData.heightHint = 25;
		YCDOwnerSearchPagebttnClose.setLayoutData(YCDOwnerSearchPagebttnCloselayoutData);
		YCDOwnerSearchPagebttnClose.setText("Bttn_Close");
	}

	private void createYCDOwnerSearchPagePnlSearchButtons() {
		YCDOwnerSearchPagePnlSearchButtons = new Composite(YCDOwnerSearchPagepnlRoot, SWT.NONE);
		YCDOwnerSearchPagePnlSearchButtons.setBackgroundMode(SWT.INHERIT_NONE);
		YCDOwnerSearchPagePnlSearchButtons.setData("name", "YCDOwnerSearchPagePnlSearchButtons");
		GridData YCDOwnerSearchPagePnlSearchButtonslayoutData = new GridData();
		YCDOwnerSearchPagePnlSearchButtonslayoutData.horizontalAlignment = SWT.END;
		YCDOwnerSearchPagePnlSearchButtonslayoutData.verticalAlignment = SWT.CENTER;
		YCDOwnerSearchPagePnlSearchButtonslayoutData.grabExcessHorizontalSpace = true;
		YCDOwnerSearchPagePnlSearchButtons.setLayoutData(YCDOwnerSearchPagePnlSearchButtonslayoutData);
		YCDOwnerSearchPagePnlSearchButtons.setData("yrc:customType", "TaskComposite");
		// One column with zero margins. The panel sits right-aligned between the criteria panel
		// and the results panel.
		GridLayout YCDOwnerSearchPagePnlSearchButtonslayout = new GridLayout(1, false);
		YCDOwnerSearchPagePnlSearchButtonslayout.marginHeight = 0;
		YCDOwnerSearchPagePnlSearchButtonslayout.marginWidth = 0;
		YCDOwnerSearchPagePnlSearchButtons.setLayout(YCDOwnerSearchPagePnlSearchButtonslayout);
		// No selection listener is added to Search. Its binding enables the action handler and
		// carries an action id instead, just as Apply and Close do.
		YCDOwnerSearchPageBtnSearch = new Button(YCDOwnerSearchPagePnlSearchButtons, SWT.PUSH);
		GridData YCDOwnerSearchPageBtnSearchlayoutData = new GridData();
		YCDOwnerSearchPageBtnSearchlayoutData.horizontalAlignment = GridData.CENTER;
		YCDOwnerSearchPageBtnSearchlayoutData.heightHint = 25;
		YCDOwnerSearchPageBtnSearch.setLayoutData(YCDOwnerSearchPageBtnSearchlayoutData);
		YCDOwnerSearchPageBtnSearch.setText("Btn_Search");
	}

	private void createYCDOwnerSearchPagepnlSearchResultsHolder() {
		YCDOwnerSearchPagepnlSearchResultsHolder = new Composite(YCDOwnerSearchPagepnlRoot, SWT.NONE);
		YCDOwnerSearchPagepnlSearchResultsHolder.setBackgroundMode(SWT.INHERIT_NONE);
		YCDOwnerSearchPagepnlSearchResultsHolder.setData("name", "YCDOwnerSearchPagepnlSearchResultsHolder");
		GridData YCDOwnerSearchPagepnlSearchResultsHolderlayoutData = new GridData();
		YCDOwnerSearchPagepnlSearchResultsHolderlayoutData.horizontalAlignment = SWT.FILL;
		YCDOwnerSearchPagepnlSearchResultsHolderlayoutData.verticalAlignment = SWT.FILL;
		YCDOwnerSearchPagepnlSearchResultsHolderlayoutData.grabExcessHorizontalSpace = true;
		// This is the only one of the root's four children that grabs vertical space, so all extra
		// height goes to the results area when the screen grows.
		YCDOwnerSearchPagepnlSearchResultsHolderlayoutData.grabExcessVerticalSpace = true;
		YCDOwnerSearchPagepnlSearchResultsHolder.setLayoutData(YCDOwnerSearchPagepnlSearchResultsHolderlayoutData);
		GridLayout YCDOwnerSearchPagepnlSearchResultsHolderlayout = new GridLayout(1, false);
		YCDOwnerSearchPagepnlSearchResultsHolderlayout.verticalSpacing = 1;
		YCDOwnerSearchPagepnlSearchResultsHolderlayout.marginHeight = 1;
		YCDOwnerSearchPagepnlSearchResultsHolderlayout.marginWidth = 1;
		YCDOwnerSearchPagepnlSearchResultsHolder.setLayout(YCDOwnerSearchPagepnlSearchResultsHolderlayout);
		// Paint events are forwarded with this panel's name, as the criteria holder does.
		YCDOwnerSearchPagepnlSearchResultsHolder.addPaintListener(new PaintListener(){

			public void paintControl(org.eclipse.swt.events.PaintEvent e)
			{

				helper.paintControl(e,"YCDOwnerSearchPagepnlSearchResultsHolder");
			}

		});
		// The title is created before the body, so it sits above the table.
		createYCDOwnerSearchPagepnlSearchResultsTitle();
		createYCDOwnerSearchPagepnlSearchResultsBody();
	}

	private void createYCDOwnerSearchPagepnlSearchResultsBody() {
		YCDOwnerSearchPagepnlSearchResultsBody = new Composite(YCDOwnerSearchPagepnlSearchResultsHolder, SWT.NONE);
		YCDOwnerSearchPagepnlSearchResultsBody.setBackgroundMode(SWT.INHERIT_NONE);
		YCDOwnerSearchPagepnlSearchResultsBody.setData("name", "YCDOwnerSearchPagepnlSearchResultsBody");
		GridData YCDOwnerSearchPagepnlSearchResultsBodylayoutData = new GridData();
		YCDOwnerSearchPagepnlSearchResultsBodylayoutData.horizontalAlignment = SWT.FILL;
		YCDOwnerSearchPagepnlSearchResultsBodylayoutData.verticalAlignment = SWT.FILL;
		YCDOwnerSearchPagepnlSearchResultsBodylayoutData.grabExcessHorizontalSpace = true;
		YCDOwnerSearchPagepnlSearchResultsBodylayoutData.grabExcessVerticalSpace = true;
		YCDOwnerSearchPagepnlSearchResultsBody.setLayoutData(YCDOwnerSearchPagepnlSearchResultsBodylayoutData);
		// One column with no margins, so the table fills the whole body.
		GridLayout YCDOwnerSearchPagepnlSearchResultsBodylayout = new GridLayout(1, false);
		YCDOwnerSearchPagepnlSearchResultsBodylayout.marginHeight = 0;
		YCDOwnerSearchPagepnlSearchResultsBodylayout.marginWidth = 0;
		YCDOwnerSearchPagepnlSearchResultsBody.setLayout(YCDOwnerSearchPagepnlSearchResultsBodylayout);
		createItemUser();
	}

	private void createItemUser() {
		// FULL_SELECTION highlights the whole row, and SINGLE allows only one selected row at a
		// time.
		itemUser = new Table(YCDOwnerSearchPagepnlSearchResultsBody, SWT.FULL_SELECTION | SWT.SINGLE);
		itemUser.setHeaderVisible(true);
		itemUser.setLinesVisible(true);
		itemUser.setData("name", "itemUser");
		GridData itemUserlayoutData = new GridData();
		itemUserlayoutData.horizontalAlignment = SWT.FILL;
		itemUserlayoutData.verticalAlignment = SWT.FILL;
		itemUserlayoutData.grabExcessHorizontalSpace = true;
		itemUserlayoutData.grabExcessVerticalSpace = true;
		itemUser.setLayoutData(itemUserlayoutData);
		itemUser.addKeyListener(new KeyAdapter(){

			public void keyReleased(org.eclipse.swt.events.KeyEvent e)
			{
				helper.keyReleased(e,"itemUser");
			}

		});
		// Double clicks reach the helper through this mouse listener, separately from selection
		// events.
		itemUser.addMouseListener(new MouseAdapter(){

			public void mouseDoubleClick(org.eclipse.swt.events.MouseEvent e)
			{
				helper.mouseDoubleClick(e,"itemUser");
			}

		});
		SelectionListener itemUserSelectionListener = new SelectionListener() {
			// Each selection change is forwarded with the table's name.
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e,"itemUser");
			}

			// Left empty, so a default-selection event on the table is not forwarded. Double-click
			// handling relies on the mouse listener above.
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		itemUser.addSelectionListener(itemUserSelectionListener);
		// Columns are created in the order login id, user name, team, and the column bindings in
		// setBindingForComponents are listed in that same order. The widths 200, 200 and 186 give
		// an initial total of 586 pixels.
		YCDOwnerSearchPagetblclmLoginid = new TableColumn(itemUser, SWT.LEFT);
		YCDOwnerSearchPagetblclmLoginid.setWidth(200);
		YCDOwnerSearchPagetblclmLoginid.setResizable(true);
		// Users can resize each column and drag it to another position.
		YCDOwnerSearchPagetblclmLoginid.setMoveable(true);
		YCDOwnerSearchPagetblclmUsername = new TableColumn(itemUser, SWT.LEFT);
		YCDOwnerSearchPagetblclmUsername.setWidth(200);
		YCDOwnerSearchPagetblclmUsername.setResizable(true);
		YCDOwnerSearchPagetblclmUsername.setMoveable(true);
		tblClmnTeam = new TableColumn(itemUser, SWT.LEFT);
		tblClmnTeam.setWidth(186);
		tblClmnTeam.setResizable(true);
		tblClmnTeam.setMoveable(true);
	}

	private void createYCDOwnerSearchPagepnlSearchResultsTitle() {
		YCDOwnerSearchPagepnlSearchResultsTitle = new Composite(YCDOwnerSearchPagepnlSearchResultsHolder, SWT.NONE);
		YCDOwnerSearchPagepnlSearchResultsTitle.setBackgroundMode(SWT.INHERIT_NONE);
		YCDOwnerSearchPagepnlSearchResultsTitle.setData("name", "YCDOwnerSearchPagepnlSearchResultsTitle");
		GridData YCDOwnerSearchPagepnlSearchResultsTitlelayoutData = new GridData();
		YCDOwnerSearchPagepnlSearchResultsTitlelayoutData.horizontalAlignment = SWT.FILL;
		YCDOwnerSearchPagepnlSearchResultsTitlelayoutData.verticalAlignment = SWT.FILL;
		YCDOwnerSearchPagepnlSearchResultsTitlelayoutData.grabExcessHorizontalSpace = true;
		YCDOwnerSearchPagepnlSearchResultsTitle.setLayoutData(YCDOwnerSearchPagepnlSearchResultsTitlelayoutData);
		YCDOwnerSearchPagepnlSearchResultsTitle.setData("yrc:customType", "PanelHeader");
		// Unlike the criteria title, this header has a single column and no paint listener.
		GridLayout YCDOwnerSearchPagepnlSearchResultsTitlelayout = new GridLayout(1, false);
		YCDOwnerSearchPagepnlSearchResultsTitlelayout.horizontalSpacing = 2;
		YCDOwnerSearchPagepnlSearchResultsTitlelayout.verticalSpacing = 2;
		YCDOwnerSearchPagepnlSearchResultsTitlelayout.marginHeight = 2;
		YCDOwnerSearchPagepnlSearchResultsTitlelayout.marginWidth = 2;
		YCDOwnerSearchPagepnlSearchResultsTitle.setLayout(YCDOwnerSearchPagepnlSearchResultsTitlelayout);
		YCDOwnerSearchPagelblSearchResultsTitle = new Label(YCDOwnerSearchPagepnlSearchResultsTitle, SWT.LEFT);
		GridData YCDOwnerSearchPagelblSearchResultsTitlelayoutData = new GridData();
		YCDOwnerSearchPagelblSearchResultsTitlelayoutData.verticalAlignment = SWT.CENTER;
		YCDOwnerSearchPagelblSearchResultsTitle.setLayoutData(YCDOwnerSearchPagelblSearchResultsTitlelayoutData);
		YCDOwnerSearchPagelblSearchResultsTitle.setData("yrc:customType", "PanelHeader");
		YCDOwnerSearchPagelblSearchResultsTitle.setText("User_Search_Results");
	}

	/**
	 * Builds one binding object per bound widget and names it after the widget's field. Each
	 * object is stored on its widget with setData and then passed to the matching helper
	 * setAdditional method, which gets the last chance to change it. Label bindings are stored
	 * under YRCLabelBindingDefinition and all other kinds under keys ending in Defination. Each
	 * key is used exactly as written, so a new widget must copy the string for its kind.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData YCDOwnerSearchPagelblUserSearchTitlebd = new YRCLabelBindingData();
		YCDOwnerSearchPagelblUserSearchTitlebd.setName("YCDOwnerSearchPagelblUserSearchTitle");
		YCDOwnerSearchPagelblUserSearchTitle.setData("YRCLabelBindingDefinition",YCDOwnerSearchPagelblUserSearchTitlebd);
		helper.setAdditionalLabelBindingAttributes(YCDOwnerSearchPagelblUserSearchTitlebd,"YCDOwnerSearchPagelblUserSearchTitle");
		YRCLabelBindingData YCDOwnerSearchPagelblExpandCollapseIconbd = new YRCLabelBindingData();
		YCDOwnerSearchPagelblExpandCollapseIconbd.setName("YCDOwnerSearchPagelblExpandCollapseIcon");
		// Marked as an image binding, since this label shows the CollapseUp image rather than
		// plain text.
		YCDOwnerSearchPagelblExpandCollapseIconbd.setImageBinding(true);
		YCDOwnerSearchPagelblExpandCollapseIcon.setData("YRCLabelBindingDefinition",YCDOwnerSearchPagelblExpandCollapseIconbd);
		helper.setAdditionalLabelBindingAttributes(YCDOwnerSearchPagelblExpandCollapseIconbd,"YCDOwnerSearchPagelblExpandCollapseIcon");
		YRCLabelBindingData YCDOwnerSearchPagelblLoginidbd = new YRCLabelBindingData();
		YCDOwnerSearchPagelblLoginidbd.setName("YCDOwnerSearchPagelblLoginid");
		YCDOwnerSearchPagelblLoginid.setData("YRCLabelBindingDefinition",YCDOwnerSearchPagelblLoginidbd);
		helper.setAdditionalLabelBindingAttributes(YCDOwnerSearchPagelblLoginidbd,"YCDOwnerSearchPagelblLoginid");
		YRCTextBindingData YCDOwnerSearchPagetxtLoginidbd = new YRCTextBindingData();
		YCDOwnerSearchPagetxtLoginidbd.setName("YCDOwnerSearchPagetxtLoginid");
		// The value is read from input:/User/@Loginid and written to
		// getUserList_input:/User/@Loginid. The user-name text, query-type combo, team combo and
		// status radios follow the same input-to-getUserList_input pattern for their own
		// attributes.
		YCDOwnerSearchPagetxtLoginidbd.setTargetBinding("getUserList_input:/User/@Loginid");
		YCDOwnerSearchPagetxtLoginidbd.setSourceBinding("input:/User/@Loginid");
		YCDOwnerSearchPagetxtLoginid.setData("YRCTextBindingDefination",YCDOwnerSearchPagetxtLoginidbd);
		helper.setAdditionalTextBindingAttributes(YCDOwnerSearchPagetxtLoginidbd,"YCDOwnerSearchPagetxtLoginid");
		YRCLabelBindingData YCDOwnerSearchPagelblUsernamebd = new YRCLabelBindingData();
		YCDOwnerSearchPagelblUsernamebd.setName("YCDOwnerSearchPagelblUsername");
		YCDOwnerSearchPagelblUsername.setData("YRCLabelBindingDefinition",YCDOwnerSearchPagelblUsernamebd);
		helper.setAdditionalLabelBindingAttributes(YCDOwnerSearchPagelblUsernamebd,"YCDOwnerSearchPagelblUsername");
		YRCComboBindingData YCDOwnerSearchPagecmbUserNameQryTypebd  = new YRCComboBindingData();
		YCDOwnerSearchPagecmbUserNameQryTypebd.setName("YCDOwnerSearchPagecmbUserNameQryType");
		YCDOwnerSearchPagecmbUserNameQryTypebd.setSourceBinding("input:/User/@UsernameQryType");
		YCDOwnerSearchPagecmbUserNameQryTypebd.setTargetBinding("getUserList_input:/User/@UsernameQryType");
		// Each entry listed under getQueryTypeList:/QueryTypeList/StringQueryTypes/QueryType
		// supplies the stored code through QueryType and the shown text through QueryTypeDesc.
		YCDOwnerSearchPagecmbUserNameQryTypebd.setCodeBinding("QueryType");
		YCDOwnerSearchPagecmbUserNameQryTypebd.setListBinding("getQueryTypeList:/QueryTypeList/StringQueryTypes/QueryType");
		YCDOwnerSearchPagecmbUserNameQryTypebd.setDescriptionBinding("QueryTypeDesc");
		// This combo is marked bundle driven; the team combo below is marked localized instead.
		YCDOwnerSearchPagecmbUserNameQryTypebd.setBundleDriven(true);
		YCDOwnerSearchPagecmbUserNameQryType.setData("YRCComboBindingDefination",YCDOwnerSearchPagecmbUserNameQryTypebd);
		helper.setAdditionalComboBindingAttributes(YCDOwnerSearchPagecmbUserNameQryTypebd,"YCDOwnerSearchPagecmbUserNameQryType");
		YRCTextBindingData YCDOwnerSearchPagetxtUsernamebd = new YRCTextBindingData();
		YCDOwnerSearchPagetxtUsernamebd.setName("YCDOwnerSearchPagetxtUsername");
		YCDOwnerSearchPagetxtUsernamebd.setTargetBinding("getUserList_input:/User/@Username");
		YCDOwnerSearchPagetxtUsernamebd.setSourceBinding("input:/User/@Username");
		YCDOwnerSearchPagetxtUsername.setData("YRCTextBindingDefination",YCDOwnerSearchPagetxtUsernamebd);
		helper.setAdditionalTextBindingAttributes(YCDOwnerSearchPagetxtUsernamebd,"YCDOwnerSearchPagetxtUsername");
		YRCLabelBindingData lblDataSecurityGroupIdbd = new YRCLabelBindingData();
		lblDataSecurityGroupIdbd.setName("lblDataSecurityGroupId");
		lblDataSecurityGroupId.setData("YRCLabelBindingDefinition",lblDataSecurityGroupIdbd);
		helper.setAdditionalLabelBindingAttributes(lblDataSecurityGroupIdbd,"lblDataSecurityGroupId");
		YRCComboBindingData cmbDataSecurityGroupIdbd  = new YRCComboBindingData();
		cmbDataSecurityGroupIdbd.setName("cmbDataSecurityGroupId");
		cmbDataSecurityGroupIdbd.setSourceBinding("input:/User/@DataSecurityGroupId");
		cmbDataSecurityGroupIdbd.setTargetBinding("getUserList_input:/User/@DataSecurityGroupId");
		// Each team's @TeamId is the stored code and its @Description is the shown text, with the
		// list taken from getTeamList_output:/Team.
		cmbDataSecurityGroupIdbd.setCodeBinding("@TeamId");
		cmbDataSecurityGroupIdbd.setListBinding("getTeamList_output:/Team");
		cmbDataSecurityGroupIdbd.setDescriptionBinding("@Description");
		cmbDataSecurityGroupIdbd.setLocalized(true);
		cmbDataSecurityGroupId.setData("YRCComboBindingDefination",cmbDataSecurityGroupIdbd);
		helper.setAdditionalComboBindingAttributes(cmbDataSecurityGroupIdbd,"cmbDataSecurityGroupId");
		YRCLabelBindingData YCDOwnerSearchPagelblStatusbd = new YRCLabelBindingData();
		YCDOwnerSearchPagelblStatusbd.setName("YCDOwnerSearchPagelblStatus");
		YCDOwnerSearchPagelblStatus.setData("YRCLabelBindingDefinition",YCDOwnerSearchPagelblStatusbd);
		helper.setAdditionalLabelBindingAttributes(YCDOwnerSearchPagelblStatusbd,"YCDOwnerSearchPagelblStatus");
		YRCButtonBindingData YCDOwnerSearchPageradActiveflagbd = new YRCButtonBindingData();
		YCDOwnerSearchPageradActiveflagbd.setName("YCDOwnerSearchPageradActiveflag");
		YCDOwnerSearchPageradActiveflagbd.setSourceBinding("input:/User/@Activateflag");
		YCDOwnerSearchPageradActiveflagbd.setTargetBinding("getUserList_input:/User/@Activateflag");
		// Active maps checked to Y and unchecked to N, and the inactive button below uses the
		// reverse pair. Both therefore describe one @Activateflag value: active selected gives Y,
		// inactive selected gives N.
		YCDOwnerSearchPageradActiveflagbd.setCheckedBinding("Y");
		YCDOwnerSearchPageradActiveflagbd.setUnCheckedBinding("N");
		YCDOwnerSearchPageradActiveflag.setData("YRCButtonBindingDefination",YCDOwnerSearchPageradActiveflagbd);
		helper.setAdditionalButtonBindingAttributes(YCDOwnerSearchPageradActiveflagbd,"YCDOwnerSearchPageradActiveflag");
		YRCButtonBindingData YCDOwnerSearchPageradInactiveFlagbd = new YRCButtonBindingData();
		YCDOwnerSearchPageradInactiveFlagbd.setName("YCDOwnerSearchPageradInactiveFlag");
		YCDOwnerSearchPageradInactiveFlagbd.setSourceBinding("input:/User/@Activateflag");
		YCDOwnerSearchPageradInactiveFlagbd.setTargetBinding("getUserList_input:/User/@Activateflag");
		YCDOwnerSearchPageradInactiveFlagbd.setCheckedBinding("N");
		YCDOwnerSearchPageradInactiveFlagbd.setUnCheckedBinding("Y");
		YCDOwnerSearchPageradInactiveFlag.setData("YRCButtonBindingDefination",YCDOwnerSearchPageradInactiveFlagbd);
		helper.setAdditionalButtonBindingAttributes(YCDOwnerSearchPageradInactiveFlagbd,"YCDOwnerSearchPageradInactiveFlag");
		YRCButtonBindingData YCDOwnerSearchPagebttnApplybd = new YRCButtonBindingData();
		YCDOwnerSearchPagebttnApplybd.setName("YCDOwnerSearchPagebttnApply");
		// Apply, Close and Search have no source or target path. Each binding only enables the
		// action handler and names an action class by its id.
		YCDOwnerSearchPagebttnApplybd.setActionHandlerEnabled(true);
		YCDOwnerSearchPagebttnApplybd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDOwnerSearchApplyAction");
		YCDOwnerSearchPagebttnApply.setData("YRCButtonBindingDefination",YCDOwnerSearchPagebttnApplybd);
		helper.setAdditionalButtonBindingAttributes(YCDOwnerSearchPagebttnApplybd,"YCDOwnerSearchPagebttnApply");
		YRCButtonBindingData YCDOwnerSearchPagebttnClosebd = new YRCButtonBindingData();
		YCDOwnerSearchPagebttnClosebd.setName("YCDOwnerSearchPagebttnClose");
		YCDOwnerSearchPagebttnClosebd.setActionHandlerEnabled(true);
		YCDOwnerSearchPagebttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDOwnerSearchCloseAction");
		YCDOwnerSearchPagebttnClose.setData("YRCButtonBindingDefination",YCDOwnerSearchPagebttnClosebd);
		helper.setAdditionalButtonBindingAttributes(YCDOwnerSearchPagebttnClosebd,"YCDOwnerSearchPagebttnClose");
		YRCButtonBindingData YCDOwnerSearchPageBtnSearchbd = new YRCButtonBindingData();
		YCDOwnerSearchPageBtnSearchbd.setName("YCDOwnerSearchPageBtnSearch");
		YCDOwnerSearchPageBtnSearchbd.setActionHandlerEnabled(true);
		YCDOwnerSearchPageBtnSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDOwnerSearchAction");
		YCDOwnerSearchPageBtnSearch.setData("YRCButtonBindingDefination",YCDOwnerSearchPageBtnSearchbd);
		helper.setAdditionalButtonBindingAttributes(YCDOwnerSearchPageBtnSearchbd,"YCDOwnerSearchPageBtnSearch");
		YRCTableBindingData itemUserbd = new YRCTableBindingData();
		itemUserbd.setName("itemUser");
		// Each User element under getUserList_output:/UserList/User becomes one table row.
		itemUserbd.setSourceBinding("getUserList_output:/UserList/User");
		// Both arrays have exactly three slots. itemUserCounter steps 0, 1, 2 and ends at 3, so
		// adding a fourth column means enlarging both arrays first, or the fourth assignment
		// throws ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] itemUserClmBd = new YRCTblClmBindingData[3];
		String[] itemUserEditors = new String[3];
		int itemUserCounter = 0;
		itemUserClmBd[itemUserCounter] = new YRCTblClmBindingData();
		itemUserClmBd[itemUserCounter].setName("YCDOwnerSearchPagetblclmLoginid");
		// The login-id column shows @DisplayUserID, not the @Loginid attribute the search criteria
		// use. User_Id, User_Name and Team are the three column binding names.
		itemUserClmBd[itemUserCounter].setAttributeBinding("@DisplayUserID");
		itemUserClmBd[itemUserCounter].setSortReqd(true);
		itemUserClmBd[itemUserCounter].setFilterReqd(true);
		itemUserClmBd[itemUserCounter].setColumnBinding("User_Id");
		itemUserCounter++;
		itemUserClmBd[itemUserCounter] = new YRCTblClmBindingData();
		itemUserClmBd[itemUserCounter].setName("YCDOwnerSearchPagetblclmUsername");
		itemUserClmBd[itemUserCounter].setAttributeBinding("@Username");
		itemUserClmBd[itemUserCounter].setSortReqd(true);
		itemUserClmBd[itemUserCounter].setFilterReqd(true);
		itemUserClmBd[itemUserCounter].setColumnBinding("User_Name");
		itemUserCounter++;
		itemUserClmBd[itemUserCounter] = new YRCTblClmBindingData();
		itemUserClmBd[itemUserCounter].setName("tblClmnTeam");
		// The team column does not read a team attribute from the user row. It pairs the row's
		// @DataSecurityGroupId with @TeamId of entries under getTeamList_output:/TeamList/Team and
		// shows that entry's @Description.
		itemUserClmBd[itemUserCounter].setKeyMatchBinding("@DataSecurityGroupId","@TeamId");
		itemUserClmBd[itemUserCounter].setSourceBinding("getTeamList_output:/TeamList/Team");
		itemUserClmBd[itemUserCounter].setAttributeBinding("@Description");
		itemUserClmBd[itemUserCounter].setSortReqd(true);
		itemUserClmBd[itemUserCounter].setFilterReqd(true);
		itemUserClmBd[itemUserCounter].setColumnBinding("Team");
		itemUserCounter++;
		itemUserbd.setTblClmBindings(itemUserClmBd);
		itemUserbd.setCellTypes(itemUserEditors);
		// Sorting and filtering are enabled at both the table level and the column level, and
		// default sorting is switched off.
		itemUserbd.setSortRequired(true);
		itemUserbd.setFilterReqd(true);
		itemUserbd.setDefaultSort(false);
		itemUserbd.setCopySourceModelAttributes(true);
		itemUser.setData("YRCTableBindingDefination",itemUserbd);
		// Like every other binding here, the table binding is stored on the widget first and then
		// offered to the helper.
		helper.setAdditionalTableBindingAttributes(itemUserbd,"itemUser");
		YRCLabelBindingData YCDOwnerSearchPagelblSearchResultsTitlebd = new YRCLabelBindingData();
		YCDOwnerSearchPagelblSearchResultsTitlebd.setName("YCDOwnerSearchPagelblSearchResultsTitle");
		YCDOwnerSearchPagelblSearchResultsTitle.setData("YRCLabelBindingDefinition",YCDOwnerSearchPagelblSearchResultsTitlebd);
		helper.setAdditionalLabelBindingAttributes(YCDOwnerSearchPagelblSearchResultsTitlebd,"YCDOwnerSearchPagelblSearchResultsTitle");
	}

	void enableField(String ctrlName, boolean enable) {
		// An unknown name is ignored: when the behavior finds no control, nothing happens.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			// This reduces to exclude or not hidden. Excluding always proceeds, while re-including
			// is skipped for an extended control the behavior reports as hidden. Example: exclude
			// false and isExtendedControlHidden true leaves the control untouched.
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				// A control with no layout data gets a new GridData, so the exclude flag has
				// somewhere to be stored.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				// For layout data that is neither GridData nor RowData, only visibility changes.
				// No layout() call is made here, so a new exclude value takes effect at the
				// parent's next layout pass.
				if (obj instanceof GridData) {
					((GridData) obj).exclude = exclude;
				} else if (obj instanceof RowData) {
					((RowData) obj).exclude = exclude;
				}
			}
		}
	}

	void showField(String ctrlName, boolean toShow) {
		// Hiding always proceeds, while showing proceeds only when the control is not reported as
		// a hidden extended control. Unlike excludeField, the layout data is untouched, so a
		// hidden control keeps its space.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl)
				ctrl.setVisible(toShow);
		}
	}

	boolean setEditable(String ctrlName, boolean enable){
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// getMethod finds only public methods, including inherited ones. Text has
				// setEditable(boolean); a control without it, such as a Label or Button, ends in
				// NoSuchMethodException and the method returns false.
				Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
				if (null != method) {
					// invoke unboxes the Boolean to match the primitive boolean parameter.
					method.invoke(ctrl, new Boolean(enable));
					return true;
				} else
					return false;
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				// An exception thrown by the setter itself arrives wrapped in
				// InvocationTargetException and is reduced to a false result.
				return false;
			}
		}
		return false;
	}
	/**
	 * Works on any control with a public setText(String), such as Label, Button, Text or Combo. A
	 * missing name or missing method gives false. text must not be null, because new String(null)
	 * throws NullPointerException before invoke, and none of the catches below handles it.
	 */
	boolean setText(String ctrlName, String text){
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText", String.class);
				if (null != method) {
					method.invoke(ctrl, new String(text));
					return true;
				} else
					return false;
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
		 * Returns the shared static FORM_ID, the same value given to the helper and the behavior.
		 */
		public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id is supplied; callers receive null.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * No panel holder is supplied; callers receive null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This composite itself is the root panel, not pnlRoot, which remains an invisible child of it
	 * until something shows it.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Overrides Composite.setFocus and leaves both the choice of focus target and the returned
	 * result to the helper.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}

	/**
	 * Null if called during construction, before the behavior has been created.
	 */
	public YCDOwnerSearchPageBehavior getBehavior() {
		return  myBehavior;
	}

	public YCDOwnerSearchPageHelper getHelper() {
		return helper;
	}
}
