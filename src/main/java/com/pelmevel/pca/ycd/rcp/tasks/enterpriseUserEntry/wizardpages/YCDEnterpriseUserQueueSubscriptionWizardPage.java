/*
 * Builds a wizard page where a user's queue subscriptions are chosen from two tables, available
 * queues on the left and assigned queues on the right, with arrow buttons below them and a
 * Previous, Confirm and Close row at the bottom. The constructor first creates the helper, then
 * the nested SWT composites, then binding definitions that tie each table to XML output paths and
 * each button to an action id. It creates the behavior last and passes it to the helper. The
 * package-private field methods find controls by name through that behavior and then change their
 * state directly or by reflection.
 */
package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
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

/**
 * The page is also its own root panel for the composite interface. The widget fields carry no
 * access modifier, so any class in this package can read them directly.
 */
public class YCDEnterpriseUserQueueSubscriptionWizardPage extends Composite implements IYRCComposite  {

	
	/**
	 * Returned as is by getBehavior, so a caller that runs before the constructor finishes sees
	 * null here.
	 */
	private YCDEnterpriseUserQueueSubscriptionWizardPageBehavior myBehavior; 
		/**
		 * The same string goes to the helper, the behavior and getFormId, and it equals this
		 * class's fully qualified name. It is a non-final static, so an assignment anywhere
		 * changes it for every page created afterwards.
		 */
		public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages.YCDEnterpriseUserQueueSubscriptionWizardPage"; //$NON-NLS-1$ 
		/**
		 * Assigned only through setWizBehavior, and the only reader is getWizardBehavior, which
		 * returns null until the setter has run.
		 */
		private YRCWizardBehavior wizBehavior;	
	/**
	 * Used while widgets are built and bound, by the three holder paint listeners, and by
	 * setFocus.
	 */
	private YCDEnterpriseUserQueueSubscriptionWizardPageHelper helper;
	
	    /**
	     * btnAssign and btnRemove sit in the second row of the body grid, under the tables. The
	     * other three buttons form the bottom navigation row.
	     */
	    Button btnAssign;
    Button btnRemove;
    Button YCDEnterpriseUserQueueSubscriptionWizardPagebttnPrevious;
    Button YCDEnterpriseUserQueueSubscriptionWizardPagebttnNext;
    Button YCDEnterpriseUserQueueSubscriptionWizardPagebttnClose;

    /**
     * The first two columns belong to itemQueues and the last two to itemUserQueues. None of them
     * gets header text in this class.
     */
    TableColumn tblclmQueueId;
    TableColumn tblclmDescription;
    TableColumn tblAssignedQueueId;
    TableColumn tblQueueNameeClmn;

    // Definition of Labels 
    Label lblQueueSubscriptionTitle;
    Label lblAvailableQueueTitle;
    Label lblAssignedQueueTitle;
    // End of Definition
   
    // Definition of Tables 
    Table itemQueues;
    /**
     * By their bindings, itemQueues shows rows of the queue list and itemUserQueues shows rows of
     * the subscription list.
     */
    Table itemUserQueues;
    // End of Definition

    // Definition of Composites
    Composite YCDEnterpriseUserQueueSubscriptionWizardPagepnlRoot;
    /**
     * Nesting runs root, then subscription holder and button panel. The holder holds a title and a
     * body, and the body holds the available and assigned holders, each with a title panel and a
     * table panel.
     */
    Composite pnlQueueSubscriptionHolder;
    Composite pnlQueueSubscriptionTitle;
    Composite pnlQueueSubscriptionBody;
    Composite pnlAvailableQueueHolder;
    Composite pnlAvailableQueueTitle;
    Composite pnlAvailableQueue;
    Composite pnlAssignedQueueHolder;
    Composite pnlAssignedQueueTitle;
    Composite pnlAssignedQueueBody;
    Composite YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtons;
    // End of Definition
	
	public YCDEnterpriseUserQueueSubscriptionWizardPage(Composite parent, int style)
	{
		// Delegates with a null input, which is handed unchanged to both the helper and the
		// behavior.
		this(parent, style, null);
	}

	/**
	 * The order here matters. The helper exists before any widget, widgets are built before
	 * helper.screenInitialized(), bindings are attached only after the widgets they name exist,
	 * and the behavior is created last. Until line 88 has run, myBehavior is null, so enableField,
	 * excludeField, showField, setEditable and setText must not be called during construction.
	 */
	public YCDEnterpriseUserQueueSubscriptionWizardPage(Composite parent, int style, Object input) {
		super(parent, style);
		
		// setBindingForComponents calls the helper once per control. The paint listeners
		// registered in initialize call it each time they fire, so it must exist before either of
		// them runs.
		helper = new YCDEnterpriseUserQueueSubscriptionWizardPageHelper(this, FORM_ID, input);
		
		initialize();
		
		helper.screenInitialized();
		// Every widget field named here is assigned inside initialize, so moving this call earlier
		// would throw NullPointerException at the first setData.
		setBindingForComponents();
		
		helper.bindingRegistered();
		myBehavior = new YCDEnterpriseUserQueueSubscriptionWizardPageBehavior(this, FORM_ID, input, helper);			
		// The helper receives the behavior only at this point, after screenInitialized and
		// bindingRegistered, so helper code run during those callbacks cannot reach it.
		helper.setBehavior(myBehavior);		
	}

	private void initialize() {
	    // Every control gets a "name" data entry equal to its field name, and the same strings are
	    // reused as binding names and as the names passed to the helper.
	    setData("name", "this"); //$NON-NLS-1$
		// One column with zero spacing and margins lets the root panel fill this composite edge to
		// edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;

		setLayout(thislayout);
		
		createYCDEnterpriseUserQueueSubscriptionWizardPagepnlRoot();
	}

