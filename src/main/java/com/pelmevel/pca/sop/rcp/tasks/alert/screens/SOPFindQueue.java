/*
 * Builds an SWT search panel with two "contains" text fields, a find button and a two-column
 * result table, and attaches YRC binding data that ties the fields and columns to XML model paths.
 * The constructor order matters: widgets are built first, binding data is then attached to them,
 * and only after that are the behavior and listeners created. Pressing Enter in a search field
 * calls the behavior's search directly, while the button fires a platform action by id. When
 * results arrive, the behavior calls selectResults to focus the first row, and a default selection
 * on a row hands that row's Element to the observer.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPAssignAlertFindQueueAction;
import com.pelmevel.pca.sop.rcp.tasks.alert.util.IObserver;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class SOPFindQueue extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;
	/**
	 * Created in the constructor; the key listeners read this field when an event fires, so a
	 * behavior set later through setMyBehavior is used from then on.
	 */
	private SOPFindQueueBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPFindQueue"; //$NON-NLS-1$

	private Group grpMain = null;
	private Composite pnlTop = null;
	private Composite pnlBottom = null;
	private Label lblQueueIDContains = null;
	private Text txtQueueIDContains = null;
	private Label lblQueueNameContains = null;
	private Text txtQueueNameContains = null;
	/**
	 * Holds only the find button and spans all four columns of pnlTop, so the button sits on its
	 * own row under the fields.
	 */
	private Composite composite = null;
	private Button btnFindQueue = null;
	private Table tblQueue = null;
	/**
	 * Receives the Element of a row chosen by default selection; it may be null, in which case row
	 * choices are ignored.
	 */
	IObserver observer = null;

	/**
	 * Model namespaces shared with SOPFindQueueBehavior: the behavior stores getQueueList output
	 * under QueueList, which the table reads, and reads the search input back under Queue.
	 */
	public static String QUEUE_LIST_NAME_SPACE = "QueueList";
	public static String QUEUE_LIST_INPUT_NAME_SPACE = "Queue";
	public static String SEARCH_INPUT_NAME_SPACE = "Input";

	/**
	 * This is the constructor for the panel
	 * 
	 * @param parent
	 *            the parent composite in which this panel to be displayed
	 * @param style
	 *            SWT style bits if any
	 */
	public SOPFindQueue(Composite parent, int style, IObserver observer, String title) {
		super(parent, style);
		this.observer = observer;
		// Must run before setBindingForComponents, because that method calls setData on widgets
		// that only exist once initialize has built them.
		initialize();
		setBindingForComponents();
		// The title is treated as a resource key and looked up through getString; a void title
		// leaves the group without text.
		if (!YRCPlatformUI.isVoid(title))
			grpMain.setText(YRCPlatformUI.getString(title));
		grpMain.setData("yrc:customType", "ChildTable");
		myBehavior = new SOPFindQueueBehavior(this, FORM_ID);
		addListener();
	}

	private void addListener() {

		// pnlTop's children are two labels, two Text fields and the button composite, so only the
		// two search fields get the Enter key listener.
		Control[] controls = pnlTop.getChildren();
		if (controls != null) {
			for (int i = 0; i < controls.length; i++) {
				if (controls[i] instanceof Text) {
					((Text) controls[i]).addKeyListener(new KeyAdapter() {
						public void keyReleased(KeyEvent e) {
							// SWT.CR is carriage return, so pressing Enter in either field
							// starts the search without going through the action.
							if (e.keyCode == SWT.CR) {
								myBehavior.search();
							}
						}
					});
				}
			}
		}

		if (btnFindQueue != null) {
			btnFindQueue.addSelectionListener(new SelectionListener() {

				public void widgetSelected(SelectionEvent e) {
					// Goes through the platform action registered under this id, the same id
					// stored in the button's binding data, rather than calling
					// myBehavior.search().
					YRCPlatformUI.fireAction(SOPAssignAlertFindQueueAction.ACTION_ID);
				}

				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
		}

		if (tblQueue != null) {
			tblQueue.addSelectionListener(new SelectionListener() {

				public void widgetDefaultSelected(SelectionEvent e) {
					// Default selection works on the row at the current selection index; a row
					// whose data is null, or a null observer, produces no update.
					TableItem item = tblQueue.getItem(tblQueue.getSelectionIndex());
					if (item.getData() != null) {
						Element elem = (Element) item.getData();
						if (observer != null) {
							observer.update(elem);
						}
					}
				}

				public void widgetSelected(SelectionEvent e) {
				}

			});
		}

	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {

		// FillLayout makes pnlRoot, the only direct child, fill this composite.
		FillLayout fillLayout = new FillLayout();
		createRootPanel();

		this.setLayout(fillLayout);

		// Initial size only; a parent layout can resize the panel afterwards.
		this.setSize(new Point(600, 400));

	}

	private void setBindingForComponents() {

		YRCLabelBindingData lblQueueIDContainsBndData = new YRCLabelBindingData();
		lblQueueIDContainsBndData.setName("lblQueueIDContains");
		lblQueueIDContains.setData("YRCLabelBindingDefinition", lblQueueIDContainsBndData);

		YRCLabelBindingData lblQueueNameContainsBndData = new YRCLabelBindingData();
		lblQueueNameContainsBndData.setName("txtQueueNameContains");
		lblQueueNameContains.setData("YRCLabelBindingDefinition", lblQueueNameContainsBndData);

		YRCTextBindingData txtQueueNameBindingData = new YRCTextBindingData();
		// The source binding fills the field from Queue/@QueueName in the Input model, and the
		// target binding writes the typed value to /Queue/@QueueName, which the behavior reads
		// back as its API input.
		txtQueueNameBindingData.setSourceBinding(SEARCH_INPUT_NAME_SPACE + ":Queue/@QueueName");
		txtQueueNameBindingData.setTargetBinding("/Queue/@QueueName");
		txtQueueNameBindingData.setName("txtQueueNameContains");
		txtQueueNameContains.setData("YRCTextBindingDefination", txtQueueNameBindingData);

		YRCTextBindingData txtQueueIDBindingData = new YRCTextBindingData();
		// Same pattern for the ID field, so typing "Q1" here gives the input element QueueId="Q1".
		txtQueueIDBindingData.setSourceBinding(SEARCH_INPUT_NAME_SPACE + ":Queue/@QueueId");
		txtQueueIDBindingData.setTargetBinding("/Queue/@QueueId");
		txtQueueIDBindingData.setName("txtQueueIDContains");
		txtQueueIDContains.setData("YRCTextBindingDefination", txtQueueIDBindingData);

		YRCButtonBindingData btnFindQueueBindingData = new YRCButtonBindingData();
		btnFindQueueBindingData.setActionId(SOPAssignAlertFindQueueAction.ACTION_ID);
		btnFindQueueBindingData.setName("btnFindQueue");
		btnFindQueue.setData("YRCButtonBindingDefination", btnFindQueueBindingData);
		btnFindQueue.setData("name", "btnFindQueue");
		btnFindQueue.setData("yrc:customType", "TaskComposite");

		YRCTableBindingData tblQueueTableBindingData = new YRCTableBindingData();
		tblQueueTableBindingData.setFilterReqd(true);

		// Column bindings by index must match the TableColumns created in createTable: index 0 is
		// the ID column and index 1 the name column. A Queue element with QueueId="Q1" and
		// QueueName="Billing" shows as the row Q1 | Billing.
		YRCTblClmBindingData[] tblQueueColumnBinding = new YRCTblClmBindingData[2];
		tblQueueColumnBinding[0] = new YRCTblClmBindingData();
		tblQueueColumnBinding[0].setAttributeBinding("QueueId");
		tblQueueColumnBinding[0].setColumnBinding("Queue_ID");
		tblQueueColumnBinding[0].setName("clmQueueId");
		tblQueueColumnBinding[0].setSortReqd(true);
		tblQueueColumnBinding[0].setDbLocaliseReqd(true);

		tblQueueColumnBinding[1] = new YRCTblClmBindingData();
		tblQueueColumnBinding[1].setAttributeBinding("QueueName");
		tblQueueColumnBinding[1].setColumnBinding("Queue_Name");
		tblQueueColumnBinding[1].setName("clmQueueName");
		tblQueueColumnBinding[1].setSortReqd(true);
		tblQueueColumnBinding[1].setDbLocaliseReqd(true);

		tblQueueTableBindingData.setSortRequired(true);
		// Each Queue child of the QueueList element in the QueueList model becomes one row; that
		// model is replaced each time getQueueList completes.
		tblQueueTableBindingData.setSourceBinding(QUEUE_LIST_NAME_SPACE + ":QueueList/Queue");
		tblQueueTableBindingData.setName("tblQueue");
		tblQueueTableBindingData.setTblClmBindings(tblQueueColumnBinding);

		tblQueue.setData("YRCTableBindingDefination", tblQueueTableBindingData);
		// The "name" data tags identify each container by the name of its field.
		pnlRoot.setData("name", "pnlRoot");
		grpMain.setData("name", "grpMain");
		pnlTop.setData("name", "pnlTop");
		pnlBottom.setData("name", "pnlBottom");
		composite.setData("name", "composite");
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		// Zero margins and spacing let grpMain fill pnlRoot edge to edge.
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		// createGrpMain gets its parent through getRootPanel, so pnlRoot must be assigned before
		// this call.
		createGrpMain();
		pnlRoot.setLayout(gridLayout);
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes grpMain
	 * 
	 */
	private void createGrpMain() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		// The 10-pixel vertical spacing is the only gap between the search area and the table.
		gridLayout1.verticalSpacing = 10;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		grpMain = new Group(getRootPanel(), SWT.NONE);
		// GridLayout places children in creation order, so pnlTop is created before pnlBottom to
		// put the search fields above the table.
		createPnlTop();
		grpMain.setLayoutData(gridData7);
		grpMain.setLayout(gridLayout1);
		createPnlBottom();
	}

	/**
	 * This method initializes pnlTop
	 * 
	 */
	private void createPnlTop() {
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = false;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout3 = new GridLayout();
		// Four columns fit label, field, label, field on one row; the text fields grab the spare
		// width (gridData3, gridData6) while the labels keep their natural width (gridData4,
		// gridData5).
		gridLayout3.numColumns = 4;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		pnlTop = new Composite(grpMain, SWT.NONE);
		pnlTop.setLayoutData(gridData2);
		pnlTop.setLayout(gridLayout3);
		lblQueueIDContains = new Label(pnlTop, SWT.NONE);
		lblQueueIDContains.setText("Queue_ID_Contains");
		lblQueueIDContains.setLayoutData(gridData4);
		txtQueueIDContains = new Text(pnlTop, SWT.BORDER);
		txtQueueIDContains.setLayoutData(gridData3);
		lblQueueNameContains = new Label(pnlTop, SWT.NONE);
		lblQueueNameContains.setText("Queue_Name_Contains");
		lblQueueNameContains.setLayoutData(gridData5);
		txtQueueNameContains = new Text(pnlTop, SWT.BORDER);
		txtQueueNameContains.setLayoutData(gridData6);
		// Created last in pnlTop so the spanning button row falls below the four field cells.
		createComposite();
	}

	/**
	 * This method initializes pnlBottom
	 * 
	 */
	private void createPnlBottom() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		// A 5-pixel side margin insets the table slightly from the group border.
		gridLayout2.marginWidth = 5;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		pnlBottom = new Composite(grpMain, SWT.NONE);
		pnlBottom.setLayoutData(gridData);
		// The table takes the whole of pnlBottom, which itself grabs the leftover vertical space
		// in grpMain.
		createTable();
		pnlBottom.setLayout(gridLayout2);
	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite() {
		GridData gridData17 = new GridData();
		gridData17.horizontalSpan = 4;
		gridData17.verticalAlignment = GridData.CENTER;
		gridData17.grabExcessHorizontalSpace = true;
		// END alignment with grabbed width pushes the button to the right edge.
		gridData17.horizontalAlignment = GridData.END;
		GridLayout gridLayout11 = new GridLayout();
		gridLayout11.numColumns = 1;
		composite = new Composite(pnlTop, SWT.NONE);
		composite.setLayout(gridLayout11);
		composite.setLayoutData(gridData17);
		btnFindQueue = new Button(composite, SWT.NONE);
		btnFindQueue.setText("Find_Queue_Btn");
	}

	/**
	 * This method initializes table
	 * 
	 */
	private void createTable() {
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;
		// FULL_SELECTION highlights the whole row instead of only the first cell.
		tblQueue = new Table(pnlBottom, SWT.FULL_SELECTION | SWT.BORDER);
		tblQueue.setHeaderVisible(true);

		tblQueue.setLayoutData(gridData9);
		tblQueue.setLinesVisible(true);
		TableColumn clmnQueueId = new TableColumn(tblQueue, SWT.NONE);
		// Both columns are 375 pixels wide, 750 in total, which is wider than the 600-pixel
		// initial panel.
		clmnQueueId.setWidth(375);
		clmnQueueId.setResizable(true);

		TableColumn clmnQueueName = new TableColumn(tblQueue, SWT.NONE);
		clmnQueueName.setWidth(375);
		clmnQueueName.setResizable(true);
	}

	/**
	 * Does nothing when the search returned no rows; otherwise it focuses the table and selects
	 * row 0 so the first result can be used from the keyboard at once.
	 */
	public void selectResults() {
		if (tblQueue != null && tblQueue.getItemCount() > 0) {
			tblQueue.setFocus();
			tblQueue.setSelection(0);
		}
	}

	public SOPFindQueueBehavior getMyBehavior() {
		return myBehavior;
	}

	public void setMyBehavior(SOPFindQueueBehavior myBehavior) {
		this.myBehavior = myBehavior;
	}
}
