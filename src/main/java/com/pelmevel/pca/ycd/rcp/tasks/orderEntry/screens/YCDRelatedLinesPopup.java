/*
 * Builds an SWT popup that lists related lines for an item inside a scrolling area, with two
 * hidden message panels and a bar of Add and Close buttons. The constructor builds every widget
 * first, then attaches action binding data to the buttons, and only then creates the behavior
 * object, handing it this composite. Both Add buttons start disabled along with their shared
 * action; enableAddButtonsAndActions turns on whichever one is visible, while the two display
 * methods reveal a message panel and keep adding disabled. The isOrder flag decides which of the
 * two Add buttons takes a cell in the button bar. Keyboard paging is opt-in through
 * scrollMovementHandling.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

/**
 * Top-level composite for the popup; its single child pnlRoot fills it through a FillLayout.
 */
public class YCDRelatedLinesPopup extends Composite implements IYRCComposite {
	
	// Screen Components
	private Composite pnlRoot = null;
	/**
	 * Assigned at the end of the constructor, so it is still null while the widgets are being
	 * built.
	 */
	private YCDRelatedLinesPopupBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDRelatedLinesPopup";
	private Composite assosiationComposite = null;
	private Composite buttonComposite = null;
	Composite pnlNoRelationships = null;
	Label NoRelationships = null;
	protected Button addToOrderButton = null;
	protected Button addToQuoteButton = null;
	private Button closeButton = null;
	private ScrolledComposite scrolledComposite = null;
	protected Element itemListElem;
	
	private Composite pnlNoAvailableReturnService;
	private Label lblNoAvailableReturnServices;
	/**
	 * Set only by scrollMovementHandling and read by setScrolledCompositeMovement, so paging works
	 * only after that method has run.
	 */
	private ScrollBar scrollBar;
	/**
	 * Read by createButtonComposite during initialize: true shows the order Add button, false
	 * shows the quote Add button.
	 */
	private boolean isOrder=true;

	public YCDRelatedLinesPopup(Composite parent, int style,
			Element currencyElem, HashMap itemInfo, Element shipToAddress,
			Element associationRelElem,double transactionalQty, String sEnterpriseCode,
			String[] store, String sUserID, String sCustomerID, boolean isOrder,Timestamp pricingDate, String sDocumentType) {
		super(parent, style);
		// Must be assigned before initialize, because the button layout data reads it.
		this.isOrder=isOrder;
		initialize();

		// Runs after initialize because it calls setData on buttons and a label that only exist
		// once the panels are built; reversing the order would throw a NullPointerException.
		setBindingForComponents();
		this.myBehavior = new YCDRelatedLinesPopupBehavior(
				this,
				FORM_ID,
				currencyElem, itemInfo, shipToAddress, associationRelElem,transactionalQty,
				sEnterpriseCode, store, sUserID, sCustomerID,
				pricingDate, sDocumentType);

	}