	private void createYCDEnterpriseUserQueueSubscriptionWizardPagepnlRoot() {
		
		YCDEnterpriseUserQueueSubscriptionWizardPagepnlRoot = new Composite(this, SWT.NONE);
	    YCDEnterpriseUserQueueSubscriptionWizardPagepnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
	    YCDEnterpriseUserQueueSubscriptionWizardPagepnlRoot.setData("name", "YCDEnterpriseUserQueueSubscriptionWizardPagepnlRoot");
	
		GridData YCDEnterpriseUserQueueSubscriptionWizardPagepnlRootlayoutData = new GridData();
		YCDEnterpriseUserQueueSubscriptionWizardPagepnlRootlayoutData.horizontalAlignment = SWT.FILL;
		YCDEnterpriseUserQueueSubscriptionWizardPagepnlRootlayoutData.verticalAlignment = SWT.FILL;
		YCDEnterpriseUserQueueSubscriptionWizardPagepnlRootlayoutData.grabExcessHorizontalSpace = true;
		YCDEnterpriseUserQueueSubscriptionWizardPagepnlRootlayoutData.grabExcessVerticalSpace = true;
		YCDEnterpriseUserQueueSubscriptionWizardPagepnlRoot.setLayoutData(YCDEnterpriseUserQueueSubscriptionWizardPagepnlRootlayoutData);

		YCDEnterpriseUserQueueSubscriptionWizardPagepnlRoot.setData("yrc:customType", "TaskComposite");

		// Single column, so creation order decides the rows: the subscription holder takes the top
		// cell and the button panel the one below it. Swapping the two create calls swaps their
		// positions.
		GridLayout YCDEnterpriseUserQueueSubscriptionWizardPagepnlRootlayout = new GridLayout(1, false);
		YCDEnterpriseUserQueueSubscriptionWizardPagepnlRoot.setLayout(YCDEnterpriseUserQueueSubscriptionWizardPagepnlRootlayout);

     	createPnlQueueSubscriptionHolder();
     	
     	createYCDEnterpriseUserQueueSubscriptionWizardPagePnlButtons();
	}

	
	private void createYCDEnterpriseUserQueueSubscriptionWizardPagePnlButtons() {
	
		YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtons = new Composite(YCDEnterpriseUserQueueSubscriptionWizardPagepnlRoot, SWT.NONE);
	    YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
	    YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtons.setData("name", "YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtons");
	
		GridData YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtonslayoutData = new GridData();
		YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtonslayoutData.horizontalAlignment = SWT.FILL;
		// SWT.END keeps the button row at the bottom of its cell. Only the holder above grabs
		// vertical space, so it takes all extra height.
		YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtonslayoutData.verticalAlignment = SWT.END;
		YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtonslayoutData.grabExcessHorizontalSpace = true;
		YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtons.setLayoutData(YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtonslayoutData);

		YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtons.setData("yrc:customType", "TaskComposite");

		// Three columns, one per button, with no margins so the row lines up with the panel edges.
		GridLayout YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtonslayout = new GridLayout(3, false);
		YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtonslayout.marginHeight = 0;
		YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtonslayout.marginWidth = 0;
		YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtons.setLayout(YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtonslayout);

		YCDEnterpriseUserQueueSubscriptionWizardPagebttnPrevious = new Button(YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtons, SWT.PUSH);
		GridData YCDEnterpriseUserQueueSubscriptionWizardPagebttnPreviouslayoutData = new GridData();
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnPreviouslayoutData.verticalAlignment = SWT.CENTER;
		// Previous grabs the spare width but keeps the default BEGINNING alignment, so it stays at
		// the left while its wide column pushes Confirm and Close to the right. Example: with a
		// 700-pixel row, 80-pixel buttons and the default 5-pixel spacing, column one gets 700 −
		// 160 − 10 = 530 pixels.
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnPreviouslayoutData.grabExcessHorizontalSpace = true;
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnPreviouslayoutData.heightHint = 25;
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnPrevious.setLayoutData(YCDEnterpriseUserQueueSubscriptionWizardPagebttnPreviouslayoutData);
		// Button and label texts are key-like strings set as they are, and no code in this class
		// translates them.
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnPrevious.setText("Btn_Previous");

		YCDEnterpriseUserQueueSubscriptionWizardPagebttnNext = new Button(YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtons, SWT.PUSH);
		GridData YCDEnterpriseUserQueueSubscriptionWizardPagebttnNextlayoutData = new GridData();
		// The field is named Next, but its text is the confirm key and its binding below names the
		// confirm action.
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnNextlayoutData.horizontalAlignment = GridData.CENTER;
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnNextlayoutData.heightHint = 25;
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnNext.setLayoutData(YCDEnterpriseUserQueueSubscriptionWizardPagebttnNextlayoutData);
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnNext.setText("Btn_Confirm");

		YCDEnterpriseUserQueueSubscriptionWizardPagebttnClose = new Button(YCDEnterpriseUserQueueSubscriptionWizardPagePnlButtons, SWT.PUSH);
		GridData YCDEnterpriseUserQueueSubscriptionWizardPagebttnCloselayoutData = new GridData();
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnCloselayoutData.horizontalAlignment = GridData.CENTER;
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnCloselayoutData.heightHint = 25;
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnClose.setLayoutData(YCDEnterpriseUserQueueSubscriptionWizardPagebttnCloselayoutData);
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnClose.setText("Btn_Close");

	}

	
	private void createPnlQueueSubscriptionHolder() {
	   
		pnlQueueSubscriptionHolder = new Composite(YCDEnterpriseUserQueueSubscriptionWizardPagepnlRoot, SWT.NONE);
	    pnlQueueSubscriptionHolder.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlQueueSubscriptionHolder.setData("name", "pnlQueueSubscriptionHolder");
	
		GridData pnlQueueSubscriptionHolderlayoutData = new GridData();
		pnlQueueSubscriptionHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlQueueSubscriptionHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlQueueSubscriptionHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlQueueSubscriptionHolderlayoutData.grabExcessVerticalSpace = true;
		pnlQueueSubscriptionHolder.setLayoutData(pnlQueueSubscriptionHolderlayoutData);

		GridLayout pnlQueueSubscriptionHolderlayout = new GridLayout(1, false);
		pnlQueueSubscriptionHolderlayout.verticalSpacing = 1;
		pnlQueueSubscriptionHolderlayout.marginHeight = 1;
		pnlQueueSubscriptionHolderlayout.marginWidth = 1;
		pnlQueueSubscriptionHolder.setLayout(pnlQueueSubscriptionHolderlayout);

		// Painting goes to the helper along with the panel's name string. The same helper method
		// serves all three holder panels that register a listener.
		pnlQueueSubscriptionHolder.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				YCDEnterpriseUserQueueSubscriptionWizardPage.this.helper.paintControl(e, "pnlQueueSubscriptionHolder"); //$NON-NLS-1$
				}
		 	
		 });
		// The title must be created before the body so that it takes the top cell of this
		// one-column layout.
		createPnlQueueSubscriptionTitle();	
		
		createPnlQueueSubscriptionBody();
						
	}

	
	private void createPnlQueueSubscriptionTitle() {
	
		pnlQueueSubscriptionTitle = new Composite(pnlQueueSubscriptionHolder, SWT.NONE);
	    pnlQueueSubscriptionTitle.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlQueueSubscriptionTitle.setData("name", "pnlQueueSubscriptionTitle");
	
		GridData pnlQueueSubscriptionTitlelayoutData = new GridData();
		pnlQueueSubscriptionTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlQueueSubscriptionTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlQueueSubscriptionTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlQueueSubscriptionTitle.setLayoutData(pnlQueueSubscriptionTitlelayoutData);

		pnlQueueSubscriptionTitle.setData("yrc:customType", "PanelHeader");

		GridLayout pnlQueueSubscriptionTitlelayout = new GridLayout(1, false);
		pnlQueueSubscriptionTitlelayout.horizontalSpacing = 2;
		pnlQueueSubscriptionTitlelayout.verticalSpacing = 2;
		pnlQueueSubscriptionTitlelayout.marginHeight = 2;
		pnlQueueSubscriptionTitlelayout.marginWidth = 2;
		pnlQueueSubscriptionTitle.setLayout(pnlQueueSubscriptionTitlelayout);

		lblQueueSubscriptionTitle = new Label(pnlQueueSubscriptionTitle, SWT.LEFT);
		GridData lblQueueSubscriptionTitlelayoutData = new GridData();
		lblQueueSubscriptionTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblQueueSubscriptionTitle.setLayoutData(lblQueueSubscriptionTitlelayoutData);
		lblQueueSubscriptionTitle.setData("yrc:customType", "PanelHeader");
		lblQueueSubscriptionTitle.setText("Queue_Subscriptions");

	}

	
	private void createPnlQueueSubscriptionBody() {
	
		pnlQueueSubscriptionBody = new Composite(pnlQueueSubscriptionHolder, SWT.NONE);
	    pnlQueueSubscriptionBody.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlQueueSubscriptionBody.setData("name", "pnlQueueSubscriptionBody");
	
		GridData pnlQueueSubscriptionBodylayoutData = new GridData();
		pnlQueueSubscriptionBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlQueueSubscriptionBodylayoutData.verticalAlignment = SWT.FILL;
		pnlQueueSubscriptionBodylayoutData.grabExcessHorizontalSpace = true;
		pnlQueueSubscriptionBodylayoutData.grabExcessVerticalSpace = true;
		pnlQueueSubscriptionBody.setLayoutData(pnlQueueSubscriptionBodylayoutData);

		// Two columns fill row by row in creation order. The available and assigned holders form
		// row one, and btnAssign and btnRemove form row two, directly under them.
		GridLayout pnlQueueSubscriptionBodylayout = new GridLayout(2, false);
		pnlQueueSubscriptionBody.setLayout(pnlQueueSubscriptionBodylayout);

		createPnlAvailableQueueHolder();
		
		createPnlAssignedQueueHolder();
		
		btnAssign = new Button(pnlQueueSubscriptionBody, SWT.PUSH);
		GridData btnAssignlayoutData = new GridData();
		// END pushes btnAssign to the right edge of column one, while btnRemove keeps the default
		// left alignment in column two, so the two arrows meet in the middle under the gap between
		// the tables.
		btnAssignlayoutData.horizontalAlignment = SWT.END;
		btnAssignlayoutData.verticalAlignment = SWT.CENTER;
		btnAssignlayoutData.grabExcessHorizontalSpace = true;
		btnAssignlayoutData.heightHint = 25;
		btnAssign.setLayoutData(btnAssignlayoutData);
		btnAssign.setText("Btn_Assign_Arrow");

		btnRemove = new Button(pnlQueueSubscriptionBody, SWT.PUSH);
		GridData btnRemovelayoutData = new GridData();
		btnRemovelayoutData.verticalAlignment = SWT.CENTER;
		btnRemovelayoutData.grabExcessHorizontalSpace = true;
		btnRemovelayoutData.heightHint = 25;
		btnRemove.setLayoutData(btnRemovelayoutData);
		btnRemove.setText("Btn_Remove_Arrow");

	}

	
	private void createPnlAvailableQueueHolder() {
	  
		pnlAvailableQueueHolder = new Composite(pnlQueueSubscriptionBody, SWT.NONE);
	    pnlAvailableQueueHolder.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlAvailableQueueHolder.setData("name", "pnlAvailableQueueHolder");
	
		GridData pnlAvailableQueueHolderlayoutData = new GridData();
		pnlAvailableQueueHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlAvailableQueueHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlAvailableQueueHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlAvailableQueueHolderlayoutData.grabExcessVerticalSpace = true;
		// Both holders use a width hint of 345 and grab space, so they start equal and GridLayout
		// splits any extra width evenly between their columns.
		pnlAvailableQueueHolderlayoutData.widthHint = 345;
		pnlAvailableQueueHolder.setLayoutData(pnlAvailableQueueHolderlayoutData);

		GridLayout pnlAvailableQueueHolderlayout = new GridLayout(1, false);
		pnlAvailableQueueHolderlayout.verticalSpacing = 1;
		pnlAvailableQueueHolderlayout.marginHeight = 1;
		pnlAvailableQueueHolderlayout.marginWidth = 1;
		pnlAvailableQueueHolder.setLayout(pnlAvailableQueueHolderlayout);

		pnlAvailableQueueHolder.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				YCDEnterpriseUserQueueSubscriptionWizardPage.this.helper.paintControl(e, "pnlAvailableQueueHolder"); //$NON-NLS-1$
				}
		 	
		 });
		createPnlAvailableQueueTitle();
		
		createPnlAvailableQueue();
		
	}

	
	private void createPnlAvailableQueueTitle() {
	
		pnlAvailableQueueTitle = new Composite(pnlAvailableQueueHolder, SWT.NONE);
	    pnlAvailableQueueTitle.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlAvailableQueueTitle.setData("name", "pnlAvailableQueueTitle");
	
		GridData pnlAvailableQueueTitlelayoutData = new GridData();
		pnlAvailableQueueTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlAvailableQueueTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlAvailableQueueTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlAvailableQueueTitle.setLayoutData(pnlAvailableQueueTitlelayoutData);

		pnlAvailableQueueTitle.setData("yrc:customType", "PanelHeader");

		GridLayout pnlAvailableQueueTitlelayout = new GridLayout(1, false);
		pnlAvailableQueueTitlelayout.horizontalSpacing = 2;
		pnlAvailableQueueTitlelayout.verticalSpacing = 2;
		pnlAvailableQueueTitlelayout.marginHeight = 2;
		pnlAvailableQueueTitlelayout.marginWidth = 2;
		pnlAvailableQueueTitle.setLayout(pnlAvailableQueueTitlelayout);

		lblAvailableQueueTitle = new Label(pnlAvailableQueueTitle, SWT.LEFT);
		GridData lblAvailableQueueTitlelayoutData = new GridData();
		lblAvailableQueueTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblAvailableQueueTitle.setLayoutData(lblAvailableQueueTitlelayoutData);
		lblAvailableQueueTitle.setData("yrc:customType", "PanelHeader");
		lblAvailableQueueTitle.setText("Available_Queues");

	}

	
	private void createPnlAvailableQueue() {
	   
		pnlAvailableQueue = new Composite(pnlAvailableQueueHolder, SWT.NONE);
	    pnlAvailableQueue.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlAvailableQueue.setData("name", "pnlAvailableQueue");
	
		GridData pnlAvailableQueuelayoutData = new GridData();
		pnlAvailableQueuelayoutData.horizontalAlignment = SWT.FILL;
		pnlAvailableQueuelayoutData.verticalAlignment = SWT.FILL;
		pnlAvailableQueuelayoutData.grabExcessHorizontalSpace = true;
		pnlAvailableQueuelayoutData.grabExcessVerticalSpace = true;
		pnlAvailableQueue.setLayoutData(pnlAvailableQueuelayoutData);

		GridLayout pnlAvailableQueuelayout = new GridLayout(1, false);
		pnlAvailableQueuelayout.marginHeight = 0;
		pnlAvailableQueuelayout.marginWidth = 0;
		pnlAvailableQueue.setLayout(pnlAvailableQueuelayout);

		createItemQueues();
   
	}

	
	private void createItemQueues() {
	
		// MULTI allows several rows to be selected at once, and FULL_SELECTION highlights whole
		// rows rather than only the first cell.
		itemQueues = new Table (pnlAvailableQueue, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		itemQueues.setHeaderVisible(true);
		itemQueues.setLinesVisible(true);
		itemQueues.setData("name", "itemQueues");	
		
		GridData itemQueueslayoutData = new GridData();
		itemQueueslayoutData.horizontalAlignment = SWT.FILL;
		itemQueueslayoutData.verticalAlignment = SWT.FILL;
		itemQueueslayoutData.grabExcessHorizontalSpace = true;
   	    itemQueueslayoutData.grabExcessVerticalSpace = true;	
   	    
		itemQueues.setLayoutData(itemQueueslayoutData);

		tblclmQueueId = new TableColumn(itemQueues, SWT.LEFT);
		// The column widths of 133 and 130 add up to 263 pixels, which fits inside the holder's
		// 345-pixel width hint.
		tblclmQueueId.setWidth(133);
		tblclmQueueId.setResizable(true);
		tblclmQueueId.setMoveable(true);
		
		tblclmDescription = new TableColumn(itemQueues, SWT.LEFT);
		tblclmDescription.setWidth(130);
		tblclmDescription.setResizable(true);
		tblclmDescription.setMoveable(true);
		
	}

	
	private void createPnlAssignedQueueHolder() {
	   
		pnlAssignedQueueHolder = new Composite(pnlQueueSubscriptionBody, SWT.NONE);
	    pnlAssignedQueueHolder.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlAssignedQueueHolder.setData("name", "pnlAssignedQueueHolder");
	
		GridData pnlAssignedQueueHolderlayoutData = new GridData();
		pnlAssignedQueueHolderlayoutData.horizontalAlignment = SWT.FILL;
		pnlAssignedQueueHolderlayoutData.verticalAlignment = SWT.FILL;
		pnlAssignedQueueHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlAssignedQueueHolderlayoutData.grabExcessVerticalSpace = true;
		pnlAssignedQueueHolderlayoutData.widthHint = 345;
		pnlAssignedQueueHolder.setLayoutData(pnlAssignedQueueHolderlayoutData);

		GridLayout pnlAssignedQueueHolderlayout = new GridLayout(1, false);
		pnlAssignedQueueHolderlayout.verticalSpacing = 1;
		pnlAssignedQueueHolderlayout.marginHeight = 1;
		pnlAssignedQueueHolderlayout.marginWidth = 1;
		pnlAssignedQueueHolder.setLayout(pnlAssignedQueueHolderlayout);

		pnlAssignedQueueHolder.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				YCDEnterpriseUserQueueSubscriptionWizardPage.this.helper.paintControl(e, "pnlAssignedQueueHolder"); //$NON-NLS-1$
				}
		 	
		 });
		// Title is created before body even though the body method appears first in this file.
		// Call order, not method order, sets the layout position.
		createPnlAssignedQueueTitle();
		
		createPnlAssignedQueueBody();
			
	}

	
	private void createPnlAssignedQueueBody() {
	
		pnlAssignedQueueBody = new Composite(pnlAssignedQueueHolder, SWT.NONE);
	    pnlAssignedQueueBody.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlAssignedQueueBody.setData("name", "pnlAssignedQueueBody");
	
		GridData pnlAssignedQueueBodylayoutData = new GridData();
		pnlAssignedQueueBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlAssignedQueueBodylayoutData.verticalAlignment = SWT.FILL;
		pnlAssignedQueueBodylayoutData.grabExcessHorizontalSpace = true;
		pnlAssignedQueueBodylayoutData.grabExcessVerticalSpace = true;
		pnlAssignedQueueBody.setLayoutData(pnlAssignedQueueBodylayoutData);

		GridLayout pnlAssignedQueueBodylayout = new GridLayout(1, false);
		pnlAssignedQueueBodylayout.marginHeight = 0;
		pnlAssignedQueueBodylayout.marginWidth = 0;
		pnlAssignedQueueBody.setLayout(pnlAssignedQueueBodylayout);

		createItemUserQueues();
		
	}

	
	private void createItemUserQueues() {
	   
		// Same style flags as itemQueues, so both tables allow multi-row selection.
		itemUserQueues = new Table (pnlAssignedQueueBody, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
		itemUserQueues.setHeaderVisible(true);
		itemUserQueues.setLinesVisible(true);
		itemUserQueues.setData("name", "itemUserQueues");		
		GridData itemUserQueueslayoutData = new GridData();
		itemUserQueueslayoutData.horizontalAlignment = SWT.FILL;
		itemUserQueueslayoutData.verticalAlignment = SWT.FILL;
		itemUserQueueslayoutData.grabExcessHorizontalSpace = true;
		itemUserQueueslayoutData.grabExcessVerticalSpace = true;
		itemUserQueues.setLayoutData(itemUserQueueslayoutData);
		tblAssignedQueueId = new TableColumn(itemUserQueues, SWT.LEFT);
		tblAssignedQueueId.setWidth(133);
		tblAssignedQueueId.setResizable(true);
		tblAssignedQueueId.setMoveable(true);
		
				
		tblQueueNameeClmn = new TableColumn(itemUserQueues, SWT.LEFT);
		tblQueueNameeClmn.setWidth(133);
		tblQueueNameeClmn.setResizable(true);
		tblQueueNameeClmn.setMoveable(true);
	}

	
	private void createPnlAssignedQueueTitle() {
	
		pnlAssignedQueueTitle = new Composite(pnlAssignedQueueHolder, SWT.NONE);
	    pnlAssignedQueueTitle.setBackgroundMode(SWT.INHERIT_NONE);
	    pnlAssignedQueueTitle.setData("name", "pnlAssignedQueueTitle");
	
		GridData pnlAssignedQueueTitlelayoutData = new GridData();
		pnlAssignedQueueTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlAssignedQueueTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlAssignedQueueTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlAssignedQueueTitle.setLayoutData(pnlAssignedQueueTitlelayoutData);

		pnlAssignedQueueTitle.setData("yrc:customType", "PanelHeader");

		GridLayout pnlAssignedQueueTitlelayout = new GridLayout(1, false);
		pnlAssignedQueueTitlelayout.horizontalSpacing = 2;
		pnlAssignedQueueTitlelayout.verticalSpacing = 2;
		pnlAssignedQueueTitlelayout.marginHeight = 2;
		pnlAssignedQueueTitlelayout.marginWidth = 2;
		pnlAssignedQueueTitle.setLayout(pnlAssignedQueueTitlelayout);

		lblAssignedQueueTitle = new Label(pnlAssignedQueueTitle, SWT.LEFT);
		GridData lblAssignedQueueTitlelayoutData = new GridData();
		lblAssignedQueueTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblAssignedQueueTitle.setLayoutData(lblAssignedQueueTitlelayoutData);
		lblAssignedQueueTitle.setData("yrc:customType", "PanelHeader");
		lblAssignedQueueTitle.setText("Assigned_Queues");

	}

	
	/**
	 * Builds one binding per button, label and table in turn. Each binding's name matches the
	 * control's "name" data string, is stored on the control with setData, and is then passed to
	 * the helper under that same name. This method must run after initialize and before
	 * bindingRegistered.
	 */
	public void setBindingForComponents()
	{	
		YRCButtonBindingData YCDEnterpriseUserQueueSubscriptionWizardPagebttnPreviousbd = new YRCButtonBindingData();
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnPreviousbd.setName("YCDEnterpriseUserQueueSubscriptionWizardPagebttnPrevious"); 
		// Action handling is turned on and the action id is a fully qualified name in the actions
		// package. Each of the five buttons gets its own id.
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnPreviousbd.setActionHandlerEnabled(true);
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions.YCDEnterpriseUserPreviousAction");
		// setData stores the binding under this exact key, so any reader must use the identical
		// string. Button and table bindings use the "Defination" spelling, while label bindings
		// use "Definition".
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnPrevious.setData("YRCButtonBindingDefination", YCDEnterpriseUserQueueSubscriptionWizardPagebttnPreviousbd);
		helper.setAdditionalButtonBindingAttributes(YCDEnterpriseUserQueueSubscriptionWizardPagebttnPreviousbd, "YCDEnterpriseUserQueueSubscriptionWizardPagebttnPrevious");
	
		YRCButtonBindingData YCDEnterpriseUserQueueSubscriptionWizardPagebttnNextbd = new YRCButtonBindingData();
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnNextbd.setName("YCDEnterpriseUserQueueSubscriptionWizardPagebttnNext"); 
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnNextbd.setActionHandlerEnabled(true);
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions.YCDEnterpriseUserEntryWizardConfirmAction");
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnNext.setData("YRCButtonBindingDefination", YCDEnterpriseUserQueueSubscriptionWizardPagebttnNextbd);
		helper.setAdditionalButtonBindingAttributes(YCDEnterpriseUserQueueSubscriptionWizardPagebttnNextbd, "YCDEnterpriseUserQueueSubscriptionWizardPagebttnNext");
	
		YRCButtonBindingData YCDEnterpriseUserQueueSubscriptionWizardPagebttnClosebd = new YRCButtonBindingData();
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnClosebd.setName("YCDEnterpriseUserQueueSubscriptionWizardPagebttnClose"); 
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnClosebd.setActionHandlerEnabled(true);
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions.YCDEnterpriseUserEntryCloseAction");
		YCDEnterpriseUserQueueSubscriptionWizardPagebttnClose.setData("YRCButtonBindingDefination", YCDEnterpriseUserQueueSubscriptionWizardPagebttnClosebd);
		helper.setAdditionalButtonBindingAttributes(YCDEnterpriseUserQueueSubscriptionWizardPagebttnClosebd, "YCDEnterpriseUserQueueSubscriptionWizardPagebttnClose");
	
		YRCLabelBindingData lblQueueSubscriptionTitlebd = new YRCLabelBindingData(); 
		lblQueueSubscriptionTitlebd.setName("lblQueueSubscriptionTitle" ); 
		// Label bindings carry only a name and no action or source path.
		lblQueueSubscriptionTitle.setData("YRCLabelBindingDefinition", lblQueueSubscriptionTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblQueueSubscriptionTitlebd, "lblQueueSubscriptionTitle");
	
		YRCButtonBindingData btnAssignbd = new YRCButtonBindingData();
		btnAssignbd.setName("btnAssign"); 
		btnAssignbd.setActionHandlerEnabled(true);
		btnAssignbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions.YCDAssignUserQueueAssignAction");
		btnAssign.setData("YRCButtonBindingDefination", btnAssignbd);
		helper.setAdditionalButtonBindingAttributes(btnAssignbd, "btnAssign");
	
		YRCButtonBindingData btnRemovebd = new YRCButtonBindingData();
		btnRemovebd.setName("btnRemove"); 
		btnRemovebd.setActionHandlerEnabled(true);
		btnRemovebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions.YCDAssignUserQueueRemoveAction");
		btnRemove.setData("YRCButtonBindingDefination", btnRemovebd);
		helper.setAdditionalButtonBindingAttributes(btnRemovebd, "btnRemove");
	
		YRCLabelBindingData lblAvailableQueueTitlebd = new YRCLabelBindingData(); 
		lblAvailableQueueTitlebd.setName("lblAvailableQueueTitle" ); 
		lblAvailableQueueTitle.setData("YRCLabelBindingDefinition", lblAvailableQueueTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblAvailableQueueTitlebd, "lblAvailableQueueTitle");
	
		YRCTableBindingData itemQueuesbd = new YRCTableBindingData();
		itemQueuesbd.setName("itemQueues"); 
		// Only Queue elements whose Visible attribute equals the literal string 'true' become
		// rows. A missing attribute or another value, such as 'TRUE', leaves that queue out.
		itemQueuesbd.setSourceBinding("getQueueList_output:/QueueList/Queue[@Visible='true']");
		// Both arrays are sized for exactly two columns. Adding a third means growing both,
		// because the counter indexes them directly and would go out of bounds at index 2.
		YRCTblClmBindingData[] itemQueuesClmBd = new YRCTblClmBindingData[2];
		// No entry is ever filled, so both cell types stay null.
		String[] itemQueuesEditors = new String[2]; 
		int itemQueuesCounter = 0;
		itemQueuesClmBd[itemQueuesCounter] = new YRCTblClmBindingData();
		itemQueuesClmBd[itemQueuesCounter].setName("tblclmQueueId"); 
		// Each row shows its @QueueId under the Queue_Id column binding. The target binding names
		// the TeamId attribute of sub-team Team elements in getTeamDetails_output.
		itemQueuesClmBd[itemQueuesCounter].setAttributeBinding("@QueueId");
		itemQueuesClmBd[itemQueuesCounter].setFilterReqd(true);
		itemQueuesClmBd[itemQueuesCounter].setColumnBinding("Queue_Id");
		itemQueuesClmBd[itemQueuesCounter].setTargetAttributeBinding("getTeamDetails_output:/Team/SubTeams/Team/@TeamId");
	
		itemQueuesCounter++;
		itemQueuesClmBd[itemQueuesCounter] = new YRCTblClmBindingData();
		itemQueuesClmBd[itemQueuesCounter].setName("tblclmDescription"); 
		itemQueuesClmBd[itemQueuesCounter].setAttributeBinding("@QueueName");
		itemQueuesClmBd[itemQueuesCounter].setFilterReqd(true);
		itemQueuesClmBd[itemQueuesCounter].setColumnBinding("Queue_Name");
		// The description column maps in the same way, from @QueueName to the Description
		// attribute of those sub-team Team elements.
		itemQueuesClmBd[itemQueuesCounter].setTargetAttributeBinding("getTeamDetails_output:/Team/SubTeams/Team/@Description");
	
		// After this increment the counter equals the array length of 2 and is not used again.
		itemQueuesCounter++;
		itemQueuesbd.setTblClmBindings(itemQueuesClmBd);
		itemQueuesbd.setCellTypes(itemQueuesEditors);
		// The same default-sort and copy-source flags are set on both tables.
		itemQueuesbd.setDefaultSort(true);
		itemQueuesbd.setCopySourceModelAttributes(true);
		itemQueues.setData("YRCTableBindingDefination", itemQueuesbd);
		helper.setAdditionalTableBindingAttributes(itemQueuesbd, "itemQueues");
	
		YRCTableBindingData itemUserQueuesbd = new YRCTableBindingData();
		itemUserQueuesbd.setName("itemUserQueues"); 
		// Rows come from every QueueSubscription element, with no Visible filter.
		itemUserQueuesbd.setSourceBinding("getQueueSubscriptionList_output:/QueueSubscriptionList/QueueSubscription");
		YRCTblClmBindingData[] itemUserQueuesClmBd = new YRCTblClmBindingData[2];
		String[] itemUserQueuesEditors = new String[2]; 
		int itemUserQueuesCounter = 0;
		itemUserQueuesClmBd[itemUserQueuesCounter] = new YRCTblClmBindingData();
		itemUserQueuesClmBd[itemUserQueuesCounter].setName("tblAssignedQueueId"); 
		// This column joins the subscription to its queue, which lets the table show QueueId
		// although the subscription row is the source. This column's key and attribute paths carry
		// an @ prefix, as do the next column's.
		itemUserQueuesClmBd[itemUserQueuesCounter].setKeyMatchBinding("@QueueKey","@QueueKey");
		// The lookup uses the whole Queue list rather than the Visible='true' subset behind
		// itemQueues. A subscribed queue left out of the available table can therefore still
		// resolve its id here.
		itemUserQueuesClmBd[itemUserQueuesCounter].setSourceBinding("getQueueList_output:/QueueList/Queue");
		itemUserQueuesClmBd[itemUserQueuesCounter].setAttributeBinding("@QueueId");
		itemUserQueuesClmBd[itemUserQueuesCounter].setFilterReqd(true);
		itemUserQueuesClmBd[itemUserQueuesCounter].setColumnBinding("Queue_Id");
	
		itemUserQueuesCounter++;
		itemUserQueuesClmBd[itemUserQueuesCounter] = new YRCTblClmBindingData();
		itemUserQueuesClmBd[itemUserQueuesCounter].setName("tblQueueNameeClmn"); 
		// Uses the same QueueKey join as the first column, so both cells of a row are read from
		// the matching Queue element.
		itemUserQueuesClmBd[itemUserQueuesCounter].setKeyMatchBinding("@QueueKey","@QueueKey");
		itemUserQueuesClmBd[itemUserQueuesCounter].setSourceBinding("getQueueList_output:/QueueList/Queue");
		itemUserQueuesClmBd[itemUserQueuesCounter].setAttributeBinding("@QueueName");
		itemUserQueuesClmBd[itemUserQueuesCounter].setFilterReqd(true);
		itemUserQueuesClmBd[itemUserQueuesCounter].setColumnBinding("Queue_Name");
	
		itemUserQueuesCounter++;
		// The column array is attached before the table binding is stored on the control and
		// handed to the helper, following the same order as itemQueues.
		itemUserQueuesbd.setTblClmBindings(itemUserQueuesClmBd);
		itemUserQueuesbd.setCellTypes(itemUserQueuesEditors);
		itemUserQueuesbd.setDefaultSort(true);
		itemUserQueuesbd.setCopySourceModelAttributes(true);
		itemUserQueues.setData("YRCTableBindingDefination", itemUserQueuesbd);
		helper.setAdditionalTableBindingAttributes(itemUserQueuesbd, "itemUserQueues");
	
		YRCLabelBindingData lblAssignedQueueTitlebd = new YRCLabelBindingData(); 
		lblAssignedQueueTitlebd.setName("lblAssignedQueueTitle" ); 
		lblAssignedQueueTitle.setData("YRCLabelBindingDefinition", lblAssignedQueueTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblAssignedQueueTitlebd, "lblAssignedQueueTitle");
	
	}
	
	/**
	 * Looks the control up by its name string through the behavior and ignores a name that
	 * resolves to nothing. Disabling a composite such as a panel also blocks input to every child
	 * inside it.
	 */
	void enableField(String ctrlName, boolean enable)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			ctrl.setEnabled(enable);
		}
	}

	void excludeField(String ctrlName, boolean exclude)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
	    // Excluding always proceeds when the control exists. Un-excluding proceeds only if the
	    // behavior does not keep the control as a hidden extended control, so such a control stays
	    // excluded.
	    if (null != ctrl && (exclude ||(!exclude && !myBehavior.isExtendedControlHidden(ctrlName))))
	    {
	    	Object obj = ctrl.getLayoutData();
	        // A control with no layout data gets a new GridData, which gives the exclude flag
	        // somewhere to live and suits the GridLayout parents on this page.
	        if(obj == null)
	        {
	        	obj = new GridData();
	            ctrl.setLayoutData(obj);
	        }
	        ctrl.setVisible(!exclude);
	        // GridData.exclude and RowData.exclude make the layout skip the control and hand its
	        // space to siblings at the parent's next layout. Any other layout data type only gets
	        // the visibility change.
	        if(obj instanceof GridData)
	        {
	        	((GridData)obj).exclude = exclude;
	        }
	        else
	            if(obj instanceof RowData)
	            {
	                ((RowData)obj).exclude = exclude;
	            }
	    }
	}

	/**
	 * True shows the control and false hides it. Hiding always
	 * applies. Showing is refused for a control the behavior keeps as a hidden extended control.
	 * Unlike excludeField, the layout space is kept.
	 */
	void showField(String ctrlName, boolean toShow)
	{
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName)))
	    {
			// A name the behavior cannot resolve does nothing, whether showing or hiding.
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl)
			{
				ctrl.setVisible(toShow);
			}
	    }
	}

	/**
	 * Calls a public setEditable(boolean) by reflection, so it works on any control class that
	 * declares one. It returns true only when the call completes. A class without the method, such
	 * as SWT Button, Label or Table, lands in NoSuchMethodException and returns false, as does an
	 * unknown name.
	 */
	boolean setEditable(String ctrlName, boolean enable)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			Method method = null;
			try
			{
				method = ctrl.getClass().getMethod("setEditable", boolean.class);
				if (null == method)
				{
					return false;
				}
				// invoke unwraps the Boolean to match the primitive boolean parameter that was
				// looked up.
				method.invoke(ctrl, new Boolean(enable));
				return true;
			}
			catch (SecurityException e)
			{
				return false;
			}
			catch (IllegalArgumentException e)
			{
				return false;
			}
			catch (NoSuchMethodException e)
			{
				return false;
			}
			catch (IllegalAccessException e)
			{
				return false;
			}
			catch (InvocationTargetException e)
			{
				return false;
			}			
		}
		return false;
	}
	
	/**
	 * Uses the same reflective pattern with setText(String). Button and Label have that method, so
	 * they return true, while Table and Composite do not and return false. text must not be null,
	 * because copying a null string throws NullPointerException, which none of the catch clauses
	 * covers.
	 */
	boolean setText(String ctrlName, String text)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
		{
			Method method = null;
			try
			{
				method = ctrl.getClass().getMethod("setText", String.class);
				if (null == method)
				{
					return false;
				}
				method.invoke(ctrl, new String(text));
				return true;
			}
			catch (SecurityException e)
			{
				return false;
			}
			catch (IllegalArgumentException e)
			{
				return false;
			}
			catch (NoSuchMethodException e)
			{
				return false;
			}
			catch (IllegalAccessException e)
			{
				return false;
			}
			catch (InvocationTargetException e)
			{
				// An exception thrown inside setText itself, such as the one SWT raises for a
				// disposed widget, arrives wrapped in InvocationTargetException and also yields
				// false.
				return false;
			}			
		}
		return false;
	}
	
	@Override
	public String getFormId()
	{
		// Returns the same constant the helper and behavior were constructed with.
		return FORM_ID;
	}
	
	public String getHelpId(){
		// No help id is provided, so callers always receive null.
		return null;
	}
	
	public IYRCPanelHolder getPanelHolder(){
		// No panel holder is supplied, and callers always receive null.
		return null;
	}
	
	public Composite getRootPanel(){
		// The page itself is the root panel, not the pnlRoot composite created inside it.
		return this;
	}
	
	@Override
	public boolean setFocus(){
		 // Focus is left entirely to the helper and its result is returned as is. Composite's own
		 // focus search is not called.
		 return helper.setFocus();

	}
	
	 public YCDEnterpriseUserQueueSubscriptionWizardPageBehavior getBehavior()
	 {		
	 	// Returns the same instance the helper received through setBehavior.
	 	return myBehavior;
	 }
	 
	 public YCDEnterpriseUserQueueSubscriptionWizardPageHelper getHelper()
	 {
	 	return helper;
	 }
	 
		public YRCWizardBehavior getWizardBehavior() {
			return wizBehavior;
		}

		public void setWizBehavior(YRCWizardBehavior wizBehavior) {
			// Stores the reference without any check, so passing null clears it.
			this.wizBehavior = wizBehavior;
		}
}
