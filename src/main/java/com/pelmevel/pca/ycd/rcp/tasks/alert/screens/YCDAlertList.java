/*
 * Builds an SWT screen that shows alerts in a six-column table, with a title bar above it, an
 * initially excluded label panel above that, and a pagination panel and close button below, and
 * attaches binding definitions to those widgets. The constructor builds the widget tree through a
 * chain of create methods, each adding its children in top-to-bottom order. It then stores one
 * binding object per bound widget with setData and passes each to the helper for extra attributes,
 * and last creates the behavior object. The name-based field methods look up controls through the
 * behavior and change their state, enablement, visibility or layout space. The search-and-list
 * interface methods forward to the behavior, while focus and pagination data go to the helper, so
 * both objects are shared state that nearly every member relies on.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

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

/**
 * A paginated search-and-list composite that acts as its own root panel; widgets are created in
 * the constructor and exposed to the helper and behavior only through name lookups and
 * package-private fields.
 */
public class YCDAlertList extends Composite implements
		IYRCPaginatedSearchAndListComposite {
	// --[Header section starts here ] For the Screen : alert_List --
	private YCDAlertListBehavior myBehavior;
	/**
	 * The same string is passed to both the helper and the behavior at construction and is
	 * returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertList";
	private YCDAlertListHelper helper;

	// -- [Variable declaration starts here] --
	Button bttnClose;
	/**
	 * Columns are created in this order, and setBindingForComponents fills its binding array in
	 * the same order, index 0 for clmAlertId through index 5 for clmQueue.
	 */
	TableColumn clmAlertId;
	TableColumn clmPriority;
	TableColumn clmExceptionType;
	TableColumn clmLastOccurredOn;
	TableColumn clmCount;
	TableColumn clmQueue;
	Label lblUnaccessibleAlerts;
	Label lblTitle;
	Table alertList;
	Composite pnlRoot;
	Composite cmpstUnaccessibleAlerts;
	Composite cmpAlertListHolder;
	Composite pnlTitle;
	Composite alertsTablePanel;
	/**
	 * Declared as a plain Composite but always holds the YCDPaginationPanel created in
	 * createCstmPaginationPanel.
	 */
	Composite cstmPaginationPanel;
	Composite cmpstCloseButton;

	public YCDAlertList(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The order of steps matters. The helper must exist before initialize(), because the paint
	 * listener on cmpAlertListHolder calls it. Widgets must exist before setBindingForComponents()
	 * attaches binding data to them. The behavior is created last, so enableField, excludeField,
	 * showField, setEditable, setText and the search methods fail with a NullPointerException if
	 * called before the constructor returns.
	 */
	public YCDAlertList(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDAlertListHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDAlertListBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	/**
	 * A one-column grid with zero margins lets pnlRoot, the only direct child, fill this composite
	 * edge to edge.
	 */
	private void initialize() {
		// The "name" data on each container matches its field name, the same kind of string used
		// by the paint listener and the binding setName calls.
		this.setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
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
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 0;
		pnlRootlayout.verticalSpacing = 0;
		pnlRootlayout.marginHeight = 0;
		pnlRootlayout.marginWidth = 0;
		pnlRoot.setLayout(pnlRootlayout);
		// In a one-column grid, creation order is the vertical order, so the excluded alerts panel
		// sits above the list holder.
		createCmpstUnaccessibleAlerts();
		createCmpAlertListHolder();
	}

	private void createCmpstUnaccessibleAlerts() {
		cmpstUnaccessibleAlerts = new Composite(pnlRoot, SWT.NONE);
		cmpstUnaccessibleAlerts.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstUnaccessibleAlerts.setData("name", "cmpstUnaccessibleAlerts");
		GridData cmpstUnaccessibleAlertslayoutData = new GridData();
		cmpstUnaccessibleAlertslayoutData.horizontalAlignment = SWT.FILL;
		cmpstUnaccessibleAlertslayoutData.verticalAlignment = SWT.CENTER;
		cmpstUnaccessibleAlertslayoutData.grabExcessHorizontalSpace = true;
		// An excluded control is neither sized nor placed by the grid, so this panel takes up no
		// room until exclude is cleared, for example through excludeField.
		cmpstUnaccessibleAlertslayoutData.exclude = true;
		cmpstUnaccessibleAlerts.setLayoutData(cmpstUnaccessibleAlertslayoutData);
		// Four columns are declared but only the label is added, so it occupies the first cell of
		// the only row.
		GridLayout cmpstUnaccessibleAlertslayout = new GridLayout(4, false);
		cmpstUnaccessibleAlerts.setLayout(cmpstUnaccessibleAlertslayout);
		lblUnaccessibleAlerts = new Label(cmpstUnaccessibleAlerts, SWT.LEFT);
		GridData lblUnaccessibleAlertslayoutData = new GridData();
		lblUnaccessibleAlertslayoutData.horizontalAlignment = SWT.FILL;
		lblUnaccessibleAlertslayoutData.verticalAlignment = SWT.CENTER;
		lblUnaccessibleAlertslayoutData.grabExcessHorizontalSpace = true;
		lblUnaccessibleAlerts.setLayoutData(lblUnaccessibleAlertslayoutData);
		lblUnaccessibleAlerts.setData("yrc:customType", "BoldLargeText");
		lblUnaccessibleAlerts.setText("UnaccessibleAlerts");
	}

	private void createCmpAlertListHolder() {
		cmpAlertListHolder = new Composite(pnlRoot, SWT.NONE);
		cmpAlertListHolder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpAlertListHolder.setData("name", "cmpAlertListHolder");
		GridData cmpAlertListHolderlayoutData = new GridData();
		cmpAlertListHolderlayoutData.horizontalAlignment = SWT.FILL;
		cmpAlertListHolderlayoutData.verticalAlignment = SWT.FILL;
		cmpAlertListHolderlayoutData.grabExcessHorizontalSpace = true;
		cmpAlertListHolderlayoutData.grabExcessVerticalSpace = true;
		cmpAlertListHolder.setLayoutData(cmpAlertListHolderlayoutData);
		GridLayout cmpAlertListHolderlayout = new GridLayout(1, false);
		cmpAlertListHolderlayout.verticalSpacing = 1;
		cmpAlertListHolderlayout.marginHeight = 1;
		cmpAlertListHolderlayout.marginWidth = 1;
		cmpAlertListHolder.setLayout(cmpAlertListHolderlayout);
		// Each repaint of the holder goes to the helper with the literal name
		// "cmpAlertListHolder", which matches the name data set just above.
		cmpAlertListHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "cmpAlertListHolder");
			}
		});
		// The title bar is created first so it sits above the table panel in the holder's
		// one-column grid.
		createPnlTitle();
		createAlertsTablePanel();
	}

	private void createPnlTitle() {
		pnlTitle = new Composite(cmpAlertListHolder, SWT.NONE);
		pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitle.setData("name", "pnlTitle");
		GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlTitle.setLayoutData(pnlTitlelayoutData);
		pnlTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlTitlelayout = new GridLayout(1, false);
		pnlTitlelayout.horizontalSpacing = 2;
		pnlTitlelayout.verticalSpacing = 2;
		pnlTitlelayout.marginHeight = 2;
		pnlTitlelayout.marginWidth = 2;
		pnlTitle.setLayout(pnlTitlelayout);
		lblTitle = new Label(pnlTitle, SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType", "PanelHeader");
		lblTitle.setText("Alert_List");
	}

	private void createAlertsTablePanel() {
		alertsTablePanel = new Composite(cmpAlertListHolder, SWT.NONE);
		alertsTablePanel.setBackgroundMode(SWT.INHERIT_NONE);
		alertsTablePanel.setData("name", "alertsTablePanel");
		GridData alertsTablePanellayoutData = new GridData();
		alertsTablePanellayoutData.horizontalAlignment = SWT.FILL;
		alertsTablePanellayoutData.verticalAlignment = SWT.FILL;
		alertsTablePanellayoutData.grabExcessHorizontalSpace = true;
		alertsTablePanellayoutData.grabExcessVerticalSpace = true;
		alertsTablePanel.setLayoutData(alertsTablePanellayoutData);
		GridLayout alertsTablePanellayout = new GridLayout(1, false);
		alertsTablePanellayout.horizontalSpacing = 0;
		alertsTablePanellayout.verticalSpacing = 0;
		alertsTablePanellayout.marginHeight = 0;
		alertsTablePanellayout.marginWidth = 1;
		alertsTablePanel.setLayout(alertsTablePanellayout);
		// Table, pagination panel and close button stack in this creation order; only the table
		// grabs extra vertical space, so it takes any added height.
		createAlertList();
		createCstmPaginationPanel();
		createCmpstCloseButton();
	}

	private void createCstmPaginationPanel() {
		// Its layout data fills horizontally but does not grab vertical space, so the panel keeps
		// its preferred height below the table.
		cstmPaginationPanel = new YCDPaginationPanel(alertsTablePanel,
				SWT.NONE);
		cstmPaginationPanel.setData("name", "cstmPaginationPanel");
		GridData cstmPaginationPanellayoutData = new GridData();
		cstmPaginationPanellayoutData.horizontalAlignment = SWT.FILL;
		cstmPaginationPanellayoutData.verticalAlignment = SWT.FILL;
		cstmPaginationPanellayoutData.grabExcessHorizontalSpace = true;
		cstmPaginationPanel.setLayoutData(cstmPaginationPanellayoutData);
	}

	/**
	 * Package-private so that companion classes in this package can reach the pagination panel
	 * without a public accessor.
	 */
	Composite getCstmPaginationPanel() {
		return cstmPaginationPanel;
	}

	private void createAlertList() {
		// FULL_SELECTION makes a click select the whole row rather than only the first cell.
		alertList = new Table(alertsTablePanel, SWT.FULL_SELECTION);
		alertList.setHeaderVisible(true);
		alertList.setLinesVisible(true);
		alertList.setData("name", "alertList");
		GridData alertListlayoutData = new GridData();
		alertListlayoutData.horizontalAlignment = SWT.FILL;
		alertListlayoutData.verticalAlignment = SWT.FILL;
		alertListlayoutData.grabExcessHorizontalSpace = true;
		alertListlayoutData.grabExcessVerticalSpace = true;
		alertList.setLayoutData(alertListlayoutData);
		// Initial widths add up to 180 + 75 + 140 + 160 + 75 + 145 = 775 pixels. Columns can be
		// resized but not moved, so the visible order always matches creation order and the order
		// of the binding array.
		clmAlertId = new TableColumn(alertList, SWT.CENTER);
		clmAlertId.setWidth(180);
		clmAlertId.setResizable(true);
		clmAlertId.setMoveable(false);
		clmPriority = new TableColumn(alertList, SWT.RIGHT);
		clmPriority.setWidth(75);
		clmPriority.setResizable(true);
		clmPriority.setMoveable(false);
		clmExceptionType = new TableColumn(alertList, SWT.LEFT);
		clmExceptionType.setWidth(140);
		clmExceptionType.setResizable(true);
		clmExceptionType.setMoveable(false);
		clmLastOccurredOn = new TableColumn(alertList, SWT.LEFT);
		clmLastOccurredOn.setWidth(160);
		clmLastOccurredOn.setResizable(true);
		clmLastOccurredOn.setMoveable(false);
		clmCount = new TableColumn(alertList, SWT.RIGHT);
		clmCount.setWidth(75);
		clmCount.setResizable(true);
		clmCount.setMoveable(false);
		clmQueue = new TableColumn(alertList, SWT.LEFT);
		clmQueue.setWidth(145);
		clmQueue.setResizable(true);
		clmQueue.setMoveable(false);
	}

	private void createCmpstCloseButton() {
		cmpstCloseButton = new Composite(alertsTablePanel, SWT.NONE);
		cmpstCloseButton.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstCloseButton.setData("name", "cmpstCloseButton");
		GridData cmpstCloseButtonlayoutData = new GridData();
		cmpstCloseButtonlayoutData.horizontalAlignment = SWT.FILL;
		cmpstCloseButtonlayoutData.verticalAlignment = SWT.CENTER;
		cmpstCloseButtonlayoutData.grabExcessHorizontalSpace = true;
		cmpstCloseButton.setLayoutData(cmpstCloseButtonlayoutData);
		cmpstCloseButton.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstCloseButtonlayout = new GridLayout(1, false);
		cmpstCloseButtonlayout.horizontalSpacing = 3;
		cmpstCloseButtonlayout.verticalSpacing = 3;
		cmpstCloseButtonlayout.marginHeight = 3;
		cmpstCloseButtonlayout.marginWidth = 3;
		cmpstCloseButton.setLayout(cmpstCloseButtonlayout);
		bttnClose = new Button(cmpstCloseButton, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = SWT.END;
		bttnCloselayoutData.verticalAlignment = SWT.CENTER;
		bttnCloselayoutData.grabExcessHorizontalSpace = true;
		bttnCloselayoutData.widthHint = 80;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setData("yrc:customType", "Button");
		bttnClose.setText("Btn_Close");
	}

	/**
	 * Called once from the constructor after all widgets exist. A second call would build new
	 * binding objects, replace the stored setData values and call the helper again for each
	 * widget.
	 */
	public void setBindingForComponents() {
		// [ Binding for Label ]
		YRCLabelBindingData lblUnaccessibleAlertsbd = new YRCLabelBindingData();
		lblUnaccessibleAlertsbd.setName("lblUnaccessibleAlerts");
		// Each widget kind is stored under its own data key, spelled exactly as shown; reuse the
		// same string when binding another widget of that kind.
		lblUnaccessibleAlerts.setData("YRCLabelBindingDefinition",
				lblUnaccessibleAlertsbd);
		// The helper receives the same object the label now holds, so attributes it adds are seen
		// through the label's data.
		helper.setAdditionalLabelBindingAttributes(lblUnaccessibleAlertsbd,
				"lblUnaccessibleAlerts");
		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");
		// [ Binding for Table ]
		YRCTableBindingData alertListbd = new YRCTableBindingData();
		alertListbd.setName("alertList");
		// Rows come from the path given here; the column bindings below use relative paths such as
		// @InboxKey and Queue/@QueueName.
		alertListbd.setSourceBinding("ExceptionList:InboxList/Inbox");
		// Both arrays are sized for exactly six columns, and the counter runs from 0 to 5. A
		// seventh column needs larger arrays, or the seventh assignment throws
		// ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData alertListClmBd[] = new YRCTblClmBindingData[6];
		// For Cell Editors.
		String[] alertListEditors = new String[6];
		int alertListCounter = 0;
		alertListClmBd[alertListCounter] = new YRCTblClmBindingData();
		alertListClmBd[alertListCounter].setName("clmAlertId");
		alertListClmBd[alertListCounter].setAttributeBinding("@InboxKey");
		alertListClmBd[alertListCounter].setFilterReqd(true);
		alertListClmBd[alertListCounter].setColumnBinding("Alert_Id");
		alertListCounter++;
		alertListClmBd[alertListCounter] = new YRCTblClmBindingData();
		alertListClmBd[alertListCounter].setName("clmPriority");
		alertListClmBd[alertListCounter].setAttributeBinding("@Priority");
		alertListClmBd[alertListCounter].setFilterReqd(true);
		alertListClmBd[alertListCounter].setColumnBinding("lbl_Priority");
		alertListCounter++;
		alertListClmBd[alertListCounter] = new YRCTblClmBindingData();
		alertListClmBd[alertListCounter].setName("clmExceptionType");
		// Unlike the other columns, this one names a second source list and a key pair, shows
		// ExceptionTypeDescription without an @ prefix, and also sets a target binding into the
		// getExceptionList input.
		alertListClmBd[alertListCounter].setKeyMatchBinding(
				"@ExceptionType", "@ExceptionType");
		alertListClmBd[alertListCounter]
				.setSourceBinding("getExceptionTypeList:/ExceptionTypeList/ExceptionType");
		alertListClmBd[alertListCounter]
				.setAttributeBinding("ExceptionTypeDescription");
		alertListClmBd[alertListCounter].setFilterReqd(true);
		alertListClmBd[alertListCounter].setColumnBinding("Type");
		alertListClmBd[alertListCounter]
				.setTargetAttributeBinding("Input_getExceptionList:/Inbox/@ExceptionType");
		alertListCounter++;
		alertListClmBd[alertListCounter] = new YRCTblClmBindingData();
		alertListClmBd[alertListCounter].setName("clmLastOccurredOn");
		alertListClmBd[alertListCounter].setAttributeBinding("@GeneratedOn");
		alertListClmBd[alertListCounter].setFilterReqd(true);
		// Only this column declares a data type; the others carry none.
		alertListClmBd[alertListCounter].setDataType("Date");
		alertListClmBd[alertListCounter].setColumnBinding("Created_On");
		alertListCounter++;
		alertListClmBd[alertListCounter] = new YRCTblClmBindingData();
		alertListClmBd[alertListCounter].setName("clmCount");
		alertListClmBd[alertListCounter]
				.setAttributeBinding("@ConsolidationCount");
		alertListClmBd[alertListCounter].setFilterReqd(true);
		alertListClmBd[alertListCounter].setColumnBinding("Count");
		alertListCounter++;
		alertListClmBd[alertListCounter] = new YRCTblClmBindingData();
		alertListClmBd[alertListCounter].setName("clmQueue");
		alertListClmBd[alertListCounter]
				.setAttributeBinding("Queue/@QueueName");
		alertListClmBd[alertListCounter].setFilterReqd(true);
		alertListClmBd[alertListCounter].setColumnBinding("lbl_Queue");
		alertListCounter++;
		// The array is handed over after all six slots are filled, so no entry is null.
		alertListbd.setTblClmBindings(alertListClmBd);
		alertListbd.setCellTypes(alertListEditors);
		alertListbd.setSortRequired(true);
		alertListbd.setFilterReqd(true);
		alertListbd.setDefaultSort(true);
		alertListbd.setCopySourceModelAttributes(true);
		// Stored only after the column array, cell types and flags are set, so the widget's data
		// already holds the complete definition when the helper receives it.
		alertList.setData("YRCTableBindingDefination", alertListbd);
		helper.setAdditionalTableBindingAttributes(alertListbd, "alertList");
		// [ Binding for Button ]
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		// The close button is wired to an action by id rather than by a listener in this class.
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDCloseAlerts");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");
	}

	/**
	 * Does nothing when the behavior finds no control under that name, so a misspelled name fails
	 * silently.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Returns at once for an unknown name. The condition reduces to exclude or not hidden, so a
	 * request to include a control that the behavior reports as a hidden extended control changes
	 * nothing.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl == null)
			return;
		/**
		 * If we are trying to exclude the control OR trying to include but the
		 * control was not hidden earlier,
		 */
		if (exclude
				|| (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Object obj = ctrl.getLayoutData();
			// A control without layout data gets a new GridData so its exclude flag can be set;
			// with layout data of any other type, only its visibility changes.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// Visibility and the exclude flag move together so an excluded control both disappears
			// and gives up its space; the parent is not laid out again here.
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * Changes only visibility, so the control's space stays reserved. Hiding always applies, but
	 * showing is skipped for a control the behavior reports as a hidden extended control, and an
	 * unknown name does nothing.
	 */
	void showField(String ctrlName, boolean toShow) {

		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * Returns true only when the control's class has a public setEditable(boolean) and the call
	 * completes. A Text control qualifies, a Label or Button does not, and an exception thrown
	 * inside setEditable arrives as InvocationTargetException and also gives false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method) {
					return false;
				}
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
		}
		return false;
	}

	/**
	 * Works through reflection on any control with a public setText(String), such as lblTitle or
	 * bttnClose, while the table and plain composites give false. A null text throws
	 * NullPointerException from the String constructor, which none of these catch blocks handle.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method) {
					return false;
				}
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
		}
		return false;
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id and no panel holder are provided; callers receive null from both.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The composite itself is the root panel, so callers that want the outermost widget get this
	 * object rather than pnlRoot.
	 */
	public Composite getRootPanel() {
		return this;
	}

	@Override
	public boolean setFocus() {
		// Overrides the SWT focus request and returns whatever the helper reports, instead of
		// focusing this composite directly.
		return this.helper.setFocus();
	}

	public YCDAlertListBehavior getBehavior() {
		return this.myBehavior;
	}

	public YCDAlertListHelper getHelper() {
		return this.helper;
	}

	/**
	 * Each search-and-list call returns the behavior's result unchanged.
	 */
	public boolean resetSearchCriteria() {
		return myBehavior.resetSearchCriteria();
	}

	public boolean search() {
		return myBehavior.search();
	}

	public boolean hide() {
		return myBehavior.hide();
	}

	public YRCPaginationData getPaginationData() {
		// Passes the fixed value 3 and the alert table to the helper, which builds the returned
		// pagination data.
		return this.helper.getPaginationData(3, alertList);
	}
}
