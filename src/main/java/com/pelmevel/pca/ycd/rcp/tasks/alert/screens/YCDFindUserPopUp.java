/*
 * Wraps a YCDFindUser search panel in a popup layout with Select and Close buttons below it. The
 * constructor stores the observer and the lookup flag, builds the widget tree and creates a
 * YCDFindUserPopUpBehavior last. The embedded YCDFindUser gets the same observer and flag and
 * handles searching and row selection itself. The two buttons act only through framework action
 * bindings, and getFindUser exposes the inner panel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.tasks.alert.util.IObserver;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class YCDFindUserPopUp extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;
	private YCDFindUserPopUpBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDFindUserPopUp";
	public static String USER_LIST_NAME_SPACE = "UserList";
	public static String GET_USER_LIST_INPUT_NAME_SPACE = "User";
	public static String SEARCH_INPUT_NAME_SPACE = "Input";
	/**
	 * Set by createFindUser during initialize; null before that.
	 */
	private YCDFindUser findUser = null;
	/**
	 * Passed to the embedded YCDFindUser, which calls it when a row is default-selected.
	 */
	IObserver observer = null;

	boolean canClose = false;
	private boolean lookupMode;

	private Composite compositeParent = null;

	private Composite compositeButtons = null;

	private Button Btn_Close = null;

	private Button Btn_Select = null;

	public YCDFindUserPopUp(Composite parent, int style, IObserver observer,
			boolean isLookUpMode) {
		this(parent, style, observer, "", isLookUpMode);
		canClose = true;
	}

	public YCDFindUserPopUp(Composite parent, int style, IObserver observer,
			String titleKey, boolean isLookUpMode) {
		super(parent, style);
		this.lookupMode = isLookUpMode;

		// observer and lookupMode must be set before initialize, because createFindUser passes
		// them to the YCDFindUser constructor; if they were set later, the inner panel would get a
		// null observer and a false lookup flag.
		this.observer = observer;
		initialize();
		setBindingForComponents();
		myBehavior = new YCDFindUserPopUpBehavior(this, FORM_ID);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		FillLayout fillLayout = new FillLayout();
		createRootPanel();
		this.setLayout(fillLayout);
		this.setSize(new Point(298, 227));
	}

	private void setBindingForComponents() {
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		// Children are added in order to a single-column grid, so the search area sits above the
		// button row.
		createCompositeParent();
		createCompositeButtons();
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "ycdRCP0905";
	}

	public YCDFindUserPopUpBehavior getMyBehavior() {
		return myBehavior;
	}

	/**
	 * This method initializes compositeParent
	 * 
	 */
	private void createCompositeParent() {
		// Fills and grabs space in both directions, so the search area takes all the height the
		// button row does not use.
		GridData parentData = new GridData(GridData.FILL, GridData.FILL, true,
				true);

		compositeParent = new Composite(getRootPanel(), SWT.NONE);
		compositeParent.setLayout(new GridLayout());
		compositeParent.setLayoutData(parentData);
		compositeParent.setData("name", "compositeParent");
		createFindUser();
	}

	public void createFindUser() {
		GridData findUserData = new GridData(GridData.FILL, GridData.FILL,
				true, true);

		// YCDFindUser turns the title key "Find_User" into its group title, and lookupMode decides
		// whether a default-selected row closes the shell.
		findUser = new YCDFindUser(compositeParent, SWT.NONE, observer,
				"Find_User", lookupMode);
		findUser.setLayoutData(findUserData);
	}

	/**
	 * This method initializes compositeButtons
	 * 
	 */
	private void createCompositeButtons() {
		// Both buttons are end-aligned and grab spare width, and the button composite is
		// end-aligned without grabbing height, which keeps a compact button row at the bottom
		// right.
		GridData btnSelectData = new GridData();
		btnSelectData.heightHint = 25;
		btnSelectData.grabExcessHorizontalSpace = true;
		btnSelectData.horizontalAlignment = GridData.END;
		btnSelectData.verticalAlignment = GridData.CENTER;
		GridLayout compositeButtonsLayout = new GridLayout();
		compositeButtonsLayout.numColumns = 2;
		GridData btnCloseData = new GridData();
		btnCloseData.horizontalAlignment = GridData.END;
		btnCloseData.grabExcessHorizontalSpace = true;
		btnCloseData.heightHint = 25;
		btnCloseData.verticalAlignment = GridData.CENTER;
		GridData compositeButtonsData = new GridData();
		compositeButtonsData.horizontalAlignment = GridData.END;
		compositeButtonsData.grabExcessHorizontalSpace = true;
		compositeButtonsData.grabExcessVerticalSpace = false;
		compositeButtonsData.verticalAlignment = GridData.FILL;
		compositeButtons = new Composite(getRootPanel(), SWT.NONE);
		compositeButtons.setLayoutData(compositeButtonsData);
		compositeButtons.setLayout(compositeButtonsLayout);

		// Select is created first, so it sits left of Close in the two-column grid.
		Btn_Select = new Button(compositeButtons, SWT.NONE);
		Btn_Select.setText("Btn_Select");
		Btn_Select.setLayoutData(btnSelectData);
		Btn_Select.setData("name", "Btn_Select");

		compositeButtons.setData("name",
				"compositeButtons");
		compositeButtons.setData("yrc:customType",
				"TaskComposite");

		Btn_Close = new Button(compositeButtons, SWT.NONE);
		Btn_Close.setText("Btn_Close");
		Btn_Close.setLayoutData(btnCloseData);
		Btn_Close.setData("name", "button");

		/* Declare YRCButtonBinding Object to be set as data */

		YRCButtonBindingData btnBindingData = new YRCButtonBindingData();
		// Neither button has a direct listener; clicks reach the action classes named in these
		// bindings, stored under the same setData key that YCDFindUser uses for its button.
		btnBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDFindUserCloseAction");
		btnBindingData.setActionHandlerEnabled(true);
		btnBindingData.setName("btnClose");
		this.Btn_Close.setData("YRCButtonBindingDefination", btnBindingData);

		btnBindingData = new YRCButtonBindingData();
		btnBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDFindUserSelectAction");
		btnBindingData.setActionHandlerEnabled(true);
		btnBindingData.setName("btnSelect");

		this.Btn_Select.setData("YRCButtonBindingDefination", btnBindingData);
	}

	/**
	 * Gives outside code access to the inner panel, for example its tblUserList rows or its
	 * behavior.
	 */
	public YCDFindUser getFindUser() {
		return findUser;
	}

}
