/*
 * Builds a read-only SWT screen that summarizes one quote: header fields in three columns, a row
 * of four detail panels, an order line table with a pagination panel below it, and a notes area.
 * The constructor runs in a fixed order: it creates the helper, builds every widget, tells the
 * helper the screen exists, attaches binding definitions to the widgets as data entries, tells the
 * helper the bindings are registered, and only then creates the behavior and hands it to the
 * helper. The helper embeds three of the detail panels, paints the framed holders, supplies table
 * cell text and focus, receives clicks on the approval icon, and builds the pagination data. The
 * behavior resolves control names for the enable, exclude, show, editable and text methods and
 * answers the search, reset and hide calls, so the helper and behavior fields are the state this
 * composite shares with both.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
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
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Implementing the paginated search-and-list interface lets outside callers drive this screen
 * through search, resetSearchCriteria, hide and getPaginationData; the first three forward to
 * myBehavior and the last to the helper, so none of them can work before the three-argument
 * constructor has returned.
 */
public class YCDQuoteSummary extends Composite implements IYRCPaginatedSearchAndListComposite {
	/**
	 * Assigned only as the last step of the constructor and not reassigned anywhere in this class.
	 * Every name-based method below starts with its getControl, so a call that arrives before that
	 * assignment has nothing to look the name up in.
	 */
	private YCDQuoteSummaryBehavior myBehavior ;
	/**
	 * Passed to both the helper and the behavior as the form identifier and returned by getFormId;
	 * its value is the fully qualified name of this class, so moving or renaming the class leaves
	 * this string unchanged unless it is edited as well.
	 */
	public static String FORM_ID = 
	    "com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.wizardpages.YCDQuoteSummary";
	/**
	 * Only stored by setWizBehavior and handed back by getWizardBehavior; no other method of this
	 * class reads it.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created before any widget, because the create methods hand it the embedded panel names and
	 * register paint and mouse callbacks that call it when events fire. It also receives every
	 * binding definition built in setBindingForComponents.
	 */
	private YCDQuoteSummaryHelper helper;
	/**
	 * The one scrolled container here; it sits under the notes title inside the notes holder and
	 * takes whatever height the holder has left.
	 */
	ScrolledComposite pnlNotesBody;
	/**
	 * Every Text field is created read-only, and each is filled through the text binding that
	 * carries its field name in setBindingForComponents, so adding a field means adding both a
	 * widget and a matching binding.
	 */
	Text txtOrderName;
	Text txtQuoteId;
	Text txtOverallStatus;
	Text txtQuoteOwner;
	Text txtCoOwner;
	Text txtExpirationDate;
	Text txtExpectedCloseDate;
	Text txtPricingDate;
	Text txtTermsCode;
	Text txtReqDeliveryDate;
	Text txtSCAC;
	Text txtLevelOfService;
	/**
	 * Declared in the same left-to-right order in which the columns are created and bound; the
	 * column binding array relies on that order by index.
	 */
	TableColumn tblClmnFiller;
	TableColumn tblClmnItemImage;
	TableColumn tblclmItemShortDesc;
	TableColumn tblclmOrderedQty;
	TableColumn tblClmnUnitPrice;
	TableColumn tblclmAdjustments;
	TableColumn tblclmDisplayLineTotal;
	/**
	 * Each link gets a link binding with an action id and the action handler enabled, so clicking
	 * it runs that action rather than a listener added in this class.
	 */
	Link lnkOpportunityName;
	Link lnkOrderNo;
	Link lnkQuoteNotes;	
	/**
	 * Every label field receives a label binding under its own name, even the static captions, and
	 * each binding is passed on to the helper with that name.
	 */
	Label lblQuoteDetailsTitle;
	Label lblOrderName;
	Label lblQuoteNo;
	Label lblOpportunityName;
	Label lblOrderNo;
	Label lblStatus;
	Label lblApprovalStatus;
	Label lblOwner;
	Label lblCoOwnerName;
	Label lblExpirationDate;
	Label lblExpirationDateWarning;
	Label lblExpectedCloseDate;
	Label lblPricingDate;
	Label lblImg;
	Label lbl;
	Label lblQuoteTermsTitle;
	Label lblTermsCode;
	Label lblReqDeliveryDate;
	Label lblSCAC;
	Label lblLevelOfService;
	Label lblNotesTitle;	
	/**
	 * The only table on the screen; its rows come from the table binding, and getPaginationData
	 * hands this same table to the helper.
	 */
	Table itemOrderLine;	
	Composite pnlRoot;	
	Composite pnlQuoteDetailsHolder;
	Composite pnlQuoteDetailsTitle;
	Composite pnlQuoteDetailsBody;
	Composite cmpstLeft;
	Composite cmpstCenter;
	Composite pnlStatus;
	Composite cmpstRight;
	Composite cmpstExpirationDateContainer;
	Composite cmpstPrimaryQuote;
	/**
	 * Holds the quote total, terms, bill-to and ship-to panels side by side in a single row.
	 */
	Composite pnlDetailsHolder;
	Composite pnlQuoteTotal;
	Composite pnlQuoteTermsHolder;
	Composite pnlQuoteTermsTitle;
	Composite pnlQuoteTermsBody;
	Composite pnlBillToAddress;
	Composite pnlShipToAddress;
	/**
	 * Holds the table above its pagination panel; of the four children of pnlRoot, only this
	 * holder and pnlDetailsHolder grab extra height, so they split any spare vertical space
	 * between them.
	 */
	Composite cmpstOrderLineHolder;
	/**
	 * Created as a YCDPaginationPanel but kept under the Composite type, which is also what
	 * getPnlPagination returns.
	 */
	Composite pnlPagination;
	Composite pnlNotesHolder;
	Composite pnlNotesTitle;		
	
	/**
	 * Same as the three-argument constructor, with a null input passed through to the helper and
	 * the behavior.
	 */
	public YCDQuoteSummary(Composite parent, int style) {		
		// With a null input, the helper and the behavior are both built with no input object; how
		// they handle that is decided inside those classes.
		this(parent, style, null);		
	}
	/**
	 * The order of these steps matters. The helper must exist before initialize(), because the
	 * create methods call helper.embedExistingScreen and register paint listeners that use it.
	 * Bindings are attached only after the widgets exist. The behavior is built last, so
	 * myBehavior stays null until then, and the enableField, excludeField, showField, setEditable
	 * and setText methods cannot run before the constructor finishes.
	 */
	public YCDQuoteSummary(Composite parent, int style, Object input) {
		// The SWT parent and style are applied first, because every widget below is created as a
		// descendant of this composite through pnlRoot.
		super(parent, style);
		// The helper receives this composite, the form id and the raw input, the same three values
		// the behavior receives later along with the helper itself.
		this.helper = new YCDQuoteSummaryHelper(this, FORM_ID, input);
		initialize();
		// Runs once all widgets, including the three embedded detail panels, exist, but before any
		// binding definition has been stored on them.
		helper.screenInitialized();
		setBindingForComponents();
		// Runs after every widget carries its binding data, so the helper is told only once the
		// full set of definitions is in place.
		helper.bindingRegistered();
		this.myBehavior = new YCDQuoteSummaryBehavior(this, FORM_ID, input, helper);
		// Closes the loop between the two collaborators: the helper was constructed without a
		// behavior, and only from this call on does it hold one.
		helper.setBehavior(myBehavior);		
	}
	private void initialize() {
		// Every container and most widgets get a "name" data entry equal to their field name; this
		// composite's own entry is the literal "this" instead.
		this.setData("name",	"this");
		// One column with no spacing and no margins, so pnlRoot, the sole child, covers the whole
		// area of this composite.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);		
		createPnlRoot();
	}	
	
	/**
	 * The root panel is created invisible, and nothing in this class shows it. Its four children
	 * are stacked top to bottom in a one-column grid, in the order of the calls at the end of this
	 * method.
	 */
	private void createPnlRoot() {
		this.pnlRoot = new Composite(this, SWT.NONE);
		// With SWT.INHERIT_NONE, child controls do not inherit this panel's background.
		this.pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);		
		this.pnlRoot.setVisible(false);
		this.pnlRoot.setData(	"name",	"pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.	horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.	verticalAlignment = SWT.FILL;
		pnlRootlayoutData.	grabExcessHorizontalSpace = true;
		pnlRootlayoutData.	grabExcessVerticalSpace = true;
		this.pnlRoot.setLayoutData(pnlRootlayoutData);		
		// Stored as widget data next to the name entry; this class never reads any yrc:customType
		// value back.
		this.pnlRoot.setData(	"yrc:customType",	"TaskComposite");
		// Equal-width columns are requested, but with a single column that setting changes
		// nothing, and the four holders stack in the order their create methods are called.
		GridLayout pnlRootlayout = new GridLayout(1, true);
		this.pnlRoot.setLayout(pnlRootlayout);		
		createPnlQuoteDetailsHolder();		
		createPnlDetailsHolder();		
		createCmpstOrderLineHolder();		
		createPnlNotesHolder();
	}
	