	/**
	 * Builds the widget tree and sets an initial size of 636 by 312 pixels.
	 */
	private void initialize() {
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new org.eclipse.swt.graphics.Point(636, 312));
	}

	/**
	 * Each widget gets its own binding object under the key spelled "YRCButtonBindingDefination".
	 * Both Add buttons map to the same add-related-lines action and differ only by name, so which
	 * one is live depends on isOrder.
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindindingData = new YRCButtonBindingData();
		buttonBindindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddRelatedLinesToOrderAction");
		buttonBindindingData.setActionHandlerEnabled(true);
		buttonBindindingData.setName("addToOrderButton");
		addToOrderButton
				.setData("YRCButtonBindingDefination", buttonBindindingData);
		
		buttonBindindingData = new YRCButtonBindingData();
		buttonBindindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddRelatedLinesToOrderAction");
		buttonBindindingData.setActionHandlerEnabled(true);
		buttonBindindingData.setName("addToQuoteButton");
		addToQuoteButton
				.setData("YRCButtonBindingDefination", buttonBindindingData);

		buttonBindindingData = new YRCButtonBindingData();
		buttonBindindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseRelatedLinesPopUpAction");
		buttonBindindingData.setActionHandlerEnabled(true);
		buttonBindindingData.setName("closeButton");
		closeButton.setData("YRCButtonBindingDefination", buttonBindindingData);
		
		// The label uses a different key, "YRCLabelBindingDefinition", with its own spelling.
		YRCLabelBindingData lblBindData = new YRCLabelBindingData();
		lblBindData.setName("lblNoAvailableReturnServices");
		lblNoAvailableReturnServices.setData("YRCLabelBindingDefinition", lblBindData);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * In a one-column grid, children stack in creation order: return-service message,
	 * no-relationships message, scrolling area, then buttons. The two message panels start
	 * excluded, so at first they take no space.
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType",
				"TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		createPnlNoAvailableReturnService();
		createPnlNoRelationships();
		createScrolledComposite();
		
		createButtonComposite();
	}
	


	private void createPnlNoRelationships() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = SWT.FILL;
		// Excluded from the start so the message takes no grid cell until
		// displayPnlNoRelationships reveals it; excludeField below also hides it.
		gridData.exclude=true;
		pnlNoRelationships = new Composite(pnlRoot, SWT.NONE);
		pnlNoRelationships.setLayout(new GridLayout());
		pnlNoRelationships.setLayoutData(gridData);
		pnlNoRelationships.setData("yrc:customType",
				"TaskComposite");
		pnlNoRelationships.setData("name", "pnlNoRelationships");
		excludeField(pnlNoRelationships, true);
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = SWT.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = SWT.FILL;
		NoRelationships = new org.eclipse.swt.widgets.Label(pnlNoRelationships, SWT.NONE);
		NoRelationships.setLayoutData(gridData1);
		NoRelationships.setData("yrc:customType",
				"StatusMessageLabel");
		NoRelationships.setData("name", "NoRelationships");
		NoRelationships.setText("No_Relationships_Have_Been_Configured");
	}
	
	private void createPnlNoAvailableReturnService() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = SWT.FILL;
		// Same pattern as the no-relationships panel: hidden and excluded until
		// displayNoRelatedLinesMessage calls excludeField with false.
		gridData.exclude=true;
		pnlNoAvailableReturnService = new Composite(pnlRoot, SWT.NONE);
		pnlNoAvailableReturnService.setLayout(new GridLayout());
		pnlNoAvailableReturnService.setLayoutData(gridData);
		pnlNoAvailableReturnService.setData("yrc:customType",
				"TaskComposite");
		pnlNoAvailableReturnService.setData("name", "pnlNoAvailableReturnService");
		excludeField(pnlNoAvailableReturnService, true);
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = SWT.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = SWT.FILL;
		lblNoAvailableReturnServices = new org.eclipse.swt.widgets.Label(pnlNoAvailableReturnService, SWT.NONE);
		lblNoAvailableReturnServices.setLayoutData(gridData1);
		lblNoAvailableReturnServices.setData("yrc:customType",
				"StatusMessageLabel");
		lblNoAvailableReturnServices.setData("name", "lblNoAvailableReturnServices");
		lblNoAvailableReturnServices.setText("No_Available_Return_Services_For_This_Item");
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	private void createAssosiationComposite() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = SWT.FILL;
		// The parent is the scrolled composite, not pnlRoot; createScrolledComposite then makes
		// this panel its content.
		assosiationComposite = new Composite(scrolledComposite, SWT.NONE);
		assosiationComposite.setLayout(new GridLayout());
		assosiationComposite.setLayoutData(gridData);
		assosiationComposite.setData("yrc:customType",
				"TaskComposite");
		assosiationComposite.setData("name",
				"assosiationComposite");
	}

	/**
	 * Lays out three buttons in a two-column grid. Exactly one Add button is excluded, so the
	 * visible row is one Add button plus Close. For example, isOrder=false sets exclude=true on
	 * the order button and false on the quote button, and the quote button and Close fill the two
	 * columns.
	 */
	private void createButtonComposite() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.END;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.heightHint = SWT.DEFAULT;
		gridData3.verticalAlignment = GridData.VERTICAL_ALIGN_BEGINNING;
		gridData3.exclude=!isOrder;
		GridData gridData2 = new GridData();
		gridData2.heightHint = SWT.DEFAULT;
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.VERTICAL_ALIGN_BEGINNING;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.grabExcessVerticalSpace = false;
		// Close keeps a fixed hint of 100 pixels, while the Add button grabs the extra width and
		// aligns to the end of its cell.
		gridData2.widthHint = 100;
		
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		

		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment = GridData.FILL;

		buttonComposite = new Composite(getRootPanel(), SWT.NONE);
		buttonComposite.setLayoutData(gridData1);
		buttonComposite.setLayout(gridLayout1);

		addToOrderButton = new Button(buttonComposite, SWT.NONE);
		addToOrderButton.setText("Add_Items");
		addToOrderButton.setLayoutData(gridData3);
		excludeField(addToOrderButton, !isOrder);

		// Disabled until enableAddButtonsAndActions runs; the shared action is disabled along with
		// it.
		addToOrderButton.setEnabled(false);
		YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddRelatedLinesToOrderAction",
						false);
		
		GridData addToQuoteButtonGridData = new GridData();
		addToQuoteButtonGridData.horizontalAlignment = GridData.END;
		addToQuoteButtonGridData.grabExcessHorizontalSpace = true;
		addToQuoteButtonGridData.heightHint = SWT.DEFAULT;
		addToQuoteButtonGridData.verticalAlignment = GridData.VERTICAL_ALIGN_BEGINNING;
		addToQuoteButtonGridData.exclude=isOrder;
		addToQuoteButton = new Button(buttonComposite, SWT.NONE);
		addToQuoteButton.setText("Add_Items");
		addToQuoteButton.setData("name","addToQuoteButton");
		addToQuoteButton.setLayoutData(addToQuoteButtonGridData);	
		excludeField(addToQuoteButton, isOrder);

		// The quote button also starts disabled and disables the same action id as the order
		// button.
		addToQuoteButton.setEnabled(false);
		YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddRelatedLinesToOrderAction",
						false);

		closeButton = new Button(buttonComposite, SWT.NONE);
		closeButton.setText("Btn_Close");
		closeButton.setLayoutData(gridData2);
		
		buttonComposite.setData("yrc:customType",
				"TaskComposite");
		buttonComposite.setData("name", "buttonComposite");
		addToOrderButton.setData("name", "addToOrderButton");
		closeButton.setData("name", "closeButton");

	}

	public Composite getAssociationComposite() {
		return assosiationComposite;

	}

	private void createScrolledComposite() {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = SWT.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = SWT.FILL;
		// getRootPanel returns pnlRoot, which createRootPanel created before calling this method.
		scrolledComposite = new ScrolledComposite(getRootPanel(),SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setLayoutData(gridData4);
		scrolledComposite.setExpandVertical(true);
		// The content panel must exist before setContent, so it is created here rather than in
		// createRootPanel.
		createAssosiationComposite();
		scrolledComposite.setContent(assosiationComposite);
		scrolledComposite.setData("name", "scrolledComposite");
	}
	

	/**
	 * Checks only direct children of the content panel, keeping those of the association panel
	 * type. The result is an untyped list that is empty when none have been added.
	 */
	public ArrayList getAssociationPanels() {
		ArrayList associationPanels = new ArrayList();
		Control[] controls = assosiationComposite.getChildren();
		for (int i = 0; i < controls.length; i++) {
			Control control = controls[i];
			if (control instanceof YCDAssociationComposite) {
				YCDAssociationComposite associationPanel = (YCDAssociationComposite) control;
				associationPanels.add(associationPanel);
			}
		}
		return associationPanels;
	}
	
	/**
	 * Same scan as getAssociationPanels, but it collects service association panels instead.
	 */
	public ArrayList getServiceAssociationPanels() {
		ArrayList associationPanels = new ArrayList();
		Control[] controls = assosiationComposite.getChildren();
		for (int i = 0; i < controls.length; i++) {
			Control control = controls[i];
			if (control instanceof YCDServiceAssociationComposite) {
				YCDServiceAssociationComposite associationPanel = (YCDServiceAssociationComposite) control;
				associationPanels.add(associationPanel);
			}
		}
		return associationPanels;
	}

	public Element getSelectedLines() {
		return itemListElem;
	}

	public YCDRelatedLinesPopupBehavior getPanelBehavior() {
		return myBehavior;
	}
	
	/**
	 * Reveals the return-service message and disables both Add buttons and their action. This
	 * method does not call layout.
	 */
	public void displayNoRelatedLinesMessage(){
		excludeField(pnlNoAvailableReturnService, false);
		addToOrderButton.setEnabled(false);
		addToQuoteButton.setEnabled(false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddRelatedLinesToOrderAction",
				false);
	}
	
	/**
	 * Reveals the no-relationships message and disables adding in the same way.
	 */
	public void displayPnlNoRelationships(){
		excludeField(pnlNoRelationships, false);
		addToOrderButton.setEnabled(false);
		addToQuoteButton.setEnabled(false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddRelatedLinesToOrderAction",
				false);
	}

	/**This method handles movements to enable keyboard scroll of scrolled composite
	 * 
	 */
	public void scrollMovementHandling(){
		// Sets both line and page steps of the vertical bar to 100 pixels.
		scrollBar=scrolledComposite.getVerticalBar();
		scrollBar.setPageIncrement(100);
		scrollBar.setIncrement(100);

		KeyAdapter keyAdapter = new KeyAdapter() {
			// Reacts on key release. Page Down and Page Up move by one visible page; other keys
			// are ignored.
			public void keyReleased(KeyEvent e) {
				if (e.keyCode == SWT.PAGE_DOWN)
					setScrolledCompositeMovement(true);
				else if (e.keyCode == SWT.PAGE_UP)
					setScrolledCompositeMovement(false);
			}
		};
		// Listeners go only to controls that exist at this moment, so association panels added
		// later do not get paging unless this is called again.
		setKeyAdapterToChildren(pnlRoot, keyAdapter);
	}
	
	/**
	 * Moves the origin by one client-area height from the current scroll position. For example,
	 * with a selection of 200 and a client height of 250, Page Down sets y to 450 and Page Up sets
	 * y to -50. The horizontal origin is always reset to 0.
	 */
	protected void setScrolledCompositeMovement(boolean isPageDownSelected) {
		if(isPageDownSelected)
		scrolledComposite.setOrigin(0, scrollBar.getSelection() + scrolledComposite.getClientArea().height);
		else
			scrolledComposite.setOrigin(0, scrollBar.getSelection() - scrolledComposite.getClientArea().height);
		
		scrolledComposite.layout(true,true);

	}

	/**
	 * Walks the tree recursively. Leaf controls get the listener in the else branch. Tables, and
	 * controls whose parent is a Table, get it in the loop, because a Table is itself a Composite
	 * and the else branch would not reach it. The starting composite itself gets no listener.
	 */
	private void setKeyAdapterToChildren(Control control, KeyAdapter keyAdapter) {
		if (control instanceof Composite) {
			Control[] controls = ((Composite) control).getChildren();
			for (int i = 0; i < controls.length; i++) {
				if (controls[i] instanceof Table
						|| controls[i].getParent() instanceof Table)
					controls[i].addKeyListener(keyAdapter);
				setKeyAdapterToChildren(controls[i], keyAdapter);
			}			
		} else
			control.addKeyListener(keyAdapter);
	}
	
	/**
	 * This method enables the Add Button based on the visibility of addToOrder and addToQuote button
	 */
	public void enableAddButtonsAndActions() {
		// isVisible reflects the setVisible call made by excludeField, so only the Add button
		// chosen by isOrder is enabled. The isEnabled check skips the call when the button is
		// already on.
		if (addToOrderButton.isVisible() && !addToOrderButton.isEnabled()) {
			addToOrderButton.setEnabled(true);
			YRCPlatformUI
					.enableAction(
							"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddRelatedLinesToOrderAction",
							true);
		}
		if (addToQuoteButton.isVisible() && !addToQuoteButton.isEnabled()) {
			addToQuoteButton.setEnabled(true);
			YRCPlatformUI
					.enableAction(
							"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddRelatedLinesToOrderAction",
							true);
		}
	}
	
	/**
	 * Keeps visibility and the layout's exclude flag in step, so a hidden control does not keep an
	 * empty cell. If the control has no layout data, it gets a new GridData. Null controls are
	 * ignored. Layout data of other types only has its visibility changed. The caller must
	 * relayout the parent, since this method does not.
	 */
	void excludeField(Control ctrl, boolean exclude) {
		if (ctrl != null) {
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

}
