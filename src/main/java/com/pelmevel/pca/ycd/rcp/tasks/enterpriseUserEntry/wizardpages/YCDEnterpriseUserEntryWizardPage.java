/*
 * Builds the SWT form for one page of an enterprise-user entry wizard and attaches data-binding
 * definitions to its widgets. The form is a root panel holding two things: a vertical scroller
 * and, below it, a row of Previous/Next/Close buttons. The scroller contains a
 * primary-user-information grid, two embedded address screens and a user-group table. The
 * constructor runs a fixed sequence: create the helper, build widgets, notify the helper, attach
 * bindings, notify again, then create the behavior and hand it to the helper. Every listener
 * forwards its event to the helper together with the widget's name string. The package-private
 * field methods find controls by name through the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Serves both as the SWT widget tree and as the IYRCComposite whose form id, root panel and focus
 * handling are answered by the methods near the end of the class.
 */
public class YCDEnterpriseUserEntryWizardPage extends Composite implements IYRCComposite  {

	//Start - Variable Declaration
	private YCDEnterpriseUserEntryWizardPageBehavior myBehavior;
	/**
	 * The same string is passed to the helper and behavior constructors and returned by getFormId,
	 * so all three objects identify this form by one id.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages.YCDEnterpriseUserEntryWizardPage";
	/**
	 * No method of this class assigns this field except setWizBehavior, so getWizardBehavior
	 * returns null until that setter has been called.
	 */
	private com.pelmevel.yfc.rcp.YRCWizardBehavior wizBehavior;
	/**
	 * Created first in the constructor because widget creation itself calls into it:
	 * embedExistingScreen runs inside initialize, and the listeners built there read this field
	 * when events arrive.
	 */
	private com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages.YCDEnterpriseUserEntryWizardPageHelper helper;
	//End - Variable Declaration
	
	//Start - Widget Declaration
	Text txtLoginid;
	/**
	 * The widget fields are package-private, and their exact field names reappear as string
	 * literals in setName calls, helper callbacks and setData("name", ...). Renaming a field
	 * therefore means renaming those strings as well, or name-based lookups and event routing will
	 * no longer match.
	 */
	Text txtUsername;
	Text YCDEnterpriseUserEntryWizardPagetxtEmailID;
	Text txtMaxCustomerAssignments;
	ScrolledComposite YCDEnterpriseUserEntryWizardPagescrllCmpst;
	Button bttnActivateflag;
	Button bttnIsSupervisor;
	Button YCDEnterpriseUserEntryWizardPagebttnPrevious;
	Button YCDEnterpriseUserEntryWizardPagebttnNext;
	Button YCDEnterpriseUserEntryWizardPagebttnClose;
	TableColumn YCDEnterpriseUserEntryWizardPagetblClmnCheckBox;
	TableColumn tblclmUsergroupName;
	TableColumn tblclmUsergroupKey;
	Label lblPrimaryUserInformationTitle;
	Label YCDEnterpriseUserEntryWizardPagelblEnterpriseCode;
	Label lblLoginid;
	Label lblDepartmentCode;
	Label lblUsername;
	Label YCDEnterpriseUserEntryWizardPagelblEmailID;
	Label lblTheme;
	Label lblMenuId;
	Label lblLocalecode;
	Label lblTeamAssignment;
	Label lblMaxCustomerAssignments;
	Label YCDEnterpriseUserEntryWizardPagelblRelogin;
	Label lblUserFunctionTitle;
	Table tblUserGroups;
	Combo YCDEnterpriseUserEntryWizardPagecmbEnterpriseCode;
	Combo cmbDepartmentCode;
	Combo cmbTheme;
	Combo cmbMenuId;
	Combo cmbLocalecode;
	Combo YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupID;
	Composite pnlRoot;
	Composite YCDEnterpriseUserEntryWizardPagescrollContent;
	Composite pnlPrimaryUserInfoHolder;
	Composite pnlPrimaryUserInfoTitle;
	Composite pnlPrimaryUserInformationBody;
	Composite YCDEnterpriseUserEntryWizardPageContactAddresscstm;
	Composite YCDEnterpriseUserEntryWizardPageBillingAddresscstm;
	Composite pnlUserFunctionHolder;
	Composite pnlUserFunctionTitle;
	Composite pnlUserFunctionsBody;
	Composite YCDEnterpriseUserEntryWizardPagePnlButtons;
	//End - Widget Declaration
	

	//Start - Constructors
	public YCDEnterpriseUserEntryWizardPage(Composite parent, int style){
		this(parent, style, null);
	}
	
	/**
	 * The order of the calls below matters. Widgets must exist before bindings can be stored on
	 * them with setData, and the helper must exist before any widget is built.
	 */
	public YCDEnterpriseUserEntryWizardPage(Composite parent, int style, Object input){
		super(parent, style);
		// The helper is constructed before initialize because
		// createYCDEnterpriseUserEntryWizardPageContactAddresscstm and the billing variant call
		// helper.embedExistingScreen while the widget tree is being built.
		helper = new com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages.YCDEnterpriseUserEntryWizardPageHelper(this, FORM_ID, input);
		initialize();
		// Runs after the whole widget tree, including the embedded screens, has been created, but
		// before any binding definition is attached.
		helper.screenInitialized();
		// Must follow initialize: each block in setBindingForComponents calls setData on a widget
		// field, and a field that had not been created yet would throw NullPointerException.
		setBindingForComponents();
		// Runs once every widget carries its binding definition, so the helper sees the full set
		// at this point.
		helper.bindingRegistered();

		// myBehavior is created only after the widgets and bindings exist. Until this line it is
		// null, so enableField, excludeField, showField, setEditable and setText must not run
		// during construction, or they throw NullPointerException.
		myBehavior = new YCDEnterpriseUserEntryWizardPageBehavior(this, FORM_ID, input, helper);		
		// Linking the behavior to the helper is the final step, so the helper's earlier callbacks
		// (screenInitialized, bindingRegistered) all run before this link is set.
		helper.setBehavior(myBehavior);
	}
	//End - Constructors
	
	//Start - Contruct composite using methods
	private void initialize() {
		// Each container records its name under the "name" data key. The page itself uses the
		// literal "this" rather than its class name.
		this.setData("name", "this");
		// One column with zero spacing and zero margins, so pnlRoot, the only child, fills the
		// page edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;thislayout.verticalSpacing = 0;thislayout.marginHeight = 0;thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createPnlRoot();
	}
	
	private void createPnlRoot(){
		// Parent of everything else on the page; its two children are the scroller and the button
		// row.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		// The root panel is created hidden, and no method in this class sets it visible again, so
		// none of the page's widgets are visible after construction until something calls
		// setVisible(true) on it.
		pnlRoot.setVisible(false);
		pnlRoot.setData("name", "pnlRoot");

		// FILL in both directions plus grabbing excess space in both directions makes the root
		// panel take the whole area the page's single-column grid gives it.
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// One equal-width column, so the scroller and the button row are stacked vertically at
		// full width.
		GridLayout pnlRootlayout = new GridLayout(1, true);
		pnlRoot.setLayout(pnlRootlayout);
		// The call order fixes the row order in the one-column grid: the scroller occupies the
		// first row and the buttons the second. Swapping these two calls would put the buttons
		// above the form.
		createYCDEnterpriseUserEntryWizardPagescrllCmpst();
		createYCDEnterpriseUserEntryWizardPagePnlButtons();	
	}
	