	/**
	 * Creates the table before the pagination panel, and that order is what puts the pagination
	 * below the table in the one-column grid.
	 */
	private void createCmpstOrderLineHolder() {
		this.cmpstOrderLineHolder = new Composite(this.pnlRoot, SWT.NONE);
		this.cmpstOrderLineHolder.setBackgroundMode(SWT.INHERIT_NONE);		
		this.cmpstOrderLineHolder.setData(	"name",	"cmpstOrderLineHolder");
		GridData cmpstOrderLineHolderlayoutData = new GridData();
		cmpstOrderLineHolderlayoutData.	horizontalAlignment = SWT.FILL;
		cmpstOrderLineHolderlayoutData.	verticalAlignment = SWT.FILL;
		cmpstOrderLineHolderlayoutData.	grabExcessHorizontalSpace = true;
		cmpstOrderLineHolderlayoutData.	grabExcessVerticalSpace = true;
		this.cmpstOrderLineHolder.setLayoutData(cmpstOrderLineHolderlayoutData);		
		// No spacing and no margins, so the table and the pagination panel touch and line up with
		// the holder's edges.
		GridLayout cmpstOrderLineHolderlayout = new GridLayout(1, false);
		cmpstOrderLineHolderlayout.horizontalSpacing = 0;
		cmpstOrderLineHolderlayout.verticalSpacing = 0;
		cmpstOrderLineHolderlayout.marginHeight = 0;
		cmpstOrderLineHolderlayout.marginWidth = 0;
		this.cmpstOrderLineHolder.setLayout(cmpstOrderLineHolderlayout);		
		createItemOrderLine();
		createPnlPagination();		
	}
	/**
	 * The pagination panel is created after the table and placed below it in the same
	 * single-column holder, filling the width.
	 */
	private void createPnlPagination(){		
		// The pagination panel's parent is the order line holder, so it moves and resizes together
		// with the table.
		this.pnlPagination = new YCDPaginationPanel(cmpstOrderLineHolder, SWT.NONE);
		this.pnlPagination.setData(	"name",	"pnlPagination");
		GridData pnlPaginationlayoutData = new GridData();
		// GridData.FILL holds the same value as the SWT.FILL used everywhere else in this class.
		pnlPaginationlayoutData.	horizontalAlignment = GridData.FILL;
		// There is no vertical grab, so the pagination keeps its preferred height and all extra
		// height in the holder goes to the table.
		pnlPaginationlayoutData.	grabExcessHorizontalSpace = true;
		this.pnlPagination.setLayoutData(pnlPaginationlayoutData);				
	}
	/**
	 * Package-private, so only classes in this package can reach the panel; it is null only before
	 * createPnlPagination has run.
	 */
	Composite getPnlPagination(){
		return this.pnlPagination;
	}
	/**
	 * The table allows single, full-row selection. Column widths are in pixels. The first column
	 * has width 0 and cannot be resized or moved, so it is never seen. The image column is fixed
	 * at 35. The other columns can be resized and reordered.
	 */
	private void createItemOrderLine() {
		// Only one row can be selected at a time, and a click anywhere in a row selects the whole
		// row.
		this.itemOrderLine = new Table(this.cmpstOrderLineHolder, SWT.FULL_SELECTION | SWT.SINGLE);
		this.itemOrderLine.setHeaderVisible(true);
		this.itemOrderLine.setLinesVisible(true);
		this.itemOrderLine.setData(	"name",	"itemOrderLine");		
		GridData itemOrderLinelayoutData = new GridData();
		itemOrderLinelayoutData.	horizontalAlignment = SWT.FILL;
		itemOrderLinelayoutData.	verticalAlignment = SWT.FILL;
		itemOrderLinelayoutData.	grabExcessHorizontalSpace = true;
		itemOrderLinelayoutData.	grabExcessVerticalSpace = true;
		this.itemOrderLine.setLayoutData(itemOrderLinelayoutData);		
		// Must stay the first column, matching index 0 of the column bindings.
		this.tblClmnFiller = new TableColumn(this.itemOrderLine, SWT.CENTER);
		this.tblClmnFiller.setWidth(0);
		this.tblClmnFiller.setResizable(false);
		this.tblClmnFiller.setMoveable(false);		
		this.tblClmnItemImage = new TableColumn(this.itemOrderLine, SWT.LEFT);
		// The image column is neither resizable nor movable, so its 35 pixels stay fixed for the
		// small server image bound to it.
		this.tblClmnItemImage.setWidth(35);
		this.tblClmnItemImage.setResizable(false);
		this.tblClmnItemImage.setMoveable(false);		
		// Initial widths total 0 + 35 + 382 + 84 + 75 + 75 + 85 = 736 pixels, of which the
		// description column takes 382; the first two columns stay in place while the other five
		// can be dragged.
		this.tblclmItemShortDesc = new TableColumn(this.itemOrderLine, SWT.LEFT);
		this.tblclmItemShortDesc.setWidth(382);
		this.tblclmItemShortDesc.setResizable(true);
		this.tblclmItemShortDesc.setMoveable(true);		
		// The quantity, unit price, adjustments and line total columns are right-aligned, while
		// the image and description columns are left-aligned.
		this.tblclmOrderedQty = new TableColumn(this.itemOrderLine, SWT.RIGHT);
		this.tblclmOrderedQty.setWidth(84);
		this.tblclmOrderedQty.setResizable(true);
		this.tblclmOrderedQty.setMoveable(true);		
		this.tblClmnUnitPrice = new TableColumn(this.itemOrderLine, SWT.RIGHT);
		this.tblClmnUnitPrice.setWidth(75);
		this.tblClmnUnitPrice.setResizable(true);
		this.tblClmnUnitPrice.setMoveable(true);		
		this.tblclmAdjustments = new TableColumn(this.itemOrderLine, SWT.RIGHT);
		this.tblclmAdjustments.setWidth(75);
		this.tblclmAdjustments.setResizable(true);
		this.tblclmAdjustments.setMoveable(true);		
		this.tblclmDisplayLineTotal = new TableColumn(this.itemOrderLine, SWT.RIGHT);
		this.tblclmDisplayLineTotal.setWidth(85);
		this.tblclmDisplayLineTotal.setResizable(true);
		this.tblclmDisplayLineTotal.setMoveable(true);
	}

	/**
	 * The grid has four columns, one for each panel added below, so the four panels share one row.
	 * Two of them are embedded screens supplied by the helper, not widgets built here.
	 */
	private void createPnlDetailsHolder() {
		this.pnlDetailsHolder = new Composite(this.pnlRoot, SWT.NONE);
		this.pnlDetailsHolder.setBackgroundMode(SWT.INHERIT_NONE);		
		this.pnlDetailsHolder.setData(	"name",	"pnlDetailsHolder");
		GridData pnlDetailsHolderlayoutData = new GridData();
		// Grabs space in both directions, sharing any extra height in pnlRoot with the order line
		// holder.
		pnlDetailsHolderlayoutData.	horizontalAlignment = SWT.FILL;
		pnlDetailsHolderlayoutData.	verticalAlignment = SWT.FILL;
		pnlDetailsHolderlayoutData.	grabExcessHorizontalSpace = true;
		pnlDetailsHolderlayoutData.	grabExcessVerticalSpace = true;
		this.pnlDetailsHolder.setLayoutData(pnlDetailsHolderlayoutData);		
		this.pnlDetailsHolder.setData(	"yrc:customType",	"TaskComposite");
		// makeColumnsEqualWidth is false, so each of the four columns is as wide as the panel in
		// it prefers.
		GridLayout pnlDetailsHolderlayout = new GridLayout(4, false);
		pnlDetailsHolderlayout.marginHeight = 0;
		pnlDetailsHolderlayout.marginWidth = 0;
		this.pnlDetailsHolder.setLayout(pnlDetailsHolderlayout);		
		// The call order sets the left-to-right order of the row: total, terms, bill-to, then
		// ship-to.
		createPnlQuoteTotal();		
		createPnlQuoteTermsHolder();		
		createPnlBillToAddress();		
		createPnlShipToAddress();
	}

	/**
	 * The helper creates the panel inside pnlDetailsHolder. The pnlQuoteTotal field is never
	 * assigned by this class.
	 */
	private void createPnlQuoteTotal() {
		// pnlDetailsHolder must already exist and carry its four-column layout before this call,
		// since the embedded panel is placed in it; as the first call, it takes the leftmost cell.
		helper.embedExistingScreen(this.pnlDetailsHolder, "pnlQuoteTotal");		
	}
	
	private void createPnlShipToAddress() {
		// Called last of the four, so this panel takes the fourth and rightmost cell of the row.
		helper.embedExistingScreen(this.pnlDetailsHolder, "pnlShipToAddress");		
	}
	
	private void createPnlQuoteTermsHolder() {
		// Built directly here, unlike its three embedded neighbours, as a framed holder with a
		// title bar above a two-column body.
		this.pnlQuoteTermsHolder = new Composite(this.pnlDetailsHolder, SWT.NONE);
		this.pnlQuoteTermsHolder.setBackgroundMode(SWT.INHERIT_NONE);		
		this.pnlQuoteTermsHolder.setData(	"name",	"pnlQuoteTermsHolder");
		GridData pnlQuoteTermsHolderlayoutData = new GridData();
		// Centered without a horizontal grab, so the holder keeps its preferred width inside its
		// column instead of stretching across it.
		pnlQuoteTermsHolderlayoutData.	horizontalAlignment = SWT.CENTER;
		pnlQuoteTermsHolderlayoutData.	verticalAlignment = SWT.FILL;
		pnlQuoteTermsHolderlayoutData.	grabExcessVerticalSpace = true;
		this.pnlQuoteTermsHolder.setLayoutData(pnlQuoteTermsHolderlayoutData);
		GridLayout pnlQuoteTermsHolderlayout = new GridLayout(1, false);
		// One-pixel margin and spacing leave a thin strip of the holder uncovered around and
		// between the title and the body, and only in that strip does painting on the holder
		// itself show.
		pnlQuoteTermsHolderlayout.verticalSpacing = 1;
		pnlQuoteTermsHolderlayout.marginHeight = 1;
		pnlQuoteTermsHolderlayout.marginWidth = 1;
		this.pnlQuoteTermsHolder.setLayout(pnlQuoteTermsHolderlayout);
		// The border or background of the holder is drawn by the helper on every paint. The same
		// pattern is used for the details and notes holders.
		this.pnlQuoteTermsHolder.addPaintListener(new PaintListener() {
	           public void paintControl(PaintEvent e) {
	               helper.paintControl(e,"pnlQuoteTermsHolder");
	            }
	        });		
		createPnlQuoteTermsTitle();		
		createPnlQuoteTermsBody();
	}
	
	private void createPnlQuoteTermsTitle() {
		this.pnlQuoteTermsTitle = new Composite(this.pnlQuoteTermsHolder, SWT.NONE);
		this.pnlQuoteTermsTitle.setBackgroundMode(SWT.INHERIT_NONE);		
		this.pnlQuoteTermsTitle.setData(	"name",	"pnlQuoteTermsTitle");
		GridData pnlQuoteTermsTitlelayoutData = new GridData();
		pnlQuoteTermsTitlelayoutData.	horizontalAlignment = SWT.FILL;
		pnlQuoteTermsTitlelayoutData.	verticalAlignment = SWT.FILL;
		pnlQuoteTermsTitlelayoutData.	grabExcessHorizontalSpace = true;
		this.pnlQuoteTermsTitle.setLayoutData(pnlQuoteTermsTitlelayoutData);		
		this.pnlQuoteTermsTitle.setData(	"yrc:customType",	"PanelHeader");
		GridLayout pnlQuoteTermsTitlelayout = new GridLayout(1, false);
		// Two pixels of spacing and margin around the single title label, the same values used by
		// the details and notes title bars.
		pnlQuoteTermsTitlelayout.horizontalSpacing = 2;
		pnlQuoteTermsTitlelayout.verticalSpacing = 2;
		pnlQuoteTermsTitlelayout.marginHeight = 2;
		pnlQuoteTermsTitlelayout.marginWidth = 2;
		this.pnlQuoteTermsTitle.setLayout(pnlQuoteTermsTitlelayout);		
		this.lblQuoteTermsTitle = new Label(this.pnlQuoteTermsTitle, SWT.LEFT);
		GridData lblQuoteTermsTitlelayoutData = new GridData();
		lblQuoteTermsTitlelayoutData.	verticalAlignment = SWT.CENTER;
		this.lblQuoteTermsTitle.setLayoutData(lblQuoteTermsTitlelayoutData);		
		this.lblQuoteTermsTitle.setData(	"yrc:customType",	"PanelHeader");		
		// This literal stays in place unless the label binding attached later changes it; that
		// binding names the label but sets no source.
		this.lblQuoteTermsTitle.setText("Terms");
	}
	
