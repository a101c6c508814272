/*
 * Builds the customer detail screen as one SWT composite and hands its events and data work to a
 * helper and a behavior object. The widget tree has these parts: a contact header, billing and
 * shipping addresses, a seven-tab folder of order, return, opportunity, quote, address and payment
 * lists, a notes panel, and a hidden close-button strip. The constructor runs in this order: build
 * the widget tree, call helper.screenInitialized, attach binding definitions with setData, call
 * helper.bindingRegistered, then create the behavior and give it to the helper. Each binding names
 * an XML model path the framework reads from or writes to, so list data flows into tables and
 * search widgets write back into list inputs. The helper and behavior reach widgets through
 * package-private getters and through utility methods that resolve control names via the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDAddressListPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDPaymentMethodsPanel;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Customer details wizard page. The UI is built in a fixed order: the helper first, then the
 * widgets, then the data bindings, then the behavior. Every listener forwards to the helper with
 * the control's name as a string, so those strings must stay in step with the field names.
 */
public class YCDConsumerDetails extends Composite implements IYRCPaginatedSearchAndListComposite {

	/**
	 * Stays null until the end of the constructor. enableField, excludeField, showField,
	 * setEditable, setText and the search methods all go through it, so none of them may be called
	 * from code that runs during construction.
	 */
	private YCDConsumerDetailsBehavior myBehavior;

	/**
	 * Fully qualified name of this class, given to the helper and behavior constructors and
	 * returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages.YCDConsumerDetails"; //$NON-NLS-1$

	/**
	 * Stays null until setWizBehavior is called. getWizardBehavior returns null before that.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * Set in the first statement after super and never reassigned. Every listener, both quote
	 * column label providers, setFocus and getPaginationData call it.
	 */
	private YCDConsumerDetailsHelper helper;

	/**
	 * Parent of the seven tab pages. It is the only widget here that forwards focusGained and
	 * mouseDown to the helper. The tables forward double-clicks instead.
	 */
	TabFolder tabFolder=null;

	/**
	 * Read-only name text in the header row, styled BigBoldLargeTextItem. Its dynamic binding
	 * combines five contact attributes into one string.
	 */
	Text txtContactName=null;

	Text txtContactUserID=null;

	Text txtCustomerStatus=null;

	Text txtDayPhone=null;

	Text txtEveningPhone=null;

	Text txtMobilePhone=null;

	Text txtDayFaxNo=null;

	Text txtEveningFaxNo=null;

	Text txtDateOfBirth=null;

	Text txtSpouseDateOfBirth=null;

	Text txtWeddingAniversaryDate=null;

	Button bttnStatusOpen=null;

	Button bttnBackordered=null;

	Button bttnShipped=null;

	/**
	 * Runs the same action id as bttnQuoteSearch. The button name given to the helper is the only
	 * difference between the two bindings.
	 */
	Button bttnOrderSearch=null;

	/**
	 * First of three quote radio buttons, with bttnQuoteClosed and bttnAll. They read from the
	 * quoteInput model but write into getQuoteOrderList_input, so their source and target models
	 * differ.
	 */
	Button bttnQuoteStatusOpen=null;

	Button bttnQuoteClosed=null;

	Button bttnAll=null;

	Button bttnQuoteSearch=null;

	/**
	 * Sits alone in cmpstButton, which starts hidden and excluded from layout. Its binding runs
	 * the close action.
	 */
	Button bttnClose=null;

	/**
	 * First of eight tblDraftOrders columns. These fields are created in this order and bound in
	 * this order in setBindingForComponents.
	 */
	TableColumn tblClmnWebChannel=null;

	TableColumn tblclmDraftOrderName=null;

	TableColumn tblclmDraftOrderNo=null;

	TableColumn tblclmDraftCustomerFirstName=null;

	TableColumn tblclmDraftCustomerLastName=null;

	TableColumn tblclmDraftAddressLine1=null;

	TableColumn tblclmDraftOrderDate=null;

	TableColumn tblclmDraftTotalAmount=null;

	/**
	 * First of seven tblOrderHistory columns. Unlike the draft columns, each also carries a target
	 * attribute binding into getOrderList_output.
	 */
	TableColumn tblclmOrderNo=null;

	TableColumn tblclmCustomerFirstName=null;

	TableColumn tblclmCustomerLastName=null;

	TableColumn tblclmAddressLine1=null;

	TableColumn tblclmDisplayStatusDescription=null;

	TableColumn tblclmOrderDate=null;

	TableColumn tblclmTotalAmount=null;

	/**
	 * First of seven tblReturnHistory columns. They match the order history columns in width,
	 * header keys and source attributes, but read getReturnOrderList_output.
	 */
	TableColumn tblclmReturnOrderNo=null;

	TableColumn tblclmReturnCustomerFirstName=null;

	TableColumn tblclmReturnCustomerLastName=null;

	TableColumn tblclmReturnAddressLine1=null;

	TableColumn tblclmReturnDisplayStatusDescription=null;

	TableColumn tblclmReturnOrderDate=null;

	TableColumn tblclmReturnTotalAmount=null;

	/**
	 * First of six tblOpportunities columns. All six request per-column sorting, which no draft,
	 * order or return column does.
	 */
	TableColumn tblClmnOpportunityName=null;

	TableColumn tblClmnFirstName=null;

	TableColumn tblclmProbableSuccessRate=null;

	TableColumn tblclmUsername=null;

	TableColumn tblClmnStatus=null;

	TableColumn tblClmnExpectedCloseDate=null;

	/**
	 * Placeholder first column of the quote table. It is created with width 0, is not resizable or
	 * movable, and its binding is marked not visible and has no attribute.
	 */
	TableColumn YCDQuoteSearchtblClmnHolder=null;

	/**
	 * Second quote column, after the zero-width holder. Its binding also names a target attribute
	 * in the OrderList model.
	 */
	TableColumn clmQuoteName=null;

	TableColumn YCDQuoteSearchtblClmnCustomerName=null;

	TableColumn clmOwner=null;

	TableColumn clmStatus=null;

	TableColumn YCDQuoteSearchtblClmnApproval=null;

	TableColumn clmQuoteExpirationDate=null;

	/**
	 * Action link for self-assignment inside pnlNoAccess. It is hidden and excluded on its own, so
	 * the panel and the link each have to be brought into layout before the link shows.
	 */
	Link lnkSelfAssignment=null;

	/**
	 * Email link with a 180 px width hint. Clicking it runs the email-address action named in its
	 * binding.
	 */
	Link lnkEmailAddress=null;

	/**
	 * Sits in its own strip below the order pager. A click goes both to helper.widgetSelected and
	 * to the history/recent switch action named in its binding.
	 */
	Link lnkHistoryRecentSwitch=null;

	/**
	 * Centered bold message inside pnlNoAccess. It is shown only as far as that panel is.
	 */
	Label lblNotAssigned=null;

	Label lblContactInformationTitle=null;

	Label lblEMailID=null;

	Label lblDayPhone=null;

	Label lblEveningPhone=null;

	Label lblMobilePhone=null;

	Label lblDayFaxNo=null;

	Label lblEveningFaxNo=null;

	Label lblDateOfBirth=null;

	Label lblSpouseDateOfBirth=null;

	Label lblWeddingAniversaryDate=null;

	Label lblOrderSearchCriteriaTitle=null;

	/**
	 * Right-hand icon of the order filter title. It starts as CollapseUp and has an image binding.
	 * lblQuoteExpandCollapseIcon is its quote-tab counterpart.
	 */
	Label lblExpandCollapseIcon=null;

	Label lblHoldType=null;

	Label lblQuoteSearchCriteriaTitle=null;

	Label lblQuoteExpandCollapseIcon=null;

	Label lblQuoteHoldType=null;

	/**
	 * Read-only hold-type picker for order searches. Its binding reads and writes the same
	 * getOrderList_input path, so the list input decides the first selection.
	 */
	Combo cmbHoldType=null;

	/**
	 * Quote counterpart of cmbHoldType. Its list comes from getQuoteHoldTypeList_output instead of
	 * getHoldTypeList_output.
	 */
	Combo cmbQuoteHoldType=null;

	/**
	 * Multi-select table with one row per Order element of getDraftOrderList_output.
	 */
	Table tblDraftOrders=null;

	Table tblOrderHistory=null;

	Table tblReturnHistory=null;

	/**
	 * Single-select table with one row per Opportunity element of getOpportunityList_output.
	 */
	Table tblOpportunities=null;

	/**
	 * Single-select quote table. It is the only table with a selection listener, and
	 * getPaginationData always passes this table to the helper.
	 */
	Table tblQuoteHistory=null;

	Group grpStatusSearch=null;

	Group grpQuoteStatusSearch=null;

	/**
	 * Single child of this composite and parent of all other widgets. It is created hidden, and
	 * its five children stack in one grid column.
	 */
	Composite pnlRoot=null;

	Composite pnlContactInformationHolder=null;

	Composite pnlContactName=null;

	/**
	 * Holds the no-access message and the self-assignment link. It starts hidden and excluded from
	 * layout, between pnlContactName and the contact details.
	 */
	Composite pnlNoAccess=null;

	Composite pnlContactInformationInnerHolder=null;

	Composite pnlContactInformationTitle=null;

	Composite pnlContactInformationBody=null;

	Composite pnlFirstColumn=null;

	Composite pnlSecondColumn=null;

	Composite pnlThirdColumn=null;

	Composite pnlAddressHolder=null;

	Composite pnlConsumerBillingAddressContainer=null;

	/**
	 * Declared as Composite but built as YCDAddressPanel, like pnlShippingAddress. Callers that
	 * need the subtype must cast the getter's result.
	 */
	Composite pnlBillingAddress=null;

	Composite pnlConsumerShippingAddressContainer=null;

	Composite pnlShippingAddress=null;

	Composite pnlDraftOrders=null;

	/**
	 * One of five YCDPaginationPanel instances, one under each list table. Each is returned by its
	 * own package-private getter.
	 */
	Composite pnlCustomerDraftOrderListPaginationPanel=null;

	Composite pnlOrderHistory=null;

	Composite pnlOrderSearchCriteriaHolder=null;

	Composite pnlOrderSearchCriteriaTitle=null;

	Composite pnlOrderSearchCriteriaBody=null;

	Composite pnlCustomerOrderListPaginationPanel=null;

	Composite pnlHistoryRecentSwitch=null;

	Composite pnlReturnHistory=null;

	Composite pnlCustomerReturnOrderListPaginationPanel=null;

	Composite pnlOpportunities=null;

	Composite pnlCustomerOpportunityListPaginationPanel=null;

	Composite pnlQuoteHistory=null;

	Composite pnlQuoteSearchCriteriaHolder=null;

	Composite pnlQuoteSearchCriteriaTitle=null;

	Composite pnlQuoteSearchCriteriaBody=null;

	Composite pnlCustomerQuoteOrderListPaginationPanel=null;

	Composite pnlAdditionalAddresses=null;

	/**
	 * Declared as Composite but built as YCDAddressListPanel. The same pattern holds for
	 * pnlPaymentMethodList (YCDPaymentMethodsPanel) and pnlNotes (YCDNoteDisplayPanel).
	 */
	Composite pnlAdditionalAddressList=null;

	Composite pnlPaymentMethods=null;

	Composite pnlPaymentMethodList=null;

	Composite pnlNotes=null;

	/**
	 * Four-column strip holding only bttnClose. It is created hidden and excluded, so it takes no
	 * height in pnlRoot.
	 */
	Composite cmpstButton=null;

	/**
	 * This is the constructor of the composite
	 * @param parent 
	 * @param style 
	 */
	public YCDConsumerDetails(Composite parent, int style) {
		// Delegates with a null input. The helper and the behavior both receive that null.
		this(parent, style, null);
	}

	/**
	 * This is the constructor of the composite
	 * @param parent 
	 * @param style 
	 */
	public YCDConsumerDetails(Composite parent, int style, Object input) {
		// The helper must exist before initialize(), because every listener added there calls
		// helper. A listener firing during layout would otherwise dereference null.
		super(parent, style);
		// The helper receives this composite, FORM_ID and input. The behavior later receives the
		// same three plus the helper.
		this.helper= new YCDConsumerDetailsHelper(this, FORM_ID, input);
		// initialize UI
		initialize();
		// Do additional initialization
		this.helper.screenInitialized();
		// Set data binding
		setBindingForComponents();
		// Do that after Binding is registered.
		this.helper.bindingRegistered();
		// The behavior is created last, after the bindings are registered, and is then handed back
		// to the helper. Until this line the helper holds no behavior.
		myBehavior = new YCDConsumerDetailsBehavior(this, FORM_ID, input, helper);
		// From here on getBehavior returns non-null, and the name-based utilities and the search
		// methods can run.
		this.helper.setBehavior(myBehavior);			
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The "name" data on each widget names it for the framework. The string matches the field
		// name throughout.
		this.setData("name", "this");
		// Set Layout
		GridLayout thislayout= new GridLayout(1,false);
		// All spacing and margins are zero, so pnlRoot fills this composite edge to edge.
		thislayout.horizontalSpacing=0;
		thislayout.verticalSpacing=0;
		thislayout.marginHeight=0;
		thislayout.marginWidth=0;
		this.setLayout(thislayout);
		// The entire widget tree hangs off pnlRoot. Nothing is added directly to this composite.
		this.createPnlRoot();
	}

	/**
	 * This method initializes pnlRoot
	 *
	 */
	private void createPnlRoot() {
		this.pnlRoot = new Composite(this, SWT.NONE);
		// SWT.INHERIT_NONE stops children from taking this panel's background. The same mode is
		// set on the panels below.
		this.pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		// The root starts hidden. Something outside this class has to make it visible once data
		// has loaded, or the page stays blank.
		this.pnlRoot.setVisible(false);
		this.pnlRoot.setData("name", "pnlRoot");
		// FILL on both axes plus both grab flags lets pnlRoot take all of this composite, even
		// when the composite is larger than pnlRoot's preferred size.
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment=GridData.FILL;
		pnlRootlayoutData.verticalAlignment=GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace=true;
		pnlRootlayoutData.grabExcessVerticalSpace=true;
		this.pnlRoot.setLayoutData(pnlRootlayoutData);
		// The yrc:customType value is only stored by setData. Whatever it changes depends on the
		// code that reads that key, and several containers here share the TaskComposite value.
		this.pnlRoot.setData("yrc:customType", "TaskComposite");
		// Default GridLayout margins and spacing apply here, so children sit inset from pnlRoot's
		// edges, unlike pnlRoot inside the zero-margin outer layout.
		GridLayout pnlRootlayout= new GridLayout(1,false);
		this.pnlRoot.setLayout(pnlRootlayout);
		// Creation order sets the vertical order of the single-column grid: contact info,
		// addresses, tabs, notes, then the close-button strip.
		this.createPnlContactInformationHolder();
		this.createPnlAddressHolder();
		this.createTabFolder();
		this.createPnlNotes();
		// Created last, so the button strip would be the bottom row once it is included in layout.
		this.createCmpstButton();
	}

	/**
	 * This method initializes tabFolder	
	 *
	 */
	private void createTabFolder() {
		// SWT.TOP places the tab row above the pages.
		tabFolder = new TabFolder(pnlRoot, SWT.TOP);
		tabFolder.setData("name", "tabFolder");
		GridData tabFolderlayoutData = new GridData();
		tabFolderlayoutData.horizontalAlignment=GridData.FILL;
		tabFolderlayoutData.verticalAlignment=GridData.FILL;
		tabFolderlayoutData.grabExcessHorizontalSpace=true;
		// The tab folder is the only child of pnlRoot that grabs vertical space, so height changes
		// in the window resize the tabs and nothing above or below them.
		tabFolderlayoutData.grabExcessVerticalSpace=true;
		tabFolder.setLayoutData(tabFolderlayoutData);
		// Marked TaskComposite like pnlRoot, pnlAddressHolder and the address containers.
		tabFolder.setData("yrc:customType", "TaskComposite");
		// Add Focus Listener
		tabFolder.addFocusListener(new FocusAdapter() {
			// Focus events carry the string tabFolder so the helper can tell this source from the
			// others.
			public void focusGained(FocusEvent e){
				helper.focusGained(e, "tabFolder");
			}
		});
		// Add Key Listener
		tabFolder.addKeyListener(new KeyAdapter() {
			// Key releases anywhere on the tab folder reach the helper with the same name string.
			public void keyReleased(KeyEvent e){
				helper.keyReleased(e, "tabFolder");
			}
		});
		// Add Mouse Listener
		tabFolder.addMouseListener(new MouseAdapter() {
			// Forwards mouseDown only. Double-clicks on the tab row do not reach the helper.
			public void mouseDown(MouseEvent e){
				helper.mouseDown(e, "tabFolder");
			}
		});
		// Tabs appear in the order they are created here. Reordering these calls reorders the tabs
		// the user sees.
		this.createPnlDraftOrders();
		this.createPnlOrderHistory();
		this.createPnlReturnHistory();
		this.createPnlOpportunities();
		this.createPnlQuoteHistory();
		this.createPnlAdditionalAddresses();
		this.createPnlPaymentMethods();
	}

	/**
	 * This method initializes pnlDraftOrders	
	 *
	 */
	private void createPnlDraftOrders() {
		pnlDraftOrders = new Composite(tabFolder, SWT.NONE);
		// The item is created right after its page. As the first item, Draft Orders has index 0.
		TabItem itmPnlDraftOrders= new TabItem(tabFolder, SWT.NONE);
		// setControl ties the page to its tab. Without it, selecting the tab would show no
		// content.
		itmPnlDraftOrders.setControl(pnlDraftOrders);
		// Tab and label texts are resource keys, not display strings. They are presumably turned
		// into display text elsewhere.
		itmPnlDraftOrders.setText("Tab_Draft_Orders");
		pnlDraftOrders.setBackgroundMode(SWT.INHERIT_NONE);
		pnlDraftOrders.setData("name", "pnlDraftOrders");
		GridLayout pnlDraftOrderslayout= new GridLayout(1,false);
		pnlDraftOrderslayout.horizontalSpacing=0;
		// Only horizontal spacing is zeroed. Vertical spacing and margins keep their defaults, so
		// the table and pager keep a small gap.
		pnlDraftOrders.setLayout(pnlDraftOrderslayout);
		// Table first, pager second, so the pager is the lower row of the page.
		this.createTblDraftOrders();
		this.createPnlCustomerDraftOrderListPaginationPanel();
	}

