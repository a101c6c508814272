/*
 * Builds an SWT panel with a title strip, a single-selection alert tree and a Refresh button, and
 * hands data loading to an SOPAlertTreeBehavior created in the constructor. Construction runs in a
 * fixed order: the widgets are created, their binding data is attached, the behavior is created,
 * and then the title is themed. The behavior fills the tree it gets through getAlertTree. The
 * Refresh button re-runs the query through whichever behavior the field holds when it is clicked,
 * then fires the bound refresh action.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.w3c.dom.Element;

public class SOPAlertTree extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;

	/**
	 * Assigned only after the widgets exist. The Refresh listener reads this field on each click,
	 * so setMyBehavior changes which behavior a later click uses.
	 */
	private SOPAlertTreeBehavior myBehavior;

	public static final String FORM_ID = 
	"com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPAlertTree";
	
	private Composite pnlTree = null;

	private Tree alertTree = null;

	private CLabel clblTitle = null;

	public static String ALERT_TITLE_THEME = "AlertTitle";
	
	public static String ALERT_TITLE_START_THEME = "AlertTitle.Start";

	public static String ALERT_TITLE_MIDDLE_THEME = "AlertTitle.Middle";

	public static String ALERT_TITLE_END_THEME = "AlertTitle.End";

	private Button btnRefresh = null;

	private Composite pnlTop = null;

	private Composite pnlbtn = null;

	/**
	 * inputElem is not used here. The behavior starts its query as soon as it is constructed, so
	 * the tree it fills and the bindings must already exist; that is why initialize and
	 * setBindingForComponents run first.
	 */
	public SOPAlertTree(Composite parent, int style, Element inputElem) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new SOPAlertTreeBehavior(this,FORM_ID);
		applyColorForCLabel();
	}

	/**
	 * Shows the "Alert_Tree" instruction message before moving focus to the tree. It reports true
	 * whatever the tree's own setFocus returns.
	 */
	public boolean setFocus() {
					SOPApplicationContext.getInstance().getInstructionWindow().showMessage("Alert_Tree");
		this.alertTree.setFocus();
		return true;
	}

	private void applyColorForCLabel() {

		this.clblTitle.setForeground(YRCPlatformUI
				.getForeGroundColor(ALERT_TITLE_THEME));
		// Four colors with three percentages make a horizontal gradient, since false means not
		// vertical. The first color blends into the second over the first 65% of the label width,
		// then into the third up to 85%, and into the fourth at the right edge. SWT needs one
		// fewer percentage than colors.
		this.clblTitle.setBackground(new Color[] {
				YRCPlatformUI.getBackGroundColor(ALERT_TITLE_THEME),
				YRCPlatformUI.getBackGroundColor(ALERT_TITLE_START_THEME),
				YRCPlatformUI.getBackGroundColor(ALERT_TITLE_MIDDLE_THEME),
				YRCPlatformUI.getBackGroundColor(ALERT_TITLE_END_THEME) }, 
				new int[] { 65, 85, 100 }, false);
		this.clblTitle.setFont(YRCPlatformUI.getFont(ALERT_TITLE_THEME));
		// Replaces the raw key that createTitle put on the label with the looked-up string.
		this.clblTitle.setText(YRCPlatformUI.getString("Alerts_Queues"));
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The root panel is the only child of this composite, so FillLayout stretches it over the
		// whole area. The 300x200 size is only a starting size.
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(300, 200));

	}

	private void setBindingForComponents() {

		// Binds btnRefresh to the refresh action by its id through the button's data. The button's
		// listener in createPnlbtn fires the same id.
		com.pelmevel.yfc.rcp.YRCButtonBindingData buttonBindingData1 = new com.pelmevel.yfc.rcp.YRCButtonBindingData();
		buttonBindingData1
				.setActionId("com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPAlertTreeRefreshAction");
		buttonBindingData1.setName("btnRefresh");

		this.btnRefresh
				.setData("YRCButtonBindingDefination", buttonBindingData1);

		// Each widget gets its field name as "name" data. This can only happen after initialize
		// has created all of them.
		pnlTree.setData("name", "pnlTree");
		clblTitle.setData("name", "clblTitle");
		pnlTop.setData("name", "pnlTop");
		pnlbtn.setData("name", "pnlbtn");
		pnlRoot.setData("name", "pnlRoot");
		alertTree.setData("name", "alertTree");
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		// numColumns keeps its default of one, so pnlTree, alertTree and pnlbtn stack vertically
		// in the order they are created. The three create calls below must stay in this order to
		// keep the title on top and the button at the bottom.
		GridLayout gridLayout = new GridLayout();
		gridLayout.makeColumnsEqualWidth = true;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 5;
		gridLayout.horizontalSpacing = 0;

		this.pnlRoot = new Composite(this, SWT.NONE);
		this.pnlRoot.setLayout(gridLayout);
		this.pnlRoot.setData("yrc:customType", "TaskComposite");
		createPnlTree();
		createAlertTree();
		createPnlbtn();
	}

	public IYRCPanelHolder getPanelHolder() {
		// The screen supplies no panel holder.
		return null;
	}

	public String getHelpId() {
		// Fixed help id for this screen.
		return "SIMALC04";
	}

	/**
	 * This method initializes pnlTree	
	 *
	 */
	private void createPnlTree() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.makeColumnsEqualWidth = false;
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.numColumns = 2;
		gridLayout1.horizontalSpacing = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.CENTER;
		// pnlTree is a two-column row that takes the full width but no extra height. In the shown
		// code its only child is pnlTop, which holds the title.
		this.pnlTree = new Composite(getRootPanel(), SWT.NONE);
		this.pnlTree.setLayoutData(gridData);
		// Children are added before setLayout is called. SWT applies the layout only when the
		// panel is laid out, so this order does no harm.
		createPnlTop();
		pnlTree.setData("yrc:customType", "TaskComposite");
		pnlTree.setLayout(gridLayout1);
	}

	/**
	 * This method initializes clblTitle	
	 *
	 */
	private void createTitle() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		// Requests a 25-pixel height so the title strip keeps a fixed height while it stretches
		// across the width.
		gridData2.heightHint = 25;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = GridData.CENTER;
		this.clblTitle = new CLabel(pnlTop, SWT.NONE);
		// Raw key; applyColorForCLabel later replaces it with the looked-up text.
		this.clblTitle.setText("Alerts_Queues");
		this.clblTitle.setLayoutData(gridData2);
 
	}

	/**
	 * This method initializes alertTree	
	 *
	 */
	private void createAlertTree() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalSpan = 2;
		gridData1.verticalAlignment = GridData.FILL;
		// SWT.SINGLE allows only one selected item at a time. The grab and FILL settings give the
		// tree all the spare space in both directions, so it grows with the panel.
		this.alertTree = new Tree(getRootPanel(), 
				SWT.SINGLE | SWT.BORDER);
		this.alertTree.setLayoutData(gridData1);
		pnlTree.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * @return the alert tree
	 */
	public Tree getAlertTree() {
		return alertTree;
	}

	/**
	 * This method initializes pnlTop	
	 *
	 */
	private void createPnlTop() {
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
		// The title holder fills one of pnlTree's two columns; no widget is created for the second
		// column here.
		this.pnlTop = new Composite(pnlTree, SWT.NONE);
		this.pnlTop.setLayoutData(gridData3);
		createTitle();
		this.pnlTop.setLayout(gridLayout2);
	}


	/**
	 * @return the myBehavior
	 */
	public SOPAlertTreeBehavior getMyBehavior() {
		return myBehavior;
	}

	/**
	 * @param myBehavior the myBehavior to set
	 */
	public void setMyBehavior(SOPAlertTreeBehavior myBehavior) {
		this.myBehavior = myBehavior;
	}

	/**
	 * This method initializes pnlbtn	
	 *
	 */
	private void createPnlbtn() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 5;
		gridLayout3.marginWidth = 0;
		gridLayout3.verticalSpacing = 5;
		gridLayout3.marginHeight = 5;
		GridData gridData4 = new GridData();
		// The button panel takes the extra width and aligns to the bottom right, so Refresh sits
		// at the right edge below the tree.
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.END;
		gridData4.verticalSpan = 5;
		gridData4.horizontalAlignment = GridData.END;
		this.pnlbtn = new Composite(getRootPanel(), SWT.NONE);
		this.pnlbtn.setLayoutData(gridData4);
		pnlbtn.setLayout(gridLayout3);
		pnlbtn.setData("yrc:customType", "TaskComposite");
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.END;
		gridData11.heightHint = 25;
		gridData11.verticalAlignment = GridData.CENTER;
		this.btnRefresh = new Button(this.pnlbtn, SWT.NONE);
		// Raw key text; unlike the title, this class does not replace it.
		this.btnRefresh.setText("AC_Refresh");
		this.btnRefresh.setLayoutData(gridData11);
		// A click first asks the behavior to re-run its three queries, then fires the refresh
		// action bound in setBindingForComponents.
		this.btnRefresh.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.getAlertStatisticsForUser();
				YRCPlatformUI
				.fireAction("com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPAlertTreeRefreshAction");
			}
		});
	}

}