	private void createPnlQuoteTermsBody() {
		this.pnlQuoteTermsBody = new Composite(this.pnlQuoteTermsHolder, SWT.NONE);
		this.pnlQuoteTermsBody.setBackgroundMode(SWT.INHERIT_NONE);		
		this.pnlQuoteTermsBody.setData(	"name",	"pnlQuoteTermsBody");
		GridData pnlQuoteTermsBodylayoutData = new GridData();
		pnlQuoteTermsBodylayoutData.	horizontalAlignment = SWT.FILL;
		pnlQuoteTermsBodylayoutData.	verticalAlignment = SWT.FILL;
		pnlQuoteTermsBodylayoutData.	grabExcessVerticalSpace = true;
		this.pnlQuoteTermsBody.setLayoutData(pnlQuoteTermsBodylayoutData);		
		// Two columns pair each label with the text created after it, giving four rows: payment
		// term, requested delivery date, carrier and level of service.
		GridLayout pnlQuoteTermsBodylayout = new GridLayout(2, false);
		this.pnlQuoteTermsBody.setLayout(pnlQuoteTermsBodylayout);		
		this.lblTermsCode = new Label(this.pnlQuoteTermsBody, SWT.LEFT);
		GridData lblTermsCodelayoutData = new GridData();
		lblTermsCodelayoutData.	verticalAlignment = SWT.CENTER;
		this.lblTermsCode.setLayoutData(lblTermsCodelayoutData);		
		this.lblTermsCode.setText("Payment_Term");		
		// The terms fields are read-only and wrap. Only the payment term has a width hint (120),
		// so its wrapping width stays fixed.
		this.txtTermsCode = new Text(this.pnlQuoteTermsBody, SWT.READ_ONLY | SWT.WRAP);
		GridData txtTermsCodelayoutData = new GridData();
		txtTermsCodelayoutData.	horizontalAlignment = SWT.FILL;
		txtTermsCodelayoutData.	widthHint = 120;
		this.txtTermsCode.setLayoutData(txtTermsCodelayoutData);		
		this.lblReqDeliveryDate = new Label(this.pnlQuoteTermsBody, SWT.LEFT);
		GridData lblReqDeliveryDatelayoutData = new GridData();
		lblReqDeliveryDatelayoutData.	verticalAlignment = SWT.CENTER;
		this.lblReqDeliveryDate.setLayoutData(lblReqDeliveryDatelayoutData);		
		this.lblReqDeliveryDate.setText("Requested_Delivery_Date");		
		this.txtReqDeliveryDate = new Text(this.pnlQuoteTermsBody, SWT.READ_ONLY | SWT.WRAP);
		GridData txtReqDeliveryDatelayoutData = new GridData();
		txtReqDeliveryDatelayoutData.	horizontalAlignment = SWT.FILL;
		this.txtReqDeliveryDate.setLayoutData(txtReqDeliveryDatelayoutData);		
		this.lblSCAC = new Label(this.pnlQuoteTermsBody, SWT.LEFT);
		GridData lblSCAClayoutData = new GridData();
		lblSCAClayoutData.	verticalAlignment = SWT.CENTER;
		this.lblSCAC.setLayoutData(lblSCAClayoutData);		
		this.lblSCAC.setText("QE_Carrier");		
		this.txtSCAC = new Text(this.pnlQuoteTermsBody, SWT.READ_ONLY | SWT.WRAP);
		GridData txtSCAClayoutData = new GridData();
		txtSCAClayoutData.	horizontalAlignment = SWT.FILL;
		this.txtSCAC.setLayoutData(txtSCAClayoutData);		
		this.lblLevelOfService = new Label(this.pnlQuoteTermsBody, SWT.LEFT);
		GridData lblLevelOfServicelayoutData = new GridData();
		lblLevelOfServicelayoutData.	verticalAlignment = SWT.CENTER;
		this.lblLevelOfService.setLayoutData(lblLevelOfServicelayoutData);		
		this.lblLevelOfService.setText("Level_Of_Service");		
		this.txtLevelOfService = new Text(this.pnlQuoteTermsBody, SWT.READ_ONLY | SWT.WRAP);
		GridData txtLevelOfServicelayoutData = new GridData();
		txtLevelOfServicelayoutData.	horizontalAlignment = SWT.FILL;
		this.txtLevelOfService.setLayoutData(txtLevelOfServicelayoutData);
	}
	private void createPnlBillToAddress() {
		helper.embedExistingScreen(this.pnlDetailsHolder, "pnlBillToAddress");		
	}
	
	private void createPnlQuoteDetailsHolder() {
		// Grabs only horizontal space, so this holder takes its preferred height and extra height
		// goes to the holders below it.
		this.pnlQuoteDetailsHolder = new Composite(this.pnlRoot, SWT.NONE);
		this.pnlQuoteDetailsHolder.setBackgroundMode(SWT.INHERIT_NONE);		
		this.pnlQuoteDetailsHolder.setData(	"name",	"pnlQuoteDetailsHolder");
		GridData pnlQuoteDetailsHolderlayoutData = new GridData();
		pnlQuoteDetailsHolderlayoutData.	horizontalAlignment = SWT.FILL;
		pnlQuoteDetailsHolderlayoutData.	verticalAlignment = SWT.FILL;
		pnlQuoteDetailsHolderlayoutData.	grabExcessHorizontalSpace = true;
		this.pnlQuoteDetailsHolder.setLayoutData(pnlQuoteDetailsHolderlayoutData);		
		GridLayout pnlQuoteDetailsHolderlayout = new GridLayout(1, false);
		// The same one-pixel frame as the terms holder, leaving room for the holder's own painting
		// to show around its title and body.
		pnlQuoteDetailsHolderlayout.verticalSpacing = 1;
		pnlQuoteDetailsHolderlayout.marginHeight = 1;
		pnlQuoteDetailsHolderlayout.marginWidth = 1;
		this.pnlQuoteDetailsHolder.setLayout(pnlQuoteDetailsHolderlayout);
		this.pnlQuoteDetailsHolder.addPaintListener(new PaintListener() {
	           public void paintControl(PaintEvent e) {
	               helper.paintControl(e,"pnlQuoteDetailsHolder");
	            }
	        });		
		// Title first and body second, so the title bar sits on top in the one-column grid.
		createPnlQuoteDetailsTitle();		
		createPnlQuoteDetailsBody();
	}
	
	private void createPnlQuoteDetailsTitle() {
		this.pnlQuoteDetailsTitle = new Composite(this.pnlQuoteDetailsHolder, SWT.NONE);
		this.pnlQuoteDetailsTitle.setBackgroundMode(SWT.INHERIT_NONE);		
		this.pnlQuoteDetailsTitle.setData(	"name",	"pnlQuoteDetailsTitle");
		GridData pnlQuoteDetailsTitlelayoutData = new GridData();
		pnlQuoteDetailsTitlelayoutData.	horizontalAlignment = SWT.FILL;
		pnlQuoteDetailsTitlelayoutData.	verticalAlignment = SWT.FILL;
		pnlQuoteDetailsTitlelayoutData.	grabExcessHorizontalSpace = true;
		this.pnlQuoteDetailsTitle.setLayoutData(pnlQuoteDetailsTitlelayoutData);		
		this.pnlQuoteDetailsTitle.setData(	"yrc:customType",	"PanelHeader");
		GridLayout pnlQuoteDetailsTitlelayout = new GridLayout(1, false);
		pnlQuoteDetailsTitlelayout.horizontalSpacing = 2;
		pnlQuoteDetailsTitlelayout.verticalSpacing = 2;
		pnlQuoteDetailsTitlelayout.marginHeight = 2;
		pnlQuoteDetailsTitlelayout.marginWidth = 2;
		this.pnlQuoteDetailsTitle.setLayout(pnlQuoteDetailsTitlelayout);		
		this.lblQuoteDetailsTitle = new Label(this.pnlQuoteDetailsTitle, SWT.LEFT);
		GridData lblQuoteDetailsTitlelayoutData = new GridData();
		lblQuoteDetailsTitlelayoutData.	verticalAlignment = SWT.CENTER;
		this.lblQuoteDetailsTitle.setLayoutData(lblQuoteDetailsTitlelayoutData);		
		this.lblQuoteDetailsTitle.setData(	"yrc:customType",	"PanelHeader");		
		this.lblQuoteDetailsTitle.setText("Quote_Details");
	}
	
	private void createPnlQuoteDetailsBody() {
		this.pnlQuoteDetailsBody = new Composite(this.pnlQuoteDetailsHolder, SWT.NONE);
		this.pnlQuoteDetailsBody.setBackgroundMode(SWT.INHERIT_NONE);		
		this.pnlQuoteDetailsBody.setData(	"name",	"pnlQuoteDetailsBody");
		GridData pnlQuoteDetailsBodylayoutData = new GridData();
		pnlQuoteDetailsBodylayoutData.	horizontalAlignment = SWT.FILL;
		pnlQuoteDetailsBodylayoutData.	verticalAlignment = SWT.FILL;
		pnlQuoteDetailsBodylayoutData.	grabExcessHorizontalSpace = true;
		pnlQuoteDetailsBodylayoutData.	grabExcessVerticalSpace = true;
		this.pnlQuoteDetailsBody.setLayoutData(pnlQuoteDetailsBodylayoutData);		
		// Three columns: left, center and right. cmpstPrimaryQuote is added fourth and spans all
		// three, so it would take the whole next row.
		GridLayout pnlQuoteDetailsBodylayout = new GridLayout(3, false);
		this.pnlQuoteDetailsBody.setLayout(pnlQuoteDetailsBodylayout);		
		// The grid places children in creation order, so swapping these calls swaps the columns on
		// screen.
		createCmpstLeft();		
		createCmpstCenter();		
		createCmpstRight();		
		createCmpstPrimaryQuote();
	}
	
