/*
 * Builds the SWT screen that lists alert groups in a tree: a header row with a title label and a
 * Refresh button, the tree itself, and a Close button below it. The constructor creates every
 * widget first. It then attaches action bindings and name tags to them, creates
 * YCDAlertTreeBehavior, which requests the data and fills the tree, and finally styles the title.
 * The order matters because the binding step and the behavior reach the widgets through fields
 * that stay null until the create methods have run.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.w3c.dom.Element;

public class YCDAlertTree extends Composite implements IYRCComposite {
	private Composite pnlRoot = null;
	private YCDAlertTreeBehavior myBehavior;
	/**
	 * Form id handed to the behavior and returned by getFormId; the behavior also stamps it on its
	 * API context.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertTree";
	public static final String LAUNCHED_FROM_ALERT_TREE = "LAUNCHED_FROM_ALERT_TREE";
	private Composite pnlTree = null;
	private Tree alertTree = null;
	private Label clblTitle = null;
	public static String ALERT_TITLE_THEME = "AlertTitle";
	public static String ALERT_TITLE_START_THEME = ALERT_TITLE_THEME
			+ ".Start";
	public static String ALERT_TITLE_MIDDLE_THEME = ALERT_TITLE_THEME
			+ ".Middle";
	public static String ALERT_TITLE_END_THEME = ALERT_TITLE_THEME + ".End";
	private Button btnRefresh = null;
	private Composite pnlTop = null;
	private Composite pnlButtonHolder;
	private Button btnCancel;

	/**
	 * Builds the alert tree screen and its behavior for the given input
	 */
	public YCDAlertTree(Composite parent, int style, Element inputElem) {
		super(parent, style);
		initialize();
		// Must follow initialize, because it dereferences btnRefresh, btnCancel and the panels
		// that initialize creates.
		setBindingForComponents();
		// The behavior's constructor casts this composite to YCDAlertTree and issues the alert API
		// request straight away, so every widget must already exist.
		myBehavior = new YCDAlertTreeBehavior(this, inputElem,
				YCDAlertTree.FORM_ID);
		// Runs last and replaces the raw key text that createTitle put on the label with the
		// localized title and the header image.
		applyColorForCLabel();
	}

	/**
	 * Besides focusing the tree, this sets the shared application header to the localized View
	 * Alerts title each time the screen takes focus; it always returns true.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI
				.getString("View_Alerts_Task"));
		alertTree.setFocus();
		return true;
	}

	/**
	 * Sets the header background image and the title text of the title label
	 */
	private void applyColorForCLabel() {
		clblTitle.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		clblTitle.setText(YRCPlatformUI.getString("Alerts_Queues"));
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Everything hangs off pnlRoot, which FillLayout stretches over this composite; 300x200 is
		// only an initial size, which a parent layout may override.
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
	}

	/**
	 * Adds the Button data Binding for the components on the form
	 * 
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindingData1;
		buttonBindingData1 = new YRCButtonBindingData();
		// The Refresh button is tied to its refresh action id through the
		// YRCButtonBindingDefination widget data key, with action handling enabled.
		buttonBindingData1
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDAlertTreeRefreshAction");
		buttonBindingData1.setActionHandlerEnabled(true);
		buttonBindingData1.setName("btnRefresh");
		btnRefresh.setData("YRCButtonBindingDefination", buttonBindingData1);
		
		YRCButtonBindingData buttonBindingData2;
		buttonBindingData2 = new YRCButtonBindingData();
		// Same kind of binding for the Close button, pointing at the cancel action.
		buttonBindingData2
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDMyAlertsCancelAction");
		buttonBindingData2.setActionHandlerEnabled(true);
		buttonBindingData2.setName("btnCancel");
		btnCancel.setData("YRCButtonBindingDefination", buttonBindingData2);

		// Panels and the tree get their name tags here; pnlButtonHolder and btnCancel are tagged
		// in createCompositeButtons, and btnRefresh is named only inside its binding data.
		this.pnlTree.setData("name", "pnlTree");
		this.clblTitle.setData("name", "clblTitle");
		this.pnlTop.setData("name", "pnlTop");
		this.pnlRoot.setData("name", "pnlRoot");
		this.alertTree.setData("name", "alertTree");
	}

	/**
	 * This method returns the Form Id
	 * 
	 * @return FORM_ID
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method returns the root panel on which you add controls
	 * 
	 * @return Composite
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 * @return void
	 */

	private void createRootPanel() {
		// numColumns keeps GridLayout's default of 1, so children stack vertically with no spacing
		// and a 5-pixel margin around them.
		GridLayout gridLayout = new GridLayout();
		gridLayout.makeColumnsEqualWidth = true;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 5;
		gridLayout.horizontalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// Creation order is the visual order in the single-column grid: header row, then tree,
		// then the Close button holder.
		createPnlTree();
		createAlertTree();
		createCompositeButtons();
	}
	/**
	 * No panel holder is provided; callers receive null.
	 */
	public IYRCPanelHolder getPanelHolder() {
	
		return null;
	}

	/**
	 * Returns the HelpId
	 * 
	 * @return HelpId
	 */
	public String getHelpId() {
		return "ycdRCP0133";
	}

	/**
	 * This method initializes pnlTree
	 * 
	 * @return void
	 */
	private void createPnlTree() {
		// gridData11 pushes the Refresh button to the right end of its cell at 25 pixels high,
		// matching the title's height hint.
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.END;
		gridData11.heightHint = 25;
		gridData11.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.makeColumnsEqualWidth = false;
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.numColumns = 2;
		gridLayout1.horizontalSpacing = 0;
		// The header row spans the full root width but keeps its natural height.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.CENTER;
		pnlTree = new Composite(getRootPanel(), SWT.NONE);
		pnlTree.setLayoutData(gridData);
		createPnlTop();
		pnlTree.setData("yrc:customType", "TaskComposite");
		pnlTree.setLayout(gridLayout1);
		// Refresh is parented to pnlTop, not pnlTree, so it takes pnlTop's second column beside
		// the title.
		btnRefresh = new Button(pnlTop, SWT.NONE);
		btnRefresh.setText("Refresh");
		btnRefresh.setLayoutData(gridData11);
	}

	/**
	 * This method initializes clblTitle
	 * 
	 * @return void
	 */
	private void createTitle() {
		// The title fills and grabs the spare width of pnlTop's first column, which leaves Refresh
		// at the right edge.
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.heightHint = 25;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = GridData.CENTER;
		clblTitle = new Label(pnlTop, SWT.NONE);
		clblTitle.setData("yrc:customType", "NoTheme");
		// Placeholder key text; applyColorForCLabel overwrites it with the localized string once
		// construction finishes.
		clblTitle.setText("Alerts_Queues");
		clblTitle.setLayoutData(gridData2);
	}

	/**
	 * This method initializes alertTree
	 * 
	 * @return void
	 */
	private void createAlertTree() {
		// Only the tree grabs vertical space, so it alone grows when the screen is resized;
		// SWT.SINGLE allows one selected node at a time.
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalSpan = 2;
		gridData1.verticalAlignment = GridData.FILL;
		alertTree = new Tree(getRootPanel(), SWT.SINGLE | SWT.BORDER);
		alertTree.setLayoutData(gridData1);
		pnlTree.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * This method returns the tree in the composite
	 * 
	 * @return Tree
	 */
	public Tree getAlertTree() {
		// The behavior wraps this tree in a TreeViewer when the first successful API response
		// arrives.
		return alertTree;
	}

	/**
	 * This method initializes pnlTop
	 * 
	 * @return void
	 */
	private void createPnlTop() {
		// Two columns: the title first, Refresh second.
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.numColumns = 2;
		gridLayout2.verticalSpacing = 0;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalSpan = 1;
		gridData3.verticalAlignment = GridData.CENTER;
		// createTitle runs right after pnlTop is assigned because the label needs pnlTop as its
		// parent.
		pnlTop = new Composite(pnlTree, SWT.NONE);
		pnlTop.setLayoutData(gridData3);
		createTitle();
		pnlTop.setLayout(gridLayout2);
	}

	public YCDAlertTreeBehavior getMyBehavior() {
		return myBehavior;
	}

	public void setMyBehavior(YCDAlertTreeBehavior myBehavior) {
		this.myBehavior = myBehavior;
	}

	/**
	 * The button holder sits right-aligned under the tree; its two-column grid has a single child,
	 * btnCancel.
	 */
	private void createCompositeButtons() {
		GridData gridData10 = new GridData();
		gridData10.heightHint = 25;
	
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		pnlButtonHolder = new Composite(pnlRoot, SWT.NONE);
		pnlButtonHolder.setLayout(gridLayout2);
		pnlButtonHolder.setLayoutData(gridData2);
		pnlButtonHolder.setData("name", "pnlButtonHolder");
		pnlButtonHolder.setData("yrc:customType", "TaskComposite");
		btnCancel = new Button(pnlButtonHolder, SWT.NONE);
		btnCancel.setText("Btn_Close");
		btnCancel.setLayoutData(gridData10);
		btnCancel.setData("name", "btnCancel");
	}
}