	/**
	 * This method initializes tblDraftOrders	
	 *
	 */
	private void createTblDraftOrders() {
		// Multi-select is allowed here, because SWT.SINGLE is absent. The opportunity and quote
		// tables are SWT.SINGLE.
		tblDraftOrders = new Table(pnlDraftOrders, SWT.FULL_SELECTION);
		// Header and grid lines are on for every list table on this screen.
		tblDraftOrders.setHeaderVisible(true);
		tblDraftOrders.setLinesVisible(true);
		tblDraftOrders.setData("name", "tblDraftOrders");
		// FILL plus grabbing both axes lets the table take all space in its tab that the pager
		// does not need.
		GridData tblDraftOrderslayoutData = new GridData();
		tblDraftOrderslayoutData.horizontalAlignment=GridData.FILL;
		tblDraftOrderslayoutData.verticalAlignment=GridData.FILL;
		tblDraftOrderslayoutData.grabExcessHorizontalSpace=true;
		tblDraftOrderslayoutData.grabExcessVerticalSpace=true;
		tblDraftOrders.setLayoutData(tblDraftOrderslayoutData);
		// Add Key Listener
		tblDraftOrders.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e){
				// Key releases are forwarded, but the table has no selection listener, so
				// arrow-key selection changes only reach the helper as key events.
				helper.keyReleased(e, "tblDraftOrders");
			}
		});
		// Add Mouse Listener
		tblDraftOrders.addMouseListener(new MouseAdapter() {
			// Only double-clicks are forwarded. A single click raises no helper call from this
			// table.
			public void mouseDoubleClick(MouseEvent e){
				helper.mouseDoubleClick(e, "tblDraftOrders");
			}
		});
		// Columns are added left to right. The column bindings in setBindingForComponents list the
		// same columns by name in the same order.
		this.tblClmnWebChannel = new TableColumn(tblDraftOrders, SWT.CENTER);
		// The initial widths 75+92+92+107+103+111+102+81 add up to 763 px. SWT does not stretch
		// columns, so a wider table shows blank space after the last column.
		this.tblClmnWebChannel.setWidth(75);
		this.tblClmnWebChannel.setResizable(true);
		// Users may resize and drag every draft column, unlike some quote and return columns.
		this.tblClmnWebChannel.setMoveable(true);
		this.tblclmDraftOrderName = new TableColumn(tblDraftOrders, SWT.LEFT);
		this.tblclmDraftOrderName.setWidth(92);
		this.tblclmDraftOrderName.setResizable(true);
		this.tblclmDraftOrderName.setMoveable(true);
		this.tblclmDraftOrderNo = new TableColumn(tblDraftOrders, SWT.LEFT);
		this.tblclmDraftOrderNo.setWidth(92);
		this.tblclmDraftOrderNo.setResizable(true);
		this.tblclmDraftOrderNo.setMoveable(true);
		this.tblclmDraftCustomerFirstName = new TableColumn(tblDraftOrders, SWT.LEFT);
		this.tblclmDraftCustomerFirstName.setWidth(107);
		this.tblclmDraftCustomerFirstName.setResizable(true);
		this.tblclmDraftCustomerFirstName.setMoveable(true);
		this.tblclmDraftCustomerLastName = new TableColumn(tblDraftOrders, SWT.LEFT);
		this.tblclmDraftCustomerLastName.setWidth(103);
		this.tblclmDraftCustomerLastName.setResizable(true);
		this.tblclmDraftCustomerLastName.setMoveable(true);
		this.tblclmDraftAddressLine1 = new TableColumn(tblDraftOrders, SWT.LEFT);
		this.tblclmDraftAddressLine1.setWidth(111);
		this.tblclmDraftAddressLine1.setResizable(true);
		this.tblclmDraftAddressLine1.setMoveable(true);
		this.tblclmDraftOrderDate = new TableColumn(tblDraftOrders, SWT.LEFT);
		this.tblclmDraftOrderDate.setWidth(102);
		this.tblclmDraftOrderDate.setResizable(true);
		this.tblclmDraftOrderDate.setMoveable(true);
		this.tblclmDraftTotalAmount = new TableColumn(tblDraftOrders, SWT.LEFT);
		this.tblclmDraftTotalAmount.setWidth(81);
		this.tblclmDraftTotalAmount.setResizable(true);
		this.tblclmDraftTotalAmount.setMoveable(true);
	}

	/**
	 * This method initializes pnlCustomerDraftOrderListPaginationPanel	
	 *
	 */
	private void createPnlCustomerDraftOrderListPaginationPanel() {
		// Each list tab places its own pagination panel under its table. The package-private
		// getter exposes it to the helper and behavior in this package.
		pnlCustomerDraftOrderListPaginationPanel = new YCDPaginationPanel(pnlDraftOrders, SWT.NONE);
		pnlCustomerDraftOrderListPaginationPanel.setData("name", "pnlCustomerDraftOrderListPaginationPanel");
		GridData pnlCustomerDraftOrderListPaginationPanellayoutData = new GridData();
		pnlCustomerDraftOrderListPaginationPanellayoutData.horizontalAlignment=GridData.FILL;
		// FILL with no vertical grab keeps the pager at its preferred height, and the table above
		// takes the rest.
		pnlCustomerDraftOrderListPaginationPanellayoutData.verticalAlignment=GridData.FILL;
		pnlCustomerDraftOrderListPaginationPanellayoutData.grabExcessHorizontalSpace=true;
		pnlCustomerDraftOrderListPaginationPanel.setLayoutData(pnlCustomerDraftOrderListPaginationPanellayoutData);
	}

	/**
	 * Package-private and typed as Composite. After construction it always returns the panel built
	 * above.
	 */
	Composite getPnlCustomerDraftOrderListPaginationPanel() {
		return pnlCustomerDraftOrderListPaginationPanel;
	}

	/**
	 * This method initializes pnlAdditionalAddresses	
	 *
	 */
	private void createPnlAdditionalAddresses() {
		pnlAdditionalAddresses = new Composite(tabFolder, SWT.NONE);
		TabItem itmPnlAdditionalAddresses= new TabItem(tabFolder, SWT.NONE);
		itmPnlAdditionalAddresses.setControl(pnlAdditionalAddresses);
		// Tab texts are resource keys, like the draft tab's. This is the sixth tab created.
		itmPnlAdditionalAddresses.setText("Tab_Addresses");
		pnlAdditionalAddresses.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAdditionalAddresses.setData("name", "pnlAdditionalAddresses");
		GridLayout pnlAdditionalAddresseslayout= new GridLayout(1,false);
		// Zero margins let the address list panel run to the tab's edges.
		pnlAdditionalAddresseslayout.marginHeight=0;
		pnlAdditionalAddresseslayout.marginWidth=0;
		pnlAdditionalAddresses.setLayout(pnlAdditionalAddresseslayout);
		this.createPnlAdditionalAddressList();
	}

	/**
	 * This method initializes pnlAdditionalAddressList	
	 *
	 */
	private void createPnlAdditionalAddressList() {
		// The panel's content and inner layout come from YCDAddressListPanel. This method sets
		// only its name and fill.
		pnlAdditionalAddressList = new YCDAddressListPanel(pnlAdditionalAddresses, SWT.NONE);
		pnlAdditionalAddressList.setData("name", "pnlAdditionalAddressList");
		GridData pnlAdditionalAddressListlayoutData = new GridData();
		pnlAdditionalAddressListlayoutData.horizontalAlignment=GridData.FILL;
		pnlAdditionalAddressListlayoutData.verticalAlignment=GridData.FILL;
		pnlAdditionalAddressListlayoutData.grabExcessHorizontalSpace=true;
		pnlAdditionalAddressListlayoutData.grabExcessVerticalSpace=true;
		pnlAdditionalAddressList.setLayoutData(pnlAdditionalAddressListlayoutData);
	}

	/**
	 * Returns the panel typed as Composite.
	 */
	Composite getPnlAdditionalAddressList() {
		return pnlAdditionalAddressList;
	}

	/**
	 * This method initializes pnlOpportunities	
	 *
	 */
	private void createPnlOpportunities() {
		pnlOpportunities = new Composite(tabFolder, SWT.NONE);
		TabItem itmPnlOpportunities= new TabItem(tabFolder, SWT.NONE);
		itmPnlOpportunities.setControl(pnlOpportunities);
		// Fourth tab, after order and return history.
		itmPnlOpportunities.setText("Tab_Opportunities");
		pnlOpportunities.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOpportunities.setData("name", "pnlOpportunities");
		// Default margins and spacing, like the return and quote tabs.
		GridLayout pnlOpportunitieslayout= new GridLayout(1,false);
		pnlOpportunities.setLayout(pnlOpportunitieslayout);
		this.createTblOpportunities();
		this.createPnlCustomerOpportunityListPaginationPanel();
	}

	/**
	 * This method initializes tblOpportunities	
	 *
	 */
	private void createTblOpportunities() {
		// Single selection with full-row highlight.
		tblOpportunities = new Table(pnlOpportunities, SWT.SINGLE | SWT.FULL_SELECTION);
		// Headers and grid lines are shown as in the other tables.
		tblOpportunities.setHeaderVisible(true);
		tblOpportunities.setLinesVisible(true);
		tblOpportunities.setData("name", "tblOpportunities");
		GridData tblOpportunitieslayoutData = new GridData();
		tblOpportunitieslayoutData.horizontalAlignment=GridData.FILL;
		tblOpportunitieslayoutData.verticalAlignment=GridData.FILL;
		tblOpportunitieslayoutData.grabExcessHorizontalSpace=true;
		tblOpportunitieslayoutData.grabExcessVerticalSpace=true;
		tblOpportunities.setLayoutData(tblOpportunitieslayoutData);
		// Add Key Listener
		tblOpportunities.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e){
				// Forwarded under the name tblOpportunities, which the helper uses to tell this
				// table from the other four.
				helper.keyReleased(e, "tblOpportunities");
			}
		});
		// Add Mouse Listener
		tblOpportunities.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e){
				// Double-clicks are forwarded. Single selection has no listener.
				helper.mouseDoubleClick(e, "tblOpportunities");
			}
		});
		this.tblClmnOpportunityName = new TableColumn(tblOpportunities, SWT.LEFT);
		// The initial widths 100+98+106+121+100+98 add up to 623 px.
		this.tblClmnOpportunityName.setWidth(100);
		this.tblClmnOpportunityName.setResizable(true);
		this.tblClmnOpportunityName.setMoveable(true);
		this.tblClmnFirstName = new TableColumn(tblOpportunities, SWT.LEFT);
		this.tblClmnFirstName.setWidth(98);
		this.tblClmnFirstName.setResizable(true);
		this.tblClmnFirstName.setMoveable(true);
		// The only right-aligned column on the screen, holding @ProbableSuccessRate.
		this.tblclmProbableSuccessRate = new TableColumn(tblOpportunities, SWT.RIGHT);
		this.tblclmProbableSuccessRate.setWidth(106);
		this.tblclmProbableSuccessRate.setResizable(true);
		this.tblclmProbableSuccessRate.setMoveable(true);
		this.tblclmUsername = new TableColumn(tblOpportunities, SWT.LEFT);
		this.tblclmUsername.setWidth(121);
		this.tblclmUsername.setResizable(true);
		this.tblclmUsername.setMoveable(true);
		this.tblClmnStatus = new TableColumn(tblOpportunities, SWT.LEFT);
		this.tblClmnStatus.setWidth(100);
		this.tblClmnStatus.setResizable(true);
		this.tblClmnStatus.setMoveable(true);
		this.tblClmnExpectedCloseDate = new TableColumn(tblOpportunities, SWT.LEFT);
		this.tblClmnExpectedCloseDate.setWidth(98);
		this.tblClmnExpectedCloseDate.setResizable(true);
		this.tblClmnExpectedCloseDate.setMoveable(true);
	}

	/**
	 * This method initializes pnlCustomerOpportunityListPaginationPanel	
	 *
	 */
	private void createPnlCustomerOpportunityListPaginationPanel() {
		// Pager for the opportunity list, placed under the table like the others.
		pnlCustomerOpportunityListPaginationPanel = new YCDPaginationPanel(pnlOpportunities, SWT.NONE);
		pnlCustomerOpportunityListPaginationPanel.setData("name", "pnlCustomerOpportunityListPaginationPanel");
		GridData pnlCustomerOpportunityListPaginationPanellayoutData = new GridData();
		pnlCustomerOpportunityListPaginationPanellayoutData.horizontalAlignment=GridData.FILL;
		pnlCustomerOpportunityListPaginationPanellayoutData.verticalAlignment=GridData.FILL;
		pnlCustomerOpportunityListPaginationPanellayoutData.grabExcessHorizontalSpace=true;
		pnlCustomerOpportunityListPaginationPanel.setLayoutData(pnlCustomerOpportunityListPaginationPanellayoutData);
	}

	/**
	 * Returns the opportunity pager typed as Composite.
	 */
	Composite getPnlCustomerOpportunityListPaginationPanel() {
		return pnlCustomerOpportunityListPaginationPanel;
	}

	/**
	 * This method initializes pnlPaymentMethods	
	 *
	 */
	private void createPnlPaymentMethods() {
		pnlPaymentMethods = new Composite(tabFolder, SWT.NONE);
		TabItem itmPnlPaymentMethods= new TabItem(tabFolder, SWT.NONE);
		itmPnlPaymentMethods.setControl(pnlPaymentMethods);
		// Seventh and last tab.
		itmPnlPaymentMethods.setText("Tab_Payment_Methods");
		pnlPaymentMethods.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentMethods.setData("name", "pnlPaymentMethods");
		// This is the only tab layout with equal-width columns (the second argument is true). With
		// a single column that makes no visible difference.
		GridLayout pnlPaymentMethodslayout= new GridLayout(1,true);
		// All spacing and margins are zero, so the payment methods panel fills the tab completely.
		pnlPaymentMethodslayout.horizontalSpacing=0;
		pnlPaymentMethodslayout.verticalSpacing=0;
		pnlPaymentMethodslayout.marginHeight=0;
		pnlPaymentMethodslayout.marginWidth=0;
		pnlPaymentMethods.setLayout(pnlPaymentMethodslayout);
		this.createPnlPaymentMethodList();
	}

	/**
	 * This method initializes pnlPaymentMethodList	
	 *
	 */
	private void createPnlPaymentMethodList() {
		// The content comes from YCDPaymentMethodsPanel. Here it only gets its name and a
		// fill-and-grab layout.
		pnlPaymentMethodList = new YCDPaymentMethodsPanel(pnlPaymentMethods, SWT.NONE);
		pnlPaymentMethodList.setData("name", "pnlPaymentMethodList");
		GridData pnlPaymentMethodListlayoutData = new GridData();
		pnlPaymentMethodListlayoutData.horizontalAlignment=GridData.FILL;
		pnlPaymentMethodListlayoutData.verticalAlignment=GridData.FILL;
		pnlPaymentMethodListlayoutData.grabExcessHorizontalSpace=true;
		pnlPaymentMethodListlayoutData.grabExcessVerticalSpace=true;
		pnlPaymentMethodList.setLayoutData(pnlPaymentMethodListlayoutData);
	}

	/**
	 * Returns the payment panel typed as Composite.
	 */
	Composite getPnlPaymentMethodList() {
		return pnlPaymentMethodList;
	}

	/**
	 * This method initializes pnlQuoteHistory	
	 *
	 */
	private void createPnlQuoteHistory() {
		pnlQuoteHistory = new Composite(tabFolder, SWT.NONE);
		TabItem itmPnlQuoteHistory= new TabItem(tabFolder, SWT.NONE);
		itmPnlQuoteHistory.setControl(pnlQuoteHistory);
		// Fifth tab.
		itmPnlQuoteHistory.setText("Tab_Quote_History");
		pnlQuoteHistory.setBackgroundMode(SWT.INHERIT_NONE);
		pnlQuoteHistory.setData("name", "pnlQuoteHistory");
		GridLayout pnlQuoteHistorylayout= new GridLayout(1,false);
		pnlQuoteHistory.setLayout(pnlQuoteHistorylayout);
		// Filter box, table, pager from top to bottom, the same order as the order-history tab
		// without the switch strip.
		this.createPnlQuoteSearchCriteriaHolder();
		this.createTblQuoteHistory();
		this.createPnlCustomerQuoteOrderListPaginationPanel();
	}

	/**
	 * This method initializes pnlQuoteSearchCriteriaHolder	
	 *
	 */
	private void createPnlQuoteSearchCriteriaHolder() {
		// Outer box of the quote filter, holding a title bar and a body.
		pnlQuoteSearchCriteriaHolder = new Composite(pnlQuoteHistory, SWT.NONE);
		pnlQuoteSearchCriteriaHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlQuoteSearchCriteriaHolder.setData("name", "pnlQuoteSearchCriteriaHolder");
		GridData pnlQuoteSearchCriteriaHolderlayoutData = new GridData();
		pnlQuoteSearchCriteriaHolderlayoutData.horizontalAlignment=GridData.FILL;
		// Not grabbing vertical space keeps the filter box at its natural height, so the table
		// below gets the extra room.
		pnlQuoteSearchCriteriaHolderlayoutData.verticalAlignment=SWT.CENTER;
		pnlQuoteSearchCriteriaHolderlayoutData.grabExcessHorizontalSpace=true;
		pnlQuoteSearchCriteriaHolder.setLayoutData(pnlQuoteSearchCriteriaHolderlayoutData);
		GridLayout pnlQuoteSearchCriteriaHolderlayout= new GridLayout(1,false);
		pnlQuoteSearchCriteriaHolderlayout.horizontalSpacing=0;
		pnlQuoteSearchCriteriaHolderlayout.verticalSpacing=0;
		// A 1 px margin on each side and zero spacing keep the title and body flush inside the
		// box, with a thin edge around them.
		pnlQuoteSearchCriteriaHolderlayout.marginHeight=1;
		pnlQuoteSearchCriteriaHolderlayout.marginWidth=1;
		pnlQuoteSearchCriteriaHolder.setLayout(pnlQuoteSearchCriteriaHolderlayout);
		// Add Paint Listener
		pnlQuoteSearchCriteriaHolder.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e){
				// Paint events for the filter box go to the helper under its name, so any custom
				// drawing here happens in the helper.
				helper.paintControl(e, "pnlQuoteSearchCriteriaHolder");
			}
		});
		// Title before body, so the header bar is the top row of the box.
		this.createPnlQuoteSearchCriteriaTitle();
		this.createPnlQuoteSearchCriteriaBody();
	}

	/**
	 * This method initializes pnlQuoteSearchCriteriaTitle	
	 *
	 */
	private void createPnlQuoteSearchCriteriaTitle() {
		pnlQuoteSearchCriteriaTitle = new Composite(pnlQuoteSearchCriteriaHolder, SWT.NONE);
		pnlQuoteSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlQuoteSearchCriteriaTitle.setData("name", "pnlQuoteSearchCriteriaTitle");
		GridData pnlQuoteSearchCriteriaTitlelayoutData = new GridData();
		pnlQuoteSearchCriteriaTitlelayoutData.horizontalAlignment=GridData.FILL;
		pnlQuoteSearchCriteriaTitlelayoutData.verticalAlignment=GridData.FILL;
		pnlQuoteSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace=true;
		pnlQuoteSearchCriteriaTitle.setLayoutData(pnlQuoteSearchCriteriaTitlelayoutData);
		// Marked PanelHeader. The order filter title and this one are the only PanelHeader panels.
		pnlQuoteSearchCriteriaTitle.setData("yrc:customType", "PanelHeader");
		// Three columns but two children. The title label grabs spare width, which leaves the icon
		// at the right end.
		GridLayout pnlQuoteSearchCriteriaTitlelayout= new GridLayout(3,false);
		pnlQuoteSearchCriteriaTitlelayout.horizontalSpacing=2;
		pnlQuoteSearchCriteriaTitlelayout.verticalSpacing=2;
		pnlQuoteSearchCriteriaTitlelayout.marginHeight=2;
		pnlQuoteSearchCriteriaTitlelayout.marginWidth=2;
		pnlQuoteSearchCriteriaTitle.setLayout(pnlQuoteSearchCriteriaTitlelayout);
		// Add Paint Listener
		pnlQuoteSearchCriteriaTitle.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e){
				// The title bar has its own paint forwarding, separate from the box around it.
				helper.paintControl(e, "pnlQuoteSearchCriteriaTitle");
			}
		});
		this.lblQuoteSearchCriteriaTitle = new Label(pnlQuoteSearchCriteriaTitle, SWT.LEFT);
		GridData lblQuoteSearchCriteriaTitlelayoutData = new GridData();
		lblQuoteSearchCriteriaTitlelayoutData.verticalAlignment=SWT.CENTER;
		// Grabbing spare width lets the label's cell widen and pushes the icon to the right edge.
		lblQuoteSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace=true;
		this.lblQuoteSearchCriteriaTitle.setLayoutData(lblQuoteSearchCriteriaTitlelayoutData);
		// Resource key for the quote filter heading.
		this.lblQuoteSearchCriteriaTitle.setText("Filter_Quote_By");
		this.lblQuoteExpandCollapseIcon = new Label(pnlQuoteSearchCriteriaTitle, SWT.LEFT);
		// The icon starts as the collapsed-up image. Its label binding is an image binding, so the
		// helper can swap the image later.
		this.lblQuoteExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
		GridData lblQuoteExpandCollapseIconlayoutData = new GridData();
		// END alignment keeps the icon at the right of its cell.
		lblQuoteExpandCollapseIconlayoutData.horizontalAlignment=SWT.END;
		lblQuoteExpandCollapseIconlayoutData.verticalAlignment=SWT.CENTER;
		this.lblQuoteExpandCollapseIcon.setLayoutData(lblQuoteExpandCollapseIconlayoutData);
		this.lblQuoteExpandCollapseIcon.setText("lblExpandCollapseIcon");
	}

	/**
	 * This method initializes pnlQuoteSearchCriteriaBody	
	 *
	 */
	private void createPnlQuoteSearchCriteriaBody() {
		pnlQuoteSearchCriteriaBody = new Composite(pnlQuoteSearchCriteriaHolder, SWT.NONE);
		pnlQuoteSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlQuoteSearchCriteriaBody.setData("name", "pnlQuoteSearchCriteriaBody");
		GridData pnlQuoteSearchCriteriaBodylayoutData = new GridData();
		pnlQuoteSearchCriteriaBodylayoutData.horizontalAlignment=GridData.FILL;
		pnlQuoteSearchCriteriaBodylayoutData.verticalAlignment=GridData.FILL;
		pnlQuoteSearchCriteriaBodylayoutData.grabExcessHorizontalSpace=true;
		pnlQuoteSearchCriteriaBodylayoutData.grabExcessVerticalSpace=true;
		pnlQuoteSearchCriteriaBody.setLayoutData(pnlQuoteSearchCriteriaBodylayoutData);
		// Six columns but only four children (label, combo, status group, search button). The
		// search button grabs the excess width and aligns to the end, which pushes it to the
		// right.
		GridLayout pnlQuoteSearchCriteriaBodylayout= new GridLayout(6,false);
		pnlQuoteSearchCriteriaBody.setLayout(pnlQuoteSearchCriteriaBodylayout);
		// First cell of the six-column body. Its text is the resource key CQ_Hold_Types.
		this.lblQuoteHoldType = new Label(pnlQuoteSearchCriteriaBody, SWT.LEFT);
		GridData lblQuoteHoldTypelayoutData = new GridData();
		lblQuoteHoldTypelayoutData.verticalAlignment=SWT.CENTER;
		this.lblQuoteHoldType.setLayoutData(lblQuoteHoldTypelayoutData);
		this.lblQuoteHoldType.setText("CQ_Hold_Types");
		// Read-only, so the user can only pick from the bound hold-type list.
		this.cmbQuoteHoldType = new Combo(pnlQuoteSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbQuoteHoldTypelayoutData = new GridData();
		cmbQuoteHoldTypelayoutData.horizontalAlignment=GridData.FILL;
		// FILL without grab, so the combo is as wide as its cell's preferred width and no wider.
		this.cmbQuoteHoldType.setLayoutData(cmbQuoteHoldTypelayoutData);
		// The status group is built between the combo and the button, so it takes the third grid
		// cell.
		this.createGrpQuoteStatusSearch();
		this.bttnQuoteSearch = new Button(pnlQuoteSearchCriteriaBody, SWT.PUSH);
		GridData bttnQuoteSearchlayoutData = new GridData();
		// END plus grab places the search button at the far right of the filter body.
		bttnQuoteSearchlayoutData.horizontalAlignment=SWT.END;
		bttnQuoteSearchlayoutData.verticalAlignment=SWT.CENTER;
		bttnQuoteSearchlayoutData.grabExcessHorizontalSpace=true;
		this.bttnQuoteSearch.setLayoutData(bttnQuoteSearchlayoutData);
		// Same key as the order search button.
		this.bttnQuoteSearch.setText("Btn_Search");
	}

	/**
	 * This method initializes grpQuoteStatusSearch	
	 *
	 */
	private void createGrpQuoteStatusSearch() {
		grpQuoteStatusSearch = new Group(pnlQuoteSearchCriteriaBody, SWT.NONE);
		// Group caption shown above the three radio buttons.
		grpQuoteStatusSearch.setText("Status");
		grpQuoteStatusSearch.setBackgroundMode(SWT.INHERIT_NONE);
		grpQuoteStatusSearch.setData("name", "grpQuoteStatusSearch");
		GridData grpQuoteStatusSearchlayoutData = new GridData();
		grpQuoteStatusSearchlayoutData.horizontalAlignment=GridData.FILL;
		grpQuoteStatusSearchlayoutData.verticalAlignment=SWT.CENTER;
		this.grpQuoteStatusSearch.setLayoutData(grpQuoteStatusSearchlayoutData);
		// Three columns give one row for the three radio buttons. They form one radio group
		// because they share the parent group.
		GridLayout grpQuoteStatusSearchlayout= new GridLayout(3,false);
		grpQuoteStatusSearch.setLayout(grpQuoteStatusSearchlayout);
		// Radio buttons start with no selection here. Their bindings read the first state from
		// quoteInput.
		this.bttnQuoteStatusOpen = new Button(grpQuoteStatusSearch, SWT.RADIO);
		GridData bttnQuoteStatusOpenlayoutData = new GridData();
		bttnQuoteStatusOpenlayoutData.horizontalAlignment=SWT.END;
		bttnQuoteStatusOpenlayoutData.verticalAlignment=SWT.CENTER;
		this.bttnQuoteStatusOpen.setLayoutData(bttnQuoteStatusOpenlayoutData);
		// Marked Text like the order radio buttons.
		this.bttnQuoteStatusOpen.setData("yrc:customType", "Text");
		// Resource key. The other two radio buttons use CQ_Closed and CQ_All_Quotes.
		this.bttnQuoteStatusOpen.setText("CQ_Open");
		this.bttnQuoteClosed = new Button(grpQuoteStatusSearch, SWT.RADIO);
		GridData bttnQuoteClosedlayoutData = new GridData();
		bttnQuoteClosedlayoutData.horizontalAlignment=SWT.END;
		bttnQuoteClosedlayoutData.verticalAlignment=SWT.CENTER;
		this.bttnQuoteClosed.setLayoutData(bttnQuoteClosedlayoutData);
		this.bttnQuoteClosed.setData("yrc:customType", "Text");
		this.bttnQuoteClosed.setText("CQ_Closed");
		this.bttnAll = new Button(grpQuoteStatusSearch, SWT.RADIO);
		GridData bttnAlllayoutData = new GridData();
		bttnAlllayoutData.horizontalAlignment=SWT.END;
		bttnAlllayoutData.verticalAlignment=SWT.CENTER;
		this.bttnAll.setLayoutData(bttnAlllayoutData);
		this.bttnAll.setData("yrc:customType", "Text");
		this.bttnAll.setText("CQ_All_Quotes");
	}

	/**
	 * This method initializes TblQuoteHistory	
	 *
	 */
	private void createTblQuoteHistory() {
		// Single selection with full-row highlight, like the opportunity table.
		tblQuoteHistory = new Table(pnlQuoteHistory, SWT.SINGLE | SWT.FULL_SELECTION);
		tblQuoteHistory.setHeaderVisible(true);
		tblQuoteHistory.setLinesVisible(true);
		tblQuoteHistory.setData("name", "tblQuoteHistory");
		GridData tblQuoteHistorylayoutData = new GridData();
		tblQuoteHistorylayoutData.horizontalAlignment=GridData.FILL;
		tblQuoteHistorylayoutData.verticalAlignment=GridData.FILL;
		tblQuoteHistorylayoutData.grabExcessHorizontalSpace=true;
		tblQuoteHistorylayoutData.grabExcessVerticalSpace=true;
		tblQuoteHistory.setLayoutData(tblQuoteHistorylayoutData);
		// Add Key Listener
		tblQuoteHistory.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e){
				// Key releases forwarded under the name tblQuoteHistory.
				helper.keyReleased(e, "tblQuoteHistory");
			}
		});
		// Add Mouse Listener
		tblQuoteHistory.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e){
				// In SWT a double-click on a row also raises a default-selection event, so the
				// helper can get both mouseDoubleClick and widgetDefaultSelected for one
				// double-click.
				helper.mouseDoubleClick(e, "tblQuoteHistory");
			}
		});
		// Add Selection Listener
		SelectionListener tblQuoteHistorySelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e){
				// Selection changes reach the helper. No other table here forwards them.
				helper.widgetSelected(e, "tblQuoteHistory");
			}
			public void widgetDefaultSelected(SelectionEvent e){
				// Default selection, by Enter or a double-click, is forwarded as well.
				helper.widgetDefaultSelected(e, "tblQuoteHistory");
			}
		};
		// The listener is added only after both methods are defined, before the columns exist.
		tblQuoteHistory.addSelectionListener(tblQuoteHistorySelectionListener);
		this.YCDQuoteSearchtblClmnHolder = new TableColumn(tblQuoteHistory, SWT.CENTER);
		// Width 0 and no resizing keep this column out of sight, but it still holds index 0, so
		// the visible quote columns start at index 1.
		this.YCDQuoteSearchtblClmnHolder.setWidth(0);
		this.YCDQuoteSearchtblClmnHolder.setResizable(false);
		this.YCDQuoteSearchtblClmnHolder.setMoveable(false);
		this.clmQuoteName = new TableColumn(tblQuoteHistory, SWT.LEFT);
		// The initial widths 0+127+154+120+100+16+133 add up to 650 px.
		this.clmQuoteName.setWidth(127);
		this.clmQuoteName.setResizable(true);
		// Unlike the other tables, some quote columns are fixed in place or in width. Users cannot
		// reorder the name, owner or status columns.
		this.clmQuoteName.setMoveable(false);
		this.YCDQuoteSearchtblClmnCustomerName = new TableColumn(tblQuoteHistory, SWT.LEFT);
		this.YCDQuoteSearchtblClmnCustomerName.setWidth(154);
		this.YCDQuoteSearchtblClmnCustomerName.setResizable(true);
		// The customer name column can be dragged, unlike the name, owner and status columns.
		this.YCDQuoteSearchtblClmnCustomerName.setMoveable(true);
		this.clmOwner = new TableColumn(tblQuoteHistory, SWT.LEFT);
		this.clmOwner.setWidth(120);
		this.clmOwner.setResizable(true);
		this.clmOwner.setMoveable(false);
		this.clmStatus = new TableColumn(tblQuoteHistory, SWT.LEFT);
		this.clmStatus.setWidth(100);
		this.clmStatus.setResizable(true);
		this.clmStatus.setMoveable(false);
		this.YCDQuoteSearchtblClmnApproval = new TableColumn(tblQuoteHistory, SWT.CENTER);
		// A 16 px fixed-width centered column. Its binding suppresses text, so only non-text
		// content can show here.
		this.YCDQuoteSearchtblClmnApproval.setWidth(16);
		this.YCDQuoteSearchtblClmnApproval.setResizable(false);
		this.YCDQuoteSearchtblClmnApproval.setMoveable(true);
		this.clmQuoteExpirationDate = new TableColumn(tblQuoteHistory, SWT.LEFT);
		this.clmQuoteExpirationDate.setWidth(133);
		// The expiration column can be moved but not resized.
		this.clmQuoteExpirationDate.setResizable(false);
		this.clmQuoteExpirationDate.setMoveable(true);
	}

	/**
	 * This method initializes pnlCustomerQuoteOrderListPaginationPanel	
	 *
	 */
	private void createPnlCustomerQuoteOrderListPaginationPanel() {
		pnlCustomerQuoteOrderListPaginationPanel = new YCDPaginationPanel(pnlQuoteHistory, SWT.NONE);
		pnlCustomerQuoteOrderListPaginationPanel.setData("name", "pnlCustomerQuoteOrderListPaginationPanel");
		GridData pnlCustomerQuoteOrderListPaginationPanellayoutData = new GridData();
		pnlCustomerQuoteOrderListPaginationPanellayoutData.horizontalAlignment=GridData.FILL;
		pnlCustomerQuoteOrderListPaginationPanellayoutData.verticalAlignment=GridData.FILL;
		pnlCustomerQuoteOrderListPaginationPanellayoutData.grabExcessHorizontalSpace=true;
		pnlCustomerQuoteOrderListPaginationPanel.setLayoutData(pnlCustomerQuoteOrderListPaginationPanellayoutData);
	}

	Composite getPnlCustomerQuoteOrderListPaginationPanel() {
		return pnlCustomerQuoteOrderListPaginationPanel;
	}

	/**
	 * This method initializes pnlOrderHistory	
	 *
	 */
	private void createPnlOrderHistory() {
		pnlOrderHistory = new Composite(tabFolder, SWT.NONE);
		TabItem itmPnlOrderHistory= new TabItem(tabFolder, SWT.NONE);
		itmPnlOrderHistory.setControl(pnlOrderHistory);
		// Second tab.
		itmPnlOrderHistory.setText("Tab_Order_History");
		pnlOrderHistory.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderHistory.setData("name", "pnlOrderHistory");
		GridLayout pnlOrderHistorylayout= new GridLayout(1,false);
		// Zero vertical spacing stacks the filter box, table, pager and switch strip with no gaps
		// between them.
		pnlOrderHistorylayout.verticalSpacing=0;
		pnlOrderHistory.setLayout(pnlOrderHistorylayout);
		// The filter box is created first, so it sits above the table.
		this.createPnlOrderSearchCriteriaHolder();
		this.createTblOrderHistory();
		this.createPnlCustomerOrderListPaginationPanel();
		// The history/recent switch is created after the pagination panel, so it sits below it.
		this.createPnlHistoryRecentSwitch();
	}

	/**
	 * This method initializes pnlHistoryRecentSwitch	
	 *
	 */
	private void createPnlHistoryRecentSwitch() {
		// Thin strip under the order pager that holds only the switch link.
		pnlHistoryRecentSwitch = new Composite(pnlOrderHistory, SWT.NONE);
		pnlHistoryRecentSwitch.setBackgroundMode(SWT.INHERIT_NONE);
		pnlHistoryRecentSwitch.setData("name", "pnlHistoryRecentSwitch");
		GridData pnlHistoryRecentSwitchlayoutData = new GridData();
		pnlHistoryRecentSwitchlayoutData.horizontalAlignment=GridData.FILL;
		pnlHistoryRecentSwitchlayoutData.verticalAlignment=SWT.CENTER;
		pnlHistoryRecentSwitchlayoutData.grabExcessHorizontalSpace=true;
		pnlHistoryRecentSwitch.setLayoutData(pnlHistoryRecentSwitchlayoutData);
		GridLayout pnlHistoryRecentSwitchlayout= new GridLayout(1,false);
		// A 2 px top and bottom margin gives the link a little room above and below.
		pnlHistoryRecentSwitchlayout.marginHeight=2;
		pnlHistoryRecentSwitch.setLayout(pnlHistoryRecentSwitchlayout);
		this.lnkHistoryRecentSwitch = new Link(pnlHistoryRecentSwitch, SWT.NONE);
		GridData lnkHistoryRecentSwitchlayoutData = new GridData();
		// END plus grab pushes the link to the right edge of the strip.
		lnkHistoryRecentSwitchlayoutData.horizontalAlignment=SWT.END;
		lnkHistoryRecentSwitchlayoutData.verticalAlignment=SWT.CENTER;
		lnkHistoryRecentSwitchlayoutData.grabExcessHorizontalSpace=true;
		this.lnkHistoryRecentSwitch.setLayoutData(lnkHistoryRecentSwitchlayoutData);
		// Resource key for the link text.
		this.lnkHistoryRecentSwitch.setText("View_History_Orders");
		// Add Selection Listener
		SelectionListener lnkHistoryRecentSwitchSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e){
				// Forwarded to the helper. The binding set later also attaches an action to this
				// link.
				helper.widgetSelected(e, "lnkHistoryRecentSwitch");
			}
			// Default selection on this link is ignored.
			public void widgetDefaultSelected(SelectionEvent e){
			}
		};
		// The listener is registered first and then also stored as data on the link.
		this.lnkHistoryRecentSwitch.addSelectionListener(lnkHistoryRecentSwitchSelectionListener);
		// The listener object itself is stored under "yrc:validationSet", so framework code
		// reading that key gets this listener.
		this.lnkHistoryRecentSwitch.setData("yrc:validationSet", lnkHistoryRecentSwitchSelectionListener);
	}

	/**
	 * This method initializes pnlCustomerOrderListPaginationPanel	
	 *
	 */
	private void createPnlCustomerOrderListPaginationPanel() {
		// Order pager, created after the table and before the switch strip.
		pnlCustomerOrderListPaginationPanel = new YCDPaginationPanel(pnlOrderHistory, SWT.NONE);
		pnlCustomerOrderListPaginationPanel.setData("name", "pnlCustomerOrderListPaginationPanel");
		GridData pnlCustomerOrderListPaginationPanellayoutData = new GridData();
		pnlCustomerOrderListPaginationPanellayoutData.horizontalAlignment=GridData.FILL;
		pnlCustomerOrderListPaginationPanellayoutData.verticalAlignment=GridData.FILL;
		pnlCustomerOrderListPaginationPanellayoutData.grabExcessHorizontalSpace=true;
		pnlCustomerOrderListPaginationPanel.setLayoutData(pnlCustomerOrderListPaginationPanellayoutData);
	}

	/**
	 * Returns the order pager typed as Composite.
	 */
	Composite getPnlCustomerOrderListPaginationPanel() {
		return pnlCustomerOrderListPaginationPanel;
	}

	/**
	 * This method initializes tblOrderHistory	
	 *
	 */
	private void createTblOrderHistory() {
		// Multi-select like the draft orders table.
		tblOrderHistory = new Table(pnlOrderHistory, SWT.FULL_SELECTION);
		// Header and lines shown, as in the draft table.
		tblOrderHistory.setHeaderVisible(true);
		tblOrderHistory.setLinesVisible(true);
		tblOrderHistory.setData("name", "tblOrderHistory");
		GridData tblOrderHistorylayoutData = new GridData();
		tblOrderHistorylayoutData.horizontalAlignment=GridData.FILL;
		tblOrderHistorylayoutData.verticalAlignment=GridData.FILL;
		tblOrderHistorylayoutData.grabExcessHorizontalSpace=true;
		tblOrderHistorylayoutData.grabExcessVerticalSpace=true;
		tblOrderHistory.setLayoutData(tblOrderHistorylayoutData);
		// Add Key Listener
		tblOrderHistory.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e){
				// Key releases forwarded under the name tblOrderHistory.
				helper.keyReleased(e, "tblOrderHistory");
			}
		});
		// Add Mouse Listener
		tblOrderHistory.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e){
				// Only double-clicks are forwarded, as for draft and return orders.
				helper.mouseDoubleClick(e, "tblOrderHistory");
			}
		});
		this.tblclmOrderNo = new TableColumn(tblOrderHistory, SWT.LEFT);
		// The initial widths 92+107+103+111+83+102+81 add up to 679 px. The return table uses the
		// same seven widths.
		this.tblclmOrderNo.setWidth(92);
		this.tblclmOrderNo.setResizable(true);
		this.tblclmOrderNo.setMoveable(true);
		this.tblclmCustomerFirstName = new TableColumn(tblOrderHistory, SWT.LEFT);
		this.tblclmCustomerFirstName.setWidth(107);
		this.tblclmCustomerFirstName.setResizable(true);
		this.tblclmCustomerFirstName.setMoveable(true);
		this.tblclmCustomerLastName = new TableColumn(tblOrderHistory, SWT.LEFT);
		this.tblclmCustomerLastName.setWidth(103);
		this.tblclmCustomerLastName.setResizable(true);
		this.tblclmCustomerLastName.setMoveable(true);
		this.tblclmAddressLine1 = new TableColumn(tblOrderHistory, SWT.LEFT);
		this.tblclmAddressLine1.setWidth(111);
		this.tblclmAddressLine1.setResizable(true);
		this.tblclmAddressLine1.setMoveable(true);
		this.tblclmDisplayStatusDescription = new TableColumn(tblOrderHistory, SWT.LEFT);
		this.tblclmDisplayStatusDescription.setWidth(83);
		this.tblclmDisplayStatusDescription.setResizable(true);
		this.tblclmDisplayStatusDescription.setMoveable(true);
		this.tblclmOrderDate = new TableColumn(tblOrderHistory, SWT.LEFT);
		this.tblclmOrderDate.setWidth(102);
		this.tblclmOrderDate.setResizable(true);
		this.tblclmOrderDate.setMoveable(true);
		this.tblclmTotalAmount = new TableColumn(tblOrderHistory, SWT.LEFT);
		this.tblclmTotalAmount.setWidth(81);
		this.tblclmTotalAmount.setResizable(true);
		this.tblclmTotalAmount.setMoveable(true);
	}

	/**
	 * This method initializes pnlOrderSearchCriteriaHolder	
	 *
	 */
	private void createPnlOrderSearchCriteriaHolder() {
		pnlOrderSearchCriteriaHolder = new Composite(pnlOrderHistory, SWT.NONE);
		pnlOrderSearchCriteriaHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderSearchCriteriaHolder.setData("name", "pnlOrderSearchCriteriaHolder");
		GridData pnlOrderSearchCriteriaHolderlayoutData = new GridData();
		pnlOrderSearchCriteriaHolderlayoutData.horizontalAlignment=GridData.FILL;
		// CENTER with no vertical grab keeps the filter box at its preferred height.
		pnlOrderSearchCriteriaHolderlayoutData.verticalAlignment=SWT.CENTER;
		pnlOrderSearchCriteriaHolderlayoutData.grabExcessHorizontalSpace=true;
		pnlOrderSearchCriteriaHolder.setLayoutData(pnlOrderSearchCriteriaHolderlayoutData);
		GridLayout pnlOrderSearchCriteriaHolderlayout= new GridLayout(1,false);
		pnlOrderSearchCriteriaHolderlayout.horizontalSpacing=0;
		pnlOrderSearchCriteriaHolderlayout.verticalSpacing=0;
		// A 1 px margin, matching the quote filter box.
		pnlOrderSearchCriteriaHolderlayout.marginHeight=1;
		pnlOrderSearchCriteriaHolderlayout.marginWidth=1;
		pnlOrderSearchCriteriaHolder.setLayout(pnlOrderSearchCriteriaHolderlayout);
		// Add Paint Listener
		pnlOrderSearchCriteriaHolder.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e){
				// Paint events for the order filter box go to the helper.
				helper.paintControl(e, "pnlOrderSearchCriteriaHolder");
			}
		});
		// Title bar above the body, as in the quote filter.
		this.createPnlOrderSearchCriteriaTitle();
		this.createPnlOrderSearchCriteriaBody();
	}

	/**
	 * This method initializes pnlOrderSearchCriteriaBody	
	 *
	 */
	private void createPnlOrderSearchCriteriaBody() {
		pnlOrderSearchCriteriaBody = new Composite(pnlOrderSearchCriteriaHolder, SWT.NONE);
		pnlOrderSearchCriteriaBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderSearchCriteriaBody.setData("name", "pnlOrderSearchCriteriaBody");
		GridData pnlOrderSearchCriteriaBodylayoutData = new GridData();
		pnlOrderSearchCriteriaBodylayoutData.horizontalAlignment=GridData.FILL;
		pnlOrderSearchCriteriaBodylayoutData.verticalAlignment=GridData.FILL;
		pnlOrderSearchCriteriaBodylayoutData.grabExcessHorizontalSpace=true;
		pnlOrderSearchCriteriaBodylayoutData.grabExcessVerticalSpace=true;
		pnlOrderSearchCriteriaBody.setLayoutData(pnlOrderSearchCriteriaBodylayoutData);
		// Six columns for four children. Label, combo, status group and button take one row, and
		// the button's grab pushes it right.
		GridLayout pnlOrderSearchCriteriaBodylayout= new GridLayout(6,false);
		pnlOrderSearchCriteriaBody.setLayout(pnlOrderSearchCriteriaBodylayout);
		this.lblHoldType = new Label(pnlOrderSearchCriteriaBody, SWT.LEFT);
		GridData lblHoldTypelayoutData = new GridData();
		lblHoldTypelayoutData.verticalAlignment=SWT.CENTER;
		this.lblHoldType.setLayoutData(lblHoldTypelayoutData);
		// Resource key Hold_Type. The quote filter uses CQ_Hold_Types instead.
		this.lblHoldType.setText("Hold_Type");
		// Read-only, so only codes from the bound hold-type list can be chosen.
		this.cmbHoldType = new Combo(pnlOrderSearchCriteriaBody, SWT.READ_ONLY);
		GridData cmbHoldTypelayoutData = new GridData();
		cmbHoldTypelayoutData.horizontalAlignment=GridData.FILL;
		this.cmbHoldType.setLayoutData(cmbHoldTypelayoutData);
		// The status group takes the third cell, between the combo and the search button.
		this.createGrpStatusSearch();
		this.bttnOrderSearch = new Button(pnlOrderSearchCriteriaBody, SWT.PUSH);
		GridData bttnOrderSearchlayoutData = new GridData();
		bttnOrderSearchlayoutData.horizontalAlignment=SWT.END;
		bttnOrderSearchlayoutData.verticalAlignment=SWT.CENTER;
		// Grabbing spare width with END alignment puts the search button at the right edge.
		bttnOrderSearchlayoutData.grabExcessHorizontalSpace=true;
		this.bttnOrderSearch.setLayoutData(bttnOrderSearchlayoutData);
		this.bttnOrderSearch.setText("Btn_Search");
	}

	/**
	 * This method initializes grpStatusSearch	
	 *
	 */
	private void createGrpStatusSearch() {
		grpStatusSearch = new Group(pnlOrderSearchCriteriaBody, SWT.NONE);
		grpStatusSearch.setText("Status");
		grpStatusSearch.setBackgroundMode(SWT.INHERIT_NONE);
		grpStatusSearch.setData("name", "grpStatusSearch");
		GridData grpStatusSearchlayoutData = new GridData();
		grpStatusSearchlayoutData.horizontalAlignment=GridData.FILL;
		grpStatusSearchlayoutData.verticalAlignment=SWT.CENTER;
		this.grpStatusSearch.setLayoutData(grpStatusSearchlayoutData);
		// Three columns put the three status radio buttons in a single row.
		GridLayout grpStatusSearchlayout= new GridLayout(3,false);
		grpStatusSearch.setLayout(grpStatusSearchlayout);
		// Shares grpStatusSearch with the next two buttons, which makes the three one exclusive
		// radio group.
		this.bttnStatusOpen = new Button(grpStatusSearch, SWT.RADIO);
		GridData bttnStatusOpenlayoutData = new GridData();
		bttnStatusOpenlayoutData.horizontalAlignment=SWT.END;
		bttnStatusOpenlayoutData.verticalAlignment=SWT.CENTER;
		this.bttnStatusOpen.setLayoutData(bttnStatusOpenlayoutData);
		// Each order radio button is marked Text, like the quote ones.
		this.bttnStatusOpen.setData("yrc:customType", "Text");
		this.bttnStatusOpen.setText("Open");
		this.bttnBackordered = new Button(grpStatusSearch, SWT.RADIO);
		GridData bttnBackorderedlayoutData = new GridData();
		bttnBackorderedlayoutData.horizontalAlignment=SWT.END;
		bttnBackorderedlayoutData.verticalAlignment=SWT.CENTER;
		this.bttnBackordered.setLayoutData(bttnBackorderedlayoutData);
		this.bttnBackordered.setData("yrc:customType", "Text");
		this.bttnBackordered.setText("Backordered");
		this.bttnShipped = new Button(grpStatusSearch, SWT.RADIO);
		GridData bttnShippedlayoutData = new GridData();
		bttnShippedlayoutData.horizontalAlignment=SWT.END;
		bttnShippedlayoutData.verticalAlignment=SWT.CENTER;
		this.bttnShipped.setLayoutData(bttnShippedlayoutData);
		this.bttnShipped.setData("yrc:customType", "Text");
		this.bttnShipped.setText("Shipped");
	}

	/**
	 * This method initializes pnlOrderSearchCriteriaTitle	
	 *
	 */
	private void createPnlOrderSearchCriteriaTitle() {
		pnlOrderSearchCriteriaTitle = new Composite(pnlOrderSearchCriteriaHolder, SWT.NONE);
		pnlOrderSearchCriteriaTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlOrderSearchCriteriaTitle.setData("name", "pnlOrderSearchCriteriaTitle");
		GridData pnlOrderSearchCriteriaTitlelayoutData = new GridData();
		pnlOrderSearchCriteriaTitlelayoutData.horizontalAlignment=GridData.FILL;
		pnlOrderSearchCriteriaTitlelayoutData.verticalAlignment=GridData.FILL;
		pnlOrderSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace=true;
		pnlOrderSearchCriteriaTitle.setLayoutData(pnlOrderSearchCriteriaTitlelayoutData);
		// Marked PanelHeader, like the quote filter title.
		pnlOrderSearchCriteriaTitle.setData("yrc:customType", "PanelHeader");
		// Three columns, two children. The title grabs spare width, and the icon aligns to the
		// end.
		GridLayout pnlOrderSearchCriteriaTitlelayout= new GridLayout(3,false);
		pnlOrderSearchCriteriaTitlelayout.horizontalSpacing=2;
		pnlOrderSearchCriteriaTitlelayout.verticalSpacing=2;
		pnlOrderSearchCriteriaTitlelayout.marginHeight=2;
		pnlOrderSearchCriteriaTitlelayout.marginWidth=2;
		pnlOrderSearchCriteriaTitle.setLayout(pnlOrderSearchCriteriaTitlelayout);
		// Add Paint Listener
		pnlOrderSearchCriteriaTitle.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e){
				// The title bar has its own paint forwarding.
				helper.paintControl(e, "pnlOrderSearchCriteriaTitle");
			}
		});
		this.lblOrderSearchCriteriaTitle = new Label(pnlOrderSearchCriteriaTitle, SWT.LEFT);
		GridData lblOrderSearchCriteriaTitlelayoutData = new GridData();
		lblOrderSearchCriteriaTitlelayoutData.verticalAlignment=SWT.CENTER;
		lblOrderSearchCriteriaTitlelayoutData.grabExcessHorizontalSpace=true;
		this.lblOrderSearchCriteriaTitle.setLayoutData(lblOrderSearchCriteriaTitlelayoutData);
		// Resource key for the order filter heading.
		this.lblOrderSearchCriteriaTitle.setText("Filter_Order_By");
		this.lblExpandCollapseIcon = new Label(pnlOrderSearchCriteriaTitle, SWT.LEFT);
		// Starts with the CollapseUp image. Its image binding is set in setBindingForComponents.
		this.lblExpandCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
		GridData lblExpandCollapseIconlayoutData = new GridData();
		lblExpandCollapseIconlayoutData.horizontalAlignment=SWT.END;
		lblExpandCollapseIconlayoutData.verticalAlignment=SWT.CENTER;
		this.lblExpandCollapseIcon.setLayoutData(lblExpandCollapseIconlayoutData);
		this.lblExpandCollapseIcon.setText("lblExpandCollapseIcon");
	}

	/**
	 * This method initializes pnlReturnHistory	
	 *
	 */
	private void createPnlReturnHistory() {
		pnlReturnHistory = new Composite(tabFolder, SWT.NONE);
		TabItem itmPnlReturnHistory= new TabItem(tabFolder, SWT.NONE);
		itmPnlReturnHistory.setControl(pnlReturnHistory);
		// Third tab.
		itmPnlReturnHistory.setText("Tab_Return_History");
		pnlReturnHistory.setBackgroundMode(SWT.INHERIT_NONE);
		pnlReturnHistory.setData("name", "pnlReturnHistory");
		GridLayout pnlReturnHistorylayout= new GridLayout(1,false);
		pnlReturnHistory.setLayout(pnlReturnHistorylayout);
		// Table above pager. This tab has no filter box.
		this.createTblReturnHistory();
		this.createPnlCustomerReturnOrderListPaginationPanel();
	}

	/**
	 * This method initializes tblReturnHistory	
	 *
	 */
	private void createTblReturnHistory() {
		// Multi-select like the draft and order tables, since SWT.SINGLE is absent.
		tblReturnHistory = new Table(pnlReturnHistory, SWT.FULL_SELECTION);
		tblReturnHistory.setHeaderVisible(true);
		tblReturnHistory.setLinesVisible(true);
		tblReturnHistory.setData("name", "tblReturnHistory");
		GridData tblReturnHistorylayoutData = new GridData();
		tblReturnHistorylayoutData.horizontalAlignment=GridData.FILL;
		tblReturnHistorylayoutData.verticalAlignment=GridData.FILL;
		tblReturnHistorylayoutData.grabExcessHorizontalSpace=true;
		tblReturnHistorylayoutData.grabExcessVerticalSpace=true;
		tblReturnHistory.setLayoutData(tblReturnHistorylayoutData);
		// Add Key Listener
		tblReturnHistory.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e){
				// Key releases forwarded under the name tblReturnHistory.
				helper.keyReleased(e, "tblReturnHistory");
			}
		});
		// Add Mouse Listener
		tblReturnHistory.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e){
				// Only double-clicks are forwarded.
				helper.mouseDoubleClick(e, "tblReturnHistory");
			}
		});
		this.tblclmReturnOrderNo = new TableColumn(tblReturnHistory, SWT.LEFT);
		// Same widths as the matching order history columns, 679 px in all.
		this.tblclmReturnOrderNo.setWidth(92);
		this.tblclmReturnOrderNo.setResizable(true);
		this.tblclmReturnOrderNo.setMoveable(true);
		this.tblclmReturnCustomerFirstName = new TableColumn(tblReturnHistory, SWT.LEFT);
		this.tblclmReturnCustomerFirstName.setWidth(107);
		this.tblclmReturnCustomerFirstName.setResizable(true);
		this.tblclmReturnCustomerFirstName.setMoveable(true);
		this.tblclmReturnCustomerLastName = new TableColumn(tblReturnHistory, SWT.LEFT);
		this.tblclmReturnCustomerLastName.setWidth(103);
		this.tblclmReturnCustomerLastName.setResizable(true);
		this.tblclmReturnCustomerLastName.setMoveable(true);
		this.tblclmReturnAddressLine1 = new TableColumn(tblReturnHistory, SWT.LEFT);
		this.tblclmReturnAddressLine1.setWidth(111);
		this.tblclmReturnAddressLine1.setResizable(true);
		this.tblclmReturnAddressLine1.setMoveable(true);
		this.tblclmReturnDisplayStatusDescription = new TableColumn(tblReturnHistory, SWT.LEFT);
		this.tblclmReturnDisplayStatusDescription.setWidth(83);
		this.tblclmReturnDisplayStatusDescription.setResizable(true);
		this.tblclmReturnDisplayStatusDescription.setMoveable(true);
		this.tblclmReturnOrderDate = new TableColumn(tblReturnHistory, SWT.LEFT);
		this.tblclmReturnOrderDate.setWidth(102);
		this.tblclmReturnOrderDate.setResizable(true);
		this.tblclmReturnOrderDate.setMoveable(true);
		this.tblclmReturnTotalAmount = new TableColumn(tblReturnHistory, SWT.LEFT);
		this.tblclmReturnTotalAmount.setWidth(81);
		// The last return column cannot be resized or moved, unlike the matching column in the
		// order history table.
		this.tblclmReturnTotalAmount.setResizable(false);
		this.tblclmReturnTotalAmount.setMoveable(false);
	}

	/**
	 * This method initializes pnlCustomerReturnOrderListPaginationPanel	
	 *
	 */
	private void createPnlCustomerReturnOrderListPaginationPanel() {
		pnlCustomerReturnOrderListPaginationPanel = new YCDPaginationPanel(pnlReturnHistory, SWT.NONE);
		pnlCustomerReturnOrderListPaginationPanel.setData("name", "pnlCustomerReturnOrderListPaginationPanel");
		GridData pnlCustomerReturnOrderListPaginationPanellayoutData = new GridData();
		pnlCustomerReturnOrderListPaginationPanellayoutData.horizontalAlignment=GridData.FILL;
		pnlCustomerReturnOrderListPaginationPanellayoutData.verticalAlignment=GridData.FILL;
		pnlCustomerReturnOrderListPaginationPanellayoutData.grabExcessHorizontalSpace=true;
		pnlCustomerReturnOrderListPaginationPanel.setLayoutData(pnlCustomerReturnOrderListPaginationPanellayoutData);
	}

	Composite getPnlCustomerReturnOrderListPaginationPanel() {
		return pnlCustomerReturnOrderListPaginationPanel;
	}

	/**
	 * This method initializes pnlNotes	
	 *
	 */
	private void createPnlNotes() {
		// Child of pnlRoot, created after the tab folder, so notes sit below the tabs.
		pnlNotes = new YCDNoteDisplayPanel(pnlRoot, SWT.NONE);
		pnlNotes.setData("name", "pnlNotes");
		GridData pnlNoteslayoutData = new GridData();
		pnlNoteslayoutData.horizontalAlignment=GridData.FILL;
		// Stretches across the full width while its height stays at the hint.
		pnlNoteslayoutData.grabExcessHorizontalSpace=true;
		// Fixed height hint of 100 px. The notes panel does not grab vertical space, so the tab
		// folder takes the rest.
		pnlNoteslayoutData.heightHint=100;
		pnlNotes.setLayoutData(pnlNoteslayoutData);
	}

	/**
	 * Returns the notes panel typed as Composite.
	 */
	Composite getPnlNotes() {
		return pnlNotes;
	}

	/**
	 * This method initializes pnlContactInformationHolder	
	 *
	 */
	private void createPnlContactInformationHolder() {
		// Top block of pnlRoot. It fills the width but does not grab vertical space.
		pnlContactInformationHolder = new Composite(pnlRoot, SWT.NONE);
		pnlContactInformationHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactInformationHolder.setData("name", "pnlContactInformationHolder");
		GridData pnlContactInformationHolderlayoutData = new GridData();
		pnlContactInformationHolderlayoutData.horizontalAlignment=GridData.FILL;
		pnlContactInformationHolderlayoutData.verticalAlignment=GridData.FILL;
		pnlContactInformationHolderlayoutData.grabExcessHorizontalSpace=true;
		pnlContactInformationHolder.setLayoutData(pnlContactInformationHolderlayoutData);
		GridLayout pnlContactInformationHolderlayout= new GridLayout(1,false);
		// One column, so the name row, the no-access panel and the details stack vertically.
		pnlContactInformationHolder.setLayout(pnlContactInformationHolderlayout);
		// Contact name, then the no-access notice, then the details. The notice is excluded from
		// layout, so by default it takes no space between them.
		this.createPnlContactName();
		this.createPnlNoAccess();
		this.createPnlContactInformationInnerHolder();
	}

	/**
	 * This method initializes pnlContactInformationInnerHolder	
	 *
	 */
	private void createPnlContactInformationInnerHolder() {
		// Box around the contact title and body. Its paint events go to the helper.
		pnlContactInformationInnerHolder = new Composite(pnlContactInformationHolder, SWT.NONE);
		pnlContactInformationInnerHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactInformationInnerHolder.setData("name", "pnlContactInformationInnerHolder");
		GridData pnlContactInformationInnerHolderlayoutData = new GridData();
		pnlContactInformationInnerHolderlayoutData.horizontalAlignment=GridData.FILL;
		pnlContactInformationInnerHolderlayoutData.verticalAlignment=GridData.FILL;
		pnlContactInformationInnerHolderlayoutData.grabExcessHorizontalSpace=true;
		pnlContactInformationInnerHolderlayoutData.grabExcessVerticalSpace=true;
		pnlContactInformationInnerHolder.setLayoutData(pnlContactInformationInnerHolderlayoutData);
		GridLayout pnlContactInformationInnerHolderlayout= new GridLayout(1,false);
		// 1 px spacing and margins leave a thin band around the title and body.
		pnlContactInformationInnerHolderlayout.horizontalSpacing=1;
		pnlContactInformationInnerHolderlayout.verticalSpacing=1;
		pnlContactInformationInnerHolderlayout.marginHeight=1;
		pnlContactInformationInnerHolderlayout.marginWidth=1;
		pnlContactInformationInnerHolder.setLayout(pnlContactInformationInnerHolderlayout);
		// Add Paint Listener
		pnlContactInformationInnerHolder.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e){
				// Paint events are forwarded under the name pnlContactInformationInnerHolder.
				helper.paintControl(e, "pnlContactInformationInnerHolder");
			}
		});
		// Title first, then the three-column body.
		this.createPnlContactInformationTitle();
		this.createPnlContactInformationBody();
	}

	/**
	 * This method initializes pnlContactInformationTitle	
	 *
	 */
	private void createPnlContactInformationTitle() {
		pnlContactInformationTitle = new Composite(pnlContactInformationInnerHolder, SWT.NONE);
		pnlContactInformationTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactInformationTitle.setData("name", "pnlContactInformationTitle");
		GridData pnlContactInformationTitlelayoutData = new GridData();
		pnlContactInformationTitlelayoutData.horizontalAlignment=GridData.FILL;
		pnlContactInformationTitlelayoutData.verticalAlignment=GridData.FILL;
		pnlContactInformationTitlelayoutData.grabExcessHorizontalSpace=true;
		pnlContactInformationTitle.setLayoutData(pnlContactInformationTitlelayoutData);
		// One column with 2 px spacing and margins around the heading.
		GridLayout pnlContactInformationTitlelayout= new GridLayout(1,false);
		pnlContactInformationTitlelayout.horizontalSpacing=2;
		pnlContactInformationTitlelayout.verticalSpacing=2;
		pnlContactInformationTitlelayout.marginHeight=2;
		pnlContactInformationTitlelayout.marginWidth=2;
		pnlContactInformationTitle.setLayout(pnlContactInformationTitlelayout);
		this.lblContactInformationTitle = new Label(pnlContactInformationTitle, SWT.LEFT);
		GridData lblContactInformationTitlelayoutData = new GridData();
		lblContactInformationTitlelayoutData.verticalAlignment=SWT.CENTER;
		this.lblContactInformationTitle.setLayoutData(lblContactInformationTitlelayoutData);
		// Resource key for the section heading.
		this.lblContactInformationTitle.setText("Contact_Information");
	}

	/**
	 * This method initializes pnlContactInformationBody	
	 *
	 */
	private void createPnlContactInformationBody() {
		pnlContactInformationBody = new Composite(pnlContactInformationInnerHolder, SWT.NONE);
		pnlContactInformationBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactInformationBody.setData("name", "pnlContactInformationBody");
		GridData pnlContactInformationBodylayoutData = new GridData();
		pnlContactInformationBodylayoutData.horizontalAlignment=GridData.FILL;
		pnlContactInformationBodylayoutData.verticalAlignment=GridData.FILL;
		pnlContactInformationBodylayoutData.grabExcessHorizontalSpace=true;
		pnlContactInformationBodylayoutData.grabExcessVerticalSpace=true;
		pnlContactInformationBody.setLayoutData(pnlContactInformationBodylayoutData);
		// Three columns, one per child panel. All three grab spare width, so extra width is shared
		// among them.
		GridLayout pnlContactInformationBodylayout= new GridLayout(3,false);
		pnlContactInformationBody.setLayout(pnlContactInformationBodylayout);
		// Left to right: email and phones, mobile and faxes, then the three dates.
		this.createPnlFirstColumn();
		this.createPnlSecondColumn();
		this.createPnlThirdColumn();
	}

	/**
	 * This method initializes pnlThirdColumn	
	 *
	 */
	private void createPnlThirdColumn() {
		pnlThirdColumn = new Composite(pnlContactInformationBody, SWT.NONE);
		pnlThirdColumn.setBackgroundMode(SWT.INHERIT_NONE);
		pnlThirdColumn.setData("name", "pnlThirdColumn");
		GridData pnlThirdColumnlayoutData = new GridData();
		pnlThirdColumnlayoutData.horizontalAlignment=GridData.FILL;
		pnlThirdColumnlayoutData.verticalAlignment=GridData.FILL;
		pnlThirdColumnlayoutData.grabExcessHorizontalSpace=true;
		pnlThirdColumnlayoutData.grabExcessVerticalSpace=true;
		pnlThirdColumn.setLayoutData(pnlThirdColumnlayoutData);
		// Two columns pair each label with its value. Adding a widget without a partner would
		// shift every later pair by one cell.
		GridLayout pnlThirdColumnlayout= new GridLayout(2,false);
		pnlThirdColumn.setLayout(pnlThirdColumnlayout);
		this.lblDateOfBirth = new Label(pnlThirdColumn, SWT.LEFT);
		GridData lblDateOfBirthlayoutData = new GridData();
		lblDateOfBirthlayoutData.horizontalAlignment=GridData.FILL;
		lblDateOfBirthlayoutData.verticalAlignment=SWT.CENTER;
		this.lblDateOfBirth.setLayoutData(lblDateOfBirthlayoutData);
		this.lblDateOfBirth.setText("Date_Of_Birth");
		// READ_ONLY lets the user select and copy the date but not edit it. setEditable can change
		// that through the control's public setEditable method.
		this.txtDateOfBirth = new Text(pnlThirdColumn, SWT.READ_ONLY);
		GridData txtDateOfBirthlayoutData = new GridData();
		txtDateOfBirthlayoutData.horizontalAlignment=GridData.FILL;
		txtDateOfBirthlayoutData.grabExcessHorizontalSpace=true;
		this.txtDateOfBirth.setLayoutData(txtDateOfBirthlayoutData);
		this.lblSpouseDateOfBirth = new Label(pnlThirdColumn, SWT.LEFT);
		GridData lblSpouseDateOfBirthlayoutData = new GridData();
		lblSpouseDateOfBirthlayoutData.horizontalAlignment=GridData.FILL;
		lblSpouseDateOfBirthlayoutData.verticalAlignment=SWT.CENTER;
		this.lblSpouseDateOfBirth.setLayoutData(lblSpouseDateOfBirthlayoutData);
		this.lblSpouseDateOfBirth.setText("Spouse_Date_Of_Birth");
		// Read-only value cell for the spouse's date of birth.
		this.txtSpouseDateOfBirth = new Text(pnlThirdColumn, SWT.READ_ONLY);
		GridData txtSpouseDateOfBirthlayoutData = new GridData();
		txtSpouseDateOfBirthlayoutData.horizontalAlignment=GridData.FILL;
		txtSpouseDateOfBirthlayoutData.grabExcessHorizontalSpace=true;
		this.txtSpouseDateOfBirth.setLayoutData(txtSpouseDateOfBirthlayoutData);
		this.lblWeddingAniversaryDate = new Label(pnlThirdColumn, SWT.LEFT);
		GridData lblWeddingAniversaryDatelayoutData = new GridData();
		lblWeddingAniversaryDatelayoutData.horizontalAlignment=GridData.FILL;
		lblWeddingAniversaryDatelayoutData.verticalAlignment=SWT.CENTER;
		this.lblWeddingAniversaryDate.setLayoutData(lblWeddingAniversaryDatelayoutData);
		this.lblWeddingAniversaryDate.setText("Wedding_Anniversary");
		// Read-only value cell for the anniversary date.
		this.txtWeddingAniversaryDate = new Text(pnlThirdColumn, SWT.READ_ONLY);
		GridData txtWeddingAniversaryDatelayoutData = new GridData();
		txtWeddingAniversaryDatelayoutData.horizontalAlignment=GridData.FILL;
		txtWeddingAniversaryDatelayoutData.grabExcessHorizontalSpace=true;
		this.txtWeddingAniversaryDate.setLayoutData(txtWeddingAniversaryDatelayoutData);
	}

	/**
	 * This method initializes pnlSecondColumn	
	 *
	 */
	private void createPnlSecondColumn() {
		pnlSecondColumn = new Composite(pnlContactInformationBody, SWT.NONE);
		pnlSecondColumn.setBackgroundMode(SWT.INHERIT_NONE);
		pnlSecondColumn.setData("name", "pnlSecondColumn");
		GridData pnlSecondColumnlayoutData = new GridData();
		pnlSecondColumnlayoutData.horizontalAlignment=GridData.FILL;
		pnlSecondColumnlayoutData.verticalAlignment=GridData.FILL;
		pnlSecondColumnlayoutData.grabExcessHorizontalSpace=true;
		pnlSecondColumnlayoutData.grabExcessVerticalSpace=true;
		pnlSecondColumn.setLayoutData(pnlSecondColumnlayoutData);
		// Same label/value pairing as the other two columns.
		GridLayout pnlSecondColumnlayout= new GridLayout(2,false);
		pnlSecondColumn.setLayout(pnlSecondColumnlayout);
		this.lblMobilePhone = new Label(pnlSecondColumn, SWT.LEFT);
		GridData lblMobilePhonelayoutData = new GridData();
		lblMobilePhonelayoutData.horizontalAlignment=GridData.FILL;
		lblMobilePhonelayoutData.verticalAlignment=SWT.CENTER;
		this.lblMobilePhone.setLayoutData(lblMobilePhonelayoutData);
		this.lblMobilePhone.setText("Mobile");
		// Read-only. Its binding reads @MobilePhone and, unlike the date fields, is not dynamic.
		this.txtMobilePhone = new Text(pnlSecondColumn, SWT.READ_ONLY);
		GridData txtMobilePhonelayoutData = new GridData();
		txtMobilePhonelayoutData.horizontalAlignment=GridData.FILL;
		txtMobilePhonelayoutData.grabExcessHorizontalSpace=true;
		this.txtMobilePhone.setLayoutData(txtMobilePhonelayoutData);
		this.lblDayFaxNo = new Label(pnlSecondColumn, SWT.LEFT);
		GridData lblDayFaxNolayoutData = new GridData();
		lblDayFaxNolayoutData.horizontalAlignment=GridData.FILL;
		lblDayFaxNolayoutData.verticalAlignment=SWT.CENTER;
		this.lblDayFaxNo.setLayoutData(lblDayFaxNolayoutData);
		this.lblDayFaxNo.setText("Work_Fax");
		this.txtDayFaxNo = new Text(pnlSecondColumn, SWT.READ_ONLY);
		GridData txtDayFaxNolayoutData = new GridData();
		txtDayFaxNolayoutData.horizontalAlignment=GridData.FILL;
		txtDayFaxNolayoutData.grabExcessHorizontalSpace=true;
		this.txtDayFaxNo.setLayoutData(txtDayFaxNolayoutData);
		this.lblEveningFaxNo = new Label(pnlSecondColumn, SWT.LEFT);
		GridData lblEveningFaxNolayoutData = new GridData();
		lblEveningFaxNolayoutData.horizontalAlignment=GridData.FILL;
		lblEveningFaxNolayoutData.verticalAlignment=SWT.CENTER;
		this.lblEveningFaxNo.setLayoutData(lblEveningFaxNolayoutData);
		this.lblEveningFaxNo.setText("Home_Fax");
		this.txtEveningFaxNo = new Text(pnlSecondColumn, SWT.READ_ONLY);
		GridData txtEveningFaxNolayoutData = new GridData();
		txtEveningFaxNolayoutData.horizontalAlignment=GridData.FILL;
		txtEveningFaxNolayoutData.grabExcessHorizontalSpace=true;
		this.txtEveningFaxNo.setLayoutData(txtEveningFaxNolayoutData);
	}

	/**
	 * This method initializes pnlFirstColumn	
	 *
	 */
	private void createPnlFirstColumn() {
		pnlFirstColumn = new Composite(pnlContactInformationBody, SWT.NONE);
		pnlFirstColumn.setBackgroundMode(SWT.INHERIT_NONE);
		pnlFirstColumn.setData("name", "pnlFirstColumn");
		GridData pnlFirstColumnlayoutData = new GridData();
		pnlFirstColumnlayoutData.horizontalAlignment=GridData.FILL;
		pnlFirstColumnlayoutData.verticalAlignment=GridData.FILL;
		pnlFirstColumnlayoutData.grabExcessHorizontalSpace=true;
		pnlFirstColumnlayoutData.grabExcessVerticalSpace=true;
		pnlFirstColumn.setLayoutData(pnlFirstColumnlayoutData);
		// Label/value pairs: email, work phone, home phone.
		GridLayout pnlFirstColumnlayout= new GridLayout(2,false);
		pnlFirstColumn.setLayout(pnlFirstColumnlayout);
		this.lblEMailID = new Label(pnlFirstColumn, SWT.LEFT);
		GridData lblEMailIDlayoutData = new GridData();
		lblEMailIDlayoutData.horizontalAlignment=GridData.FILL;
		lblEMailIDlayoutData.verticalAlignment=SWT.CENTER;
		this.lblEMailID.setLayoutData(lblEMailIDlayoutData);
		this.lblEMailID.setText("Email_Address");
		// The email value is a Link rather than a Text, so it can run an action.
		this.lnkEmailAddress = new Link(pnlFirstColumn, SWT.NONE);
		GridData lnkEmailAddresslayoutData = new GridData();
		lnkEmailAddresslayoutData.horizontalAlignment=GridData.FILL;
		lnkEmailAddresslayoutData.verticalAlignment=SWT.CENTER;
		// A 180 px width hint caps the preferred width the link asks for, whatever its text.
		lnkEmailAddresslayoutData.widthHint=180;
		this.lnkEmailAddress.setLayoutData(lnkEmailAddresslayoutData);
		this.lnkEmailAddress.setText("lnkEmailAddress");
		this.lblDayPhone = new Label(pnlFirstColumn, SWT.LEFT);
		GridData lblDayPhonelayoutData = new GridData();
		lblDayPhonelayoutData.horizontalAlignment=GridData.FILL;
		lblDayPhonelayoutData.verticalAlignment=SWT.CENTER;
		this.lblDayPhone.setLayoutData(lblDayPhonelayoutData);
		this.lblDayPhone.setText("Work_Phone");
		// Read-only work phone value.
		this.txtDayPhone = new Text(pnlFirstColumn, SWT.READ_ONLY);
		GridData txtDayPhonelayoutData = new GridData();
		txtDayPhonelayoutData.horizontalAlignment=GridData.FILL;
		txtDayPhonelayoutData.grabExcessHorizontalSpace=true;
		this.txtDayPhone.setLayoutData(txtDayPhonelayoutData);
		this.lblEveningPhone = new Label(pnlFirstColumn, SWT.LEFT);
		GridData lblEveningPhonelayoutData = new GridData();
		lblEveningPhonelayoutData.horizontalAlignment=GridData.FILL;
		lblEveningPhonelayoutData.verticalAlignment=SWT.CENTER;
		this.lblEveningPhone.setLayoutData(lblEveningPhonelayoutData);
		this.lblEveningPhone.setText("Home_Phone");
		this.txtEveningPhone = new Text(pnlFirstColumn, SWT.READ_ONLY);
		GridData txtEveningPhonelayoutData = new GridData();
		txtEveningPhonelayoutData.horizontalAlignment=GridData.FILL;
		txtEveningPhonelayoutData.grabExcessHorizontalSpace=true;
		this.txtEveningPhone.setLayoutData(txtEveningPhonelayoutData);
	}

	/**
	 * This method initializes pnlNoAccess	
	 *
	 */
	private void createPnlNoAccess() {
		// Second child of the contact holder, between the name row and the details.
		pnlNoAccess = new Composite(pnlContactInformationHolder, SWT.NONE);
		pnlNoAccess.setBackgroundMode(SWT.INHERIT_NONE);
		// Hidden and excluded from layout until excludeField or showField brings it in. Visibility
		// alone would still reserve its space.
		pnlNoAccess.setVisible(false);
		pnlNoAccess.setData("name", "pnlNoAccess");
		GridData pnlNoAccesslayoutData = new GridData();
		pnlNoAccesslayoutData.horizontalAlignment=GridData.FILL;
		pnlNoAccesslayoutData.verticalAlignment=SWT.CENTER;
		pnlNoAccesslayoutData.grabExcessHorizontalSpace=true;
		// With exclude set, the grid gives this panel no cell, so the details follow the name row
		// directly.
		pnlNoAccesslayoutData.exclude=true;
		pnlNoAccess.setLayoutData(pnlNoAccesslayoutData);
		GridLayout pnlNoAccesslayout= new GridLayout(1,false);
		pnlNoAccess.setLayout(pnlNoAccesslayout);
		// Center-aligned text in a center-aligned, width-grabbing cell, so the message is centered
		// across the panel.
		this.lblNotAssigned = new Label(pnlNoAccess, SWT.CENTER);
		GridData lblNotAssignedlayoutData = new GridData();
		lblNotAssignedlayoutData.horizontalAlignment=SWT.CENTER;
		lblNotAssignedlayoutData.verticalAlignment=SWT.CENTER;
		lblNotAssignedlayoutData.grabExcessHorizontalSpace=true;
		this.lblNotAssigned.setLayoutData(lblNotAssignedlayoutData);
		// Marked BoldLargeText.
		this.lblNotAssigned.setData("yrc:customType", "BoldLargeText");
		// Resource key for the no-access message.
		this.lblNotAssigned.setText("You_Do_Not_Have_Access_To_This_Customer");
		// Second child of the panel, below the message.
		this.lnkSelfAssignment = new Link(pnlNoAccess, SWT.NONE);
		GridData lnkSelfAssignmentlayoutData = new GridData();
		lnkSelfAssignmentlayoutData.horizontalAlignment=SWT.CENTER;
		lnkSelfAssignmentlayoutData.verticalAlignment=SWT.CENTER;
		lnkSelfAssignmentlayoutData.grabExcessHorizontalSpace=true;
		// The self-assignment link is excluded and hidden independently of its panel, so showing
		// the panel does not show the link.
		lnkSelfAssignmentlayoutData.exclude=true;
		this.lnkSelfAssignment.setLayoutData(lnkSelfAssignmentlayoutData);
		// Marked Link.
		this.lnkSelfAssignment.setData("yrc:customType", "Link");
		// Hidden at start as well as excluded.
		this.lnkSelfAssignment.setVisible(false);
		this.lnkSelfAssignment.setText("Assign_Customer_To_Self");
	}

	/**
	 * This method initializes pnlContactName	
	 *
	 */
	private void createPnlContactName() {
		pnlContactName = new Composite(pnlContactInformationHolder, SWT.NONE);
		pnlContactName.setBackgroundMode(SWT.INHERIT_NONE);
		pnlContactName.setData("name", "pnlContactName");
		GridData pnlContactNamelayoutData = new GridData();
		pnlContactNamelayoutData.horizontalAlignment=GridData.FILL;
		pnlContactNamelayoutData.verticalAlignment=GridData.FILL;
		pnlContactNamelayoutData.grabExcessHorizontalSpace=true;
		pnlContactName.setLayoutData(pnlContactNamelayoutData);
		// Three columns: name, user ID, status.
		GridLayout pnlContactNamelayout= new GridLayout(3,false);
		// Zero margins align the row with the edges of the contact holder.
		pnlContactNamelayout.marginHeight=0;
		pnlContactNamelayout.marginWidth=0;
		pnlContactName.setLayout(pnlContactNamelayout);
		this.txtContactName = new Text(pnlContactName, SWT.READ_ONLY);
		GridData txtContactNamelayoutData = new GridData();
		txtContactNamelayoutData.horizontalAlignment=GridData.FILL;
		// FILL without grab, so the name takes its preferred width and no more.
		this.txtContactName.setLayoutData(txtContactNamelayoutData);
		// The placeholder text is replaced through the binding. The same goes for User_ID below.
		this.txtContactName.setData("yrc:customType", "BigBoldLargeTextItem");
		this.txtContactName.setText("Contact_Name");
		this.txtContactUserID = new Text(pnlContactName, SWT.READ_ONLY);
		GridData txtContactUserIDlayoutData = new GridData();
		// Only vertical alignment is set, so the user ID keeps its preferred width.
		txtContactUserIDlayoutData.verticalAlignment=SWT.CENTER;
		this.txtContactUserID.setLayoutData(txtContactUserIDlayoutData);
		this.txtContactUserID.setData("yrc:customType", "BigBoldLargeTextItem");
		// Hidden at start, but not excluded, so it still takes its grid cell.
		this.txtContactUserID.setVisible(false);
		this.txtContactUserID.setText("User_ID");
		this.txtCustomerStatus = new Text(pnlContactName, SWT.READ_ONLY);
		GridData txtCustomerStatuslayoutData = new GridData();
		txtCustomerStatuslayoutData.horizontalAlignment=SWT.END;
		txtCustomerStatuslayoutData.verticalAlignment=SWT.CENTER;
		// END plus grab pushes the status text to the right edge of the row.
		txtCustomerStatuslayoutData.grabExcessHorizontalSpace=true;
		this.txtCustomerStatus.setLayoutData(txtCustomerStatuslayoutData);
		// No placeholder text is set, unlike the name and user ID.
		this.txtCustomerStatus.setData("yrc:customType", "BigBoldLargeTextItem");
	}

	/**
	 * This method initializes cmpstButton	
	 *
	 */
	private void createCmpstButton() {
		// Created last under pnlRoot.
		cmpstButton = new Composite(pnlRoot, SWT.NONE);
		cmpstButton.setBackgroundMode(SWT.INHERIT_NONE);
		// The button strip is hidden and excluded from layout. bttnClose is therefore unreachable
		// until it is included.
		cmpstButton.setVisible(false);
		cmpstButton.setData("name", "cmpstButton");
		GridData cmpstButtonlayoutData = new GridData();
		cmpstButtonlayoutData.horizontalAlignment=GridData.FILL;
		cmpstButtonlayoutData.verticalAlignment=GridData.FILL;
		cmpstButtonlayoutData.grabExcessHorizontalSpace=true;
		// Excluded from layout, so pnlRoot gives it no space while it is hidden.
		cmpstButtonlayoutData.exclude=true;
		cmpstButton.setLayoutData(cmpstButtonlayoutData);
		cmpstButton.setData("yrc:customType", "TaskComposite");
		// Four columns for one button.
		GridLayout cmpstButtonlayout= new GridLayout(4,false);
		cmpstButton.setLayout(cmpstButtonlayout);
		this.bttnClose = new Button(cmpstButton, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment=SWT.END;
		bttnCloselayoutData.verticalAlignment=SWT.CENTER;
		// END plus grab puts the close button at the right edge.
		bttnCloselayoutData.grabExcessHorizontalSpace=true;
		// Fixed button height of 25 px.
		bttnCloselayoutData.heightHint=25;
		this.bttnClose.setLayoutData(bttnCloselayoutData);
		// Resource key for the button text.
		this.bttnClose.setText("Btn_Close");
	}

	/**
	 * This method initializes pnlAddressHolder	
	 *
	 */
	private void createPnlAddressHolder() {
		// Second row of pnlRoot, below the contact block.
		pnlAddressHolder = new Composite(pnlRoot, SWT.NONE);
		pnlAddressHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAddressHolder.setData("name", "pnlAddressHolder");
		GridData pnlAddressHolderlayoutData = new GridData();
		pnlAddressHolderlayoutData.horizontalAlignment=GridData.FILL;
		pnlAddressHolderlayoutData.verticalAlignment=GridData.FILL;
		pnlAddressHolderlayoutData.grabExcessHorizontalSpace=true;
		pnlAddressHolder.setLayoutData(pnlAddressHolderlayoutData);
		pnlAddressHolder.setData("yrc:customType", "TaskComposite");
		// Two equal-width columns: billing on the left (created first), shipping on the right.
		GridLayout pnlAddressHolderlayout= new GridLayout(2,true);
		// Zero margins line the address columns up with the blocks above and below.
		pnlAddressHolderlayout.marginHeight=0;
		pnlAddressHolderlayout.marginWidth=0;
		pnlAddressHolder.setLayout(pnlAddressHolderlayout);
		this.createPnlConsumerBillingAddressContainer();
		this.createPnlConsumerShippingAddressContainer();
	}

	/**
	 * This method initializes pnlConsumerShippingAddressContainer	
	 *
	 */
	private void createPnlConsumerShippingAddressContainer() {
		// Right-hand column of the address holder.
		pnlConsumerShippingAddressContainer = new Composite(pnlAddressHolder, SWT.NONE);
		pnlConsumerShippingAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlConsumerShippingAddressContainer.setData("name", "pnlConsumerShippingAddressContainer");
		GridData pnlConsumerShippingAddressContainerlayoutData = new GridData();
		pnlConsumerShippingAddressContainerlayoutData.horizontalAlignment=GridData.FILL;
		pnlConsumerShippingAddressContainerlayoutData.verticalAlignment=GridData.FILL;
		pnlConsumerShippingAddressContainerlayoutData.grabExcessHorizontalSpace=true;
		pnlConsumerShippingAddressContainerlayoutData.grabExcessVerticalSpace=true;
		pnlConsumerShippingAddressContainer.setLayoutData(pnlConsumerShippingAddressContainerlayoutData);
		pnlConsumerShippingAddressContainer.setData("yrc:customType", "TaskComposite");
		// 2 px spacing and margins around the single address panel.
		GridLayout pnlConsumerShippingAddressContainerlayout= new GridLayout(1,false);
		pnlConsumerShippingAddressContainerlayout.horizontalSpacing=2;
		pnlConsumerShippingAddressContainerlayout.verticalSpacing=2;
		pnlConsumerShippingAddressContainerlayout.marginHeight=2;
		pnlConsumerShippingAddressContainerlayout.marginWidth=2;
		pnlConsumerShippingAddressContainer.setLayout(pnlConsumerShippingAddressContainerlayout);
		// The only child of this container.
		this.createPnlShippingAddress();
	}

	/**
	 * This method initializes pnlShippingAddress	
	 *
	 */
	private void createPnlShippingAddress() {
		// The content comes from YCDAddressPanel. This method only names it and makes it fill its
		// container.
		pnlShippingAddress = new YCDAddressPanel(pnlConsumerShippingAddressContainer, SWT.NONE);
		pnlShippingAddress.setData("name", "pnlShippingAddress");
		GridData pnlShippingAddresslayoutData = new GridData();
		pnlShippingAddresslayoutData.horizontalAlignment=GridData.FILL;
		pnlShippingAddresslayoutData.verticalAlignment=GridData.FILL;
		pnlShippingAddresslayoutData.grabExcessHorizontalSpace=true;
		pnlShippingAddresslayoutData.grabExcessVerticalSpace=true;
		pnlShippingAddress.setLayoutData(pnlShippingAddresslayoutData);
	}

	/**
	 * Returns the shipping panel typed as Composite.
	 */
	Composite getPnlShippingAddress() {
		return pnlShippingAddress;
	}

	/**
	 * This method initializes pnlConsumerBillingAddressContainer	
	 *
	 */
	private void createPnlConsumerBillingAddressContainer() {
		// Left-hand column, created before the shipping container.
		pnlConsumerBillingAddressContainer = new Composite(pnlAddressHolder, SWT.NONE);
		pnlConsumerBillingAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlConsumerBillingAddressContainer.setData("name", "pnlConsumerBillingAddressContainer");
		GridData pnlConsumerBillingAddressContainerlayoutData = new GridData();
		pnlConsumerBillingAddressContainerlayoutData.horizontalAlignment=GridData.FILL;
		pnlConsumerBillingAddressContainerlayoutData.verticalAlignment=GridData.FILL;
		pnlConsumerBillingAddressContainerlayoutData.grabExcessHorizontalSpace=true;
		pnlConsumerBillingAddressContainerlayoutData.grabExcessVerticalSpace=true;
		pnlConsumerBillingAddressContainer.setLayoutData(pnlConsumerBillingAddressContainerlayoutData);
		pnlConsumerBillingAddressContainer.setData("yrc:customType", "TaskComposite");
		// Same 2 px padding as the shipping container.
		GridLayout pnlConsumerBillingAddressContainerlayout= new GridLayout(1,false);
		pnlConsumerBillingAddressContainerlayout.horizontalSpacing=2;
		pnlConsumerBillingAddressContainerlayout.verticalSpacing=2;
		pnlConsumerBillingAddressContainerlayout.marginHeight=2;
		pnlConsumerBillingAddressContainerlayout.marginWidth=2;
		pnlConsumerBillingAddressContainer.setLayout(pnlConsumerBillingAddressContainerlayout);
		this.createPnlBillingAddress();
	}

	/**
	 * This method initializes pnlBillingAddress	
	 *
	 */
	private void createPnlBillingAddress() {
		// Billing address panel, the same type as the shipping one.
		pnlBillingAddress = new YCDAddressPanel(pnlConsumerBillingAddressContainer, SWT.NONE);
		pnlBillingAddress.setData("name", "pnlBillingAddress");
		GridData pnlBillingAddresslayoutData = new GridData();
		pnlBillingAddresslayoutData.horizontalAlignment=GridData.FILL;
		pnlBillingAddresslayoutData.verticalAlignment=GridData.FILL;
		pnlBillingAddresslayoutData.grabExcessHorizontalSpace=true;
		pnlBillingAddresslayoutData.grabExcessVerticalSpace=true;
		pnlBillingAddress.setLayoutData(pnlBillingAddresslayoutData);
	}

	/**
	 * Returns the billing panel typed as Composite.
	 */
	Composite getPnlBillingAddress() {
		return pnlBillingAddress;
	}

	/**
	 * Binding Method
	 */
	public void setBindingForComponents() {
		// Each table binding names a source path and a column array. The source path here selects
		// the Order elements, one per row.
		YRCTableBindingData tblDraftOrdersbd= new YRCTableBindingData();
		tblDraftOrdersbd.setName("tblDraftOrders");
		// The part before the colon names a model, and the part after it is the element path
		// inside that model.
		tblDraftOrdersbd.setSourceBinding("getDraftOrderList_output:/OrderList/Order");
		// YRCTblClmBindingData
		YRCTblClmBindingData tblDraftOrdersClmBd[] = new YRCTblClmBindingData[8];
		// The editor array stays all-null: no column in this table has a cell editor.
		String tblDraftOrdersEditors[] = new String[8];
		// The counter steps once per column block, ending at 8 here. Adding a column block without
		// enlarging the array would throw ArrayIndexOutOfBoundsException, and leaving a slot empty
		// would leave a null in the array.
		int tblDraftOrdersCounter=0;
		tblDraftOrdersClmBd[tblDraftOrdersCounter] = new YRCTblClmBindingData();
		// Column names match the TableColumn field names. Attribute paths are relative to each
		// row's Order element.
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setName("tblClmnWebChannel");
		// Channel values and order names are marked for database localisation. The other draft
		// columns are shown as stored.
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setAttributeBinding("@AuthorizedClient");
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setDbLocaliseReqd(true);
		// Every column of all five tables sets filterReqd.
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setFilterReqd(true);
		// The column binding is the resource key for the header text.
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setColumnBinding("Channel");
		tblDraftOrdersCounter = tblDraftOrdersCounter + 1;
		tblDraftOrdersClmBd[tblDraftOrdersCounter] = new YRCTblClmBindingData();
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setName("tblclmDraftOrderName");
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setAttributeBinding("@OrderName");
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setDbLocaliseReqd(true);
		// In the draft table, the order name and order number columns are marked with setLinkReqd.
		// The order and return tables mark only their order-number columns.
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setLinkReqd(true);
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setFilterReqd(true);
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setColumnBinding("Order_Name");
		tblDraftOrdersCounter = tblDraftOrdersCounter + 1;
		tblDraftOrdersClmBd[tblDraftOrdersCounter] = new YRCTblClmBindingData();
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setName("tblclmDraftOrderNo");
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setAttributeBinding("@OrderNo");
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setLinkReqd(true);
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setFilterReqd(true);
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setColumnBinding("Order_No");
		tblDraftOrdersCounter = tblDraftOrdersCounter + 1;
		tblDraftOrdersClmBd[tblDraftOrdersCounter] = new YRCTblClmBindingData();
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setName("tblclmDraftCustomerFirstName");
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setAttributeBinding("@CustomerFirstName");
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setFilterReqd(true);
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setColumnBinding("First_Name");
		tblDraftOrdersCounter = tblDraftOrdersCounter + 1;
		tblDraftOrdersClmBd[tblDraftOrdersCounter] = new YRCTblClmBindingData();
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setName("tblclmDraftCustomerLastName");
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setAttributeBinding("@CustomerLastName");
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setFilterReqd(true);
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setColumnBinding("Last_Name");
		tblDraftOrdersCounter = tblDraftOrdersCounter + 1;
		tblDraftOrdersClmBd[tblDraftOrdersCounter] = new YRCTblClmBindingData();
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setName("tblclmDraftAddressLine1");
		// A child path: the first line of the row's PersonInfoBillTo address.
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setAttributeBinding("PersonInfoBillTo/@AddressLine1");
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setFilterReqd(true);
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setColumnBinding("Customer_Address");
		tblDraftOrdersCounter = tblDraftOrdersCounter + 1;
		tblDraftOrdersClmBd[tblDraftOrdersCounter] = new YRCTblClmBindingData();
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setName("tblclmDraftOrderDate");
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setAttributeBinding("@OrderDate");
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setFilterReqd(true);
		// Typed Date, as in the return table.
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setDataType("Date");
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setColumnBinding("Order_Date");
		tblDraftOrdersCounter = tblDraftOrdersCounter + 1;
		tblDraftOrdersClmBd[tblDraftOrdersCounter] = new YRCTblClmBindingData();
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setName("tblclmDraftTotalAmount");
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setAttributeBinding("PriceInfo/@TotalAmount");
		// The amount is formatted with the currency read from each row's own PriceInfo, marked as
		// repeating, so rows in different currencies format correctly.
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setCurrencyXPath("PriceInfo/@Currency");
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setCurrencyXPathRepeating(true);
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setFilterReqd(true);
		tblDraftOrdersClmBd[tblDraftOrdersCounter].setColumnBinding("Order_Total");
		tblDraftOrdersCounter = tblDraftOrdersCounter + 1;
		// All eight slots must be filled before the array is handed over.
		tblDraftOrdersbd.setTblClmBindings(tblDraftOrdersClmBd);
		// The editor array is passed even though every entry is null.
		tblDraftOrdersbd.setCellTypes(tblDraftOrdersEditors);
		// All five tables set defaultSort and copySourceModelAttributes.
		tblDraftOrdersbd.setDefaultSort(true);
		tblDraftOrdersbd.setCopySourceModelAttributes(true);
		// The definition is stored under a fixed key. Table, combo, button, text and link keys are
		// spelled Defination, while label keys use Definition, and each must stay exactly as
		// written.
		tblDraftOrders.setData("YRCTableBindingDefination", tblDraftOrdersbd);
		// After each definition is stored, the helper gets the same object and the widget's name.
		helper.setAdditionalTableBindingAttributes(tblDraftOrdersbd, "tblDraftOrders");
		YRCTableBindingData tblOpportunitiesbd= new YRCTableBindingData();
		tblOpportunitiesbd.setName("tblOpportunities");
		// Rows come from Opportunity elements.
		tblOpportunitiesbd.setSourceBinding("getOpportunityList_output:/OpportunityList/Opportunity");
		// YRCTblClmBindingData
		YRCTblClmBindingData tblOpportunitiesClmBd[] = new YRCTblClmBindingData[6];
		// Six editor slots, left null as in the draft table.
		String tblOpportunitiesEditors[] = new String[6];
		int tblOpportunitiesCounter=0;
		tblOpportunitiesClmBd[tblOpportunitiesCounter] = new YRCTblClmBindingData();
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setName("tblClmnOpportunityName");
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setAttributeBinding("OpportunityName");
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setSortReqd(true);
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setFilterReqd(true);
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setColumnBinding("Opportunity_Name");
		tblOpportunitiesCounter = tblOpportunitiesCounter + 1;
		tblOpportunitiesClmBd[tblOpportunitiesCounter] = new YRCTblClmBindingData();
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setName("tblClmnFirstName");
		// Two attributes are joined by ';' and formatted through the key
		// Customer_Name_Display_Format. Sorting uses only the last name, set by the sort binding
		// below.
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setAttributeBinding("CustomerContact/@FirstName;CustomerContact/@LastName");
		// The display format key combines the two joined name attributes into one string.
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setKey("Customer_Name_Display_Format");
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setSortReqd(true);
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setFilterReqd(true);
		// Sorting this column compares last names only, even though the cell shows both names.
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setSortBinding("CustomerContact/@LastName");
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setColumnBinding("Customer_Name");
		tblOpportunitiesCounter = tblOpportunitiesCounter + 1;
		tblOpportunitiesClmBd[tblOpportunitiesCounter] = new YRCTblClmBindingData();
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setName("tblclmProbableSuccessRate");
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setAttributeBinding("@ProbableSuccessRate");
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setSortReqd(true);
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setFilterReqd(true);
		// Header key for the success-rate column.
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setColumnBinding("Success_%");
		tblOpportunitiesCounter = tblOpportunitiesCounter + 1;
		tblOpportunitiesClmBd[tblOpportunitiesCounter] = new YRCTblClmBindingData();
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setName("tblclmUsername");
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setAttributeBinding("OwnerUser/@Username");
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setSortReqd(true);
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setFilterReqd(true);
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setColumnBinding("Owner");
		tblOpportunitiesCounter = tblOpportunitiesCounter + 1;
		tblOpportunitiesClmBd[tblOpportunitiesCounter] = new YRCTblClmBindingData();
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setName("tblClmnStatus");
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setAttributeBinding("@StatusName");
		// Status is the only opportunity column marked for database localisation.
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setDbLocaliseReqd(true);
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setSortReqd(true);
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setFilterReqd(true);
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setColumnBinding("Status");
		tblOpportunitiesCounter = tblOpportunitiesCounter + 1;
		tblOpportunitiesClmBd[tblOpportunitiesCounter] = new YRCTblClmBindingData();
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setName("tblClmnExpectedCloseDate");
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setAttributeBinding("@ExpectedCloseDate");
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setSortReqd(true);
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setFilterReqd(true);
		tblOpportunitiesClmBd[tblOpportunitiesCounter].setColumnBinding("Expected_Close_Date");
		tblOpportunitiesCounter = tblOpportunitiesCounter + 1;
		tblOpportunitiesbd.setTblClmBindings(tblOpportunitiesClmBd);
		tblOpportunitiesbd.setCellTypes(tblOpportunitiesEditors);
		// Unlike the order, return and draft tables, the opportunity and quote tables turn on
		// sorting and filtering at table level as well as per column.
		tblOpportunitiesbd.setSortRequired(true);
		// Filtering is also enabled at table level.
		tblOpportunitiesbd.setFilterReqd(true);
		tblOpportunitiesbd.setDefaultSort(true);
		tblOpportunitiesbd.setCopySourceModelAttributes(true);
		tblOpportunities.setData("YRCTableBindingDefination", tblOpportunitiesbd);
		helper.setAdditionalTableBindingAttributes(tblOpportunitiesbd, "tblOpportunities");
		// Label bindings here carry only a name. They register the label with the framework, and
		// the helper hook is their only other input.
		YRCLabelBindingData lblQuoteSearchCriteriaTitlebd= new YRCLabelBindingData();
		lblQuoteSearchCriteriaTitlebd.setName("lblQuoteSearchCriteriaTitle");
		lblQuoteSearchCriteriaTitle.setData("YRCLabelBindingDefinition", lblQuoteSearchCriteriaTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblQuoteSearchCriteriaTitlebd, "lblQuoteSearchCriteriaTitle");
		YRCLabelBindingData lblQuoteExpandCollapseIconbd= new YRCLabelBindingData();
		lblQuoteExpandCollapseIconbd.setName("lblQuoteExpandCollapseIcon");
		// setImageBinding marks this label's binding as an image binding.
		lblQuoteExpandCollapseIconbd.setImageBinding(true);
		lblQuoteExpandCollapseIcon.setData("YRCLabelBindingDefinition", lblQuoteExpandCollapseIconbd);
		helper.setAdditionalLabelBindingAttributes(lblQuoteExpandCollapseIconbd, "lblQuoteExpandCollapseIcon");
		YRCLabelBindingData lblQuoteHoldTypebd= new YRCLabelBindingData();
		lblQuoteHoldTypebd.setName("lblQuoteHoldType");
		lblQuoteHoldType.setData("YRCLabelBindingDefinition", lblQuoteHoldTypebd);
		helper.setAdditionalLabelBindingAttributes(lblQuoteHoldTypebd, "lblQuoteHoldType");
		// Combo binding for the quote hold type.
		YRCComboBindingData cmbQuoteHoldTypebd= new YRCComboBindingData();
		cmbQuoteHoldTypebd.setName("cmbQuoteHoldType");
		// The quote hold-type combo writes the chosen code into the quote list input but has no
		// source binding. Its initial selection is not taken from that input.
		cmbQuoteHoldTypebd.setTargetBinding("getQuoteOrderList_input:/Order/OrderHoldType/@HoldType");
		// The code written to the target is @HoldType. The text shown is @HoldTypeDescription from
		// each HoldType element of the list.
		cmbQuoteHoldTypebd.setCodeBinding("@HoldType");
		cmbQuoteHoldTypebd.setListBinding("getQuoteHoldTypeList_output:/HoldTypeList/HoldType");
		cmbQuoteHoldTypebd.setDescriptionBinding("@HoldTypeDescription");
		// Descriptions are marked for localisation.
		cmbQuoteHoldTypebd.setLocalized(true);
		cmbQuoteHoldType.setData("YRCComboBindingDefination", cmbQuoteHoldTypebd);
		helper.setAdditionalComboBindingAttributes(cmbQuoteHoldTypebd, "cmbQuoteHoldType");
		YRCButtonBindingData bttnQuoteSearchbd= new YRCButtonBindingData();
		bttnQuoteSearchbd.setName("bttnQuoteSearch");
		// The action handler is enabled, so pressing the button runs the action id below.
		bttnQuoteSearchbd.setActionHandlerEnabled(true);
		// Both search buttons fire the same action id. The action has to tell the order and quote
		// searches apart by other means.
		bttnQuoteSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerOrderSearchAction");
		bttnQuoteSearch.setData("YRCButtonBindingDefination", bttnQuoteSearchbd);
		// The helper still receives the button name, which separates this binding from
		// bttnOrderSearch.
		helper.setAdditionalButtonBindingAttributes(bttnQuoteSearchbd, "bttnQuoteSearch");
		YRCButtonBindingData bttnQuoteStatusOpenbd= new YRCButtonBindingData();
		bttnQuoteStatusOpenbd.setName("bttnQuoteStatusOpen");
		// The three quote radio buttons share one source and one target attribute. Each writes its
		// own checked value into @OrderComplete when selected: N for open, Y for closed, A for
		// all.
		bttnQuoteStatusOpenbd.setSourceBinding("quoteInput:/Order/@OrderComplete");
		bttnQuoteStatusOpenbd.setTargetBinding("getQuoteOrderList_input:/Order/@OrderComplete");
		// Example: picking this button writes N into @OrderComplete, and a quoteInput whose
		// @OrderComplete is Y shows bttnQuoteClosed checked instead.
		bttnQuoteStatusOpenbd.setCheckedBinding("N");
		bttnQuoteStatusOpen.setData("YRCButtonBindingDefination", bttnQuoteStatusOpenbd);
		helper.setAdditionalButtonBindingAttributes(bttnQuoteStatusOpenbd, "bttnQuoteStatusOpen");
		YRCButtonBindingData bttnQuoteClosedbd= new YRCButtonBindingData();
		bttnQuoteClosedbd.setName("bttnQuoteClosed");
		bttnQuoteClosedbd.setSourceBinding("quoteInput:/Order/@OrderComplete");
		bttnQuoteClosedbd.setTargetBinding("getQuoteOrderList_input:/Order/@OrderComplete");
		// Checked value Y.
		bttnQuoteClosedbd.setCheckedBinding("Y");
		bttnQuoteClosed.setData("YRCButtonBindingDefination", bttnQuoteClosedbd);
		helper.setAdditionalButtonBindingAttributes(bttnQuoteClosedbd, "bttnQuoteClosed");
		YRCButtonBindingData bttnAllbd= new YRCButtonBindingData();
		bttnAllbd.setName("bttnAll");
		bttnAllbd.setSourceBinding("quoteInput:/Order/@OrderComplete");
		bttnAllbd.setTargetBinding("getQuoteOrderList_input:/Order/@OrderComplete");
		// Checked value A.
		bttnAllbd.setCheckedBinding("A");
		bttnAll.setData("YRCButtonBindingDefination", bttnAllbd);
		helper.setAdditionalButtonBindingAttributes(bttnAllbd, "bttnAll");
		YRCTableBindingData tblQuoteHistorybd= new YRCTableBindingData();
		tblQuoteHistorybd.setName("tblQuoteHistory");
		// Here the path after the colon has no leading slash, unlike the other source bindings.
		tblQuoteHistorybd.setSourceBinding("getQuoteOrderList_output:OrderList/Order");
		// YRCTblClmBindingData
		YRCTblClmBindingData tblQuoteHistoryClmBd[] = new YRCTblClmBindingData[7];
		// Seven editor slots, all null.
		String tblQuoteHistoryEditors[] = new String[7];
		// Seven blocks follow, one per quote column, ending the counter at 7.
		int tblQuoteHistoryCounter=0;
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter] = new YRCTblClmBindingData();
		// The holder binding sets no attribute or header key and is marked not visible. Only its
		// filter flag and visibility are set.
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setName("YCDQuoteSearchtblClmnHolder");
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setFilterReqd(true);
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setVisible(false);
		tblQuoteHistoryCounter = tblQuoteHistoryCounter + 1;
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter] = new YRCTblClmBindingData();
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setName("clmQuoteName");
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setAttributeBinding("@OrderName");
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setSortReqd(true);
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setFilterReqd(true);
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setColumnBinding("Quote_Name");
		// Target attribute bindings on quote columns point into an OrderList model rather than the
		// getQuoteOrderList_output source.
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setTargetAttributeBinding("OrderList:/OrderList/Order/@OrderName");
		tblQuoteHistoryCounter = tblQuoteHistoryCounter + 1;
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter] = new YRCTblClmBindingData();
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setName("YCDQuoteSearchtblClmnCustomerName");
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setAttributeBinding("@CustomerFirstName;@CustomerLastName");
		// Same display format key as the opportunity customer column, with the sort taken from
		// @CustomerLastName.
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setKey("Customer_Name_Display_Format");
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setSortReqd(true);
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setFilterReqd(true);
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setSortBinding("@CustomerLastName");
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setColumnBinding("Customer_Name");
		tblQuoteHistoryCounter = tblQuoteHistoryCounter + 1;
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter] = new YRCTblClmBindingData();
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setName("clmOwner");
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setAttributeBinding("Opportunity/OwnerUser/@Username");
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setSortReqd(true);
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setFilterReqd(true);
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setColumnBinding("Quote_Owner");
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setTargetAttributeBinding("OrderList:/OrderList/Order/@CustomerLastName");
		tblQuoteHistoryCounter = tblQuoteHistoryCounter + 1;
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter] = new YRCTblClmBindingData();
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setName("clmStatus");
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setAttributeBinding("@Status");
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setSortReqd(true);
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setFilterReqd(true);
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setColumnBinding("Status");
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setTargetAttributeBinding("OrderList:/OrderList/Order/@Status");
		// Status and expiration date text come from the helper rather than straight from the
		// attribute.
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			// Called with each row's Order element. The cell shows whatever helper.getColumnText
			// returns for clmStatus.
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "clmStatus");
			}
		});
		tblQuoteHistoryCounter = tblQuoteHistoryCounter + 1;
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter] = new YRCTblClmBindingData();
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setName("YCDQuoteSearchtblClmnApproval");
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setAttributeBinding("@OrderHeaderKey");
		// setIgnoreText keeps @OrderHeaderKey from being shown as cell text.
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setIgnoreText(true);
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setFilterReqd(true);
		tblQuoteHistoryCounter = tblQuoteHistoryCounter + 1;
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter] = new YRCTblClmBindingData();
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setName("clmQuoteExpirationDate");
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setAttributeBinding("@ExpirationDate");
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setSortReqd(true);
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setFilterReqd(true);
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setColumnBinding("Quote_Expiration_Date");
		tblQuoteHistoryClmBd[tblQuoteHistoryCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			// Expiration date text also comes from the helper, keyed by clmQuoteExpirationDate.
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "clmQuoteExpirationDate");
			}
		});
		tblQuoteHistoryCounter = tblQuoteHistoryCounter + 1;
		tblQuoteHistorybd.setTblClmBindings(tblQuoteHistoryClmBd);
		tblQuoteHistorybd.setCellTypes(tblQuoteHistoryEditors);
		// Table-level sort and filter, as for opportunities.
		tblQuoteHistorybd.setSortRequired(true);
		tblQuoteHistorybd.setFilterReqd(true);
		tblQuoteHistorybd.setDefaultSort(true);
		tblQuoteHistorybd.setCopySourceModelAttributes(true);
		tblQuoteHistory.setData("YRCTableBindingDefination", tblQuoteHistorybd);
		// The helper hook receives the quote table's definition last among its settings.
		helper.setAdditionalTableBindingAttributes(tblQuoteHistorybd, "tblQuoteHistory");
		YRCLinkBindingData lnkHistoryRecentSwitchbd= new YRCLinkBindingData();
		lnkHistoryRecentSwitchbd.setName("lnkHistoryRecentSwitch");
		// Clicking the link runs the history/recent switch action.
		lnkHistoryRecentSwitchbd.setActionHandlerEnabled(true);
		lnkHistoryRecentSwitchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerOrderSearchHistoryRecentSwitchAction");
		lnkHistoryRecentSwitch.setData("YRCLinkBindingDefination", lnkHistoryRecentSwitchbd);
		helper.setAdditionalLinkBindingAttributes(lnkHistoryRecentSwitchbd, "lnkHistoryRecentSwitch");
		YRCTableBindingData tblOrderHistorybd= new YRCTableBindingData();
		tblOrderHistorybd.setName("tblOrderHistory");
		// Rows come from getOrderList_output Order elements.
		tblOrderHistorybd.setSourceBinding("getOrderList_output:/OrderList/Order");
		// YRCTblClmBindingData
		YRCTblClmBindingData tblOrderHistoryClmBd[] = new YRCTblClmBindingData[7];
		// Seven editor slots, all null.
		String tblOrderHistoryEditors[] = new String[7];
		int tblOrderHistoryCounter=0;
		tblOrderHistoryClmBd[tblOrderHistoryCounter] = new YRCTblClmBindingData();
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setName("tblclmOrderNo");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setAttributeBinding("@OrderNo");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setLinkReqd(true);
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setFilterReqd(true);
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setColumnBinding("Order_No");
		// Target bindings here point back into the same getOrderList_output model the rows come
		// from.
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setTargetAttributeBinding("getOrderList_output:/OrderList/Order/@OrderNo");
		tblOrderHistoryCounter = tblOrderHistoryCounter + 1;
		tblOrderHistoryClmBd[tblOrderHistoryCounter] = new YRCTblClmBindingData();
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setName("tblclmCustomerFirstName");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setAttributeBinding("@CustomerFirstName");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setFilterReqd(true);
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setColumnBinding("First_Name");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setTargetAttributeBinding("getOrderList_output:/OrderList/Order/@CustomerFirstName");
		tblOrderHistoryCounter = tblOrderHistoryCounter + 1;
		tblOrderHistoryClmBd[tblOrderHistoryCounter] = new YRCTblClmBindingData();
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setName("tblclmCustomerLastName");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setAttributeBinding("@CustomerLastName");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setFilterReqd(true);
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setColumnBinding("Last_Name");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setTargetAttributeBinding("getOrderList_output:/OrderList/Order/@CustomerLastName");
		tblOrderHistoryCounter = tblOrderHistoryCounter + 1;
		tblOrderHistoryClmBd[tblOrderHistoryCounter] = new YRCTblClmBindingData();
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setName("tblclmAddressLine1");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setAttributeBinding("PersonInfoBillTo/@AddressLine1");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setFilterReqd(true);
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setColumnBinding("Customer_Address");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setTargetAttributeBinding("getOrderList_output:/OrderList/Order/PersonInfoBillTo/@AddressLine1");
		tblOrderHistoryCounter = tblOrderHistoryCounter + 1;
		tblOrderHistoryClmBd[tblOrderHistoryCounter] = new YRCTblClmBindingData();
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setName("tblclmDisplayStatusDescription");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setAttributeBinding("@Status");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setFilterReqd(true);
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setColumnBinding("Status");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setTargetAttributeBinding("getOrderList_output:/OrderList/Order/@DisplayStatusDescription");
		tblOrderHistoryCounter = tblOrderHistoryCounter + 1;
		tblOrderHistoryClmBd[tblOrderHistoryCounter] = new YRCTblClmBindingData();
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setName("tblclmOrderDate");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setAttributeBinding("@OrderDate");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setFilterReqd(true);
		// Data type "OrderDate" here, while the draft and return tables use "Date" for the same
		// attribute.
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setDataType("OrderDate");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setColumnBinding("Order_Date");
		// The target mirrors the source attribute path under getOrderList_output.
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setTargetAttributeBinding("getOrderList_output:/OrderList/Order/@OrderDate");
		tblOrderHistoryCounter = tblOrderHistoryCounter + 1;
		tblOrderHistoryClmBd[tblOrderHistoryCounter] = new YRCTblClmBindingData();
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setName("tblclmTotalAmount");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setAttributeBinding("PriceInfo/@TotalAmount");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setCurrencyXPath("PriceInfo/@Currency");
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setCurrencyXPathRepeating(true);
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setFilterReqd(true);
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setColumnBinding("Order_Total");
		// The currency is read from each row's PriceInfo, as in the draft table.
		tblOrderHistoryClmBd[tblOrderHistoryCounter].setTargetAttributeBinding("getOrderList_output:/OrderList/Order/PriceInfo/@TotalAmount");
		tblOrderHistoryCounter = tblOrderHistoryCounter + 1;
		tblOrderHistorybd.setTblClmBindings(tblOrderHistoryClmBd);
		tblOrderHistorybd.setCellTypes(tblOrderHistoryEditors);
		// Unlike opportunities and quotes, no table-level sort or filter flags are set.
		tblOrderHistorybd.setDefaultSort(true);
		tblOrderHistorybd.setCopySourceModelAttributes(true);
		tblOrderHistory.setData("YRCTableBindingDefination", tblOrderHistorybd);
		helper.setAdditionalTableBindingAttributes(tblOrderHistorybd, "tblOrderHistory");
		YRCLabelBindingData lblHoldTypebd= new YRCLabelBindingData();
		lblHoldTypebd.setName("lblHoldType");
		lblHoldType.setData("YRCLabelBindingDefinition", lblHoldTypebd);
		helper.setAdditionalLabelBindingAttributes(lblHoldTypebd, "lblHoldType");
		YRCComboBindingData cmbHoldTypebd= new YRCComboBindingData();
		cmbHoldTypebd.setName("cmbHoldType");
		// Source and target are the same path, so the combo starts from and writes back to the
		// order list input.
		cmbHoldTypebd.setSourceBinding("getOrderList_input:/Order/OrderHoldType/@HoldType");
		cmbHoldTypebd.setTargetBinding("getOrderList_input:/Order/OrderHoldType/@HoldType");
		cmbHoldTypebd.setCodeBinding("@HoldType");
		// List items come from getHoldTypeList_output.
		cmbHoldTypebd.setListBinding("getHoldTypeList_output:/HoldTypeList/HoldType");
		cmbHoldTypebd.setDescriptionBinding("@HoldTypeDescription");
		cmbHoldTypebd.setLocalized(true);
		cmbHoldType.setData("YRCComboBindingDefination", cmbHoldTypebd);
		helper.setAdditionalComboBindingAttributes(cmbHoldTypebd, "cmbHoldType");
		YRCButtonBindingData bttnOrderSearchbd= new YRCButtonBindingData();
		bttnOrderSearchbd.setName("bttnOrderSearch");
		bttnOrderSearchbd.setActionHandlerEnabled(true);
		bttnOrderSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerOrderSearchAction");
		bttnOrderSearch.setData("YRCButtonBindingDefination", bttnOrderSearchbd);
		// The action id matches the quote button, and the helper hook still gets bttnOrderSearch.
		helper.setAdditionalButtonBindingAttributes(bttnOrderSearchbd, "bttnOrderSearch");
		YRCButtonBindingData bttnStatusOpenbd= new YRCButtonBindingData();
		bttnStatusOpenbd.setName("bttnStatusOpen");
		// The three order status radio buttons read and write the same @Status attribute. Each
		// one's checked binding is the value stored when it is selected.
		bttnStatusOpenbd.setSourceBinding("getOrderList_input:/Order/@Status");
		bttnStatusOpenbd.setTargetBinding("getOrderList_input:/Order/@Status");
		// Example: a @Status of Y shows Open checked, and picking bttnShipped writes the string
		// 3700 into @Status.
		bttnStatusOpenbd.setCheckedBinding("Y");
		bttnStatusOpen.setData("YRCButtonBindingDefination", bttnStatusOpenbd);
		helper.setAdditionalButtonBindingAttributes(bttnStatusOpenbd, "bttnStatusOpen");
		YRCButtonBindingData bttnBackorderedbd= new YRCButtonBindingData();
		bttnBackorderedbd.setName("bttnBackordered");
		bttnBackorderedbd.setSourceBinding("getOrderList_input:/Order/@Status");
		bttnBackorderedbd.setTargetBinding("getOrderList_input:/Order/@Status");
		// Checked value 1300.
		bttnBackorderedbd.setCheckedBinding("1300");
		bttnBackordered.setData("YRCButtonBindingDefination", bttnBackorderedbd);
		helper.setAdditionalButtonBindingAttributes(bttnBackorderedbd, "bttnBackordered");
		YRCButtonBindingData bttnShippedbd= new YRCButtonBindingData();
		bttnShippedbd.setName("bttnShipped");
		bttnShippedbd.setSourceBinding("getOrderList_input:/Order/@Status");
		bttnShippedbd.setTargetBinding("getOrderList_input:/Order/@Status");
		// Checked value 3700.
		bttnShippedbd.setCheckedBinding("3700");
		bttnShipped.setData("YRCButtonBindingDefination", bttnShippedbd);
		helper.setAdditionalButtonBindingAttributes(bttnShippedbd, "bttnShipped");
		YRCLabelBindingData lblOrderSearchCriteriaTitlebd= new YRCLabelBindingData();
		lblOrderSearchCriteriaTitlebd.setName("lblOrderSearchCriteriaTitle");
		lblOrderSearchCriteriaTitle.setData("YRCLabelBindingDefinition", lblOrderSearchCriteriaTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblOrderSearchCriteriaTitlebd, "lblOrderSearchCriteriaTitle");
		YRCLabelBindingData lblExpandCollapseIconbd= new YRCLabelBindingData();
		lblExpandCollapseIconbd.setName("lblExpandCollapseIcon");
		// Image binding, like the quote icon label.
		lblExpandCollapseIconbd.setImageBinding(true);
		lblExpandCollapseIcon.setData("YRCLabelBindingDefinition", lblExpandCollapseIconbd);
		helper.setAdditionalLabelBindingAttributes(lblExpandCollapseIconbd, "lblExpandCollapseIcon");
		YRCTableBindingData tblReturnHistorybd= new YRCTableBindingData();
		tblReturnHistorybd.setName("tblReturnHistory");
		// Rows come from getReturnOrderList_output Order elements.
		tblReturnHistorybd.setSourceBinding("getReturnOrderList_output:/OrderList/Order");
		// YRCTblClmBindingData
		YRCTblClmBindingData tblReturnHistoryClmBd[] = new YRCTblClmBindingData[7];
		// Seven editor slots, all null.
		String tblReturnHistoryEditors[] = new String[7];
		int tblReturnHistoryCounter=0;
		tblReturnHistoryClmBd[tblReturnHistoryCounter] = new YRCTblClmBindingData();
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setName("tblclmReturnOrderNo");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setAttributeBinding("@OrderNo");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setLinkReqd(true);
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setFilterReqd(true);
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setColumnBinding("Order_No");
		// Return targets point back into getReturnOrderList_output at the same paths as the order
		// table's targets.
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setTargetAttributeBinding("getReturnOrderList_output:/OrderList/Order/@OrderNo");
		tblReturnHistoryCounter = tblReturnHistoryCounter + 1;
		tblReturnHistoryClmBd[tblReturnHistoryCounter] = new YRCTblClmBindingData();
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setName("tblclmReturnCustomerFirstName");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setAttributeBinding("@CustomerFirstName");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setFilterReqd(true);
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setColumnBinding("First_Name");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setTargetAttributeBinding("getReturnOrderList_output:/OrderList/Order/@CustomerFirstName");
		tblReturnHistoryCounter = tblReturnHistoryCounter + 1;
		tblReturnHistoryClmBd[tblReturnHistoryCounter] = new YRCTblClmBindingData();
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setName("tblclmReturnCustomerLastName");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setAttributeBinding("@CustomerLastName");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setFilterReqd(true);
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setColumnBinding("Last_Name");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setTargetAttributeBinding("getReturnOrderList_output:/OrderList/Order/@CustomerLastName");
		tblReturnHistoryCounter = tblReturnHistoryCounter + 1;
		tblReturnHistoryClmBd[tblReturnHistoryCounter] = new YRCTblClmBindingData();
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setName("tblclmReturnAddressLine1");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setAttributeBinding("PersonInfoBillTo/@AddressLine1");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setFilterReqd(true);
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setColumnBinding("Customer_Address");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setTargetAttributeBinding("getReturnOrderList_output:/OrderList/Order/PersonInfoBillTo/@AddressLine1");
		tblReturnHistoryCounter = tblReturnHistoryCounter + 1;
		tblReturnHistoryClmBd[tblReturnHistoryCounter] = new YRCTblClmBindingData();
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setName("tblclmReturnDisplayStatusDescription");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setAttributeBinding("@Status");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setFilterReqd(true);
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setColumnBinding("Status");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setTargetAttributeBinding("getReturnOrderList_output:/OrderList/Order/@DisplayStatusDescription");
		tblReturnHistoryCounter = tblReturnHistoryCounter + 1;
		tblReturnHistoryClmBd[tblReturnHistoryCounter] = new YRCTblClmBindingData();
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setName("tblclmReturnOrderDate");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setAttributeBinding("@OrderDate");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setFilterReqd(true);
		// Typed Date, like the draft table.
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setDataType("Date");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setColumnBinding("Order_Date");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setTargetAttributeBinding("getReturnOrderList_output:/OrderList/Order/@OrderDate");
		tblReturnHistoryCounter = tblReturnHistoryCounter + 1;
		tblReturnHistoryClmBd[tblReturnHistoryCounter] = new YRCTblClmBindingData();
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setName("tblclmReturnTotalAmount");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setAttributeBinding("PriceInfo/@TotalAmount");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setCurrencyXPath("PriceInfo/@Currency");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setCurrencyXPathRepeating(true);
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setFilterReqd(true);
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setColumnBinding("Order_Total");
		tblReturnHistoryClmBd[tblReturnHistoryCounter].setTargetAttributeBinding("getReturnOrderList_output:/OrderList/Order/PriceInfo/@TotalAmount");
		tblReturnHistoryCounter = tblReturnHistoryCounter + 1;
		tblReturnHistorybd.setTblClmBindings(tblReturnHistoryClmBd);
		tblReturnHistorybd.setCellTypes(tblReturnHistoryEditors);
		// Default sort and attribute copying, with no table-level sort or filter flags.
		tblReturnHistorybd.setDefaultSort(true);
		tblReturnHistorybd.setCopySourceModelAttributes(true);
		tblReturnHistory.setData("YRCTableBindingDefination", tblReturnHistorybd);
		helper.setAdditionalTableBindingAttributes(tblReturnHistorybd, "tblReturnHistory");
		YRCLabelBindingData lblContactInformationTitlebd= new YRCLabelBindingData();
		lblContactInformationTitlebd.setName("lblContactInformationTitle");
		lblContactInformationTitle.setData("YRCLabelBindingDefinition", lblContactInformationTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblContactInformationTitlebd, "lblContactInformationTitle");
		YRCLabelBindingData lblDateOfBirthbd= new YRCLabelBindingData();
		lblDateOfBirthbd.setName("lblDateOfBirth");
		lblDateOfBirth.setData("YRCLabelBindingDefinition", lblDateOfBirthbd);
		helper.setAdditionalLabelBindingAttributes(lblDateOfBirthbd, "lblDateOfBirth");
		YRCTextBindingData txtDateOfBirthbd= new YRCTextBindingData();
		txtDateOfBirthbd.setName("txtDateOfBirth");
		// Dynamic text bindings are set only on the date fields, the contact name and the customer
		// status.
		txtDateOfBirthbd.setDynamic(true);
		// The dynamic date bindings all read attributes of CustomerContact under
		// CustomerContactList.
		txtDateOfBirthbd.setSourceBinding("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@DateOfBirth");
		txtDateOfBirth.setData("YRCTextBindingDefination", txtDateOfBirthbd);
		helper.setAdditionalTextBindingAttributes(txtDateOfBirthbd, "txtDateOfBirth");
		YRCLabelBindingData lblSpouseDateOfBirthbd= new YRCLabelBindingData();
		lblSpouseDateOfBirthbd.setName("lblSpouseDateOfBirth");
		lblSpouseDateOfBirth.setData("YRCLabelBindingDefinition", lblSpouseDateOfBirthbd);
		helper.setAdditionalLabelBindingAttributes(lblSpouseDateOfBirthbd, "lblSpouseDateOfBirth");
		YRCTextBindingData txtSpouseDateOfBirthbd= new YRCTextBindingData();
		txtSpouseDateOfBirthbd.setName("txtSpouseDateOfBirth");
		txtSpouseDateOfBirthbd.setDynamic(true);
		// Reads @SpouseDateOfBirth from the same contact element.
		txtSpouseDateOfBirthbd.setSourceBinding("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@SpouseDateOfBirth");
		txtSpouseDateOfBirth.setData("YRCTextBindingDefination", txtSpouseDateOfBirthbd);
		helper.setAdditionalTextBindingAttributes(txtSpouseDateOfBirthbd, "txtSpouseDateOfBirth");
		YRCLabelBindingData lblWeddingAniversaryDatebd= new YRCLabelBindingData();
		lblWeddingAniversaryDatebd.setName("lblWeddingAniversaryDate");
		lblWeddingAniversaryDate.setData("YRCLabelBindingDefinition", lblWeddingAniversaryDatebd);
		helper.setAdditionalLabelBindingAttributes(lblWeddingAniversaryDatebd, "lblWeddingAniversaryDate");
		YRCTextBindingData txtWeddingAniversaryDatebd= new YRCTextBindingData();
		txtWeddingAniversaryDatebd.setName("txtWeddingAniversaryDate");
		txtWeddingAniversaryDatebd.setDynamic(true);
		// Reads @WeddingAnniversaryDate from the same contact element.
		txtWeddingAniversaryDatebd.setSourceBinding("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@WeddingAnniversaryDate");
		txtWeddingAniversaryDate.setData("YRCTextBindingDefination", txtWeddingAniversaryDatebd);
		helper.setAdditionalTextBindingAttributes(txtWeddingAniversaryDatebd, "txtWeddingAniversaryDate");
		YRCLabelBindingData lblMobilePhonebd= new YRCLabelBindingData();
		lblMobilePhonebd.setName("lblMobilePhone");
		lblMobilePhone.setData("YRCLabelBindingDefinition", lblMobilePhonebd);
		helper.setAdditionalLabelBindingAttributes(lblMobilePhonebd, "lblMobilePhone");
		YRCTextBindingData txtMobilePhonebd= new YRCTextBindingData();
		txtMobilePhonebd.setName("txtMobilePhone");
		// Phone and fax bindings set only a source path and are not dynamic.
		txtMobilePhonebd.setSourceBinding("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@MobilePhone");
		txtMobilePhone.setData("YRCTextBindingDefination", txtMobilePhonebd);
		helper.setAdditionalTextBindingAttributes(txtMobilePhonebd, "txtMobilePhone");
		YRCLabelBindingData lblDayFaxNobd= new YRCLabelBindingData();
		lblDayFaxNobd.setName("lblDayFaxNo");
		lblDayFaxNo.setData("YRCLabelBindingDefinition", lblDayFaxNobd);
		helper.setAdditionalLabelBindingAttributes(lblDayFaxNobd, "lblDayFaxNo");
		YRCTextBindingData txtDayFaxNobd= new YRCTextBindingData();
		txtDayFaxNobd.setName("txtDayFaxNo");
		txtDayFaxNobd.setSourceBinding("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@DayFaxNo");
		txtDayFaxNo.setData("YRCTextBindingDefination", txtDayFaxNobd);
		helper.setAdditionalTextBindingAttributes(txtDayFaxNobd, "txtDayFaxNo");
		YRCLabelBindingData lblEveningFaxNobd= new YRCLabelBindingData();
		lblEveningFaxNobd.setName("lblEveningFaxNo");
		lblEveningFaxNo.setData("YRCLabelBindingDefinition", lblEveningFaxNobd);
		helper.setAdditionalLabelBindingAttributes(lblEveningFaxNobd, "lblEveningFaxNo");
		YRCTextBindingData txtEveningFaxNobd= new YRCTextBindingData();
		txtEveningFaxNobd.setName("txtEveningFaxNo");
		txtEveningFaxNobd.setSourceBinding("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@EveningFaxNo");
		txtEveningFaxNo.setData("YRCTextBindingDefination", txtEveningFaxNobd);
		helper.setAdditionalTextBindingAttributes(txtEveningFaxNobd, "txtEveningFaxNo");
		YRCLabelBindingData lblEMailIDbd= new YRCLabelBindingData();
		lblEMailIDbd.setName("lblEMailID");
		lblEMailID.setData("YRCLabelBindingDefinition", lblEMailIDbd);
		helper.setAdditionalLabelBindingAttributes(lblEMailIDbd, "lblEMailID");
		YRCLinkBindingData lnkEmailAddressbd= new YRCLinkBindingData();
		lnkEmailAddressbd.setName("lnkEmailAddress");
		lnkEmailAddressbd.setActionHandlerEnabled(true);
		// Clicking the email link runs this action.
		lnkEmailAddressbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDConsumerDetailsEmailAddress");
		// The email link takes its address path through setKey, not a source binding.
		lnkEmailAddressbd.setKey("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact@EmailID");
		lnkEmailAddress.setData("YRCLinkBindingDefination", lnkEmailAddressbd);
		helper.setAdditionalLinkBindingAttributes(lnkEmailAddressbd, "lnkEmailAddress");
		YRCLabelBindingData lblDayPhonebd= new YRCLabelBindingData();
		lblDayPhonebd.setName("lblDayPhone");
		lblDayPhone.setData("YRCLabelBindingDefinition", lblDayPhonebd);
		helper.setAdditionalLabelBindingAttributes(lblDayPhonebd, "lblDayPhone");
		YRCTextBindingData txtDayPhonebd= new YRCTextBindingData();
		txtDayPhonebd.setName("txtDayPhone");
		txtDayPhonebd.setSourceBinding("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@DayPhone");
		txtDayPhone.setData("YRCTextBindingDefination", txtDayPhonebd);
		helper.setAdditionalTextBindingAttributes(txtDayPhonebd, "txtDayPhone");
		YRCLabelBindingData lblEveningPhonebd= new YRCLabelBindingData();
		lblEveningPhonebd.setName("lblEveningPhone");
		lblEveningPhone.setData("YRCLabelBindingDefinition", lblEveningPhonebd);
		helper.setAdditionalLabelBindingAttributes(lblEveningPhonebd, "lblEveningPhone");
		YRCTextBindingData txtEveningPhonebd= new YRCTextBindingData();
		txtEveningPhonebd.setName("txtEveningPhone");
		txtEveningPhonebd.setSourceBinding("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@EveningPhone");
		txtEveningPhone.setData("YRCTextBindingDefination", txtEveningPhonebd);
		helper.setAdditionalTextBindingAttributes(txtEveningPhonebd, "txtEveningPhone");
		YRCLabelBindingData lblNotAssignedbd= new YRCLabelBindingData();
		lblNotAssignedbd.setName("lblNotAssigned");
		lblNotAssigned.setData("YRCLabelBindingDefinition", lblNotAssignedbd);
		helper.setAdditionalLabelBindingAttributes(lblNotAssignedbd, "lblNotAssigned");
		YRCLinkBindingData lnkSelfAssignmentbd= new YRCLinkBindingData();
		lnkSelfAssignmentbd.setName("lnkSelfAssignment");
		lnkSelfAssignmentbd.setActionHandlerEnabled(true);
		// Clicking the self-assignment link runs the assign action.
		lnkSelfAssignmentbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDConsumerDetailsAssign");
		lnkSelfAssignment.setData("YRCLinkBindingDefination", lnkSelfAssignmentbd);
		helper.setAdditionalLinkBindingAttributes(lnkSelfAssignmentbd, "lnkSelfAssignment");
		YRCTextBindingData txtContactNamebd= new YRCTextBindingData();
		txtContactNamebd.setName("txtContactName");
		txtContactNamebd.setDynamic(true);
		// Five attributes separated by ';' are combined through the key CustomerFullName into one
		// display name.
		txtContactNamebd.setSourceBinding("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@FirstName;getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@MiddleName;getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@LastName;getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@Title;getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@UserID");
		// The key CustomerFullName formats the five joined values into the single name text.
		txtContactNamebd.setKey("CustomerFullName");
		txtContactName.setData("YRCTextBindingDefination", txtContactNamebd);
		helper.setAdditionalTextBindingAttributes(txtContactNamebd, "txtContactName");
		YRCTextBindingData txtContactUserIDbd= new YRCTextBindingData();
		txtContactUserIDbd.setName("txtContactUserID");
		// Reads from the User child of the contact.
		txtContactUserIDbd.setSourceBinding("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/User/@DisplayUserID");
		txtContactUserID.setData("YRCTextBindingDefination", txtContactUserIDbd);
		helper.setAdditionalTextBindingAttributes(txtContactUserIDbd, "txtContactUserID");
		YRCTextBindingData txtCustomerStatusbd= new YRCTextBindingData();
		txtCustomerStatusbd.setName("txtCustomerStatus");
		txtCustomerStatusbd.setDynamic(true);
		// Status comes from the Customer element itself, not from a contact.
		txtCustomerStatusbd.setSourceBinding("getCustomerDetails_output:/Customer/@AggregateStatus");
		txtCustomerStatus.setData("YRCTextBindingDefination", txtCustomerStatusbd);
		helper.setAdditionalTextBindingAttributes(txtCustomerStatusbd, "txtCustomerStatus");
		YRCButtonBindingData bttnClosebd= new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		// Pressing Close runs the close action.
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerDetailsCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");
	}

	/**
	 * Util function 
	 * @param ctrlName 
	 * @param enable 
	 */
	void enableField(String ctrlName, boolean enable) {
		// The control is found by name through the behavior. An unknown name returns null and the
		// call does nothing.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
			ctrl.setEnabled(enable);
	}

	/**
	 *  Util function
	 * @param ctrlName 
	 * @param exclude 
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
		{ 
			// This reduces to exclude || !hidden. Excluding always applies, but including is
			// skipped while the behavior reports the control as hidden by an extension.
			if(exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))
			{
				// A control with no layout data gets a new GridData, so the exclude flag can be
				// set on it.
				Object obj = ctrl.getLayoutData();
				if(obj == null)
				{
					obj = new GridData(); 
					ctrl.setLayoutData(obj);
				}
				// Visibility changes together with the exclude flag. Example:
				// excludeField("pnlNoAccess", false) makes the panel visible and clears
				// GridData.exclude.
				ctrl.setVisible(!exclude);
				
				// Layout data that is neither GridData nor RowData has no exclude flag to set, so
				// only visibility changes. The new flag takes effect at the parent's next layout
				// pass, which this method does not trigger.
				if(obj instanceof GridData)
				{
					((GridData)obj).exclude = exclude;						
				}else if(obj instanceof RowData)
				{
					((RowData)obj).exclude = exclude;
				}
			}
		}
	}

	/**
	 * Util function 
	 * @param ctrlName
	 * @param toShow 
	 */
	void showField(String ctrlName, boolean toShow) {
		// This reduces to !toShow || !hidden. Hiding always runs, and showing is skipped for
		// controls the behavior reports as hidden by an extension. Only visibility changes, so a
		// control excluded in its GridData stays out of layout.
		if(!toShow || toShow && !myBehavior.isExtendedControlHidden(ctrlName))
		{
			Control ctrl = myBehavior.getControl(ctrlName);
			if(null != ctrl)
				ctrl.setVisible(toShow);
		}
	}

	/**
	 * Util function 
	 * @param ctrlName 
	 * @param enable 
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		// Returns false for an unknown name, a control without a public setEditable(boolean), or a
		// failing call.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			try {
				// getMethod looks only at public methods, including inherited ones. SWT Text has
				// setEditable, but controls without it raise NoSuchMethodException.
				Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
				if(null == method)
					return false;
				// The boolean is boxed for reflective invocation. An exception thrown by
				// setEditable itself arrives wrapped in InvocationTargetException.
				method.invoke(ctrl, new Boolean(enable));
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
			// True only when the control exists and the reflective call returned normally.
			return true;
		}
		return false;	
	}


	/**
	 * Util function 
	 * @param ctrlName 
	 * @param text 
	 */
	boolean setText(String ctrlName, String text) {
		// Returns false when no control has this name.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			try {
				// Finds any public setText(String), so Text, Label, Button, Link and Combo all
				// qualify.
				Method method = ctrl.getClass().getMethod("setText", java.lang.String.class);
				if(null == method)
					return false;
				// A null text makes new String(text) throw NullPointerException. No catch clause
				// here handles it, so it reaches the caller.
				method.invoke(ctrl, new String(text));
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
			// True only when setText ran without throwing.
			return true;
		}
		return false;	
	}




	/**
	 * Returns the class-wide FORM_ID.
	 */
	public  String getFormId() {
		return FORM_ID;
	}

	/**
	 * No help id is provided.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * No panel holder is provided.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Returns this composite, not pnlRoot, so the framework gets the outermost container.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Focus handling is left entirely to the helper.
	 */
	public boolean setFocus() {
		// Returns whatever the helper's setFocus returns.
		return this.helper.setFocus();
	}

	/**
	 * Null only before the constructor's last two statements run.
	 */
	public YCDConsumerDetailsBehavior  getBehavior() {
		return myBehavior;
	}

	/**
	 * Non-null once the constructor has started building widgets.
	 */
	public YCDConsumerDetailsHelper  getHelper() {
		return helper;
	}

	/**
	 * Returns the value given to setWizBehavior, or null if it was never called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * Replaces any previous wizard behavior with no checks, and accepts null.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/*
	 * @see com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite#resetSearchCriteria()
	 */
	public boolean resetSearchCriteria(){
		// Forwards to the behavior and returns its result.
		return myBehavior.resetSearchCriteria();
	}

	/*
	 * @see com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite#search()
	 */
	public boolean search(){
		// Forwards to the behavior. Which search runs is decided there.
		return myBehavior.search();
	}

	/*
	 * @see com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite#hide()
	 */
	public boolean hide(){
		// Forwards to the behavior and returns its result.
		return myBehavior.hide();
	}
	
	/**
	 * Pagination data comes from the quote history table. The helper receives the fixed argument 3
	 * along with it.
	 */
	public YRCPaginationData getPaginationData() {
		// The same table and argument are passed whichever tab is showing.
		return helper.getPaginationData(3, tblQuoteHistory);
	}
}