	/**
	 * Two columns give three label and value rows: expiration date, close date and pricing date.
	 */
	private void createCmpstRight() {
		this.cmpstRight = new Composite(this.pnlQuoteDetailsBody, SWT.NONE);
		this.cmpstRight.setBackgroundMode(SWT.INHERIT_NONE);		
		this.cmpstRight.setData(	"name",	"cmpstRight");
		GridData cmpstRightlayoutData = new GridData();
		cmpstRightlayoutData.	horizontalAlignment = SWT.FILL;
		cmpstRightlayoutData.	verticalAlignment = SWT.FILL;
		cmpstRightlayoutData.	grabExcessHorizontalSpace = true;
		cmpstRightlayoutData.	grabExcessVerticalSpace = true;
		this.cmpstRight.setLayoutData(cmpstRightlayoutData);		
		GridLayout cmpstRightlayout = new GridLayout(2, false);
		// No margins, as in the left and center columns, so the tops of the three columns line up.
		cmpstRightlayout.marginHeight = 0;
		cmpstRightlayout.marginWidth = 0;
		this.cmpstRight.setLayout(cmpstRightlayout);		
		this.lblExpirationDate = new Label(this.cmpstRight, SWT.LEFT);
		GridData lblExpirationDatelayoutData = new GridData();
		lblExpirationDatelayoutData.	horizontalAlignment = SWT.FILL;
		lblExpirationDatelayoutData.	verticalAlignment = SWT.CENTER;
		this.lblExpirationDate.setLayoutData(lblExpirationDatelayoutData);		
		this.lblExpirationDate.setText("Q_Expiration_Date");		
		// Must be created here, between lblExpirationDate and lblExpectedCloseDate, so the
		// container lands in the value cell of the first row; calling it after
		// lblExpectedCloseDate would instead put that label in the first row's value cell and
		// shift every later pair by one cell.
		createCmpstExpirationDateContainer();		
		// The close date label can wrap, unlike the other labels in this column, so a long caption
		// can grow taller instead of wider.
		this.lblExpectedCloseDate = new Label(this.cmpstRight, SWT.LEFT | SWT.WRAP);
		GridData lblExpectedCloseDatelayoutData = new GridData();
		lblExpectedCloseDatelayoutData.	horizontalAlignment = SWT.FILL;
		lblExpectedCloseDatelayoutData.	verticalAlignment = SWT.CENTER;
		this.lblExpectedCloseDate.setLayoutData(lblExpectedCloseDatelayoutData);		
		this.lblExpectedCloseDate.setText("Close_Date");		
		this.txtExpectedCloseDate = new Text(this.cmpstRight, SWT.READ_ONLY);
		GridData txtExpectedCloseDatelayoutData = new GridData();
		txtExpectedCloseDatelayoutData.	horizontalAlignment = SWT.FILL;
		this.txtExpectedCloseDate.setLayoutData(txtExpectedCloseDatelayoutData);		
		// This placeholder text and the one on txtOrderName are shown until the bindings fill the
		// fields.
		this.txtExpectedCloseDate.setText("ExpectedCloseDate");		
		this.lblPricingDate = new Label(this.cmpstRight, SWT.LEFT);
		GridData lblPricingDatelayoutData = new GridData();
		lblPricingDatelayoutData.	horizontalAlignment = SWT.FILL;
		lblPricingDatelayoutData.	verticalAlignment = SWT.CENTER;
		this.lblPricingDate.setLayoutData(lblPricingDatelayoutData);		
		this.lblPricingDate.setText("Pricing_Date");		
		this.txtPricingDate = new Text(this.cmpstRight, SWT.READ_ONLY);
		GridData txtPricingDatelayoutData = new GridData();
		txtPricingDatelayoutData.	horizontalAlignment = SWT.FILL;
		this.txtPricingDate.setLayoutData(txtPricingDatelayoutData);
	}
	
	private void createCmpstExpirationDateContainer() {
		// Two columns with no spacing, so the warning icon, once included, sits directly after the
		// date text; while the icon is excluded, the text is alone in the grid.
		this.cmpstExpirationDateContainer = new Composite(this.cmpstRight, SWT.NONE);
		this.cmpstExpirationDateContainer.setBackgroundMode(SWT.INHERIT_NONE);		
		this.cmpstExpirationDateContainer.setData(	"name",	"cmpstExpirationDateContainer");
		GridData cmpstExpirationDateContainerlayoutData = new GridData();
		cmpstExpirationDateContainerlayoutData.	horizontalAlignment = SWT.FILL;
		// Centered vertically and grabbing width, so the value cell of the first row absorbs any
		// spare width in cmpstRight.
		cmpstExpirationDateContainerlayoutData.	verticalAlignment = SWT.CENTER;
		cmpstExpirationDateContainerlayoutData.	grabExcessHorizontalSpace = true;
		this.cmpstExpirationDateContainer.setLayoutData(cmpstExpirationDateContainerlayoutData);		
		GridLayout cmpstExpirationDateContainerlayout = new GridLayout(2, false);
		cmpstExpirationDateContainerlayout.horizontalSpacing = 0;
		cmpstExpirationDateContainerlayout.verticalSpacing = 0;
		cmpstExpirationDateContainerlayout.marginHeight = 0;
		cmpstExpirationDateContainerlayout.marginWidth = 0;
		this.cmpstExpirationDateContainer.setLayout(cmpstExpirationDateContainerlayout);		
		this.txtExpirationDate = new Text(this.cmpstExpirationDateContainer, SWT.READ_ONLY);
		GridData txtExpirationDatelayoutData = new GridData();
		txtExpirationDatelayoutData.	horizontalAlignment = SWT.FILL;
		this.txtExpirationDate.setLayoutData(txtExpirationDatelayoutData);		
		this.lblExpirationDateWarning = new Label(this.cmpstExpirationDateContainer, SWT.LEFT);		
		// The icon is fetched by the name WarningIcon when the screen is built, even though the
		// label starts hidden.
		this.lblExpirationDateWarning.setImage(YRCPlatformUI.getImage("WarningIcon"));
		GridData lblExpirationDateWarninglayoutData = new GridData();
		lblExpirationDateWarninglayoutData.	verticalAlignment = SWT.CENTER;
		// Excluded and invisible at creation, so the expiration date text uses the whole cell
		// until the warning is shown.
		lblExpirationDateWarninglayoutData.		exclude = true;
		this.lblExpirationDateWarning.setLayoutData(lblExpirationDateWarninglayoutData);
		// Hidden and excluded, so showing it needs both setVisible(true) and a cleared exclude
		// flag, which excludeField sets together, and then a fresh layout of the container.
		this.lblExpirationDateWarning.setVisible(false);
	}
	
	/**
	 * Four label and value rows: quote name, quote id, opportunity link and order number link.
	 */
	private void createCmpstLeft() {
		this.cmpstLeft = new Composite(this.pnlQuoteDetailsBody, SWT.NONE);
		this.cmpstLeft.setBackgroundMode(SWT.INHERIT_NONE);		
		this.cmpstLeft.setData(	"name",	"cmpstLeft");
		GridData cmpstLeftlayoutData = new GridData();
		cmpstLeftlayoutData.	horizontalAlignment = SWT.FILL;
		cmpstLeftlayoutData.	verticalAlignment = SWT.FILL;
		cmpstLeftlayoutData.	grabExcessHorizontalSpace = true;
		cmpstLeftlayoutData.	grabExcessVerticalSpace = true;
		this.cmpstLeft.setLayoutData(cmpstLeftlayoutData);		
		GridLayout cmpstLeftlayout = new GridLayout(2, false);
		cmpstLeftlayout.marginHeight = 0;
		cmpstLeftlayout.marginWidth = 0;
		this.cmpstLeft.setLayout(cmpstLeftlayout);		
		this.lblOrderName = new Label(this.cmpstLeft, SWT.LEFT);
		GridData lblOrderNamelayoutData = new GridData();
		lblOrderNamelayoutData.	horizontalAlignment = SWT.FILL;
		lblOrderNamelayoutData.	verticalAlignment = SWT.CENTER;
		this.lblOrderName.setLayoutData(lblOrderNamelayoutData);		
		this.lblOrderName.setText("Quote_Name");		
		this.txtOrderName = new Text(this.cmpstLeft, SWT.READ_ONLY);
		GridData txtOrderNamelayoutData = new GridData();
		txtOrderNamelayoutData.	horizontalAlignment = SWT.FILL;
		// The same 150-pixel hint is set on the quote id, both links, the owner and the co-owner,
		// so the preferred width of those value cells does not depend on the text they receive.
		txtOrderNamelayoutData.	widthHint = 150;
		this.txtOrderName.setLayoutData(txtOrderNamelayoutData);		
		this.txtOrderName.setText("OrderName");		
		this.lblQuoteNo = new Label(this.cmpstLeft, SWT.LEFT);
		GridData lblQuoteNolayoutData = new GridData();
		lblQuoteNolayoutData.	horizontalAlignment = SWT.FILL;
		lblQuoteNolayoutData.	verticalAlignment = SWT.CENTER;
		this.lblQuoteNo.setLayoutData(lblQuoteNolayoutData);		
		// Only this label and the quote id text are tagged with the yrc:customType values Label
		// and Text.
		this.lblQuoteNo.setData(	"yrc:customType",	"Label");		
		this.lblQuoteNo.setText("Quote_ID");		
		this.txtQuoteId = new Text(this.cmpstLeft, SWT.READ_ONLY);
		GridData txtQuoteIdlayoutData = new GridData();
		txtQuoteIdlayoutData.	horizontalAlignment = SWT.FILL;
		txtQuoteIdlayoutData.	widthHint = 150;
		this.txtQuoteId.setLayoutData(txtQuoteIdlayoutData);		
		this.txtQuoteId.setData(	"yrc:customType",	"Text");		
		this.lblOpportunityName = new Label(this.cmpstLeft, SWT.LEFT);
		GridData lblOpportunityNamelayoutData = new GridData();
		lblOpportunityNamelayoutData.	horizontalAlignment = SWT.FILL;
		lblOpportunityNamelayoutData.	verticalAlignment = SWT.CENTER;
		this.lblOpportunityName.setLayoutData(lblOpportunityNamelayoutData);		
		this.lblOpportunityName.setText("Q_Opportunity_Name");		
		// Created with SWT.NONE; clicking it is handled through its link binding's action, not
		// through a listener here.
		this.lnkOpportunityName = new Link(this.cmpstLeft, SWT.NONE);
		GridData lnkOpportunityNamelayoutData = new GridData();
		lnkOpportunityNamelayoutData.	horizontalAlignment = SWT.FILL;
		// Both links are indented two pixels from the start of their cells.
		lnkOpportunityNamelayoutData.	horizontalIndent = 2;
		lnkOpportunityNamelayoutData.	verticalAlignment = SWT.CENTER;
		lnkOpportunityNamelayoutData.	widthHint = 150;
		this.lnkOpportunityName.setLayoutData(lnkOpportunityNamelayoutData);		
		this.lnkOpportunityName.setData(	"yrc:customType",	"Link");		
		this.lblOrderNo = new Label(this.cmpstLeft, SWT.LEFT);
		GridData lblOrderNolayoutData = new GridData();
		lblOrderNolayoutData.	horizontalAlignment = SWT.FILL;
		lblOrderNolayoutData.	verticalAlignment = SWT.CENTER;
		this.lblOrderNo.setLayoutData(lblOrderNolayoutData);		
		// The order number label and link start hidden but not excluded, so their row space is
		// kept even while they are invisible.
		this.lblOrderNo.setVisible(false);		
		this.lblOrderNo.setText("OrderNo");		
		this.lnkOrderNo = new Link(this.cmpstLeft, SWT.NONE);
		GridData lnkOrderNolayoutData = new GridData();
		lnkOrderNolayoutData.	horizontalAlignment = SWT.FILL;
		lnkOrderNolayoutData.	horizontalIndent = 2;
		lnkOrderNolayoutData.	verticalAlignment = SWT.CENTER;
		lnkOrderNolayoutData.	widthHint = 150;
		this.lnkOrderNo.setLayoutData(lnkOrderNolayoutData);		
		this.lnkOrderNo.setData(	"yrc:customType",	"Link");		
		// Hidden together with its label, so the order number row is blank until both are made
		// visible, for example through showField with each name.
		this.lnkOrderNo.setVisible(false);		
		this.lnkOrderNo.setText("lnkOrderNo");
	}
	