	private void createYCDEnterpriseUserEntryWizardPagePnlButtons(){
		// Holds the three navigation buttons. Each button is bound later in
		// setBindingForComponents to an action id rather than to a selection listener.
		YCDEnterpriseUserEntryWizardPagePnlButtons = new Composite(pnlRoot, SWT.NONE);
		YCDEnterpriseUserEntryWizardPagePnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		YCDEnterpriseUserEntryWizardPagePnlButtons.setData("name", "YCDEnterpriseUserEntryWizardPagePnlButtons");

		GridData YCDEnterpriseUserEntryWizardPagePnlButtonslayoutData = new GridData();
		YCDEnterpriseUserEntryWizardPagePnlButtonslayoutData.horizontalAlignment = SWT.FILL;
		// END alignment without grabExcessVerticalSpace keeps the button row at its natural height
		// at the bottom of its cell. The scroller above grabs all spare vertical space, so the
		// buttons stay pinned under it.
		YCDEnterpriseUserEntryWizardPagePnlButtonslayoutData.verticalAlignment = SWT.END;
		YCDEnterpriseUserEntryWizardPagePnlButtonslayoutData.grabExcessHorizontalSpace = true;
		YCDEnterpriseUserEntryWizardPagePnlButtons.setLayoutData(YCDEnterpriseUserEntryWizardPagePnlButtonslayoutData);
		YCDEnterpriseUserEntryWizardPagePnlButtons.setData("yrc:customType", "TaskComposite");
		// Three columns, one per button, so Previous, Next and Close sit on a single row in
		// creation order.
		GridLayout YCDEnterpriseUserEntryWizardPagePnlButtonslayout = new GridLayout(3, false);
		YCDEnterpriseUserEntryWizardPagePnlButtonslayout.marginHeight = 0;YCDEnterpriseUserEntryWizardPagePnlButtonslayout.marginWidth = 0;
		YCDEnterpriseUserEntryWizardPagePnlButtons.setLayout(YCDEnterpriseUserEntryWizardPagePnlButtonslayout);
		YCDEnterpriseUserEntryWizardPagebttnPrevious = new Button(YCDEnterpriseUserEntryWizardPagePnlButtons,SWT.PUSH);
		GridData YCDEnterpriseUserEntryWizardPagebttnPreviouslayoutData = new GridData();
		YCDEnterpriseUserEntryWizardPagebttnPreviouslayoutData.horizontalAlignment = GridData.CENTER;
		// All three buttons get the same 25-pixel height hint, so their height stays uniform
		// whatever their labels are.
		YCDEnterpriseUserEntryWizardPagebttnPreviouslayoutData.heightHint = 25;
		YCDEnterpriseUserEntryWizardPagebttnPrevious.setLayoutData(YCDEnterpriseUserEntryWizardPagebttnPreviouslayoutData);
		YCDEnterpriseUserEntryWizardPagebttnPrevious.setText("Btn_Previous");
		YCDEnterpriseUserEntryWizardPagebttnNext =
			new Button(YCDEnterpriseUserEntryWizardPagePnlButtons,SWT.PUSH);
		GridData YCDEnterpriseUserEntryWizardPagebttnNextlayoutData = new GridData();
		// Only the middle column grabs extra width. With END alignment, Next is pushed right
		// against Close, while Previous stays at its natural width in the left column.
		YCDEnterpriseUserEntryWizardPagebttnNextlayoutData.horizontalAlignment = SWT.END;
		YCDEnterpriseUserEntryWizardPagebttnNextlayoutData.verticalAlignment = SWT.CENTER;
		YCDEnterpriseUserEntryWizardPagebttnNextlayoutData.grabExcessHorizontalSpace = true;
		YCDEnterpriseUserEntryWizardPagebttnNextlayoutData.heightHint = 25;
		YCDEnterpriseUserEntryWizardPagebttnNext.setLayoutData(YCDEnterpriseUserEntryWizardPagebttnNextlayoutData);
		YCDEnterpriseUserEntryWizardPagebttnNext.setText("Btn_Next");
		YCDEnterpriseUserEntryWizardPagebttnClose =
			new Button(YCDEnterpriseUserEntryWizardPagePnlButtons,SWT.PUSH);
		GridData YCDEnterpriseUserEntryWizardPagebttnCloselayoutData = new GridData();
		// Close uses CENTER without grabbing, so the rightmost column is only as wide as the
		// button itself.
		YCDEnterpriseUserEntryWizardPagebttnCloselayoutData.horizontalAlignment = GridData.CENTER;
		YCDEnterpriseUserEntryWizardPagebttnCloselayoutData.heightHint = 25;
		YCDEnterpriseUserEntryWizardPagebttnClose.setLayoutData(YCDEnterpriseUserEntryWizardPagebttnCloselayoutData);
		YCDEnterpriseUserEntryWizardPagebttnClose.setText("Btn_Close");	
	}
	
	private void createYCDEnterpriseUserEntryWizardPagescrllCmpst(){
		// Only SWT.V_SCROLL is requested, so the scroller can offer a vertical scrollbar but never
		// a horizontal one.
		YCDEnterpriseUserEntryWizardPagescrllCmpst = new ScrolledComposite(pnlRoot, SWT.V_SCROLL);
		YCDEnterpriseUserEntryWizardPagescrllCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		YCDEnterpriseUserEntryWizardPagescrllCmpst.setData("name", "YCDEnterpriseUserEntryWizardPagescrllCmpst");

		GridData YCDEnterpriseUserEntryWizardPagescrllCmpstlayoutData = new GridData();
		YCDEnterpriseUserEntryWizardPagescrllCmpstlayoutData.horizontalAlignment = SWT.FILL;
		YCDEnterpriseUserEntryWizardPagescrllCmpstlayoutData.verticalAlignment = SWT.FILL;
		YCDEnterpriseUserEntryWizardPagescrllCmpstlayoutData.grabExcessHorizontalSpace = true;
		YCDEnterpriseUserEntryWizardPagescrllCmpstlayoutData.grabExcessVerticalSpace = true;
		// The expand flags are copied from the grab flags set just above, both true, so the
		// scrolled content is stretched to fill the scroller's client area in both directions.
		YCDEnterpriseUserEntryWizardPagescrllCmpst.setExpandHorizontal(YCDEnterpriseUserEntryWizardPagescrllCmpstlayoutData.grabExcessHorizontalSpace);
		YCDEnterpriseUserEntryWizardPagescrllCmpst.setExpandVertical(YCDEnterpriseUserEntryWizardPagescrllCmpstlayoutData.grabExcessVerticalSpace);
		YCDEnterpriseUserEntryWizardPagescrllCmpst.setLayoutData(YCDEnterpriseUserEntryWizardPagescrllCmpstlayoutData);
		YCDEnterpriseUserEntryWizardPagescrllCmpst.setData("yrc:customType", "TaskComposite");
		// The scroller gets a single-column grid with zero spacing and zero margins, so its one
		// child, the scroll content panel, sits flush against its edges.
		GridLayout YCDEnterpriseUserEntryWizardPagescrllCmpstlayout = new GridLayout(1, false);
		YCDEnterpriseUserEntryWizardPagescrllCmpstlayout.horizontalSpacing = 0;YCDEnterpriseUserEntryWizardPagescrllCmpstlayout.verticalSpacing = 0;YCDEnterpriseUserEntryWizardPagescrllCmpstlayout.marginHeight = 0;YCDEnterpriseUserEntryWizardPagescrllCmpstlayout.marginWidth = 0;
		YCDEnterpriseUserEntryWizardPagescrllCmpst.setLayout(YCDEnterpriseUserEntryWizardPagescrllCmpstlayout);
		createYCDEnterpriseUserEntryWizardPagescrollContent();	
	}
	
	private void createYCDEnterpriseUserEntryWizardPagescrollContent(){
		// Parent of the two full-width holder panels and of the two embedded address screens.
		YCDEnterpriseUserEntryWizardPagescrollContent = new Composite(YCDEnterpriseUserEntryWizardPagescrllCmpst, SWT.NONE);
		YCDEnterpriseUserEntryWizardPagescrollContent.setBackgroundMode(SWT.INHERIT_NONE);
		YCDEnterpriseUserEntryWizardPagescrollContent.setData("name", "YCDEnterpriseUserEntryWizardPagescrollContent");

		GridData YCDEnterpriseUserEntryWizardPagescrollContentlayoutData = new GridData();
		YCDEnterpriseUserEntryWizardPagescrollContentlayoutData.horizontalAlignment = SWT.FILL;
		YCDEnterpriseUserEntryWizardPagescrollContentlayoutData.verticalAlignment = SWT.FILL;
		YCDEnterpriseUserEntryWizardPagescrollContentlayoutData.grabExcessHorizontalSpace = true;
		YCDEnterpriseUserEntryWizardPagescrollContentlayoutData.grabExcessVerticalSpace = true;
		YCDEnterpriseUserEntryWizardPagescrollContent.setLayoutData(YCDEnterpriseUserEntryWizardPagescrollContentlayoutData);
		YCDEnterpriseUserEntryWizardPagescrollContent.setData("yrc:customType", "TaskComposite");
		// Two columns. Both holder panels span two columns (horizontalSpan = 2) and so occupy full
		// rows; the two columns remain available for the screens that embedExistingScreen places
		// between them.
		GridLayout YCDEnterpriseUserEntryWizardPagescrollContentlayout = new GridLayout(2, false);
		YCDEnterpriseUserEntryWizardPagescrollContentlayout.marginHeight = 0;YCDEnterpriseUserEntryWizardPagescrollContentlayout.marginWidth = 0;
		YCDEnterpriseUserEntryWizardPagescrollContent.setLayout(YCDEnterpriseUserEntryWizardPagescrollContentlayout);
		// The call order sets the vertical order: primary information first, then contact address,
		// billing address, and the user-group panel last. Moving a call moves that section.
		createPnlPrimaryUserInfoHolder();
		createYCDEnterpriseUserEntryWizardPageContactAddresscstm();
		createYCDEnterpriseUserEntryWizardPageBillingAddresscstm();
		createPnlUserFunctionHolder();	
	}
	
	private void createYCDEnterpriseUserEntryWizardPageContactAddresscstm(){
		// The embedded screen is created by the helper under scrollContent and identified only by
		// this name string. No widget field of this class is assigned here.
		helper.embedExistingScreen(YCDEnterpriseUserEntryWizardPagescrollContent,"YCDEnterpriseUserEntryWizardPageContactAddresscstm");	
	}
	
	private void createYCDEnterpriseUserEntryWizardPageBillingAddresscstm(){
		// Same as the contact-address call, but with the billing-address name. It runs after the
		// contact address, so it lands in the next grid cell.
		helper.embedExistingScreen(YCDEnterpriseUserEntryWizardPagescrollContent,"YCDEnterpriseUserEntryWizardPageBillingAddresscstm");	
	}
	