	private void createCmpstPrimaryQuote() {
		// Added last to the details body, so its three-column span puts it on a second row under
		// the left, center and right columns.
		this.cmpstPrimaryQuote = new Composite(this.pnlQuoteDetailsBody, SWT.NONE);
		this.cmpstPrimaryQuote.setBackgroundMode(SWT.INHERIT_NONE);		
		this.cmpstPrimaryQuote.setData(	"name",	"cmpstPrimaryQuote");
		GridData cmpstPrimaryQuotelayoutData = new GridData();
		cmpstPrimaryQuotelayoutData.	horizontalAlignment = SWT.FILL;
		cmpstPrimaryQuotelayoutData.	verticalAlignment = SWT.FILL;
		cmpstPrimaryQuotelayoutData.	grabExcessHorizontalSpace = true;
		cmpstPrimaryQuotelayoutData.	grabExcessVerticalSpace = true;
		// Spans the full three-column row of the details body. It is excluded from layout at
		// creation, so it takes no space until its exclude flag is cleared, for example by
		// excludeField.
		cmpstPrimaryQuotelayoutData.	horizontalSpan = 3;
		cmpstPrimaryQuotelayoutData.		exclude = true;
		this.cmpstPrimaryQuote.setLayoutData(cmpstPrimaryQuotelayoutData);		
		// Two columns: the primary quote icon, then the message beside it.
		GridLayout cmpstPrimaryQuotelayout = new GridLayout(2, false);
		cmpstPrimaryQuotelayout.horizontalSpacing = 2;
		cmpstPrimaryQuotelayout.verticalSpacing = 2;
		cmpstPrimaryQuotelayout.marginHeight = 2;
		cmpstPrimaryQuotelayout.marginWidth = 2;
		this.cmpstPrimaryQuote.setLayout(cmpstPrimaryQuotelayout);		
		this.lblImg = new Label(this.cmpstPrimaryQuote, SWT.LEFT);		
		// The image is fetched by the name PrimaryQuote when the screen is built, even though the
		// whole composite starts excluded from layout.
		this.lblImg.setImage(YRCPlatformUI.getImage("PrimaryQuote"));
		GridData lblImglayoutData = new GridData();
		lblImglayoutData.	horizontalAlignment = SWT.CENTER;
		lblImglayoutData.	verticalAlignment = SWT.CENTER;
		this.lblImg.setLayoutData(lblImglayoutData);		
		// Wrapping lets the message break onto more lines when the spanning row is narrow.
		this.lbl = new Label(this.cmpstPrimaryQuote, SWT.LEFT | SWT.WRAP);
		GridData lbllayoutData = new GridData();
		lbllayoutData.	verticalAlignment = SWT.CENTER;
		this.lbl.setLayoutData(lbllayoutData);		
		this.lbl.setText("This_is_a_primary_quote");
	}
	
	/**
	 * Three rows, status, quote owner and co-owner, each a label followed by its value.
	 */
	private void createCmpstCenter() {
		this.cmpstCenter = new Composite(this.pnlQuoteDetailsBody, SWT.NONE);
		this.cmpstCenter.setBackgroundMode(SWT.INHERIT_NONE);		
		this.cmpstCenter.setData(	"name",	"cmpstCenter");
		GridData cmpstCenterlayoutData = new GridData();
		cmpstCenterlayoutData.	horizontalAlignment = SWT.FILL;
		cmpstCenterlayoutData.	verticalAlignment = SWT.FILL;
		cmpstCenterlayoutData.	grabExcessHorizontalSpace = true;
		cmpstCenterlayoutData.	grabExcessVerticalSpace = true;
		this.cmpstCenter.setLayoutData(cmpstCenterlayoutData);		
		GridLayout cmpstCenterlayout = new GridLayout(2, false);
		cmpstCenterlayout.marginHeight = 0;
		cmpstCenterlayout.marginWidth = 0;
		this.cmpstCenter.setLayout(cmpstCenterlayout);		
		this.lblStatus = new Label(this.cmpstCenter, SWT.LEFT);
		GridData lblStatuslayoutData = new GridData();
		lblStatuslayoutData.	horizontalAlignment = SWT.FILL;
		lblStatuslayoutData.	verticalAlignment = SWT.CENTER;
		this.lblStatus.setLayoutData(lblStatuslayoutData);		
		this.lblStatus.setText("Status");		
		// Must come right after lblStatus so the status panel becomes the value cell of the first
		// row.
		createPnlStatus();		
		this.lblOwner = new Label(this.cmpstCenter, SWT.LEFT);
		GridData lblOwnerlayoutData = new GridData();
		lblOwnerlayoutData.	horizontalAlignment = SWT.FILL;
		lblOwnerlayoutData.	verticalAlignment = SWT.CENTER;
		this.lblOwner.setLayoutData(lblOwnerlayoutData);		
		this.lblOwner.setText("Quote_Owner");		
		this.txtQuoteOwner = new Text(this.cmpstCenter, SWT.READ_ONLY);
		GridData txtQuoteOwnerlayoutData = new GridData();
		txtQuoteOwnerlayoutData.	horizontalAlignment = SWT.FILL;
		txtQuoteOwnerlayoutData.	widthHint = 150;
		this.txtQuoteOwner.setLayoutData(txtQuoteOwnerlayoutData);		
		this.lblCoOwnerName = new Label(this.cmpstCenter, SWT.LEFT);
		GridData lblCoOwnerNamelayoutData = new GridData();
		lblCoOwnerNamelayoutData.	horizontalAlignment = SWT.FILL;
		lblCoOwnerNamelayoutData.	verticalAlignment = SWT.CENTER;
		this.lblCoOwnerName.setLayoutData(lblCoOwnerNamelayoutData);		
		this.lblCoOwnerName.setText("Co_Owner");		
		this.txtCoOwner = new Text(this.cmpstCenter, SWT.READ_ONLY);
		GridData txtCoOwnerlayoutData = new GridData();
		txtCoOwnerlayoutData.	horizontalAlignment = SWT.FILL;
		txtCoOwnerlayoutData.	widthHint = 150;
		this.txtCoOwner.setLayoutData(txtCoOwnerlayoutData);
	}
	
	/**
	 * Holds the overall status text and the approval icon side by side.
	 */
	private void createPnlStatus() {
		this.pnlStatus = new Composite(this.cmpstCenter, SWT.NONE);
		this.pnlStatus.setBackgroundMode(SWT.INHERIT_NONE);		
		this.pnlStatus.setData(	"name",	"pnlStatus");
		GridData pnlStatuslayoutData = new GridData();
		// Not filling horizontally, so the panel keeps its preferred width beside the status label
		// rather than stretching to the column edge.
		pnlStatuslayoutData.	verticalAlignment = SWT.CENTER;
		pnlStatuslayoutData.	grabExcessVerticalSpace = true;
		this.pnlStatus.setLayoutData(pnlStatuslayoutData);
		
		GridLayout frmSummaryRightlayout = new GridLayout(2, false);
		// One-pixel margins and vertical spacing; the horizontal spacing keeps the GridLayout
		// default.
		frmSummaryRightlayout.verticalSpacing = 1;
		frmSummaryRightlayout.marginHeight = 1;
		frmSummaryRightlayout.marginWidth = 1;
				
		this.pnlStatus.setLayout(frmSummaryRightlayout);
		// Status text and approval icon sit side by side in a two-column grid.
		this.txtOverallStatus = new Text(this.pnlStatus, SWT.READ_ONLY);
		GridData txtOverallStatuslayoutData = new GridData();
		txtOverallStatuslayoutData.	horizontalAlignment = SWT.FILL;
		this.txtOverallStatus.setLayoutData(txtOverallStatuslayoutData);
		
		// No image is set here; the label's binding is a dynamic image binding on the
		// ApprovalStatus attribute.
		this.lblApprovalStatus = new Label(this.pnlStatus, SWT.LEFT);
		GridData lblApprovalStatuslayoutData = new GridData();
		lblApprovalStatuslayoutData.	horizontalAlignment = SWT.FILL;
		lblApprovalStatuslayoutData.	verticalAlignment = SWT.CENTER;
		this.lblApprovalStatus.setLayoutData(lblApprovalStatuslayoutData);
		// Only mouseUp is overridden; the control name passed along lets the helper tell this
		// source apart from any other it handles.
		this.lblApprovalStatus.addMouseListener(new MouseAdapter(){
	           public void mouseUp(MouseEvent e) {
	        	   
	        	   helper.mouseUp(e, "lblApprovalStatus");
	            }
	        });
	}
	
	private void createPnlNotesHolder() {
		this.pnlNotesHolder = new Composite(this.pnlRoot, SWT.NONE);
		this.pnlNotesHolder.setBackgroundMode(SWT.INHERIT_NONE);		
		this.pnlNotesHolder.setData(	"name",	"pnlNotesHolder");
		GridData pnlNotesHolderlayoutData = new GridData();
		pnlNotesHolderlayoutData.	horizontalAlignment = SWT.FILL;
		pnlNotesHolderlayoutData.	verticalAlignment = SWT.FILL;
		pnlNotesHolderlayoutData.	grabExcessHorizontalSpace = true;
		// A fixed height hint of 100 px; this holder does not grab extra vertical space, unlike
		// the table holder above it.
		pnlNotesHolderlayoutData.	heightHint = 100;
		this.pnlNotesHolder.setLayoutData(pnlNotesHolderlayoutData);		
		GridLayout pnlNotesHolderlayout = new GridLayout(1, false);
		// The same one-pixel frame as the other painted holders, so the holder's own painting
		// shows around the title and the scrolled body.
		pnlNotesHolderlayout.verticalSpacing = 1;
		pnlNotesHolderlayout.marginHeight = 1;
		pnlNotesHolderlayout.marginWidth = 1;
		this.pnlNotesHolder.setLayout(pnlNotesHolderlayout);
		this.pnlNotesHolder.addPaintListener(new PaintListener() {
	           public void paintControl(PaintEvent e) {
	               helper.paintControl(e,"pnlNotesHolder");
	            }
	        });		
		// Title first and body second, so the title bar sits on top and the scrolled body takes
		// the remaining height.
		createPnlNotesTitle();		
		createPnlNotesBody();
	}
	
	/**
	 * Two columns in the title bar: the title label, then the notes link.
	 */
	private void createPnlNotesTitle() {
		this.pnlNotesTitle = new Composite(this.pnlNotesHolder, SWT.NONE);
		this.pnlNotesTitle.setBackgroundMode(SWT.INHERIT_NONE);		
		this.pnlNotesTitle.setData(	"name",	"pnlNotesTitle");
		GridData pnlNotesTitlelayoutData = new GridData();
		pnlNotesTitlelayoutData.	horizontalAlignment = SWT.FILL;
		pnlNotesTitlelayoutData.	verticalAlignment = SWT.FILL;
		pnlNotesTitlelayoutData.	grabExcessHorizontalSpace = true;
		this.pnlNotesTitle.setLayoutData(pnlNotesTitlelayoutData);		
		this.pnlNotesTitle.setData(	"yrc:customType",	"PanelHeader");
		GridLayout pnlNotesTitlelayout = new GridLayout(2, false);
		pnlNotesTitlelayout.horizontalSpacing = 2;
		pnlNotesTitlelayout.verticalSpacing = 2;
		pnlNotesTitlelayout.marginHeight = 2;
		pnlNotesTitlelayout.marginWidth = 2;
		this.pnlNotesTitle.setLayout(pnlNotesTitlelayout);		
		this.lblNotesTitle = new Label(this.pnlNotesTitle, SWT.LEFT);
		GridData lblNotesTitlelayoutData = new GridData();
		lblNotesTitlelayoutData.	verticalAlignment = SWT.CENTER;
		lblNotesTitlelayoutData.	grabExcessHorizontalSpace = true;
		this.lblNotesTitle.setLayoutData(lblNotesTitlelayoutData);		
		this.lblNotesTitle.setData(	"yrc:customType",	"PanelHeader");		
		this.lblNotesTitle.setText("Notes_Dialog");		
		// SWT.LEFT_TO_RIGHT sets the link's text direction; its place in the bar comes from the
		// grid data.
		this.lnkQuoteNotes = new Link(this.pnlNotesTitle, SWT.LEFT_TO_RIGHT);
		GridData lnkQuoteNoteslayoutData = new GridData();
		// SWT.END puts the link at the right edge of the title bar. The label
		// grabs the remaining width.
		lnkQuoteNoteslayoutData.	horizontalAlignment = SWT.END;
		lnkQuoteNoteslayoutData.	verticalAlignment = SWT.CENTER;
		this.lnkQuoteNotes.setLayoutData(lnkQuoteNoteslayoutData);		
		// Tagged NoTheme, unlike the PanelHeader tags on the title bar and its label.
		this.lnkQuoteNotes.setData(	"yrc:customType",	"NoTheme");		
		this.lnkQuoteNotes.setText("View_Add_Notes");
	}
	
	private void createPnlNotesBody() {
		// Only SWT.V_SCROLL is given, so the body can scroll up and down but has no horizontal
		// scrollbar.
		this.pnlNotesBody = new ScrolledComposite(this.pnlNotesHolder, SWT.V_SCROLL);
		this.pnlNotesBody.setBackgroundMode(SWT.INHERIT_NONE);		
		this.pnlNotesBody.setData(	"name",	"pnlNotesBody");
		GridData pnlNotesBodylayoutData = new GridData();
		pnlNotesBodylayoutData.	horizontalAlignment = SWT.FILL;
		pnlNotesBodylayoutData.	verticalAlignment = SWT.FILL;
		pnlNotesBodylayoutData.	grabExcessHorizontalSpace = true;
		pnlNotesBodylayoutData.	grabExcessVerticalSpace = true;
		// The ScrolledComposite expands to fill its area in the same directions the grid data
		// grabs. Only a vertical scrollbar is requested.
		this.pnlNotesBody.setExpandHorizontal(pnlNotesBodylayoutData.grabExcessHorizontalSpace);
		this.pnlNotesBody.setExpandVertical(pnlNotesBodylayoutData.grabExcessVerticalSpace);
		this.pnlNotesBody.setLayoutData(pnlNotesBodylayoutData);		
		GridLayout pnlNotesBodylayout = new GridLayout(6, false);
		this.pnlNotesBody.setLayout(pnlNotesBodylayout);
	}
	