	private void createPnlUserFunctionHolder(){
		pnlUserFunctionHolder = new Composite(YCDEnterpriseUserEntryWizardPagescrollContent, SWT.NONE);
		pnlUserFunctionHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlUserFunctionHolder.setData("name", "pnlUserFunctionHolder");

		GridData pnlUserFunctionHolderlayoutData = new GridData();
		pnlUserFunctionHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlUserFunctionHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlUserFunctionHolderlayoutData.grabExcessHorizontalSpace = true;
		// The span of 2 matches the two columns of scrollContent, so this panel takes a whole row
		// below the address screens.
		pnlUserFunctionHolderlayoutData.horizontalSpan = 2;
		pnlUserFunctionHolder.setLayoutData(pnlUserFunctionHolderlayoutData);
		GridLayout pnlUserFunctionHolderlayout = new GridLayout(1, false);
		// One-pixel margins and one-pixel vertical spacing leave a thin band around and between
		// the title and the body.
		pnlUserFunctionHolderlayout.verticalSpacing = 1;pnlUserFunctionHolderlayout.marginHeight = 1;pnlUserFunctionHolderlayout.marginWidth = 1;
		pnlUserFunctionHolder.setLayout(pnlUserFunctionHolderlayout);
		
		// Painting of this panel is delegated to helper.paintControl with the panel name, so the
		// same helper method can serve both holder panels and tell them apart.
		PaintListener YCDEnterpriseUserEntryWizardPagecanvasFigureLsnr = new PaintListener(){
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlUserFunctionHolder");
			}};
		pnlUserFunctionHolder.addPaintListener(YCDEnterpriseUserEntryWizardPagecanvasFigureLsnr);
		// The title is created before the body, so in the one-column grid the header row sits
		// above the table.
		createPnlUserFunctionTitle();
		createPnlUserFunctionsBody();	
	}
	
	private void createPnlUserFunctionsBody(){
		pnlUserFunctionsBody = new Composite(pnlUserFunctionHolder, SWT.NONE);
		pnlUserFunctionsBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlUserFunctionsBody.setData("name", "pnlUserFunctionsBody");

		GridData pnlUserFunctionsBodylayoutData = new GridData();
		pnlUserFunctionsBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlUserFunctionsBodylayoutData.verticalAlignment = SWT.FILL;
		pnlUserFunctionsBodylayoutData.grabExcessHorizontalSpace = true;
		pnlUserFunctionsBodylayoutData.grabExcessVerticalSpace = true;
		pnlUserFunctionsBody.setLayoutData(pnlUserFunctionsBodylayoutData);
		// A single column holding only the user-group table, which fills it horizontally and
		// vertically.
		GridLayout pnlUserFunctionsBodylayout = new GridLayout(1, false);
		pnlUserFunctionsBody.setLayout(pnlUserFunctionsBodylayout);
		createTblUserGroups();	
	}
	
	private void createTblUserGroups(){
		// Created with SWT.NONE rather than SWT.CHECK. The tick boxes in the first column come
		// from the cell editor named in the table binding, not from the table style.
		tblUserGroups = new Table(pnlUserFunctionsBody, SWT.NONE);
		tblUserGroups.setData("name", "tblUserGroups");
		GridData tblUserGroupslayoutData = new GridData();
		tblUserGroupslayoutData.horizontalAlignment = SWT.FILL;
		tblUserGroupslayoutData.verticalAlignment = SWT.FILL;
		tblUserGroupslayoutData.grabExcessHorizontalSpace = true;
		// A fixed height hint of 100 pixels sets the table's preferred height; FILL lets it
		// stretch beyond that.
		tblUserGroupslayoutData.heightHint = 100;
		tblUserGroups.setLayoutData(tblUserGroupslayoutData);
		// The columns are created in the order check box, group name, group key. That order must
		// match indexes 0, 1 and 2 of the column-binding array built in setBindingForComponents.
		YCDEnterpriseUserEntryWizardPagetblClmnCheckBox = new TableColumn(tblUserGroups, SWT.CENTER);
		// A fixed 19-pixel, non-resizable, non-movable column, sized for a check box only.
		YCDEnterpriseUserEntryWizardPagetblClmnCheckBox.setWidth(19);YCDEnterpriseUserEntryWizardPagetblClmnCheckBox.setResizable(false);YCDEnterpriseUserEntryWizardPagetblClmnCheckBox.setMoveable(false);
		tblclmUsergroupName = new TableColumn(tblUserGroups, SWT.LEFT);
		// The group-name column is 200 pixels wide and cannot be resized, but the user may drag it
		// to a new position.
		tblclmUsergroupName.setWidth(200);tblclmUsergroupName.setResizable(false);tblclmUsergroupName.setMoveable(true);
		tblclmUsergroupKey = new TableColumn(tblUserGroups, SWT.CENTER);
		// A width of 0 combined with resizing disabled keeps the key column out of sight. The
		// column still exists, so its binding to @UsergroupKey stays in place for the rows.
		tblclmUsergroupKey.setWidth(0);tblclmUsergroupKey.setResizable(false);tblclmUsergroupKey.setMoveable(true);	
	}
	
	private void createPnlUserFunctionTitle(){
		pnlUserFunctionTitle = new Composite(pnlUserFunctionHolder, SWT.NONE);
		pnlUserFunctionTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlUserFunctionTitle.setData("name", "pnlUserFunctionTitle");

		GridData pnlUserFunctionTitlelayoutData = new GridData();
		pnlUserFunctionTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlUserFunctionTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlUserFunctionTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlUserFunctionTitle.setLayoutData(pnlUserFunctionTitlelayoutData);
		// The panel and its label both carry the "PanelHeader" custom type, so any styling keyed
		// on that value applies to the header and its text alike.
		pnlUserFunctionTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlUserFunctionTitlelayout = new GridLayout(1, false);
		// Two-pixel margins and spacing on every side give the header label a small inset.
		pnlUserFunctionTitlelayout.horizontalSpacing = 2;pnlUserFunctionTitlelayout.verticalSpacing = 2;pnlUserFunctionTitlelayout.marginHeight = 2;pnlUserFunctionTitlelayout.marginWidth = 2;
		pnlUserFunctionTitle.setLayout(pnlUserFunctionTitlelayout);
		lblUserFunctionTitle = new Label(pnlUserFunctionTitle, SWT.LEFT);
		GridData lblUserFunctionTitlelayoutData = new GridData();
		lblUserFunctionTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblUserFunctionTitle.setLayoutData(lblUserFunctionTitlelayoutData);
		// The label text is set to the literal "UE_User_Roles" at creation; its label binding is
		// attached later in setBindingForComponents.
		lblUserFunctionTitle.setData("yrc:customType", "PanelHeader");lblUserFunctionTitle.setText("UE_User_Roles");	
	}
	
	private void createPnlPrimaryUserInfoHolder(){
		// Built first inside scrollContent, so it occupies the top row of the scrolled area.
		pnlPrimaryUserInfoHolder = new Composite(YCDEnterpriseUserEntryWizardPagescrollContent, SWT.NONE);
		pnlPrimaryUserInfoHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPrimaryUserInfoHolder.setData("name", "pnlPrimaryUserInfoHolder");

		GridData pnlPrimaryUserInfoHolderlayoutData = new GridData();
		pnlPrimaryUserInfoHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlPrimaryUserInfoHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlPrimaryUserInfoHolderlayoutData.grabExcessHorizontalSpace = true;
		// Spans both columns of scrollContent, so the primary-information block is always a full
		// row above the address screens.
		pnlPrimaryUserInfoHolderlayoutData.horizontalSpan = 2;
		pnlPrimaryUserInfoHolder.setLayoutData(pnlPrimaryUserInfoHolderlayoutData);
		GridLayout pnlPrimaryUserInfoHolderlayout = new GridLayout(1, false);
		pnlPrimaryUserInfoHolderlayout.verticalSpacing = 1;pnlPrimaryUserInfoHolderlayout.marginHeight = 1;pnlPrimaryUserInfoHolderlayout.marginWidth = 1;
		pnlPrimaryUserInfoHolder.setLayout(pnlPrimaryUserInfoHolderlayout);
		
		// The same delegation as the user-group holder, keyed here by "pnlPrimaryUserInfoHolder".
		PaintListener YCDEnterpriseUserEntryWizardPagecanvasFigureLsnr = new PaintListener(){
			public void paintControl(PaintEvent e) {
				helper.paintControl(e,"pnlPrimaryUserInfoHolder");
			}};
		pnlPrimaryUserInfoHolder.addPaintListener(YCDEnterpriseUserEntryWizardPagecanvasFigureLsnr);
		// The title is created before the body, which places the header above the field grid.
		createPnlPrimaryUserInfoTitle();
		createPnlPrimaryUserInformationBody();	
	}
	
	private void createPnlPrimaryUserInformationBody(){
		pnlPrimaryUserInformationBody = new Composite(pnlPrimaryUserInfoHolder, SWT.NONE);
		pnlPrimaryUserInformationBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPrimaryUserInformationBody.setData("name", "pnlPrimaryUserInformationBody");

		GridData pnlPrimaryUserInformationBodylayoutData = new GridData();
		pnlPrimaryUserInformationBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlPrimaryUserInformationBodylayoutData.verticalAlignment = SWT.FILL;
		pnlPrimaryUserInformationBodylayoutData.grabExcessHorizontalSpace = true;
		pnlPrimaryUserInformationBodylayoutData.grabExcessVerticalSpace = true;
		pnlPrimaryUserInformationBody.setLayoutData(pnlPrimaryUserInformationBodylayoutData);
		// Six columns give three label/control pairs per row. Tracing creation order: row one is
		// Organization, Login ID, Department; row two is Name, Email, Theme; row three is Menu,
		// Locale, Team; row four is the Active box (two columns), the Supervisor box (one column),
		// the Max label (two columns) and its text box; row five holds the re-login label across
		// all six columns.
		GridLayout pnlPrimaryUserInformationBodylayout = new GridLayout(6, false);
		pnlPrimaryUserInformationBody.setLayout(pnlPrimaryUserInformationBodylayout);
		YCDEnterpriseUserEntryWizardPagelblEnterpriseCode = new Label(pnlPrimaryUserInformationBody, SWT.LEFT);
		GridData YCDEnterpriseUserEntryWizardPagelblEnterpriseCodelayoutData = new GridData();
		YCDEnterpriseUserEntryWizardPagelblEnterpriseCodelayoutData.verticalAlignment = SWT.CENTER;
		YCDEnterpriseUserEntryWizardPagelblEnterpriseCode.setLayoutData(YCDEnterpriseUserEntryWizardPagelblEnterpriseCodelayoutData);
		YCDEnterpriseUserEntryWizardPagelblEnterpriseCode.setText("Organization");
		// READ_ONLY means the user can only pick from the list. Its items and the selected code
		// come from the combo binding attached later.
		YCDEnterpriseUserEntryWizardPagecmbEnterpriseCode = new Combo(pnlPrimaryUserInformationBody, SWT.READ_ONLY);
		GridData YCDEnterpriseUserEntryWizardPagecmbEnterpriseCodelayoutData = new GridData();
		YCDEnterpriseUserEntryWizardPagecmbEnterpriseCodelayoutData.horizontalAlignment = SWT.FILL;
		// Every combo on this grid uses FILL with a 100-pixel width hint and does not grab extra
		// space, so the combos keep a steady width while the text fields absorb spare width.
		YCDEnterpriseUserEntryWizardPagecmbEnterpriseCodelayoutData.widthHint = 100;
		YCDEnterpriseUserEntryWizardPagecmbEnterpriseCode.setLayoutData(YCDEnterpriseUserEntryWizardPagecmbEnterpriseCodelayoutData);
		
		// Both the ordinary selection and the default selection are forwarded to the helper with
		// the combo's name. No other combo on the page gets a selection listener.
		SelectionListener YCDEnterpriseUserEntryWizardPagecmbEnterpriseCodeSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				 helper.widgetSelected(e,"YCDEnterpriseUserEntryWizardPagecmbEnterpriseCode");
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "YCDEnterpriseUserEntryWizardPagecmbEnterpriseCode");
			}};
		YCDEnterpriseUserEntryWizardPagecmbEnterpriseCode.addSelectionListener(YCDEnterpriseUserEntryWizardPagecmbEnterpriseCodeSelectionListener);
		lblLoginid = new Label(pnlPrimaryUserInformationBody, SWT.LEFT);
		GridData lblLoginidlayoutData = new GridData();
		lblLoginidlayoutData.verticalAlignment = SWT.CENTER;
		lblLoginid.setLayoutData(lblLoginidlayoutData);
		lblLoginid.setText("Login_ID");
		txtLoginid = new Text(pnlPrimaryUserInformationBody, SWT.BORDER);
		GridData txtLoginidlayoutData = new GridData();
		txtLoginidlayoutData.horizontalAlignment = SWT.FILL;
		// Grabbing makes its column (the fourth) one of the columns that widen with the page.
		// Tracing the grid, columns two, four and six each hold a grabbing text field, so they
		// share the spare width.
		txtLoginidlayoutData.grabExcessHorizontalSpace = true;
		txtLoginid.setLayoutData(txtLoginidlayoutData);
		lblDepartmentCode = new Label(pnlPrimaryUserInformationBody, SWT.LEFT);
		GridData lblDepartmentCodelayoutData = new GridData();
		lblDepartmentCodelayoutData.verticalAlignment = SWT.CENTER;
		lblDepartmentCode.setLayoutData(lblDepartmentCodelayoutData);
		lblDepartmentCode.setText("Department_Code");
		cmbDepartmentCode = new Combo(pnlPrimaryUserInformationBody, SWT.READ_ONLY);
		GridData cmbDepartmentCodelayoutData = new GridData();
		cmbDepartmentCodelayoutData.horizontalAlignment = SWT.FILL;
		cmbDepartmentCodelayoutData.widthHint = 100;
		cmbDepartmentCode.setLayoutData(cmbDepartmentCodelayoutData);
		lblUsername = new Label(pnlPrimaryUserInformationBody, SWT.LEFT);
		GridData lblUsernamelayoutData = new GridData();
		lblUsernamelayoutData.verticalAlignment = SWT.CENTER;
		lblUsername.setLayoutData(lblUsernamelayoutData);
		lblUsername.setText("UE_Name");
		txtUsername = new Text(pnlPrimaryUserInformationBody, SWT.BORDER);
		GridData txtUsernamelayoutData = new GridData();
		txtUsernamelayoutData.horizontalAlignment = SWT.FILL;
		txtUsernamelayoutData.grabExcessHorizontalSpace = true;
		txtUsername.setLayoutData(txtUsernamelayoutData);
		YCDEnterpriseUserEntryWizardPagelblEmailID = new Label(pnlPrimaryUserInformationBody, SWT.LEFT);
		GridData YCDEnterpriseUserEntryWizardPagelblEmailIDlayoutData = new GridData();
		YCDEnterpriseUserEntryWizardPagelblEmailIDlayoutData.verticalAlignment = SWT.CENTER;
		YCDEnterpriseUserEntryWizardPagelblEmailID.setLayoutData(YCDEnterpriseUserEntryWizardPagelblEmailIDlayoutData);
		YCDEnterpriseUserEntryWizardPagelblEmailID.setText("UE_Email");
		YCDEnterpriseUserEntryWizardPagetxtEmailID = new Text(pnlPrimaryUserInformationBody, SWT.BORDER);
		GridData YCDEnterpriseUserEntryWizardPagetxtEmailIDlayoutData = new GridData();
		YCDEnterpriseUserEntryWizardPagetxtEmailIDlayoutData.horizontalAlignment = SWT.FILL;
		YCDEnterpriseUserEntryWizardPagetxtEmailIDlayoutData.grabExcessHorizontalSpace = true;
		YCDEnterpriseUserEntryWizardPagetxtEmailID.setLayoutData(YCDEnterpriseUserEntryWizardPagetxtEmailIDlayoutData);
		
		// Only the email field reacts to losing focus; the event goes to helper.focusLost tagged
		// with the field's name, while the other text fields have no listeners.
		FocusAdapter YCDEnterpriseUserEntryWizardPagetxtEmailIDFocusAdapter = new FocusAdapter(){
			public void focusLost(FocusEvent e) {
				helper.focusLost(e,"YCDEnterpriseUserEntryWizardPagetxtEmailID");
			}};
		YCDEnterpriseUserEntryWizardPagetxtEmailID.addFocusListener(YCDEnterpriseUserEntryWizardPagetxtEmailIDFocusAdapter);
		lblTheme = new Label(pnlPrimaryUserInformationBody, SWT.LEFT);
		GridData lblThemelayoutData = new GridData();
		lblThemelayoutData.verticalAlignment = SWT.CENTER;
		lblTheme.setLayoutData(lblThemelayoutData);
		lblTheme.setText("Theme");
		cmbTheme = new Combo(pnlPrimaryUserInformationBody, SWT.READ_ONLY);
		GridData cmbThemelayoutData = new GridData();
		cmbThemelayoutData.horizontalAlignment = SWT.FILL;
		cmbThemelayoutData.widthHint = 100;
		cmbTheme.setLayoutData(cmbThemelayoutData);
		lblMenuId = new Label(pnlPrimaryUserInformationBody, SWT.LEFT);
		GridData lblMenuIdlayoutData = new GridData();
		lblMenuIdlayoutData.verticalAlignment = SWT.CENTER;
		lblMenuId.setLayoutData(lblMenuIdlayoutData);
		lblMenuId.setText("Menu_Group");
		cmbMenuId = new Combo(pnlPrimaryUserInformationBody, SWT.READ_ONLY);
		GridData cmbMenuIdlayoutData = new GridData();
		cmbMenuIdlayoutData.horizontalAlignment = SWT.FILL;
		cmbMenuIdlayoutData.widthHint = 100;
		cmbMenuId.setLayoutData(cmbMenuIdlayoutData);
		lblLocalecode = new Label(pnlPrimaryUserInformationBody, SWT.LEFT);
		GridData lblLocalecodelayoutData = new GridData();
		lblLocalecodelayoutData.verticalAlignment = SWT.CENTER;
		lblLocalecode.setLayoutData(lblLocalecodelayoutData);
		lblLocalecode.setText("Locale");
		cmbLocalecode = new Combo(pnlPrimaryUserInformationBody, SWT.READ_ONLY);
		GridData cmbLocalecodelayoutData = new GridData();
		cmbLocalecodelayoutData.horizontalAlignment = SWT.FILL;
		cmbLocalecodelayoutData.widthHint = 100;
		cmbLocalecode.setLayoutData(cmbLocalecodelayoutData);
		lblTeamAssignment = new Label(pnlPrimaryUserInformationBody, SWT.LEFT);
		GridData lblTeamAssignmentlayoutData = new GridData();
		lblTeamAssignmentlayoutData.verticalAlignment = SWT.CENTER;
		lblTeamAssignment.setLayoutData(lblTeamAssignmentlayoutData);
		lblTeamAssignment.setText("Team_Desc");
		YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupID = new Combo(pnlPrimaryUserInformationBody, SWT.READ_ONLY);
		GridData YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupIDlayoutData = new GridData();
		YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupIDlayoutData.horizontalAlignment = SWT.FILL;
		YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupIDlayoutData.widthHint = 100;
		YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupID.setLayoutData(YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupIDlayoutData);
		// A check box styled with the "Label" custom type. Its span of 2 fills columns one and two
		// of row four, so the Supervisor box starts in column three.
		bttnActivateflag = new Button(pnlPrimaryUserInformationBody, SWT.CHECK);
		GridData bttnActivateflaglayoutData = new GridData();
		bttnActivateflaglayoutData.horizontalSpan = 2;
		bttnActivateflag.setLayoutData(bttnActivateflaglayoutData);
		bttnActivateflag.setData("yrc:customType", "Label");bttnActivateflag.setText("UE_Active");
		bttnIsSupervisor = new Button(pnlPrimaryUserInformationBody, SWT.CHECK);
		GridData bttnIsSupervisorlayoutData = new GridData();
		bttnIsSupervisor.setLayoutData(bttnIsSupervisorlayoutData);
		bttnIsSupervisor.setData("yrc:customType", "Label");bttnIsSupervisor.setText("Is_Supervisor");
		lblMaxCustomerAssignments = new Label(pnlPrimaryUserInformationBody, SWT.LEFT);
		GridData lblMaxCustomerAssignmentslayoutData = new GridData();
		// Spans columns four and five with END alignment, so the label text lines up right next to
		// its text box in column six.
		lblMaxCustomerAssignmentslayoutData.horizontalAlignment = SWT.END;
		lblMaxCustomerAssignmentslayoutData.verticalAlignment = SWT.CENTER;
		lblMaxCustomerAssignmentslayoutData.horizontalSpan = 2;
		lblMaxCustomerAssignments.setLayoutData(lblMaxCustomerAssignmentslayoutData);
		lblMaxCustomerAssignments.setText("Max_Customer_Assignments");
		txtMaxCustomerAssignments = new Text(pnlPrimaryUserInformationBody, SWT.BORDER);
		GridData txtMaxCustomerAssignmentslayoutData = new GridData();
		txtMaxCustomerAssignmentslayoutData.horizontalAlignment = SWT.FILL;
		txtMaxCustomerAssignmentslayoutData.grabExcessHorizontalSpace = true;
		txtMaxCustomerAssignments.setLayoutData(txtMaxCustomerAssignmentslayoutData);
		YCDEnterpriseUserEntryWizardPagelblRelogin = new Label(pnlPrimaryUserInformationBody, SWT.LEFT);
		GridData YCDEnterpriseUserEntryWizardPagelblReloginlayoutData = new GridData();
		YCDEnterpriseUserEntryWizardPagelblReloginlayoutData.horizontalAlignment = SWT.FILL;
		YCDEnterpriseUserEntryWizardPagelblReloginlayoutData.verticalAlignment = SWT.CENTER;
		YCDEnterpriseUserEntryWizardPagelblReloginlayoutData.grabExcessHorizontalSpace = true;
		YCDEnterpriseUserEntryWizardPagelblReloginlayoutData.horizontalSpan = 6;
		// exclude is true and the label is also made invisible below, so at start it takes no
		// space in the grid and row five has zero height.
		YCDEnterpriseUserEntryWizardPagelblReloginlayoutData.exclude = true;
		YCDEnterpriseUserEntryWizardPagelblRelogin.setLayoutData(YCDEnterpriseUserEntryWizardPagelblReloginlayoutData);
		YCDEnterpriseUserEntryWizardPagelblRelogin.setData("yrc:customType", "BoldLargeText");YCDEnterpriseUserEntryWizardPagelblRelogin.setVisible(false);
		// The text is set even though the label starts hidden. excludeField(name, false) is the
		// method here that clears both the exclude flag and the invisibility together. showField
		// alone would make the label visible but leave it excluded from layout.
		YCDEnterpriseUserEntryWizardPagelblRelogin.setText("In_Order_For_Changes_To_Take_Effect_This_User_Must_Re_Login_To_The_Client");	
	}
	
	private void createPnlPrimaryUserInfoTitle(){
		pnlPrimaryUserInfoTitle = new Composite(pnlPrimaryUserInfoHolder, SWT.NONE);
		pnlPrimaryUserInfoTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPrimaryUserInfoTitle.setData("name", "pnlPrimaryUserInfoTitle");

		GridData pnlPrimaryUserInfoTitlelayoutData = new GridData();
		pnlPrimaryUserInfoTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlPrimaryUserInfoTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlPrimaryUserInfoTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlPrimaryUserInfoTitle.setLayoutData(pnlPrimaryUserInfoTitlelayoutData);
		// The same header pattern as the user-group title: both the panel and the label are tagged
		// "PanelHeader".
		pnlPrimaryUserInfoTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlPrimaryUserInfoTitlelayout = new GridLayout(1, false);
		pnlPrimaryUserInfoTitlelayout.horizontalSpacing = 2;pnlPrimaryUserInfoTitlelayout.verticalSpacing = 2;pnlPrimaryUserInfoTitlelayout.marginHeight = 2;pnlPrimaryUserInfoTitlelayout.marginWidth = 2;
		pnlPrimaryUserInfoTitle.setLayout(pnlPrimaryUserInfoTitlelayout);
		lblPrimaryUserInformationTitle = new Label(pnlPrimaryUserInfoTitle, SWT.LEFT);
		GridData lblPrimaryUserInformationTitlelayoutData = new GridData();
		lblPrimaryUserInformationTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblPrimaryUserInformationTitle.setLayoutData(lblPrimaryUserInformationTitlelayoutData);
		// The title text is set once here, and its label binding, added later, carries only a
		// name.
		lblPrimaryUserInformationTitle.setData("yrc:customType", "PanelHeader");lblPrimaryUserInformationTitle.setText("Primary_User_Information");	
	}
	
	//End - Contruct composite using methods

	//Start - Bind Components
	
	public void setBindingForComponents(){
		
		// Each binding block follows the same steps: create the binding data, name it after the
		// widget field, optionally give source and target paths, store it on the widget with
		// setData, then let the helper add more attributes under the same name.
		com.pelmevel.yfc.rcp.YRCButtonBindingData YCDEnterpriseUserEntryWizardPagebttnPreviousbd=new com.pelmevel.yfc.rcp.YRCButtonBindingData();	 
		YCDEnterpriseUserEntryWizardPagebttnPreviousbd.setName("YCDEnterpriseUserEntryWizardPagebttnPrevious");
		// The navigation buttons get an action handler and an action id instead of source and
		// target paths, so a press is routed to the named action class.
		YCDEnterpriseUserEntryWizardPagebttnPreviousbd.setActionHandlerEnabled(true);
		YCDEnterpriseUserEntryWizardPagebttnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions.YCDEnterpriseUserPreviousAction");
		// The data keys are spelled "YRCButtonBindingDefination", "YRCTextBindingDefination",
		// "YRCComboBindingDefination" and "YRCTableBindingDefination", but
		// "YRCLabelBindingDefinition" for labels. Because setData keys are matched as exact
		// strings, each spelling must stay as written.
		YCDEnterpriseUserEntryWizardPagebttnPrevious.setData("YRCButtonBindingDefination",YCDEnterpriseUserEntryWizardPagebttnPreviousbd);
		helper.setAdditionalButtonBindingAttributes(YCDEnterpriseUserEntryWizardPagebttnPreviousbd,"YCDEnterpriseUserEntryWizardPagebttnPrevious");
		com.pelmevel.yfc.rcp.YRCButtonBindingData YCDEnterpriseUserEntryWizardPagebttnNextbd=new com.pelmevel.yfc.rcp.YRCButtonBindingData();	 
		YCDEnterpriseUserEntryWizardPagebttnNextbd.setName("YCDEnterpriseUserEntryWizardPagebttnNext");
		YCDEnterpriseUserEntryWizardPagebttnNextbd.setActionHandlerEnabled(true);
		YCDEnterpriseUserEntryWizardPagebttnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions.YCDEnterpriseUserEntryNextAction");
		YCDEnterpriseUserEntryWizardPagebttnNext.setData("YRCButtonBindingDefination",YCDEnterpriseUserEntryWizardPagebttnNextbd);
		helper.setAdditionalButtonBindingAttributes(YCDEnterpriseUserEntryWizardPagebttnNextbd,"YCDEnterpriseUserEntryWizardPagebttnNext");
		com.pelmevel.yfc.rcp.YRCButtonBindingData YCDEnterpriseUserEntryWizardPagebttnClosebd=new com.pelmevel.yfc.rcp.YRCButtonBindingData();	 
		YCDEnterpriseUserEntryWizardPagebttnClosebd.setName("YCDEnterpriseUserEntryWizardPagebttnClose");
		YCDEnterpriseUserEntryWizardPagebttnClosebd.setActionHandlerEnabled(true);
		YCDEnterpriseUserEntryWizardPagebttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions.YCDEnterpriseUserEntryCloseAction");
		YCDEnterpriseUserEntryWizardPagebttnClose.setData("YRCButtonBindingDefination",YCDEnterpriseUserEntryWizardPagebttnClosebd);
		helper.setAdditionalButtonBindingAttributes(YCDEnterpriseUserEntryWizardPagebttnClosebd,"YCDEnterpriseUserEntryWizardPagebttnClose");
		com.pelmevel.yfc.rcp.YRCTableBindingData tblUserGroupsbd=new com.pelmevel.yfc.rcp.YRCTableBindingData();	 
		tblUserGroupsbd.setName("tblUserGroups");
		// Rows come from the UserGroupList elements of getUserGroupLists_output, and the table's
		// result goes to /User/UserGroupLists of createUserHierarchy_input.
		tblUserGroupsbd.setSourceBinding("getUserGroupLists_output:/UserGroupLists/UserGroupList");
		tblUserGroupsbd.setTargetBinding("createUserHierarchy_input:/User/UserGroupLists");
		// Both arrays are sized 3, one slot per TableColumn. The counter moves 0, 1, 2 in column
		// creation order, so adding a column means growing both arrays and creating its
		// TableColumn at the same position.
		com.pelmevel.yfc.rcp.YRCTblClmBindingData[] tblUserGroupsClmBd=new com.pelmevel.yfc.rcp.YRCTblClmBindingData[3];
		String[] tblUserGroupsEditors=new String[3];
		int tblUserGroupsCounter=0;
		tblUserGroupsClmBd[tblUserGroupsCounter] = new com.pelmevel.yfc.rcp.YRCTblClmBindingData();	 
		tblUserGroupsClmBd[tblUserGroupsCounter].setName("YCDEnterpriseUserEntryWizardPagetblClmnCheckBox");
		// The check-box column matches entries on @UsergroupKey on both sides, takes a second
		// source list from getUserHierarchy_output, and stores its state in a Checked attribute
		// using "Y" for ticked and "N" for unticked.
		tblUserGroupsClmBd[tblUserGroupsCounter].setKeyMatchBinding("@UsergroupKey", "@UsergroupKey");
		tblUserGroupsClmBd[tblUserGroupsCounter].setSourceBinding("getUserHierarchy_output:/User/UserGroupLists/UserGroupList");
		tblUserGroupsClmBd[tblUserGroupsCounter].setAttributeBinding("Checked");
		tblUserGroupsClmBd[tblUserGroupsCounter].setCheckedBinding("Y");
		tblUserGroupsClmBd[tblUserGroupsCounter].setUnCheckedBinding("N");
		// Only index 0 of the editors array is filled. The name and key columns keep null editors,
		// so the only editor named here is the check-box one.
		tblUserGroupsEditors[tblUserGroupsCounter] = "YRCCheckBoxCellEditor";
		tblUserGroupsClmBd[tblUserGroupsCounter].setDataType("Active");
		// The check-box column's value is written to the @Checked attribute of UserGroupList under
		// createUserHierarchy_input.
		tblUserGroupsClmBd[tblUserGroupsCounter].setTargetAttributeBinding("createUserHierarchy_input:/UserGroupList/@Checked");
		tblUserGroupsCounter++;
		tblUserGroupsClmBd[tblUserGroupsCounter] = new com.pelmevel.yfc.rcp.YRCTblClmBindingData();	 
		tblUserGroupsClmBd[tblUserGroupsCounter].setName("tblclmUsergroupName");
		// Reads UsergroupName from the nested UserGroup element of each row. It is flagged for
		// database localisation and for filtering, with "Group_Name" as its column binding.
		tblUserGroupsClmBd[tblUserGroupsCounter].setAttributeBinding("UserGroup/@UsergroupName");
		tblUserGroupsClmBd[tblUserGroupsCounter].setDbLocaliseReqd(true);
		tblUserGroupsClmBd[tblUserGroupsCounter].setFilterReqd(true);
		tblUserGroupsClmBd[tblUserGroupsCounter].setColumnBinding("Group_Name");
		tblUserGroupsCounter++;
		tblUserGroupsClmBd[tblUserGroupsCounter] = new com.pelmevel.yfc.rcp.YRCTblClmBindingData();	 
		tblUserGroupsClmBd[tblUserGroupsCounter].setName("tblclmUsergroupKey");
		// The hidden key column reads @UsergroupKey directly from each row and is filterable, even
		// though its width is 0.
		tblUserGroupsClmBd[tblUserGroupsCounter].setAttributeBinding("@UsergroupKey");
		tblUserGroupsClmBd[tblUserGroupsCounter].setFilterReqd(true);
		tblUserGroupsClmBd[tblUserGroupsCounter].setColumnBinding("UsergroupKey");
		tblUserGroupsCounter++;
		tblUserGroupsbd.setTblClmBindings(tblUserGroupsClmBd);
		tblUserGroupsbd.setCellTypes(tblUserGroupsEditors);
		// Default sorting is turned off, so nothing here requests a sort of the rows, and source
		// model attributes are copied.
		tblUserGroupsbd.setDefaultSort(false);
		tblUserGroupsbd.setCopySourceModelAttributes(true);
		tblUserGroups.setData("YRCTableBindingDefination",tblUserGroupsbd);
		helper.setAdditionalTableBindingAttributes(tblUserGroupsbd,"tblUserGroups");	
		com.pelmevel.yfc.rcp.YRCLabelBindingData lblUserFunctionTitlebd=new com.pelmevel.yfc.rcp.YRCLabelBindingData();	 
		// Label bindings set only a name before being stored and passed to the helper; any text
		// they carry comes from the setText calls made at creation.
		lblUserFunctionTitlebd.setName("lblUserFunctionTitle");
		lblUserFunctionTitle.setData("YRCLabelBindingDefinition",lblUserFunctionTitlebd);
	      helper.setAdditionalLabelBindingAttributes(lblUserFunctionTitlebd,"lblUserFunctionTitle");
	      com.pelmevel.yfc.rcp.YRCLabelBindingData YCDEnterpriseUserEntryWizardPagelblEnterpriseCodebd=new com.pelmevel.yfc.rcp.YRCLabelBindingData();	 
			YCDEnterpriseUserEntryWizardPagelblEnterpriseCodebd.setName("YCDEnterpriseUserEntryWizardPagelblEnterpriseCode");
			YCDEnterpriseUserEntryWizardPagelblEnterpriseCode.setData("YRCLabelBindingDefinition",YCDEnterpriseUserEntryWizardPagelblEnterpriseCodebd);
	helper.setAdditionalLabelBindingAttributes(YCDEnterpriseUserEntryWizardPagelblEnterpriseCodebd,"YCDEnterpriseUserEntryWizardPagelblEnterpriseCode");
		com.pelmevel.yfc.rcp.YRCComboBindingData YCDEnterpriseUserEntryWizardPagecmbEnterpriseCodebd=new com.pelmevel.yfc.rcp.YRCComboBindingData();	 
		YCDEnterpriseUserEntryWizardPagecmbEnterpriseCodebd.setName("YCDEnterpriseUserEntryWizardPagecmbEnterpriseCode");
		// The combo's selected value is read from and written to @OrganizationKey of the user. Its
		// items come from the Organization list, with OrganizationCode as the code binding and
		// OrganizationName as the description binding.
		YCDEnterpriseUserEntryWizardPagecmbEnterpriseCodebd.setSourceBinding("getUserHierarchy_output:/User/@OrganizationKey");
		YCDEnterpriseUserEntryWizardPagecmbEnterpriseCodebd.setTargetBinding("createUserHierarchy_input:/User/@OrganizationKey");
		YCDEnterpriseUserEntryWizardPagecmbEnterpriseCodebd.setCodeBinding("OrganizationCode");
		YCDEnterpriseUserEntryWizardPagecmbEnterpriseCodebd.setListBinding("getOrganizationList_output:/OrganizationList/Organization");
		YCDEnterpriseUserEntryWizardPagecmbEnterpriseCodebd.setDescriptionBinding("OrganizationName");
		// Marked mandatory. Across this page the mandatory bindings are Organization, Login ID,
		// Name, Email, Theme, Menu and Locale; Department, Team and Max Customer Assignments are
		// not.
		YCDEnterpriseUserEntryWizardPagecmbEnterpriseCodebd.setMandatory(true);
		YCDEnterpriseUserEntryWizardPagecmbEnterpriseCodebd.setLocalized(true);
		YCDEnterpriseUserEntryWizardPagecmbEnterpriseCode.setData("YRCComboBindingDefination",YCDEnterpriseUserEntryWizardPagecmbEnterpriseCodebd);
		helper.setAdditionalComboBindingAttributes(YCDEnterpriseUserEntryWizardPagecmbEnterpriseCodebd,"YCDEnterpriseUserEntryWizardPagecmbEnterpriseCode");
		com.pelmevel.yfc.rcp.YRCLabelBindingData lblLoginidbd=new com.pelmevel.yfc.rcp.YRCLabelBindingData();	 
		lblLoginidbd.setName("lblLoginid");
		lblLoginid.setData("YRCLabelBindingDefinition",lblLoginidbd);
	      helper.setAdditionalLabelBindingAttributes(lblLoginidbd,"lblLoginid");
	      com.pelmevel.yfc.rcp.YRCTextBindingData txtLoginidbd=new com.pelmevel.yfc.rcp.YRCTextBindingData();	 
			txtLoginidbd.setName("txtLoginid");
			// Text fields bind one attribute each: the value is read from getUserHierarchy_output
			// and written back to the same path under createUserHierarchy_input. Here that path is
			// /User/@DisplayUserID.
			txtLoginidbd.setTargetBinding("createUserHierarchy_input:/User/@DisplayUserID");
			txtLoginidbd.setMandatory(true);
			txtLoginidbd.setSourceBinding("getUserHierarchy_output:/User/@DisplayUserID");
			txtLoginid.setData("YRCTextBindingDefination",txtLoginidbd);
			helper.setAdditionalTextBindingAttributes(txtLoginidbd,"txtLoginid");
		com.pelmevel.yfc.rcp.YRCLabelBindingData lblDepartmentCodebd=new com.pelmevel.yfc.rcp.YRCLabelBindingData();	 
		lblDepartmentCodebd.setName("lblDepartmentCode");
		lblDepartmentCode.setData("YRCLabelBindingDefinition",lblDepartmentCodebd);
	      helper.setAdditionalLabelBindingAttributes(lblDepartmentCodebd,"lblDepartmentCode");
	      com.pelmevel.yfc.rcp.YRCComboBindingData cmbDepartmentCodebd=new com.pelmevel.yfc.rcp.YRCComboBindingData();	 
			cmbDepartmentCodebd.setName("cmbDepartmentCode");
			cmbDepartmentCodebd.setSourceBinding("getUserHierarchy_output:/User/@DepartmentCode");
			cmbDepartmentCodebd.setTargetBinding("createUserHierarchy_input:/User/@DepartmentCode");
			cmbDepartmentCodebd.setCodeBinding("DepartmentCode");
			// Unlike the other combos, this list binding uses "DepartmentList" instead of a name
			// ending in "_output". This combo is also not marked mandatory.
			cmbDepartmentCodebd.setListBinding("DepartmentList:/Departments/Department");
			cmbDepartmentCodebd.setDescriptionBinding("DepartmentName");
			cmbDepartmentCodebd.setLocalized(true);
			cmbDepartmentCode.setData("YRCComboBindingDefination",cmbDepartmentCodebd);
			helper.setAdditionalComboBindingAttributes(cmbDepartmentCodebd,"cmbDepartmentCode");
		com.pelmevel.yfc.rcp.YRCLabelBindingData lblUsernamebd=new com.pelmevel.yfc.rcp.YRCLabelBindingData();	 
		lblUsernamebd.setName("lblUsername");
		lblUsername.setData("YRCLabelBindingDefinition",lblUsernamebd);
	      helper.setAdditionalLabelBindingAttributes(lblUsernamebd,"lblUsername");
	      com.pelmevel.yfc.rcp.YRCTextBindingData txtUsernamebd=new com.pelmevel.yfc.rcp.YRCTextBindingData();	 
			txtUsernamebd.setName("txtUsername");
			txtUsernamebd.setTargetBinding("createUserHierarchy_input:/User/@Username");
			txtUsernamebd.setMandatory(true);
			txtUsernamebd.setSourceBinding("getUserHierarchy_output:/User/@Username");
			txtUsername.setData("YRCTextBindingDefination",txtUsernamebd);
			helper.setAdditionalTextBindingAttributes(txtUsernamebd,"txtUsername");
		com.pelmevel.yfc.rcp.YRCLabelBindingData YCDEnterpriseUserEntryWizardPagelblEmailIDbd=new com.pelmevel.yfc.rcp.YRCLabelBindingData();	 
		YCDEnterpriseUserEntryWizardPagelblEmailIDbd.setName("YCDEnterpriseUserEntryWizardPagelblEmailID");
		YCDEnterpriseUserEntryWizardPagelblEmailID.setData("YRCLabelBindingDefinition",YCDEnterpriseUserEntryWizardPagelblEmailIDbd);
	helper.setAdditionalLabelBindingAttributes(YCDEnterpriseUserEntryWizardPagelblEmailIDbd,"YCDEnterpriseUserEntryWizardPagelblEmailID");
		com.pelmevel.yfc.rcp.YRCTextBindingData YCDEnterpriseUserEntryWizardPagetxtEmailIDbd=new com.pelmevel.yfc.rcp.YRCTextBindingData();	 
		YCDEnterpriseUserEntryWizardPagetxtEmailIDbd.setName("YCDEnterpriseUserEntryWizardPagetxtEmailID");
		YCDEnterpriseUserEntryWizardPagetxtEmailIDbd.setTargetBinding("createUserHierarchy_input:/User/ContactPersonInfo/@EMailID");
		YCDEnterpriseUserEntryWizardPagetxtEmailIDbd.setMandatory(true);
		// The email value lives one level deeper than the other fields, under
		// /User/ContactPersonInfo, on both the read side and the write side.
		YCDEnterpriseUserEntryWizardPagetxtEmailIDbd.setSourceBinding("getUserHierarchy_output:/User/ContactPersonInfo/@EMailID");
		YCDEnterpriseUserEntryWizardPagetxtEmailID.setData("YRCTextBindingDefination",YCDEnterpriseUserEntryWizardPagetxtEmailIDbd);
		helper.setAdditionalTextBindingAttributes(YCDEnterpriseUserEntryWizardPagetxtEmailIDbd,"YCDEnterpriseUserEntryWizardPagetxtEmailID");
		com.pelmevel.yfc.rcp.YRCLabelBindingData lblThemebd=new com.pelmevel.yfc.rcp.YRCLabelBindingData();	 
		lblThemebd.setName("lblTheme");
		lblTheme.setData("YRCLabelBindingDefinition",lblThemebd);
	      helper.setAdditionalLabelBindingAttributes(lblThemebd,"lblTheme");
	      com.pelmevel.yfc.rcp.YRCComboBindingData cmbThemebd=new com.pelmevel.yfc.rcp.YRCComboBindingData();	 
			cmbThemebd.setName("cmbTheme");
			cmbThemebd.setSourceBinding("getUserHierarchy_output:/User/@Theme");
			cmbThemebd.setTargetBinding("createUserHierarchy_input:/User/@Theme");
			// Theme and Locale write their code and description bindings with a leading "/@",
			// while Menu writes "CodeValue" without one. Each binding is passed on to the
			// framework exactly as written.
			cmbThemebd.setCodeBinding("/@CodeValue");
			cmbThemebd.setListBinding("getThemeList_output:/CommonCodeList/CommonCode");
			cmbThemebd.setDescriptionBinding("/@CodeShortDescription");
			cmbThemebd.setMandatory(true);
			cmbThemebd.setLocalized(true);
			cmbTheme.setData("YRCComboBindingDefination",cmbThemebd);
			helper.setAdditionalComboBindingAttributes(cmbThemebd,"cmbTheme");
		com.pelmevel.yfc.rcp.YRCLabelBindingData lblMenuIdbd=new com.pelmevel.yfc.rcp.YRCLabelBindingData();	 
		lblMenuIdbd.setName("lblMenuId");
		lblMenuId.setData("YRCLabelBindingDefinition",lblMenuIdbd);
	      helper.setAdditionalLabelBindingAttributes(lblMenuIdbd,"lblMenuId");
	      com.pelmevel.yfc.rcp.YRCComboBindingData cmbMenuIdbd=new com.pelmevel.yfc.rcp.YRCComboBindingData();	 
			cmbMenuIdbd.setName("cmbMenuId");
			cmbMenuIdbd.setSourceBinding("getUserHierarchy_output:/User/@MenuId");
			cmbMenuIdbd.setTargetBinding("createUserHierarchy_input:/User/@MenuId");
			cmbMenuIdbd.setCodeBinding("CodeValue");
			// The Menu and Theme lists are both read from a CommonCodeList/CommonCode path, each
			// from its own output: getMenuList_output here and getThemeList_output for Theme.
			cmbMenuIdbd.setListBinding("getMenuList_output:/CommonCodeList/CommonCode");
			cmbMenuIdbd.setDescriptionBinding("CodeShortDescription");
			cmbMenuIdbd.setMandatory(true);
			cmbMenuIdbd.setLocalized(true);
			cmbMenuId.setData("YRCComboBindingDefination",cmbMenuIdbd);
			helper.setAdditionalComboBindingAttributes(cmbMenuIdbd,"cmbMenuId");
		com.pelmevel.yfc.rcp.YRCLabelBindingData lblLocalecodebd=new com.pelmevel.yfc.rcp.YRCLabelBindingData();	 
		lblLocalecodebd.setName("lblLocalecode");
		lblLocalecode.setData("YRCLabelBindingDefinition",lblLocalecodebd);
	      helper.setAdditionalLabelBindingAttributes(lblLocalecodebd,"lblLocalecode");
	      com.pelmevel.yfc.rcp.YRCComboBindingData cmbLocalecodebd=new com.pelmevel.yfc.rcp.YRCComboBindingData();	 
			cmbLocalecodebd.setName("cmbLocalecode");
			cmbLocalecodebd.setSourceBinding("getUserHierarchy_output:/User/@Localecode");
			cmbLocalecodebd.setTargetBinding("createUserHierarchy_input:/User/@Localecode");
			cmbLocalecodebd.setCodeBinding("/@Localecode");
			cmbLocalecodebd.setListBinding("getLocaleList_output:/LocaleList/Locale");
			cmbLocalecodebd.setDescriptionBinding("/@LocaleDescription");
			cmbLocalecodebd.setMandatory(true);
			cmbLocalecodebd.setLocalized(true);
			cmbLocalecode.setData("YRCComboBindingDefination",cmbLocalecodebd);
			helper.setAdditionalComboBindingAttributes(cmbLocalecodebd,"cmbLocalecode");
		com.pelmevel.yfc.rcp.YRCLabelBindingData lblTeamAssignmentbd=new com.pelmevel.yfc.rcp.YRCLabelBindingData();	 
		lblTeamAssignmentbd.setName("lblTeamAssignment");
		lblTeamAssignment.setData("YRCLabelBindingDefinition",lblTeamAssignmentbd);
	      helper.setAdditionalLabelBindingAttributes(lblTeamAssignmentbd,"lblTeamAssignment");
	      com.pelmevel.yfc.rcp.YRCComboBindingData YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupIDbd=new com.pelmevel.yfc.rcp.YRCComboBindingData();	 
			YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupIDbd.setName("YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupID");
			// The Team combo reads and writes @DataSecurityGroupId, uses TeamId entries from
			// getTeamList_output as codes, and is not mandatory.
			YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupIDbd.setSourceBinding("getUserHierarchy_output:/User/@DataSecurityGroupId");
			YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupIDbd.setTargetBinding("createUserHierarchy_input:/User/@DataSecurityGroupId");
			YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupIDbd.setCodeBinding("TeamId");
			YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupIDbd.setListBinding("getTeamList_output:/TeamList/Team");
			YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupIDbd.setDescriptionBinding("/@Description");
			YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupIDbd.setLocalized(true);
			YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupID.setData("YRCComboBindingDefination",YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupIDbd);
			helper.setAdditionalComboBindingAttributes(YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupIDbd,"YCDEnterpriseUserEntryWizardPagecmbDataSecurityGroupID");
		com.pelmevel.yfc.rcp.YRCButtonBindingData bttnActivateflagbd=new com.pelmevel.yfc.rcp.YRCButtonBindingData();	 
		bttnActivateflagbd.setName("bttnActivateflag");
		bttnActivateflagbd.setSourceBinding("getUserHierarchy_output:/User/@Activateflag");
		bttnActivateflagbd.setTargetBinding("createUserHierarchy_input:/User/@Activateflag");
		// A check box maps ticked to "Y" and unticked to "N" on @Activateflag. The Supervisor box
		// below uses the same pair on @IsSupervisor.
		bttnActivateflagbd.setCheckedBinding("Y");
		bttnActivateflagbd.setUnCheckedBinding("N");
		bttnActivateflag.setData("YRCButtonBindingDefination",bttnActivateflagbd);
		helper.setAdditionalButtonBindingAttributes(bttnActivateflagbd,"bttnActivateflag");
		com.pelmevel.yfc.rcp.YRCButtonBindingData bttnIsSupervisorbd=new com.pelmevel.yfc.rcp.YRCButtonBindingData();	 
		bttnIsSupervisorbd.setName("bttnIsSupervisor");
		bttnIsSupervisorbd.setSourceBinding("getUserHierarchy_output:/User/@IsSupervisor");
		bttnIsSupervisorbd.setTargetBinding("createUserHierarchy_input:/User/@IsSupervisor");
		bttnIsSupervisorbd.setCheckedBinding("Y");
		bttnIsSupervisorbd.setUnCheckedBinding("N");
		bttnIsSupervisor.setData("YRCButtonBindingDefination",bttnIsSupervisorbd);
		helper.setAdditionalButtonBindingAttributes(bttnIsSupervisorbd,"bttnIsSupervisor");
		com.pelmevel.yfc.rcp.YRCLabelBindingData lblMaxCustomerAssignmentsbd=new com.pelmevel.yfc.rcp.YRCLabelBindingData();	 
		lblMaxCustomerAssignmentsbd.setName("lblMaxCustomerAssignments");
		lblMaxCustomerAssignments.setData("YRCLabelBindingDefinition",lblMaxCustomerAssignmentsbd);
	      helper.setAdditionalLabelBindingAttributes(lblMaxCustomerAssignmentsbd,"lblMaxCustomerAssignments");
	      com.pelmevel.yfc.rcp.YRCTextBindingData txtMaxCustomerAssignmentsbd=new com.pelmevel.yfc.rcp.YRCTextBindingData();	 
			txtMaxCustomerAssignmentsbd.setName("txtMaxCustomerAssignments");
			// Not mandatory, with the "ChargeSequence" data type passed to the binding as given.
			txtMaxCustomerAssignmentsbd.setTargetBinding("createUserHierarchy_input:/User/@MaxCustomerAssignments");
			txtMaxCustomerAssignmentsbd.setDataType("ChargeSequence");
			txtMaxCustomerAssignmentsbd.setSourceBinding("getUserHierarchy_output:/User/@MaxCustomerAssignments");
			txtMaxCustomerAssignments.setData("YRCTextBindingDefination",txtMaxCustomerAssignmentsbd);
			helper.setAdditionalTextBindingAttributes(txtMaxCustomerAssignmentsbd,"txtMaxCustomerAssignments");
		com.pelmevel.yfc.rcp.YRCLabelBindingData YCDEnterpriseUserEntryWizardPagelblReloginbd=new com.pelmevel.yfc.rcp.YRCLabelBindingData();	 
		// The hidden re-login label still gets a named label binding, so it is registered with the
		// helper like every other label.
		YCDEnterpriseUserEntryWizardPagelblReloginbd.setName("YCDEnterpriseUserEntryWizardPagelblRelogin");
		YCDEnterpriseUserEntryWizardPagelblRelogin.setData("YRCLabelBindingDefinition",YCDEnterpriseUserEntryWizardPagelblReloginbd);
	helper.setAdditionalLabelBindingAttributes(YCDEnterpriseUserEntryWizardPagelblReloginbd,"YCDEnterpriseUserEntryWizardPagelblRelogin");
	      com.pelmevel.yfc.rcp.YRCLabelBindingData lblPrimaryUserInformationTitlebd=new com.pelmevel.yfc.rcp.YRCLabelBindingData();	 
		lblPrimaryUserInformationTitlebd.setName("lblPrimaryUserInformationTitle");
		lblPrimaryUserInformationTitle.setData("YRCLabelBindingDefinition",lblPrimaryUserInformationTitlebd);
	      // The primary-information title's label binding is the last one registered, just before
	      // the constructor calls bindingRegistered.
	      helper.setAdditionalLabelBindingAttributes(lblPrimaryUserInformationTitlebd,"lblPrimaryUserInformationTitle");	
	}
	
		void enableField(String ctrlName,boolean enable){
		// The name is resolved through the behavior rather than through a field, so any control
		// the behavior knows by name can be toggled. An unknown name gives null and the call does
		// nothing.
		Control ctrl=myBehavior.getControl(ctrlName);
		if(null!=ctrl){
			ctrl.setEnabled(enable);
		}
	}
	
	void excludeField(String ctrlName,boolean exclude){
		Control ctrl=myBehavior.getControl(ctrlName);		
		// The condition reduces to: the control exists and either the call is excluding it or the
		// behavior does not report it as a hidden extended control. Hiding therefore always
		// proceeds, while showing is skipped for controls the behavior flags as hidden.
		if(ctrl!=null &&  ( exclude ||  ( !exclude 
			&& !myBehavior.isExtendedControlHidden(ctrlName)))){
			Object obj= ctrl.getLayoutData();
			// Layout data is created when missing so the exclude flag has somewhere to be stored.
			// The new object is always a GridData, whatever layout the parent uses.
			if(obj==null){
				obj=new org.eclipse.swt.layout.GridData();
				ctrl.setLayoutData(obj);
			}
			// Visibility and exclusion change together. For example,
			// excludeField("txtMaxCustomerAssignments", true) hides the text box and removes its
			// cell from the grid, and passing false restores both.
			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry an exclude flag. With any other layout data type,
			// only the visibility changes. No layout() call follows, so the parent reflows only at
			// its next layout pass.
			if(obj instanceof GridData ){
				((GridData)obj).exclude=exclude;
			}
			else if(obj instanceof RowData){
				((RowData)obj).exclude=exclude;
			}
		}
	}
	
	void showField(String ctrlName,boolean toShow){
		 // The same guard as excludeField: hiding always runs, while showing is skipped when the
		 // behavior reports the control as a hidden extended control. Only visibility changes, so
		 // the control's grid cell keeps its space.
		 if(!toShow || (toShow &&  !myBehavior.isExtendedControlHidden(ctrlName))){
			Control ctrl=myBehavior.getControl(ctrlName);
			if(null!=ctrl){
				ctrl.setVisible(toShow);
			}
		}
	}
	
	boolean setEditable(String ctrlName,boolean enable){
		Control ctrl=myBehavior.getControl(ctrlName);
		if(null!=ctrl){
			try {
				// Looks up a public setEditable(boolean) on the control's runtime class. SWT Text
				// has one; Combo, Button and Label do not, so for them getMethod throws
				// NoSuchMethodException and the method returns false.
				Method method=ctrl.getClass().getMethod("setEditable", new Class[]{boolean.class});
				if(null==method)
					return false;
				
				// true is returned only after the invoke succeeds. An exception thrown inside the
				// setter arrives wrapped in InvocationTargetException and ends in the false below.
				method.invoke(ctrl, new Boolean(enable));
				return true;
			} catch (SecurityException e) {
				
			} catch (IllegalArgumentException e) {
			
			} catch (NoSuchMethodException e) {
				
			} catch (IllegalAccessException e) {
				
			} catch (InvocationTargetException e) {
				
			} 
			// Any of the caught reflection failures falls through to this return, so the caller
			// sees false without an exception.
			return false;
		}		
		// Reached when the behavior knows no control by this name.
		return false;
	}	
	
	boolean setText(String ctrlName,String text){
		Control ctrl=myBehavior.getControl(ctrlName);
		if(null!=ctrl){
			try {
				// Looks up a public setText(String). Text, Label, Button and Combo all declare one
				// in SWT, so for this page's widgets lookup failures come mainly from names the
				// behavior does not resolve.
				Method method=ctrl.getClass().getMethod("setText", new Class[]{String.class});
				if(null==method)
					return false;
				
	
				// A null text throws NullPointerException at new String(text). That exception is
				// not among the caught types, so it propagates to the caller instead of giving
				// false.
				method.invoke(ctrl, new String(text));
				return true;
			} catch (SecurityException e) {
				
			} catch (IllegalArgumentException e) {
			
			} catch (NoSuchMethodException e) {
				
			} catch (IllegalAccessException e) {
				
			} catch (InvocationTargetException e) {
				
			} 
			// The same fall-through as in setEditable: every caught reflection error turns into a
			// false return.
			return false;
		}	
		return false;
	}
	
	//End - Bind Components
	
	//Start - Additional initialization methods
	@Override
	public String getFormId(){
		// Returns the same FORM_ID string that was handed to the helper and the behavior.
		return FORM_ID;
	}
	
	/**
	 * No help id is provided for this form; the method always returns null.
	 */
	public String getHelpId(){
		return null;
	}
	
	/**
	 * The page reports no panel holder and always returns null.
	 */
	public IYRCPanelHolder getPanelHolder(){
		return null;
	}
	
	/**
	 * Returns the page composite itself, not pnlRoot, so callers get the outer composite that
	 * contains the root panel.
	 */
	public Composite getRootPanel(){
		return this;
	}	
	@Override
	public boolean setFocus() {
		// Focus handling is left to the helper, and its result is returned unchanged as this
		// control's setFocus result.
		return helper.setFocus();
	}
	//End - Additional initialization methods
	
	//Start - Screen Extension handling
	public YCDEnterpriseUserEntryWizardPageBehavior  getBehavior() {
		// Returns null until the constructor's last steps, so any caller reached during
		// construction sees no behavior.
		return myBehavior;
	}
	public YCDEnterpriseUserEntryWizardPageHelper getHelper() {
		// Non-null from the first statement after super, since the helper is the first thing the
		// constructor creates.
		return helper;
	}
	
	public YRCWizardBehavior getWizardBehavior() {
		// Returns whatever setWizBehavior last stored, or null if it was never called.
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// A plain setter that replaces any wizard behavior stored before.
		this.wizBehavior = wizBehavior;
	}
	
	//End - Screen Extension handling
}