	/*** All the data bindings created in this method ****/
	public void setBindingForComponents() {
		// The table binding is built in the column creation order used in createItemOrderLine. The
		// array size of 7 must equal the number of TableColumns. Each name set here must match its
		// column, and adding a column means changing both places.
		YRCTableBindingData itemOrderLinebd = new YRCTableBindingData();
		// The binding name repeats the table's own name data entry.
		itemOrderLinebd.setName("itemOrderLine");
		// Rows are only the order lines without a BundleParentLine/@OrderLineKey, so component
		// lines of a bundle are left out and only top-level lines are listed.
		itemOrderLinebd.setSourceBinding("getOrderLineList_output:/OrderLineList/OrderLine[not(BundleParentLine/@OrderLineKey)]");
		YRCTblClmBindingData[] itemOrderLineClmBd = new YRCTblClmBindingData[7];
		// The entries stay null, so no column is given a cell editor.
		String[] itemOrderLineEditors = new String[7];
		// Incremented after each column is filled; after the seventh column it equals 7, one past
		// the last index, and is not read again.
		int itemOrderLineCounter = 0;
		// The filler column has no attribute binding. It is only a zero-width placeholder in the
		// first position.
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnFiller");
		// The filler column has filtering on but no sorting.
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnItemImage");
		// The ItemID is used to look up the small server image, and setIgnoreText keeps the ID
		// itself from being shown as text.
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Item/@ItemID");
		itemOrderLineClmBd[itemOrderLineCounter].setIgnoreText(true);
		// The image column sets neither sorting nor filtering, which makes it the only one of the
		// seven with no filter flag.
		itemOrderLineClmBd[itemOrderLineCounter].setServerImageConfiguration("IMAGE_SMALL");
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmItemShortDesc");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Item/@ItemShortDesc");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Item");		
		// With a label provider set, each row's element and this column's name go to the helper,
		// which returns the cell text.
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
		    public String getColumnText(Element element) {
		        return helper.getColumnText(element, "tblclmItemShortDesc");
		    }
		});
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmOrderedQty");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@OrderedQty");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		// Sorting uses the raw OrderedQty attribute, not the text the helper formats for display.
		itemOrderLineClmBd[itemOrderLineCounter].setSortBinding("/@OrderedQty");
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Quantity");		
		// Quantity text is also supplied by the helper, while sorting follows the sort binding set
		// above.
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
		    public String getColumnText(Element element) {
		        return helper.getColumnText(element, "tblclmOrderedQty");
		    }
		});
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnUnitPrice");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("ComputedPrice/@UnitPrice");
		// Unit price and line total both take the currency from the complete order details rather
		// than from each line, so every row is shown in the order's single currency.
		itemOrderLineClmBd[itemOrderLineCounter].setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		// The sort key equals the bound attribute, so this column sorts by the same unit price it
		// is bound to.
		itemOrderLineClmBd[itemOrderLineCounter].setSortBinding("ComputedPrice/@UnitPrice");
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Unit_Price");
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmAdjustments");
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("ComputedPrice/@Discount");
		// Only the adjustments column asks for a link.
		itemOrderLineClmBd[itemOrderLineCounter].setLinkReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		// The sort uses AdjustedValue while the cell shows Discount, so the sort order may not
		// follow the displayed numbers.
		itemOrderLineClmBd[itemOrderLineCounter].setSortBinding("ComputedPrice/@AdjustedValue");
		// The Discount data type is set on this column only.
		itemOrderLineClmBd[itemOrderLineCounter].setDataType("Discount");
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Adjustments");		
		itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider(){
		    public String getColumnText(Element element) {
		        return helper.getColumnText(element, "tblclmAdjustments");
		    }
		});
		itemOrderLineCounter++;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmDisplayLineTotal");
		// The line total is bound to the amount without tax, has no label provider, and sets no
		// explicit sort binding.
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("ComputedPrice/@LineTotalWithoutTax");
		itemOrderLineClmBd[itemOrderLineCounter].setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
		itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Line_Total");
		itemOrderLineCounter++;
		// By this point all seven slots hold a binding, each with the same name as its column
		// field.
		itemOrderLinebd.setTblClmBindings(itemOrderLineClmBd);
		// Passes the all-null editor array described above.
		itemOrderLinebd.setCellTypes(itemOrderLineEditors);
		// Sorting and filtering are switched on for the table as a whole, matching the per-column
		// flags above, while setDefaultSort(false) turns off a default sort.
		itemOrderLinebd.setSortRequired(true);
		itemOrderLinebd.setFilterReqd(true);
		itemOrderLinebd.setDefaultSort(false);
		itemOrderLinebd.setCopySourceModelAttributes(true);
		// The key is spelled "Defination" here and on the text and link bindings, but "Definition"
		// on label bindings. The keys must stay exactly as written for the binding lookup to
		// match.
		this.itemOrderLine.setData("YRCTableBindingDefination",	itemOrderLinebd);	
		// The helper receives the same object already stored on the table, so anything it sets on
		// the binding is also seen through the table's data entry.
		helper.setAdditionalTableBindingAttributes(itemOrderLinebd, "itemOrderLine");
		
		// Each binding below follows the same three steps: build and name it after its widget
		// field, store it on that widget, then pass it to the helper under the same name.
		YRCLabelBindingData lblQuoteTermsTitlebd = new YRCLabelBindingData();
		lblQuoteTermsTitlebd.setName("lblQuoteTermsTitle");
		this.lblQuoteTermsTitle.setData("YRCLabelBindingDefinition", lblQuoteTermsTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblQuoteTermsTitlebd, "lblQuoteTermsTitle");
		
		
		
		YRCLabelBindingData lblTermsCodebd = new YRCLabelBindingData();		
		lblTermsCodebd.setName("lblTermsCode");		
		this.lblTermsCode.setData("YRCLabelBindingDefinition", lblTermsCodebd);	
		helper.setAdditionalLabelBindingAttributes(lblTermsCodebd, "lblTermsCode");		
		
		
		
		YRCTextBindingData txtTermsCodebd = new YRCTextBindingData();
		txtTermsCodebd.setName("txtTermsCode");
		// Only the terms code, carrier and level of service text bindings are both DB-localized
		// and dynamic.
		txtTermsCodebd.setDBLocalized(true);
		txtTermsCodebd.setDynamic(true);
		txtTermsCodebd.setSourceBinding("getCompleteOrderDetails_output:/Order/@TermsCode");
		this.txtTermsCode.setData("YRCTextBindingDefination",	txtTermsCodebd);	
		helper.setAdditionalTextBindingAttributes(txtTermsCodebd, "txtTermsCode");
		
		
		
		YRCLabelBindingData lblReqDeliveryDatebd = new YRCLabelBindingData();		
		lblReqDeliveryDatebd.setName("lblReqDeliveryDate");		
		this.lblReqDeliveryDate.setData("YRCLabelBindingDefinition", lblReqDeliveryDatebd);	
		helper.setAdditionalLabelBindingAttributes(lblReqDeliveryDatebd, "lblReqDeliveryDate");		
		
		
		
		YRCTextBindingData txtReqDeliveryDatebd = new YRCTextBindingData();
		txtReqDeliveryDatebd.setName("txtReqDeliveryDate");
		// The requested delivery date binding sets neither the localized nor the dynamic flag.
		txtReqDeliveryDatebd.setSourceBinding("getCompleteOrderDetails_output:/Order/@ReqDeliveryDate");
		this.txtReqDeliveryDate.setData("YRCTextBindingDefination",	txtReqDeliveryDatebd);	
		helper.setAdditionalTextBindingAttributes(txtReqDeliveryDatebd, "txtReqDeliveryDate");
		
		
		
		YRCLabelBindingData lblSCACbd = new YRCLabelBindingData();		
		lblSCACbd.setName("lblSCAC");		
		this.lblSCAC.setData("YRCLabelBindingDefinition", lblSCACbd);	
		helper.setAdditionalLabelBindingAttributes(lblSCACbd, "lblSCAC");		
		
		
		
		YRCTextBindingData txtSCACbd = new YRCTextBindingData();
		txtSCACbd.setName("txtSCAC");
		txtSCACbd.setDBLocalized(true);
		txtSCACbd.setDynamic(true);
		txtSCACbd.setSourceBinding("getCompleteOrderDetails_output:/Order/@SCAC");
		this.txtSCAC.setData("YRCTextBindingDefination",	txtSCACbd);	
		helper.setAdditionalTextBindingAttributes(txtSCACbd, "txtSCAC");
		
		
		
		YRCLabelBindingData lblLevelOfServicebd = new YRCLabelBindingData();		
		lblLevelOfServicebd.setName("lblLevelOfService");		
		this.lblLevelOfService.setData("YRCLabelBindingDefinition", lblLevelOfServicebd);	
		helper.setAdditionalLabelBindingAttributes(lblLevelOfServicebd, "lblLevelOfService");		
		
		
		
		YRCTextBindingData txtLevelOfServicebd = new YRCTextBindingData();
		txtLevelOfServicebd.setName("txtLevelOfService");
		txtLevelOfServicebd.setDBLocalized(true);
		txtLevelOfServicebd.setDynamic(true);
		txtLevelOfServicebd.setSourceBinding("getCompleteOrderDetails_output:/Order/@LevelOfService");
		this.txtLevelOfService.setData("YRCTextBindingDefination",	txtLevelOfServicebd);	
		helper.setAdditionalTextBindingAttributes(txtLevelOfServicebd, "txtLevelOfService");
		
		
		
		YRCLabelBindingData lblQuoteDetailsTitlebd = new YRCLabelBindingData();
		lblQuoteDetailsTitlebd.setName("lblQuoteDetailsTitle");
		this.lblQuoteDetailsTitle.setData("YRCLabelBindingDefinition", lblQuoteDetailsTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblQuoteDetailsTitlebd, "lblQuoteDetailsTitle");
		
		
		
		YRCLabelBindingData lblExpirationDatebd = new YRCLabelBindingData();		
		lblExpirationDatebd.setName("lblExpirationDate");		
		this.lblExpirationDate.setData("YRCLabelBindingDefinition", lblExpirationDatebd);	
		helper.setAdditionalLabelBindingAttributes(lblExpirationDatebd, "lblExpirationDate");		
		
		
		
		YRCLabelBindingData lblExpectedCloseDatebd = new YRCLabelBindingData();		
		lblExpectedCloseDatebd.setName("lblExpectedCloseDate");		
		this.lblExpectedCloseDate.setData("YRCLabelBindingDefinition", lblExpectedCloseDatebd);	
		helper.setAdditionalLabelBindingAttributes(lblExpectedCloseDatebd, "lblExpectedCloseDate");		
		
		
		
		YRCTextBindingData txtExpectedCloseDatebd = new YRCTextBindingData();
		txtExpectedCloseDatebd.setName("txtExpectedCloseDate");
		// Read from the Opportunity child of the order, like the opportunity name, owner and
		// co-owner bindings.
		txtExpectedCloseDatebd.setSourceBinding("getCompleteOrderDetails_output:/Order/Opportunity/@ExpectedCloseDate");
		this.txtExpectedCloseDate.setData("YRCTextBindingDefination",	txtExpectedCloseDatebd);	
		helper.setAdditionalTextBindingAttributes(txtExpectedCloseDatebd, "txtExpectedCloseDate");
		
		
		
		YRCLabelBindingData lblPricingDatebd = new YRCLabelBindingData();		
		lblPricingDatebd.setName("lblPricingDate");		
		this.lblPricingDate.setData("YRCLabelBindingDefinition", lblPricingDatebd);	
		helper.setAdditionalLabelBindingAttributes(lblPricingDatebd, "lblPricingDate");		
		
		
		
		YRCTextBindingData txtPricingDatebd = new YRCTextBindingData();
		txtPricingDatebd.setName("txtPricingDate");
		// The field named for the pricing date shows the ActualPricingDate attribute.
		txtPricingDatebd.setSourceBinding("getCompleteOrderDetails_output:/Order/@ActualPricingDate");
		this.txtPricingDate.setData("YRCTextBindingDefination",	txtPricingDatebd);	
		helper.setAdditionalTextBindingAttributes(txtPricingDatebd, "txtPricingDate");
		
		
		
		// Dynamic binding. The matching warning icon, lblExpirationDateWarning, starts invisible
		// and excluded from layout.
		YRCTextBindingData txtExpirationDatebd = new YRCTextBindingData();
		txtExpirationDatebd.setName("txtExpirationDate");
		txtExpirationDatebd.setDynamic(true);
		txtExpirationDatebd.setSourceBinding("getCompleteOrderDetails_output:/Order/@ExpirationDate");
		this.txtExpirationDate.setData("YRCTextBindingDefination",	txtExpirationDatebd);	
		helper.setAdditionalTextBindingAttributes(txtExpirationDatebd, "txtExpirationDate");
		
		
		
		// The warning icon's binding is a DB-localized image binding with no source binding.
		YRCLabelBindingData lblExpirationDateWarningbd = new YRCLabelBindingData();
		lblExpirationDateWarningbd.setName("lblExpirationDateWarning");
		lblExpirationDateWarningbd.setDBLocalized(true);
		lblExpirationDateWarningbd.setImageBinding(true);
		this.lblExpirationDateWarning.setData("YRCLabelBindingDefinition", lblExpirationDateWarningbd);
		helper.setAdditionalLabelBindingAttributes(lblExpirationDateWarningbd, "lblExpirationDateWarning");
		
		
		
		YRCLabelBindingData lblOrderNamebd = new YRCLabelBindingData();		
		lblOrderNamebd.setName("lblOrderName");		
		this.lblOrderName.setData("YRCLabelBindingDefinition", lblOrderNamebd);	
		helper.setAdditionalLabelBindingAttributes(lblOrderNamebd, "lblOrderName");		
		
		
		
		YRCTextBindingData txtOrderNamebd = new YRCTextBindingData();
		txtOrderNamebd.setName("txtOrderName");
		// Replaces the OrderName placeholder text set when the field was created.
		txtOrderNamebd.setSourceBinding("getCompleteOrderDetails_output:/Order/@OrderName");
		this.txtOrderName.setData("YRCTextBindingDefination",	txtOrderNamebd);	
		helper.setAdditionalTextBindingAttributes(txtOrderNamebd, "txtOrderName");
		
		
		
		YRCLabelBindingData lblQuoteNobd = new YRCLabelBindingData();		
		lblQuoteNobd.setName("lblQuoteNo");		
		this.lblQuoteNo.setData("YRCLabelBindingDefinition", lblQuoteNobd);	
		helper.setAdditionalLabelBindingAttributes(lblQuoteNobd, "lblQuoteNo");		
		
		
		
		YRCTextBindingData txtQuoteIdbd = new YRCTextBindingData();
		txtQuoteIdbd.setName("txtQuoteId");
		// The quote id field shows the order's OrderNo attribute.
		txtQuoteIdbd.setSourceBinding("getCompleteOrderDetails_output:/Order/@OrderNo");
		this.txtQuoteId.setData("YRCTextBindingDefination",	txtQuoteIdbd);	
		helper.setAdditionalTextBindingAttributes(txtQuoteIdbd, "txtQuoteId");
		
		
		
		YRCLabelBindingData lblOpportunityNamebd = new YRCLabelBindingData();		
		lblOpportunityNamebd.setName("lblOpportunityName");		
		this.lblOpportunityName.setData("YRCLabelBindingDefinition", lblOpportunityNamebd);	
		helper.setAdditionalLabelBindingAttributes(lblOpportunityNamebd, "lblOpportunityName");		
		
		
		
		YRCLinkBindingData lnkOpportunityNamebd = new YRCLinkBindingData();
		lnkOpportunityNamebd.setName("lnkOpportunityName");
		// With the action handler enabled, activating the link runs the action whose id is set
		// next.
		lnkOpportunityNamebd.setActionHandlerEnabled(true);
		lnkOpportunityNamebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.actions.YCDQuoteSummaryOpenOpportunity");
		lnkOpportunityNamebd.setSourceBinding("getCompleteOrderDetails_output:/Order/Opportunity/@OpportunityName");
		this.lnkOpportunityName.setData("YRCLinkBindingDefination",	lnkOpportunityNamebd);	
		helper.setAdditionalLinkBindingAttributes(lnkOpportunityNamebd, "lnkOpportunityName");
		
		
		
		YRCLabelBindingData lblOrderNobd = new YRCLabelBindingData();		
		lblOrderNobd.setName("lblOrderNo");		
		this.lblOrderNo.setData("YRCLabelBindingDefinition", lblOrderNobd);	
		helper.setAdditionalLabelBindingAttributes(lblOrderNobd, "lblOrderNo");		
		
		
		
		YRCLinkBindingData lnkOrderNobd = new YRCLinkBindingData();
		lnkOrderNobd.setName("lnkOrderNo");
		lnkOrderNobd.setActionHandlerEnabled(true);
		lnkOrderNobd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.actions.YCDQuoteSummaryOpenOrder");
		// Unlike the other fields, this value comes from the getOrderList_output model, not from
		// getCompleteOrderDetails_output.
		lnkOrderNobd.setSourceBinding("getOrderList_output:/OrderList/Order/@OrderNo");
		this.lnkOrderNo.setData("YRCLinkBindingDefination",	lnkOrderNobd);	
		helper.setAdditionalLinkBindingAttributes(lnkOrderNobd, "lnkOrderNo");
		
		
		
		// The primary quote icon and its message each get a label binding with no source, like the
		// static captions.
		YRCLabelBindingData lblImgbd = new YRCLabelBindingData();		
		lblImgbd.setName("lblImg");		
		this.lblImg.setData("YRCLabelBindingDefinition", lblImgbd);	
		helper.setAdditionalLabelBindingAttributes(lblImgbd, "lblImg");		
		
		
		
		YRCLabelBindingData lblbd = new YRCLabelBindingData();		
		lblbd.setName("lbl");		
		this.lbl.setData("YRCLabelBindingDefinition", lblbd);	
		helper.setAdditionalLabelBindingAttributes(lblbd, "lbl");		
		
		
		
		// Only a caption binding; the value beside it is txtOverallStatus with its own dynamic
		// binding.
		YRCLabelBindingData lblStatusbd = new YRCLabelBindingData();		
		lblStatusbd.setName("lblStatus");		
		this.lblStatus.setData("YRCLabelBindingDefinition", lblStatusbd);	
		helper.setAdditionalLabelBindingAttributes(lblStatusbd, "lblStatus");		
		
		
		
		YRCLabelBindingData lblOwnerbd = new YRCLabelBindingData();		
		lblOwnerbd.setName("lblOwner");		
		this.lblOwner.setData("YRCLabelBindingDefinition", lblOwnerbd);	
		helper.setAdditionalLabelBindingAttributes(lblOwnerbd, "lblOwner");		
		
		
		
		YRCTextBindingData txtQuoteOwnerbd = new YRCTextBindingData();
		txtQuoteOwnerbd.setName("txtQuoteOwner");
		// Owner and co-owner both show a Username, taken from OwnerUser and CoOwnerUser under the
		// Opportunity.
		txtQuoteOwnerbd.setSourceBinding("getCompleteOrderDetails_output:/Order/Opportunity/OwnerUser/@Username");
		this.txtQuoteOwner.setData("YRCTextBindingDefination",	txtQuoteOwnerbd);	
		helper.setAdditionalTextBindingAttributes(txtQuoteOwnerbd, "txtQuoteOwner");
		
		
		
		YRCLabelBindingData lblCoOwnerNamebd = new YRCLabelBindingData();		
		lblCoOwnerNamebd.setName("lblCoOwnerName");		
		this.lblCoOwnerName.setData("YRCLabelBindingDefinition", lblCoOwnerNamebd);	
		helper.setAdditionalLabelBindingAttributes(lblCoOwnerNamebd, "lblCoOwnerName");		
		
		
		
		YRCTextBindingData txtCoOwnerbd = new YRCTextBindingData();
		txtCoOwnerbd.setName("txtCoOwner");
		txtCoOwnerbd.setSourceBinding("getCompleteOrderDetails_output:/Order/Opportunity/CoOwnerUser/@Username");
		this.txtCoOwner.setData("YRCTextBindingDefination",	txtCoOwnerbd);	
		helper.setAdditionalTextBindingAttributes(txtCoOwnerbd, "txtCoOwner");
		
		
		
		YRCTextBindingData txtOverallStatusbd = new YRCTextBindingData();
		txtOverallStatusbd.setName("txtOverallStatus");
		txtOverallStatusbd.setDynamic(true);
		// Dynamic, like the approval icon binding next to it.
		txtOverallStatusbd.setSourceBinding("getCompleteOrderDetails_output:/Order/@Status");
		this.txtOverallStatus.setData("YRCTextBindingDefination",	txtOverallStatusbd);	
		helper.setAdditionalTextBindingAttributes(txtOverallStatusbd, "txtOverallStatus");
		
		
		
		// A dynamic image binding, so the status shows as an icon. Clicks on it are forwarded to
		// helper.mouseUp by the listener added in createPnlStatus.
		YRCLabelBindingData lblApprovalStatusbd = new YRCLabelBindingData();
		lblApprovalStatusbd.setName("lblApprovalStatus");
		lblApprovalStatusbd.setDynamic(true);
		lblApprovalStatusbd.setImageBinding(true);
		lblApprovalStatusbd.setSourceBinding("getCompleteOrderDetails_output:/Order/@ApprovalStatus");
		this.lblApprovalStatus.setData("YRCLabelBindingDefinition", lblApprovalStatusbd);
		helper.setAdditionalLabelBindingAttributes(lblApprovalStatusbd, "lblApprovalStatus");
		
		
		
		YRCLabelBindingData lblNotesTitlebd = new YRCLabelBindingData();
		lblNotesTitlebd.setName("lblNotesTitle");
		this.lblNotesTitle.setData("YRCLabelBindingDefinition", lblNotesTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblNotesTitlebd, "lblNotesTitle");
		
		
		
		// No source binding is set, so the link keeps the caption given in createPnlNotesTitle
		// unless the helper sets one.
		YRCLinkBindingData lnkQuoteNotesbd = new YRCLinkBindingData();
		lnkQuoteNotesbd.setName("lnkQuoteNotes");
		lnkQuoteNotesbd.setActionHandlerEnabled(true);
		lnkQuoteNotesbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.actions.YCDViewAddNoteAction");
		this.lnkQuoteNotes.setData("YRCLinkBindingDefination",	lnkQuoteNotesbd);	
		helper.setAdditionalLinkBindingAttributes(lnkQuoteNotesbd, "lnkQuoteNotes");
	}	
	
	/**
	 * Unknown control names are ignored without error. Calls made before the constructor has
	 * assigned myBehavior fail, because the lookup goes through it.
	 */
	void enableField(String ctrlName, boolean enable) {
	    // Only the enabled state changes; visibility and layout are left as they are.
	    Control ctrl = myBehavior.getControl(ctrlName);
	    if (null != ctrl) {
	        ctrl.setEnabled(enable);
	    }
	}

	/**
	 * Toggles whether a control takes part in layout and is visible. Excluding always applies to
	 * any control found. Including is skipped when the behavior reports the control as a hidden
	 * extended control, so a control hidden that way is never brought back here. Unknown names are
	 * ignored.
	 */
	void excludeField(String ctrlName, boolean exclude) {
	    // Looked up once; the same control is then used for the layout data, the visibility and
	    // the exclude flag.
	    Control ctrl = myBehavior.getControl(ctrlName);
	    if (
	    	ctrl != null &&  
	        (exclude || 
	         (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))) {
	    	// A GridData is attached when none exists, so the exclude flag has somewhere to live.
	    	// With any layout data other than GridData or RowData, only visibility changes and the
	    	// control still takes space.
	    	Object obj = ctrl.getLayoutData();
	    	// Example: when the name resolves to cmpstPrimaryQuote, excludeField(name, false)
	    	// finds its GridData with exclude true, makes the composite visible and clears the
	    	// flag, so after the parent is laid out again it takes its spanning row.
	    	if(obj == null){
	    		obj = new GridData();
	    		ctrl.setLayoutData(obj);
	    	}
	    	
	    	// Visibility is set before the exclude flag. Neither change is laid out until the
	    	// parent's layout is run again.
	    	ctrl.setVisible(!exclude);
	    	
	        // A GridData created just above lands in this branch; a control holding any other
	        // layout data type gets no exclude change.
	        if (obj instanceof GridData) {
	            ((GridData) obj).exclude = exclude;
	        } else if (obj instanceof RowData) {
	            ((RowData) obj).exclude = exclude;
	        }
	    }
	}

	/**
	 * Only flips visibility; the control keeps its layout space. Hiding always applies, but
	 * showing is skipped for a hidden extended control, the same rule as excludeField.
	 */
	void showField(String ctrlName, boolean toShow) {
	    // Example: showField(name, true) for lnkOrderNo makes the link visible unless the behavior
	    // reports it as a hidden extended control, while showField(name, false) hides it without
	    // that check.
	    if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
	        Control ctrl = myBehavior.getControl(ctrlName);
	        if (null != ctrl) {
	                ctrl.setVisible(toShow);
	        }
	    }
	}

	/**
	 * Calls setEditable(boolean) by reflection, so any control type that has such a public method
	 * works without a cast. Returns false when the name is unknown, when the class has no such
	 * method (a Label or Link, for example), or when the call throws. Returns true only when the
	 * call completed.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// getMethod finds only public methods, inherited ones included; for example, if
				// the name resolves to the txtOrderName Text, this finds Text.setEditable, the
				// field becomes editable and the method returns true, while a Label name ends in
				// NoSuchMethodException and false.
				Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
				if(null == method) {
					return false;
				}
				// The primitive is wrapped in a Boolean because invoke takes its arguments as
				// objects.
				method.invoke(ctrl, new Boolean(enable));
				return true;
			} catch (SecurityException e) {
				// Each failure path returns false instead of throwing, so callers learn only that
				// the change did not happen, not why.
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				// An exception thrown inside the called method arrives wrapped in
				// InvocationTargetException and is turned into false.
				return false;
			}
			
		}
		return false;
	}

	/**
	 * Same reflective pattern as setEditable, for setText(String). The text must not be null,
	 * because it is copied with new String before the call. Returns false for an unknown name, a
	 * control without setText, or a failed call.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Text, Label and Link each have a public setText(String), so any value or caption
				// widget here can be changed by name, while a Table has none and its name returns
				// false.
				Method method = ctrl.getClass().getMethod("setText", String.class);
				if(null == method) {
					return false;
				}
				// A null text throws NullPointerException at this point, and since it is not among
				// the caught types it leaves the method.
				method.invoke(ctrl, new String(text));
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
	
	public String getHelpId() {
		// There is no help ID; null is returned.
		return null;
	}
	public IYRCPanelHolder getPanelHolder() {
		// There is no panel holder; null is returned.
		return null;
	}

	/**
	 * The composite itself is the root panel, not pnlRoot.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Overrides Composite.setFocus; the helper decides where focus goes, and its result is
	 * returned unchanged.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}
	
	/**
	 * Null until the constructor's final steps have run.
	 */
	public YCDQuoteSummaryBehavior getBehavior(){
		return myBehavior;
	}

	/**
	 * Assigned first in the constructor, so it is already set while the widgets are being built.
	 */
	public YCDQuoteSummaryHelper getHelper(){
		return helper;
	}	
	
	/**
	 * Null until setWizBehavior is called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// Replaces any earlier value; passing null makes getWizardBehavior return null again.
		this.wizBehavior = wizBehavior;
	}
	
    /**
     * Delegates to the behavior, which must already exist.
     */
    public boolean resetSearchCriteria(){
   		return myBehavior.resetSearchCriteria();
   	}
       public boolean search(){
   		// Search is delegated like reset, and the behavior's result is returned unchanged.
   		return myBehavior.search();
   	}

    
/**
 * Delegates to the behavior, which must already exist.
 */
public boolean hide() {
		
		return myBehavior.hide();
	}
/**
 * Pagination data is built by the helper for the order line table.
 */
public YRCPaginationData getPaginationData() {
    // The helper is called anew on every request, since this class keeps no pagination state of
    // its own, and itemOrderLine is the table it works on.
    return helper.getPaginationData(3, itemOrderLine);
}

}
