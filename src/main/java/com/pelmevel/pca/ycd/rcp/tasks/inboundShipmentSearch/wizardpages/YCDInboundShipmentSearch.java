/*
 * Builds the inbound shipment search screen as an SWT composite: a basic and an advanced block of
 * criteria fields, an order-by and search row, a paginated result table, and a read-only block
 * showing one shipment. The constructor runs a fixed sequence of helper, widgets, binding
 * definitions, then behavior. Every selection and paint listener forwards to the helper with the
 * control's name string, so the helper is shared state that must exist before any widget. Binding
 * definitions are stored on the widgets as data and link the criteria fields to the
 * Search_Criteria model, the table rows to getShipmentList_output and the detail fields to
 * Row_Selected. The name-based field methods near the end resolve controls through the behavior,
 * and the search, reset and hide calls that the interface requires are delegated to it as well.
 */
package com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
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
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * This is the inbound shipment search screen. It holds search criteria, an order-by and search
 * button row, a paginated result table and a detail panel for the selected row. Layout is built
 * here, data bindings are registered in setBindingForComponents, and events are forwarded to the
 * helper under each control's name.
 */
public class YCDInboundShipmentSearch extends Composite implements IYRCPaginatedSearchAndListComposite{

	/**
	 * Assigned at the very end of the constructor from the finished, bound screen. Every
	 * name-based field method and the search, reset and hide calls dereference it without a null
	 * check, so none of them may run while the constructor is still building the screen.
	 */
	private YCDInboundShipmentSearchBehavior myBehavior;
	/**
	 * This id is passed to the helper and behavior and returned by getFormId, so it ties the
	 * screen to its registration.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.wizardpages.YCDInboundShipmentSearch";

	// Wizard behavior associated with this Composite
	private YRCWizardBehavior wizBehavior;
	/**
	 * Shared by every selection listener, paint listener and binding call in this class. It is
	 * assigned once, before any widget exists, and never reassigned, so all callbacks reach the
	 * same helper instance.
	 */
	private YCDInboundShipmentSearchHelper helper;
 	// Declare Cosmetic Fields
	 Text txtOrderNumber;
	 /**
	  * Each widget field below is created in exactly one create method reached from initialize(),
	  * so all of them are non-null once the constructor returns. They have package access, so
	  * other classes in this package can read them directly without walking the widget tree.
	  */
	 Text txtShipmentNumber;
	 Text txtTrackingNumber;
	 Text txtShipFrom;
	 Text txtContainingItem;
	 Text txtChainedOrderNumber;
	 Text txtFromDate;
	 Text txtToDate;
	 Text txtShipmentNum;
	 Text txtCarrier;

	 /**
	  * txtETA, txtStatus and txtNoOfCont, like txtShipmentNum and txtCarrier just above, are
	  * read-only fields showing the selected row; the eight text fields before them are editable
	  * search criteria.
	  */
	 Text txtETA;
	 Text txtStatus;
	 Text txtNoOfCont;
	 /**
	  * The four image-only buttons (item lookup, order lookup and the two calendar buttons)
	  * forward clicks to the helper through listeners, while bttnReset, bttnSearch and
	  * bttnReceiveShipment have no listener and are tied to action ids in their button bindings
	  * instead.
	  */
	 Button bttnItemSearch;
	 Button bttnSrchLookup;
	 Button bttnFromCalender;
	 Button ebttnToDate;
	 Button bttnReset;
	 Button bttnSearch;
	 Button bttnReceiveShipment;
	 Link lnkShipFrom;
	 /**
	  * Column fields are kept so that width, resize and move settings can be applied right after
	  * each column is created; the table binding refers to the same columns under these names.
	  */
	 TableColumn tblClmnShipmentNum;
	 TableColumn tblClmnCarrier;
	 TableColumn tblClmnShipFrom;
	 TableColumn tblClmnStatus;
	 TableColumn tblClmnExpDelDate;
	 TableColumn tblClmnNoOfContainers;
	 /**
	  * Seven labels are tagged NoTheme: the panel titles, the expand-collapse icon and lblOrderBy.
	  * The labels placed beside individual fields carry no custom type.
	  */
	 Label lblShipmentSearchPnlHeader;
	 Label llblExpandCollapseIcon;
	 Label lblBasicSearch;
	 Label lblOrderNumber;
	 Label lblShipmentNumber;
	 Label lblTrackingNumber;
	 Label lblCarrier;
	 Label lblAdvancedSearch;
	 Label lblShipFrom;
	 Label lblContaining_Item;
	 Label lblChainedOrderNumber;
	 Label lblExpectedDeliveryDate;
	 Label lblFrom;
	 Label lblTodate;
	 Label lblOrderBy;
	 Label lblSearchResultsHeader;
	 Label lblShipmentDetails;

	 /**
	  * lblCarrier1 is a separate control from lblCarrier, the criteria label; each has its own
	  * binding and its own place in the layout.
	  */
	 Label lblShipmentNum;
	 Label lblCarrier1;
	 Label lblETA;
	 Label lblStatus1;
	 Label lblShippedFrom;
	 Label lblNoOfCont;
	 /**
	  * The single result table; the table binding, the row-selection listener and
	  * getPaginationData all work on this instance.
	  */
	 Table tblSearchResults;
	 /**
	  * cmbCarrier filters the search by carrier, while cmbOrderBy and cmbOrderBy1 together fill
	  * the OrderBy part of Search_Criteria; all three are created read-only.
	  */
	 Combo cmbCarrier;
	 Combo cmbOrderBy;
	 Combo cmbOrderBy1;
	 /**
	  * pnlRoot is the only direct child of this composite; every other composite in the list below
	  * is nested somewhere inside it.
	  */
	 Composite pnlRoot;
	 Composite cmpstShipmentSearch;
	 Composite cmpstShipmentSearchPnl;
	 Composite cmpstSearch;
	 Composite cmpstBasicSearch;
	 Composite basicSearchPnlHeader;
	 Composite cmpstBasicSerarchInner;
	 Composite cmpstAdvSearch;
	 Composite advSearchPnlHeader;
	 Composite cmpstAdvSearchInner;
	 Composite cmpstDateRange;
	 Composite cmpstButtons;
	 Composite cmpstOrderBy;
	 Composite cmpstShipmentSearchResults;
	 Composite cmptSearchResultsPnl;
	 Composite cmpPaginationPanel;
	 Composite cmpstShipmentDetails;
	 Composite pnlShipmentDetailsHeader;
	 Composite pnlShipmentDetailsParent;
	 Composite pnlShipmentDetails;
	 Composite pnlShipmentDetailsLeft;
	 Composite cmpstShipmentDetailsCenter;
    /**
     * Create the composite
     * @param parent
     * @param style
     */
	public YCDInboundShipmentSearch(Composite parent, int style){
		// With no input object, a null inputobj is passed on to the helper and behavior.
		this(parent, style, null);	
	}
	
	/**
     * Create the composite
     * @param parent
     * @param style
     * @param inputobj
     */
	public YCDInboundShipmentSearch(Composite parent, int style, Object inputobj) {
		// The helper is built before any widget and used by every listener, so it has to exist
		// before initialize() creates the controls.
		super(parent, style);
		// The composite passes itself, the form id and the optional input object, so the helper
		// holds a reference to the screen before any of its widgets exist.
		helper = new YCDInboundShipmentSearchHelper(this, FORM_ID, inputobj);
		// The widgets must exist before the helper is told the screen is initialized and before
		// bindings are attached to them.
		initialize();
		// At this point every widget exists but none carries a binding definition yet, so
		// screenInitialized runs against an unbound screen.
		helper.screenInitialized();
		// Bindings are stored as widget data on the controls created above, so this has to follow
		// initialize(). The helper is notified right after, once every definition is in place.
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is created last and receives the helper, because it works over the fully
		// built and bound screen. Until then myBehavior is null.
		myBehavior = new YCDInboundShipmentSearchBehavior(this, FORM_ID, inputobj, helper);
		// Until this call the helper has no behavior, so helper code that needs the behavior can
		// only rely on it once the constructor has finished.
		helper.setBehavior(myBehavior);
	}

	/**
     * initializes this composite
     */

	private void initialize(){
		final GridLayout taskComponentLayout;

		// Every container gets a "name" data entry. The framework and the helper's callbacks refer
		// to controls by these strings, so renaming one breaks those lookups.
		this.setData("name", "this");

		// One column with zero spacing and margins, so pnlRoot touches every edge of this
		// composite.
		taskComponentLayout = new GridLayout(1, false);
		taskComponentLayout.horizontalSpacing = 0;
		taskComponentLayout.verticalSpacing = 0;
		taskComponentLayout.marginHeight = 0;
		taskComponentLayout.marginWidth = 0;
		this.setLayout(taskComponentLayout);
 		createPnlRoot();

	}

	/**
     * initializes Composite pnlRoot
     */
	private void  createPnlRoot() {
        // pnlRoot is the parent of the four top-level panels created at the end of this method.
        pnlRoot = new Composite(this, SWT.NONE);
        // With SWT.INHERIT_NONE, children do not inherit this panel's background.
        pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
        // The name string is the one the framework and helper use to find this panel, so it has to
        // match the field name used elsewhere.
        pnlRoot.setData("name", "pnlRoot");
        final GridData pnlRootlayoutData = new GridData();
        // With SWT.FILL and both grab flags, the root panel takes all the space the
        // composite gets.
        pnlRootlayoutData.horizontalAlignment = SWT.FILL;
        // Together with the grab flags below, FILL on both axes lets pnlRoot stretch as the
        // composite is resized.
        pnlRootlayoutData.verticalAlignment = SWT.FILL;
        pnlRootlayoutData.grabExcessHorizontalSpace = true;
        pnlRootlayoutData.grabExcessVerticalSpace = true;
        pnlRoot.setLayoutData(pnlRootlayoutData);
        // Tagged TaskComposite, the same custom type given to the button row and to the order-by
        // panel.
        pnlRoot.setData("yrc:customType", "TaskComposite");
        final GridLayout pnlRootlayout = new GridLayout(1, false);
        pnlRootlayout.horizontalSpacing = 0;
        // Margins of 3 pixels frame all four panels. Vertical spacing is left at the GridLayout
        // default, so the stacked panels keep a small gap while horizontal spacing is zero.
        pnlRootlayout.marginHeight = 3;
        pnlRootlayout.marginWidth = 3;
        // The single-column grid means each child created below occupies its own row.
        pnlRoot.setLayout(pnlRootlayout);
        // The creation order fixes the vertical order in the one-column grid: search panel,
        // buttons, results, details.
        createCmpstShipmentSearch();
		createCmpstButtons();
		createCmpstShipmentSearchResults();
		createCmpstShipmentDetails();
    }

	/**
     * initializes Composite cmpstShipmentSearchResults
     */

	private void  createCmpstShipmentSearchResults() {
	        // Created with SWT.BORDER, like the search and detail panels; the button row between
	        // them has no border.
	        cmpstShipmentSearchResults = new Composite(pnlRoot, SWT.BORDER);
	        cmpstShipmentSearchResults.setBackgroundMode(SWT.INHERIT_NONE);
	        cmpstShipmentSearchResults.setData("name",
	                "cmpstShipmentSearchResults");
	        final GridData cmpstShipmentSearchResultslayoutData = new GridData();
	        cmpstShipmentSearchResultslayoutData.horizontalAlignment = SWT.FILL;
	        cmpstShipmentSearchResultslayoutData.verticalAlignment = SWT.FILL;
	        cmpstShipmentSearchResultslayoutData.grabExcessHorizontalSpace = true;
	        // This is the only top-level panel that grabs excess vertical space. When the window
	        // grows, all the extra height goes to the results area while the search panel, button
	        // row and detail panel keep their preferred heights.
	        cmpstShipmentSearchResultslayoutData.grabExcessVerticalSpace = true;
	        cmpstShipmentSearchResults
	                .setLayoutData(cmpstShipmentSearchResultslayoutData);
	        // A one-column grid with zero spacing and margins, so the header strip, table and
	        // pagination panel sit flush against each other and against the border.
	        final GridLayout cmpstShipmentSearchResultslayout = new GridLayout(1,
	                false);
	        cmpstShipmentSearchResultslayout.horizontalSpacing = 0;
	        cmpstShipmentSearchResultslayout.verticalSpacing = 0;
	        cmpstShipmentSearchResultslayout.marginHeight = 0;
	        cmpstShipmentSearchResultslayout.marginWidth = 0;
	        cmpstShipmentSearchResults.setLayout(cmpstShipmentSearchResultslayout);
	        // The header, table and pagination panel are stacked in that order in a one-column
	        // grid.
	        createCmptSearchResultsPnl();
	        createTblSearchResults();
	        createCmpPaginationPanel();

	    }

	/**
     * initializes Table tblSearchResults
     */
	private void createTblSearchResults() {
	        // With SWT.FULL_SELECTION, a click selects the whole row.
	        tblSearchResults = new Table(cmpstShipmentSearchResults, SWT.FULL_SELECTION);
	        // Both the header row and the cell grid lines are shown.
	        tblSearchResults.setHeaderVisible(true);
	        tblSearchResults.setLinesVisible(true);
	        // The name data matches the string passed by the listener below and the binding name,
	        // so the helper sees the same name for this table on every path.
	        tblSearchResults.setData("name", "tblSearchResults");
	        final GridData tblSearchResultslayoutData = new GridData();
	        tblSearchResultslayoutData.horizontalAlignment = SWT.FILL;
	        tblSearchResultslayoutData.verticalAlignment = SWT.FILL;
	        tblSearchResultslayoutData.grabExcessHorizontalSpace = true;
	        // Inside the results panel only the table grabs vertical space, so the header strip
	        // and pagination panel stay at their preferred height and the table takes what is
	        // left.
	        tblSearchResultslayoutData.grabExcessVerticalSpace = true;
	        tblSearchResults.setLayoutData(tblSearchResultslayoutData);
	        // Both selection kinds are forwarded, unlike the text fields, which forward only
	        // default selection.
	        SelectionListener tblSearchResultsSelectionListener = new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
					// Row selection is forwarded under the name "tblSearchResults". The detail
					// fields bind to "Row_Selected", which is presumably filled from this event.
					helper.widgetSelected(e, "tblSearchResults");
 				}
				public void widgetDefaultSelected(SelectionEvent e) {
					// Default selection, a double-click or Enter on a row, is forwarded separately
					// from plain selection but under the same name, so the helper must use the
					// method called to tell them apart.
					helper.widgetDefaultSelected(e, "tblSearchResults");
				}
			};
	        // Added before the columns exist; the listener depends only on the table, not on its
	        // columns.
	        tblSearchResults.addSelectionListener(tblSearchResultsSelectionListener);
		  // Columns are created in the same order as the six column bindings in
		  // setBindingForComponents. Adding, removing or reordering one means changing both
		  // places.
		  tblClmnShipmentNum = new TableColumn(tblSearchResults,SWT.LEFT);
		  // Initial widths are 110 for the first four columns, 140 for the delivery date and 130
		  // for the container count, so the table starts 4 x 110 + 140 + 130 = 710 pixels wide
		  // before any resizing.
		  tblClmnShipmentNum.setWidth(110);
		  tblClmnShipmentNum.setResizable(true);
		  // Moveable lets the user drag a column to a new display position. SWT keeps the creation
		  // index of each column, so column i still lines up with column binding i after a move.
		  tblClmnShipmentNum.setMoveable(true);
		  tblClmnCarrier = new TableColumn(tblSearchResults,SWT.LEFT);
		  tblClmnCarrier.setWidth(110);
		  tblClmnCarrier.setResizable(true);
		  tblClmnCarrier.setMoveable(true);
		  // Ship-from column, bound to the same ShipNode attribute as the ship-from criterion and
		  // the detail link.
		  tblClmnShipFrom = new TableColumn(tblSearchResults,SWT.LEFT);
		  tblClmnShipFrom.setWidth(110);
		  tblClmnShipFrom.setResizable(true);
		  tblClmnShipFrom.setMoveable(true);
		  // Status column; its binding reads a nested Status element rather than a Shipment
		  // attribute.
		  tblClmnStatus = new TableColumn(tblSearchResults,SWT.LEFT);
		  tblClmnStatus.setWidth(110);
		  tblClmnStatus.setResizable(true);
		  tblClmnStatus.setMoveable(true);
		  tblClmnExpDelDate = new TableColumn(tblSearchResults,SWT.LEFT);
		  tblClmnExpDelDate.setWidth(140);
		  tblClmnExpDelDate.setResizable(true);
		  tblClmnExpDelDate.setMoveable(true);
		  // Container-count column; its binding reads a count from a nested Containers element.
		  tblClmnNoOfContainers = new TableColumn(tblSearchResults,SWT.LEFT);
		  tblClmnNoOfContainers.setWidth(130);
		  tblClmnNoOfContainers.setResizable(true);
		  tblClmnNoOfContainers.setMoveable(true);
    }

	/**
     * initializes Composite cmpPaginationPanel
     */
	private void  createCmpPaginationPanel() {
		// The pagination panel sits below the table inside the results composite;
		// getPaginationData works against the same table.
		cmpPaginationPanel = new YCDPaginationPanel(cmpstShipmentSearchResults, SWT.NONE);
 		cmpPaginationPanel.setData("name", "cmpPaginationPanel");
		final GridData cmpPaginationPanellayoutData = new GridData();
		cmpPaginationPanellayoutData.horizontalAlignment = SWT.FILL;
		// It fills its row horizontally but does not grab vertical space, so spare height stays
		// with the table above it.
		cmpPaginationPanellayoutData.verticalAlignment = SWT.FILL;
		cmpPaginationPanellayoutData.grabExcessHorizontalSpace = true;
		cmpPaginationPanel.setLayoutData(cmpPaginationPanellayoutData);
	}
 
	/**
	 * @return the cmpPaginationPanel
	 */
	Composite getCmpPaginationPanel() {
	// Package-private, so code in this package can reach the pagination panel without searching
	// the widget tree.
	return cmpPaginationPanel;
	}

	/**
	 * Builds the title strip above the result table: one label in a one-column grid with 3-pixel
	 * spacing and margins.
	 */
	private void  createCmptSearchResultsPnl() {
		cmptSearchResultsPnl = new Composite(cmpstShipmentSearchResults, SWT.NONE);
		cmptSearchResultsPnl.setBackgroundMode(SWT.INHERIT_NONE);
		cmptSearchResultsPnl.setData("name", "cmptSearchResultsPnl");
		final GridData cmptSearchResultsPnllayoutData = new GridData();
		cmptSearchResultsPnllayoutData.horizontalAlignment = SWT.FILL;
		cmptSearchResultsPnllayoutData.verticalAlignment = SWT.FILL;
		cmptSearchResultsPnllayoutData.grabExcessHorizontalSpace = true;
		// No vertical grab, so the strip is only as tall as its label plus the 3-pixel margins.
		cmptSearchResultsPnl.setLayoutData(cmptSearchResultsPnllayoutData);
		// The "PanelHeader" custom type and the paint listener below let the helper draw header
		// styling for this panel.
		cmptSearchResultsPnl.setData("yrc:customType", "PanelHeader");
		final GridLayout cmptSearchResultsPnllayout = new GridLayout(1, false);
		cmptSearchResultsPnllayout.horizontalSpacing = 3;
		cmptSearchResultsPnllayout.verticalSpacing = 3;
		cmptSearchResultsPnllayout.marginHeight = 3;
		cmptSearchResultsPnllayout.marginWidth = 3;
		cmptSearchResultsPnl.setLayout(cmptSearchResultsPnllayout);
		cmptSearchResultsPnl.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				// Every repaint of this strip goes to the helper with the strip's name; what is
				// drawn is decided there.
				helper.paintControl(e, "cmptSearchResultsPnl");
			}
		});
		// The text set here is a resource key, not display text.
		lblSearchResultsHeader = new Label(cmptSearchResultsPnl, SWT.LEFT);
		final GridData lblSearchResultsHeaderlayoutData = new GridData();
		lblSearchResultsHeaderlayoutData.verticalAlignment = SWT.CENTER;
		lblSearchResultsHeader.setLayoutData(lblSearchResultsHeaderlayoutData);
		// NoTheme on the title label, like every other panel-title label in this file.
		lblSearchResultsHeader.setData("yrc:customType", "NoTheme");
		lblSearchResultsHeader.setText("STORELKP_Search_Result_Panel_Header_Title");
	}
	/**
     * initializes Composite cmpstShipmentDetails
     */
	private void  createCmpstShipmentDetails() {
		// The detail panel is bordered and uses a one-column grid holding its title strip above
		// its body.
		cmpstShipmentDetails = new Composite(pnlRoot, SWT.BORDER);
		cmpstShipmentDetails.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstShipmentDetails.setData("name", "cmpstShipmentDetails");
		final GridData cmpstShipmentDetailslayoutData = new GridData();
		cmpstShipmentDetailslayoutData.horizontalAlignment = SWT.FILL;
		cmpstShipmentDetailslayoutData.verticalAlignment = SWT.FILL;
		cmpstShipmentDetailslayoutData.grabExcessHorizontalSpace = true;
		// It grabs horizontal space only, so its height stays at what its rows need while the
		// results panel above absorbs extra height.
		cmpstShipmentDetails.setLayoutData(cmpstShipmentDetailslayoutData);
		final GridLayout cmpstShipmentDetailslayout = new GridLayout(1, false);
		cmpstShipmentDetailslayout.horizontalSpacing = 0;
		cmpstShipmentDetailslayout.verticalSpacing = 0;
		cmpstShipmentDetailslayout.marginHeight = 0;
		cmpstShipmentDetailslayout.marginWidth = 0;
		cmpstShipmentDetails.setLayout(cmpstShipmentDetailslayout);
		// Title strip first and body second, since the single-column grid stacks children in
		// creation order.
		createPnlShipmentDetailsHeader();
		createPnlShipmentDetailsParent();
	}

	/**
     * initializes Composite pnlShipmentDetailsParent
     */
	private void  createPnlShipmentDetailsParent() {
		// A wrapper holding pnlShipmentDetails as its only child and filling all the space given
		// to it.
		pnlShipmentDetailsParent = new Composite(cmpstShipmentDetails, SWT.NONE);
		pnlShipmentDetailsParent.setBackgroundMode(SWT.INHERIT_NONE);
		pnlShipmentDetailsParent.setData("name",
		"pnlShipmentDetailsParent");
		final GridData pnlShipmentDetailsParentlayoutData = new GridData();
		pnlShipmentDetailsParentlayoutData.horizontalAlignment = SWT.FILL;
		pnlShipmentDetailsParentlayoutData.verticalAlignment = SWT.FILL;
		pnlShipmentDetailsParentlayoutData.grabExcessHorizontalSpace = true;
		pnlShipmentDetailsParentlayoutData.grabExcessVerticalSpace = true;
		pnlShipmentDetailsParent.setLayoutData(pnlShipmentDetailsParentlayoutData);
		// One column with no spacing or margins, so the body fills the wrapper exactly.
		final GridLayout pnlShipmentDetailsParentlayout = new GridLayout(1,
		false);
		pnlShipmentDetailsParentlayout.horizontalSpacing = 0;
		pnlShipmentDetailsParentlayout.verticalSpacing = 0;
		pnlShipmentDetailsParentlayout.marginHeight = 0;
		pnlShipmentDetailsParentlayout.marginWidth = 0;
		pnlShipmentDetailsParent.setLayout(pnlShipmentDetailsParentlayout);
		createPnlShipmentDetails();
	}

	/**
     * initializes Composite pnlShipmentDetails
     */
	private void  createPnlShipmentDetails() {
		// The body of the detail panel; its three children are created in grid order: left block,
		// center block, receive button.
		pnlShipmentDetails = new Composite(pnlShipmentDetailsParent, SWT.NONE);
		pnlShipmentDetails.setBackgroundMode(SWT.INHERIT_NONE);
		pnlShipmentDetails.setData("name", "pnlShipmentDetails");
		final GridData pnlShipmentDetailslayoutData = new GridData();
		pnlShipmentDetailslayoutData.horizontalAlignment = SWT.FILL;
		pnlShipmentDetailslayoutData.verticalAlignment = SWT.FILL;
		pnlShipmentDetailslayoutData.grabExcessHorizontalSpace = true;
		pnlShipmentDetailslayoutData.grabExcessVerticalSpace = true;
		pnlShipmentDetails.setLayoutData(pnlShipmentDetailslayoutData);
		// There are three columns: the left detail block, the center detail block, then the
		// receive button.
		final GridLayout pnlShipmentDetailslayout = new GridLayout(3, false);
		pnlShipmentDetailslayout.horizontalSpacing = 0;
		pnlShipmentDetailslayout.verticalSpacing = 0;
		pnlShipmentDetailslayout.marginHeight = 0;
		pnlShipmentDetailslayout.marginWidth = 0;
		pnlShipmentDetails.setLayout(pnlShipmentDetailslayout);
		// The left block goes in the first column and must be created before the center block to
		// land there.
		createPnlShipmentDetailsLeft();
		createCmpstShipmentDetailsCenter();
		// The button's action is bound in setBindingForComponents to the
		// receive-shipment action.
		bttnReceiveShipment = new Button(pnlShipmentDetails, SWT.PUSH);
		final GridData bttnReceiveShipmentlayoutData = new GridData();
		bttnReceiveShipmentlayoutData.horizontalAlignment = SWT.CENTER;
		bttnReceiveShipmentlayoutData.verticalAlignment = SWT.CENTER;
		// The button's cell grabs horizontal space like the left block, while the center block
		// does not, so extra width is split between the first and third columns and the center
		// keeps its preferred width.
		bttnReceiveShipmentlayoutData.grabExcessHorizontalSpace = true;
		bttnReceiveShipment.setLayoutData(bttnReceiveShipmentlayoutData);
		// No selection listener is added to this button; presses are tied to the action id in its
		// binding instead.
		bttnReceiveShipment.setText("BUTTON_Receive_Shipment");
	}

	/**
     * initializes Composite pnlShipmentDetailsLeft
     */
	private void  createPnlShipmentDetailsLeft() {
		// Holds three label and value pairs in two columns: shipment number, carrier and ETA.
		pnlShipmentDetailsLeft = new Composite(pnlShipmentDetails, SWT.NONE);
		pnlShipmentDetailsLeft.setBackgroundMode(SWT.INHERIT_NONE);
		pnlShipmentDetailsLeft.setData("name", "pnlShipmentDetailsLeft");
		final GridData pnlShipmentDetailsLeftlayoutData = new GridData();
		pnlShipmentDetailsLeftlayoutData.horizontalAlignment = SWT.FILL;
		pnlShipmentDetailsLeftlayoutData.verticalAlignment = SWT.FILL;
		pnlShipmentDetailsLeftlayoutData.grabExcessHorizontalSpace = true;
		pnlShipmentDetailsLeftlayoutData.grabExcessVerticalSpace = true;
		pnlShipmentDetailsLeft.setLayoutData(pnlShipmentDetailsLeftlayoutData);
		// This is a label/value grid with two columns, so each label must be followed by its value
		// control.
		final GridLayout pnlShipmentDetailsLeftlayout = new GridLayout(2, false);
		// Default GridLayout spacing and margins are kept here, unlike the zero-margin containers
		// around it.
		pnlShipmentDetailsLeft.setLayout(pnlShipmentDetailsLeftlayout);
		lblShipmentNum = new Label(pnlShipmentDetailsLeft, SWT.LEFT);
		final GridData lblShipmentNumlayoutData = new GridData();
		lblShipmentNumlayoutData.verticalAlignment = SWT.CENTER;
		lblShipmentNum.setLayoutData(lblShipmentNumlayoutData);
		lblShipmentNum.setText("Shipment_Num");
		// The detail fields are SWT.READ_ONLY; they only display the selected row.
		txtShipmentNum = new Text(pnlShipmentDetailsLeft, SWT.READ_ONLY);
		final GridData txtShipmentNumlayoutData = new GridData();
		txtShipmentNumlayoutData.horizontalAlignment = SWT.FILL;
		// Value fields fill their column, while labels keep their natural width in the first
		// column.
		txtShipmentNum.setLayoutData(txtShipmentNumlayoutData);
		lblCarrier1 = new Label(pnlShipmentDetailsLeft, SWT.LEFT);
		final GridData lblCarrier1layoutData = new GridData();
		lblCarrier1layoutData.verticalAlignment = SWT.CENTER;
		lblCarrier1.setLayoutData(lblCarrier1layoutData);
		lblCarrier1.setText("Carrier_Name");
		// Bound to the selected row's SCAC attribute, the same attribute the carrier column shows.
		txtCarrier = new Text(pnlShipmentDetailsLeft, SWT.READ_ONLY);
		final GridData txtCarrierlayoutData = new GridData();
		txtCarrierlayoutData.horizontalAlignment = SWT.FILL;
		txtCarrier.setLayoutData(txtCarrierlayoutData);
		lblETA = new Label(pnlShipmentDetailsLeft, SWT.LEFT);
		final GridData lblETAlayoutData = new GridData();
		lblETAlayoutData.verticalAlignment = SWT.CENTER;
		lblETA.setLayoutData(lblETAlayoutData);
		lblETA.setText("ETA");
		// Bound with a Date data type, matching the type of the delivery date column in the table.
		txtETA = new Text(pnlShipmentDetailsLeft, SWT.READ_ONLY);
		final GridData txtETAlayoutData = new GridData();
		txtETAlayoutData.horizontalAlignment = SWT.FILL;
		txtETA.setLayoutData(txtETAlayoutData);
	}

	/**
     * initializes Composite cmpstShipmentDetailsCenter
     */
	private void  createCmpstShipmentDetailsCenter() {
		// Holds status, the shipped-from link and the container count, again as label and value
		// pairs in two columns.
		cmpstShipmentDetailsCenter = new Composite(pnlShipmentDetails, SWT.NONE);
		cmpstShipmentDetailsCenter.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstShipmentDetailsCenter.setData("name",
		"cmpstShipmentDetailsCenter");
		final GridData cmpstShipmentDetailsCenterlayoutData = new GridData();
		cmpstShipmentDetailsCenterlayoutData.horizontalAlignment = SWT.FILL;
		cmpstShipmentDetailsCenterlayoutData.verticalAlignment = SWT.FILL;
		// It grabs vertical space but not horizontal, so its width stays at what its widest label
		// and value need.
		cmpstShipmentDetailsCenterlayoutData.grabExcessVerticalSpace = true;
		cmpstShipmentDetailsCenter.setLayoutData(cmpstShipmentDetailsCenterlayoutData);
		final GridLayout cmpstShipmentDetailsCenterlayout = new GridLayout(2,
		false);
		cmpstShipmentDetailsCenter.setLayout(cmpstShipmentDetailsCenterlayout);
		lblStatus1 = new Label(cmpstShipmentDetailsCenter, SWT.LEFT);
		final GridData lblStatus1layoutData = new GridData();
		lblStatus1layoutData.verticalAlignment = SWT.CENTER;
		lblStatus1.setLayoutData(lblStatus1layoutData);
		lblStatus1.setText("Status");
		// Shows the status description of the selected row, the same path the status column reads.
		txtStatus = new Text(cmpstShipmentDetailsCenter, SWT.READ_ONLY);
		final GridData txtStatuslayoutData = new GridData();
		txtStatuslayoutData.horizontalAlignment = SWT.FILL;
		txtStatus.setLayoutData(txtStatuslayoutData);
		lblShippedFrom = new Label(cmpstShipmentDetailsCenter, SWT.LEFT);
		final GridData lblShippedFromlayoutData = new GridData();
		lblShippedFromlayoutData.verticalAlignment = SWT.CENTER;
		lblShippedFrom.setLayoutData(lblShippedFromlayoutData);
		lblShippedFrom.setText("Shipped_From");
		// The link shows the selected row's ship node. Clicking it is forwarded as "lnkShipFrom".
		lnkShipFrom = new Link(cmpstShipmentDetailsCenter, SWT.NONE);
		// The link fills its cell so a long ship node value is not cut to the width of the initial
		// text.
		final GridData lnkShipFromlayoutData = new GridData();
		lnkShipFromlayoutData.horizontalAlignment = SWT.FILL;
		lnkShipFromlayoutData.verticalAlignment = SWT.CENTER;
		lnkShipFrom.setLayoutData(lnkShipFromlayoutData);
		lnkShipFrom.setData("yrc:customType", "Link");
		// The initial text is the control's own name; the link binding defined later carries the
		// ship node path.
		lnkShipFrom.setText("lnkShipFrom");
		SelectionListener lnkShipFromSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				// Only plain selection, clicking the link, is forwarded; default selection is
				// ignored.
				helper.widgetSelected(e, "lnkShipFrom");
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		lnkShipFrom.addSelectionListener(lnkShipFromSelectionListener);
		// The same listener object is stored under "yrc:validationSet" as well as added, so the
		// framework can find it under that key.
		lnkShipFrom.setData("yrc:validationSet",lnkShipFromSelectionListener);
		lblNoOfCont = new Label(cmpstShipmentDetailsCenter, SWT.LEFT);
		final GridData lblNoOfContlayoutData = new GridData();
		lblNoOfContlayoutData.verticalAlignment = SWT.CENTER;
		lblNoOfCont.setLayoutData(lblNoOfContlayoutData);
		lblNoOfCont.setText("No_Containers");
		// Shows the selected row's container count, the same value as the last table column.
		txtNoOfCont = new Text(cmpstShipmentDetailsCenter, SWT.READ_ONLY);
		final GridData txtNoOfContlayoutData = new GridData();
		txtNoOfContlayoutData.horizontalAlignment = SWT.FILL;
		txtNoOfCont.setLayoutData(txtNoOfContlayoutData);
	}

	/**
     * initializes Composite pnlShipmentDetailsHeader
     */
	private void  createPnlShipmentDetailsHeader() {
		// The detail title strip: one label in a one-column grid with 3-pixel spacing and margins.
		pnlShipmentDetailsHeader = new Composite(cmpstShipmentDetails, SWT.NONE);
		pnlShipmentDetailsHeader.setBackgroundMode(SWT.INHERIT_NONE);
		pnlShipmentDetailsHeader.setData("name",
		"pnlShipmentDetailsHeader");
		final GridData pnlShipmentDetailsHeaderlayoutData = new GridData();
		pnlShipmentDetailsHeaderlayoutData.horizontalAlignment = SWT.FILL;
		pnlShipmentDetailsHeaderlayoutData.verticalAlignment = SWT.FILL;
		pnlShipmentDetailsHeaderlayoutData.grabExcessHorizontalSpace = true;
		pnlShipmentDetailsHeader.setLayoutData(pnlShipmentDetailsHeaderlayoutData);
		// Tagged PanelHeader and repainted through the helper, like the other title strips.
		pnlShipmentDetailsHeader.setData("yrc:customType", "PanelHeader");
		final GridLayout pnlShipmentDetailsHeaderlayout = new GridLayout(1,
		false);
		pnlShipmentDetailsHeaderlayout.horizontalSpacing = 3;
		pnlShipmentDetailsHeaderlayout.verticalSpacing = 3;
		pnlShipmentDetailsHeaderlayout.marginHeight = 3;
		pnlShipmentDetailsHeaderlayout.marginWidth = 3;
		pnlShipmentDetailsHeader.setLayout(pnlShipmentDetailsHeaderlayout);
		pnlShipmentDetailsHeader.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlShipmentDetailsHeader");
			}
		});
		// Title label, tagged NoTheme like the other strip titles.
		lblShipmentDetails = new Label(pnlShipmentDetailsHeader, SWT.LEFT);
		final GridData lblShipmentDetailslayoutData = new GridData();
		lblShipmentDetailslayoutData.verticalAlignment = SWT.CENTER;
		lblShipmentDetails.setLayoutData(lblShipmentDetailslayoutData);
		lblShipmentDetails.setData("yrc:customType", "NoTheme");
		lblShipmentDetails.setText("Shipment_Details");
	}

	/**
     * initializes Composite cmpstShipmentSearch
     */
	private void  createCmpstShipmentSearch() {
		// The search panel: a bordered two-column grid with the title strip on top and the
		// criteria area below. It grabs no vertical space.
		cmpstShipmentSearch = new Composite(pnlRoot, SWT.BORDER);
		cmpstShipmentSearch.setBackgroundMode(SWT.INHERIT_NONE);
 		cmpstShipmentSearch.setData("name", "cmpstShipmentSearch");
		final GridData cmpstShipmentSearchlayoutData = new GridData();
		cmpstShipmentSearchlayoutData.horizontalAlignment = SWT.FILL;
		cmpstShipmentSearchlayoutData.verticalAlignment = SWT.FILL;
		cmpstShipmentSearchlayoutData.grabExcessHorizontalSpace = true;
		cmpstShipmentSearch.setLayoutData(cmpstShipmentSearchlayoutData);
		// The header spans both columns (horizontalSpan 2) above the search area.
		final GridLayout cmpstShipmentSearchlayout = new GridLayout(2, false);
		cmpstShipmentSearchlayout.horizontalSpacing = 0;
		cmpstShipmentSearchlayout.verticalSpacing = 0;
		cmpstShipmentSearchlayout.marginHeight = 0;
		cmpstShipmentSearchlayout.marginWidth = 0;
		cmpstShipmentSearch.setLayout(cmpstShipmentSearchlayout);
		// Title strip first so it lands in the first grid row above the criteria area.
		createCmpstShipmentSearchPnl();
		createCmpstSearch();
	}

	/**
     * initializes Composite cmpstShipmentSearchPnl
     */
	private void  createCmpstShipmentSearchPnl() {
		// The title strip has two columns: the title label on the left and the expand-collapse
		// icon on the right.
		cmpstShipmentSearchPnl = new Composite(cmpstShipmentSearch, SWT.NONE);
		cmpstShipmentSearchPnl.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstShipmentSearchPnl.setData("name", "cmpstShipmentSearchPnl");
		final GridData cmpstShipmentSearchPnllayoutData = new GridData();
		cmpstShipmentSearchPnllayoutData.horizontalAlignment = SWT.FILL;
		cmpstShipmentSearchPnllayoutData.verticalAlignment = SWT.FILL;
		cmpstShipmentSearchPnllayoutData.grabExcessHorizontalSpace = true;
		cmpstShipmentSearchPnllayoutData.horizontalSpan = 2;
		cmpstShipmentSearchPnl.setLayoutData(cmpstShipmentSearchPnllayoutData);
		cmpstShipmentSearchPnl.setData("yrc:customType", "PanelHeader");
		final GridLayout cmpstShipmentSearchPnllayout = new GridLayout(2, false);
		// Spacing and margins are 2 pixels here, against 3 in the other title strips.
		cmpstShipmentSearchPnllayout.horizontalSpacing = 2;
		cmpstShipmentSearchPnllayout.verticalSpacing = 2;
		cmpstShipmentSearchPnllayout.marginHeight = 2;
		cmpstShipmentSearchPnllayout.marginWidth = 2;
		cmpstShipmentSearchPnl.setLayout(cmpstShipmentSearchPnllayout);
		cmpstShipmentSearchPnl.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				// Repaints are forwarded under this strip's name, as with every PanelHeader
				// composite.
				helper.paintControl(e, "cmpstShipmentSearchPnl");
			}
		});
		lblShipmentSearchPnlHeader = new Label(cmpstShipmentSearchPnl, SWT.LEFT);
		final GridData lblShipmentSearchPnlHeaderlayoutData = new GridData();
		lblShipmentSearchPnlHeaderlayoutData.verticalAlignment = SWT.CENTER;
		lblShipmentSearchPnlHeader.setLayoutData(lblShipmentSearchPnlHeaderlayoutData);
		lblShipmentSearchPnlHeader.setData("yrc:customType", "NoTheme");
		lblShipmentSearchPnlHeader.setText("Shipment_Search");
		// This label starts with the "CollapseUp" image, and its binding is marked as an image
		// binding. It sits at the right end of the header.
		llblExpandCollapseIcon = new Label(cmpstShipmentSearchPnl, SWT.LEFT);
		// The CollapseUp image is looked up by name through YRCPlatformUI.
		llblExpandCollapseIcon.setImage(YRCPlatformUI
                    .getImage("CollapseUp"));
		final GridData llblExpandCollapseIconlayoutData = new GridData();
		llblExpandCollapseIconlayoutData.horizontalAlignment = SWT.END;
		llblExpandCollapseIconlayoutData.verticalAlignment = SWT.CENTER;
		llblExpandCollapseIconlayoutData.grabExcessHorizontalSpace = true;
		llblExpandCollapseIcon.setLayoutData(llblExpandCollapseIconlayoutData);
		llblExpandCollapseIcon.setData("yrc:customType", "NoTheme");
		llblExpandCollapseIcon.setText("lblExpandCollapseIcon");
	}

	/**
     * initializes Composite cmpstSearch
     */
	private void  createCmpstSearch() {
		// Holds the basic and advanced criteria blocks side by side in one row.
		cmpstSearch = new Composite(cmpstShipmentSearch, SWT.NONE);
		cmpstSearch.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstSearch.setData("name", "cmpstSearch");
		final GridData cmpstSearchlayoutData = new GridData();
		cmpstSearchlayoutData.horizontalAlignment = SWT.FILL;
		cmpstSearchlayoutData.verticalAlignment = SWT.FILL;
		cmpstSearchlayoutData.grabExcessHorizontalSpace = true;
		cmpstSearchlayoutData.grabExcessVerticalSpace = true;
		// It grabs space on both axes inside the search panel's single column, so it takes the
		// width left beside nothing and any height the panel gives it.
		cmpstSearch.setLayoutData(cmpstSearchlayoutData);
		// true makes the two columns equal width, so basic and advanced criteria split the row
		// evenly.
		final GridLayout cmpstSearchlayout = new GridLayout(2, true);
		cmpstSearch.setLayout(cmpstSearchlayout);
		// Basic block in the left column and advanced block in the right, following creation
		// order.
		createCmpstBasicSearch();
		createCmpstAdvSearch();
	}

	/**
     * initializes Composite cmpstBasicSearch
     */
	private void  createCmpstBasicSearch() {
		// A bordered block with a one-column grid: its title strip, then its label and field rows.
		cmpstBasicSearch = new Composite(cmpstSearch, SWT.BORDER);
		cmpstBasicSearch.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBasicSearch.setData("name", "cmpstBasicSearch");
		final GridData cmpstBasicSearchlayoutData = new GridData();
		cmpstBasicSearchlayoutData.horizontalAlignment = SWT.FILL;
		cmpstBasicSearchlayoutData.verticalAlignment = SWT.FILL;
		// Vertical FILL stretches it to the row height, which is set by the taller of the two
		// criteria blocks, so both borders end at the same line.
		cmpstBasicSearchlayoutData.grabExcessVerticalSpace = true;
		cmpstBasicSearch.setLayoutData(cmpstBasicSearchlayoutData);
		final GridLayout cmpstBasicSearchlayout = new GridLayout(1, false);
		cmpstBasicSearchlayout.horizontalSpacing = 0;
		cmpstBasicSearchlayout.verticalSpacing = 0;
		cmpstBasicSearchlayout.marginHeight = 0;
		cmpstBasicSearchlayout.marginWidth = 0;
		// Zero spacing and margins keep the title strip flush with the block's border.
		cmpstBasicSearch.setLayout(cmpstBasicSearchlayout);
		createBasicSearchPnlHeader();
		createCmpstBasicSerarchInner();
	}

	/**
     * initializes Composite basicSearchPnlHeader
     */
	private void  createBasicSearchPnlHeader() {
		// The basic block's title strip, with one label and the same 3-pixel spacing as the other
		// strips.
		basicSearchPnlHeader = new Composite(cmpstBasicSearch, SWT.NONE);
		basicSearchPnlHeader.setBackgroundMode(SWT.INHERIT_NONE);
		basicSearchPnlHeader.setData("name", "basicSearchPnlHeader");
		final GridData basicSearchPnlHeaderlayoutData = new GridData();
		basicSearchPnlHeaderlayoutData.horizontalAlignment = SWT.FILL;
		basicSearchPnlHeaderlayoutData.verticalAlignment = SWT.FILL;
		basicSearchPnlHeaderlayoutData.grabExcessHorizontalSpace = true;
		// horizontalSpan 2 exceeds the parent's single column. GridLayout clamps it to the column
		// count.
		basicSearchPnlHeaderlayoutData.horizontalSpan = 2;
		basicSearchPnlHeader.setLayoutData(basicSearchPnlHeaderlayoutData);
		basicSearchPnlHeader.setData("yrc:customType", "PanelHeader");
		final GridLayout basicSearchPnlHeaderlayout = new GridLayout(1, false);
		basicSearchPnlHeaderlayout.horizontalSpacing = 3;
		basicSearchPnlHeaderlayout.verticalSpacing = 3;
		basicSearchPnlHeaderlayout.marginHeight = 3;
		basicSearchPnlHeaderlayout.marginWidth = 3;
		// One column for the single title label.
		basicSearchPnlHeader.setLayout(basicSearchPnlHeaderlayout);
		basicSearchPnlHeader.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "basicSearchPnlHeader");
			}
		});
		lblBasicSearch = new Label(basicSearchPnlHeader, SWT.LEFT);
		final GridData lblBasicSearchlayoutData = new GridData();
		lblBasicSearchlayoutData.verticalAlignment = SWT.CENTER;
		lblBasicSearch.setLayoutData(lblBasicSearchlayoutData);
		lblBasicSearch.setData("yrc:customType", "NoTheme");
		lblBasicSearch.setText("Basic_Search_Criteria");
	}

	/**
     * initializes Composite cmpstBasicSerarchInner
     */
	private void  createCmpstBasicSerarchInner() {
		// The field area of the basic block, filling the space under its title strip.
		cmpstBasicSerarchInner = new Composite(cmpstBasicSearch, SWT.NONE);
		cmpstBasicSerarchInner.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBasicSerarchInner.setData("name", "cmpstBasicSerarchInner");
		final GridData cmpstBasicSerarchInnerlayoutData = new GridData();
		cmpstBasicSerarchInnerlayoutData.horizontalAlignment = SWT.FILL;
		cmpstBasicSerarchInnerlayoutData.verticalAlignment = SWT.FILL;
		cmpstBasicSerarchInnerlayoutData.grabExcessHorizontalSpace = true;
		cmpstBasicSerarchInnerlayoutData.grabExcessVerticalSpace = true;
		cmpstBasicSerarchInner.setLayoutData(cmpstBasicSerarchInnerlayoutData);
		// Two columns for four label and field rows: order number, shipment number, tracking
		// number and carrier.
		final GridLayout cmpstBasicSerarchInnerlayout = new GridLayout(2,
		false);
		cmpstBasicSerarchInner.setLayout(cmpstBasicSerarchInnerlayout);
		lblOrderNumber = new Label(cmpstBasicSerarchInner, SWT.LEFT);
		final GridData lblOrderNumberlayoutData = new GridData();
		lblOrderNumberlayoutData.verticalAlignment = SWT.CENTER;
		lblOrderNumber.setLayoutData(lblOrderNumberlayoutData);
		lblOrderNumber.setText("Order_Num");
		// Editable criteria fields use SWT.BORDER; the detail fields use SWT.READ_ONLY instead.
		txtOrderNumber = new Text(cmpstBasicSerarchInner, SWT.BORDER);
		final GridData txtOrderNumberlayoutData = new GridData();
		txtOrderNumberlayoutData.horizontalAlignment = SWT.FILL;
		txtOrderNumberlayoutData.verticalAlignment = SWT.CENTER;
		// Each criteria field grabs horizontal space, so the fields take the width left after the
		// label column.
		txtOrderNumberlayoutData.grabExcessHorizontalSpace = true;
		txtOrderNumber.setLayoutData(txtOrderNumberlayoutData);
		// Text fires widgetDefaultSelected on Enter, so pressing Enter in a criteria field is
		// forwarded to the helper. Plain selection is ignored.
		SelectionListener txtOrderNumberSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				// Each field's listener passes its own name, so one helper method serves Enter in
				// every criteria field.
				helper.widgetDefaultSelected(e, "txtOrderNumber");
			}
		};
		txtOrderNumber.addSelectionListener(txtOrderNumberSelectionListener);
		// This label is created with SWT.CENTER, unlike the left-aligned labels next to
		// it.
		lblShipmentNumber = new Label(cmpstBasicSerarchInner, SWT.CENTER);
		final GridData lblShipmentNumberlayoutData = new GridData();
		lblShipmentNumberlayoutData.verticalAlignment = SWT.CENTER;
		lblShipmentNumber.setLayoutData(lblShipmentNumberlayoutData);
		lblShipmentNumber.setText("Shipment_No");
		// Shipment number criterion; Enter here is forwarded as txtShipmentNumber.
		txtShipmentNumber = new Text(cmpstBasicSerarchInner, SWT.BORDER);
		final GridData txtShipmentNumberlayoutData = new GridData();
		txtShipmentNumberlayoutData.horizontalAlignment = SWT.FILL;
		txtShipmentNumberlayoutData.verticalAlignment = SWT.CENTER;
		txtShipmentNumberlayoutData.grabExcessHorizontalSpace = true;
		txtShipmentNumber.setLayoutData(txtShipmentNumberlayoutData);
		SelectionListener txtShipmentNumberSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtShipmentNumber");
			}
		};
		txtShipmentNumber.addSelectionListener(txtShipmentNumberSelectionListener);
		lblTrackingNumber = new Label(cmpstBasicSerarchInner, SWT.LEFT);
		final GridData lblTrackingNumberlayoutData = new GridData();
		lblTrackingNumberlayoutData.verticalAlignment = SWT.CENTER;
		lblTrackingNumber.setLayoutData(lblTrackingNumberlayoutData);
		lblTrackingNumber.setText("Tracking_No");
		// Tracking number criterion; its binding paths are written without a leading slash after
		// the model name.
		txtTrackingNumber = new Text(cmpstBasicSerarchInner, SWT.BORDER);
		final GridData txtTrackingNumberlayoutData = new GridData();
		txtTrackingNumberlayoutData.horizontalAlignment = SWT.FILL;
		txtTrackingNumberlayoutData.verticalAlignment = SWT.CENTER;
		txtTrackingNumberlayoutData.grabExcessHorizontalSpace = true;
		txtTrackingNumber.setLayoutData(txtTrackingNumberlayoutData);
		SelectionListener txtTrackingNumberSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtTrackingNumber");
			}
		};
		txtTrackingNumber.addSelectionListener(txtTrackingNumberSelectionListener);
		lblCarrier = new Label(cmpstBasicSerarchInner, SWT.LEFT);
		final GridData lblCarrierlayoutData = new GridData();
		lblCarrierlayoutData.verticalAlignment = SWT.CENTER;
		lblCarrier.setLayoutData(lblCarrierlayoutData);
		lblCarrier.setText("QE_Carrier");
		// With SWT.READ_ONLY, only listed carriers can be picked.
		cmbCarrier = new Combo(cmpstBasicSerarchInner, SWT.READ_ONLY);
		final GridData cmbCarrierlayoutData = new GridData();
		cmbCarrierlayoutData.horizontalAlignment = SWT.FILL;
		cmbCarrierlayoutData.verticalAlignment = SWT.CENTER;
		cmbCarrierlayoutData.grabExcessHorizontalSpace = true;
		// No selection listener is added to the carrier combo, so a carrier choice is not
		// forwarded to the helper; its value is tied to Search_Criteria through its binding.
		cmbCarrier.setLayoutData(cmbCarrierlayoutData);
	}

	/**
     * initializes Composite cmpstAdvSearch
     */
	private void  createCmpstAdvSearch() {
		// The advanced block: a bordered three-column grid whose title strip spans all three
		// columns and whose field area sits in the first column.
		cmpstAdvSearch = new Composite(cmpstSearch, SWT.BORDER);
		cmpstAdvSearch.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstAdvSearch.setData("name", "cmpstAdvSearch");
		final GridData cmpstAdvSearchlayoutData = new GridData();
		cmpstAdvSearchlayoutData.horizontalAlignment = SWT.FILL;
		cmpstAdvSearchlayoutData.verticalAlignment = SWT.FILL;
		cmpstAdvSearchlayoutData.grabExcessHorizontalSpace = true;
		cmpstAdvSearchlayoutData.grabExcessVerticalSpace = true;
		cmpstAdvSearch.setLayoutData(cmpstAdvSearchlayoutData);
		final GridLayout cmpstAdvSearchlayout = new GridLayout(3, false);
		cmpstAdvSearchlayout.horizontalSpacing = 0;
		cmpstAdvSearchlayout.verticalSpacing = 0;
		cmpstAdvSearchlayout.marginHeight = 0;
		cmpstAdvSearchlayout.marginWidth = 0;
		cmpstAdvSearch.setLayout(cmpstAdvSearchlayout);
		createAdvSearchPnlHeader();
		// Title strip before field area, so the strip occupies the first row.
		createCmpstAdvSearchInner();
	}

	/**
     * initializes Composite cmpstAdvSearchInner
     */
	private void  createCmpstAdvSearchInner() {
		// The advanced field area holds four rows in three columns: ship from, containing item
		// with lookup, chained order number with lookup, and the expected delivery date range.
		cmpstAdvSearchInner = new Composite(cmpstAdvSearch, SWT.NONE);
		cmpstAdvSearchInner.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstAdvSearchInner.setData("name", "cmpstAdvSearchInner");
		final GridData cmpstAdvSearchInnerlayoutData = new GridData();
		cmpstAdvSearchInnerlayoutData.horizontalAlignment = SWT.FILL;
		cmpstAdvSearchInnerlayoutData.verticalAlignment = SWT.FILL;
		cmpstAdvSearchInnerlayoutData.grabExcessHorizontalSpace = true;
		cmpstAdvSearchInnerlayoutData.grabExcessVerticalSpace = true;
		cmpstAdvSearchInner.setLayoutData(cmpstAdvSearchInnerlayoutData);
		// This is a three-column grid: label, field, lookup button. Fields without a button span
		// two columns.
		final GridLayout cmpstAdvSearchInnerlayout = new GridLayout(3, false);
		cmpstAdvSearchInner.setLayout(cmpstAdvSearchInnerlayout);
		lblShipFrom = new Label(cmpstAdvSearchInner, SWT.LEFT);
		final GridData lblShipFromlayoutData = new GridData();
		lblShipFromlayoutData.verticalAlignment = SWT.CENTER;
		lblShipFrom.setLayoutData(lblShipFromlayoutData);
		lblShipFrom.setText("Ship_From");
		txtShipFrom = new Text(cmpstAdvSearchInner, SWT.BORDER);
		final GridData txtShipFromlayoutData = new GridData();
		txtShipFromlayoutData.horizontalAlignment = SWT.FILL;
		txtShipFromlayoutData.grabExcessHorizontalSpace = true;
		// Span 2 fills the lookup-button column, since ship from has no lookup button.
		txtShipFromlayoutData.horizontalSpan = 2;
		txtShipFrom.setLayoutData(txtShipFromlayoutData);
		SelectionListener txtShipFromSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtShipFrom");
			}
		};
		txtShipFrom.addSelectionListener(txtShipFromSelectionListener);
		lblContaining_Item = new Label(cmpstAdvSearchInner, SWT.LEFT);
		final GridData lblContaining_ItemlayoutData = new GridData();
		lblContaining_ItemlayoutData.verticalAlignment = SWT.CENTER;
		lblContaining_Item.setLayoutData(lblContaining_ItemlayoutData);
		lblContaining_Item.setText("Containing_Item");
		// Takes one column so the item lookup button can sit in the third column of the same row.
		txtContainingItem = new Text(cmpstAdvSearchInner, SWT.BORDER);
		final GridData txtContainingItemlayoutData = new GridData();
		txtContainingItemlayoutData.horizontalAlignment = SWT.FILL;
		txtContainingItemlayoutData.grabExcessHorizontalSpace = true;
		txtContainingItem.setLayoutData(txtContainingItemlayoutData);
		SelectionListener txtContainingItemSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtContainingItem");
			}
		};
		txtContainingItem.addSelectionListener(txtContainingItemSelectionListener);
		// This button is 20x20 and image-only. Its click is forwarded as "bttnItemSearch" and its
		// field binds from Item_Model.
		bttnItemSearch = new Button(cmpstAdvSearchInner, SWT.PUSH);
		// The Lookup image is fetched by name through YRCPlatformUI, as for the order lookup
		// button.
		bttnItemSearch.setImage(YRCPlatformUI.getImage("Lookup"));
		final GridData bttnItemSearchlayoutData = new GridData();
		// FILL with 20 x 20 size hints keeps this button small and square; the chained-order
		// lookup below uses CENTER instead.
		bttnItemSearchlayoutData.horizontalAlignment = SWT.FILL;
		bttnItemSearchlayoutData.heightHint = 20;
		bttnItemSearchlayoutData.widthHint = 20;
		bttnItemSearch.setLayoutData(bttnItemSearchlayoutData);
		SelectionListener bttnItemSearchSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "bttnItemSearch");
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		bttnItemSearch.addSelectionListener(bttnItemSearchSelectionListener);
		// As with the ship-from link, the listener is both added and stored under
		// yrc:validationSet; the order lookup and both calendar buttons follow the same pattern.
		bttnItemSearch.setData("yrc:validationSet",bttnItemSearchSelectionListener);
		lblChainedOrderNumber = new Label(cmpstAdvSearchInner, SWT.LEFT);
		final GridData lblChainedOrderNumberlayoutData = new GridData();
		lblChainedOrderNumberlayoutData.verticalAlignment = SWT.CENTER;
		lblChainedOrderNumber.setLayoutData(lblChainedOrderNumberlayoutData);
		lblChainedOrderNumber.setText("Chained_Sales_Order_#");
		// The chained order number field takes one column; its lookup button fills the third.
		txtChainedOrderNumber = new Text(cmpstAdvSearchInner, SWT.BORDER);
		final GridData txtChainedOrderNumberlayoutData = new GridData();
		txtChainedOrderNumberlayoutData.horizontalAlignment = SWT.FILL;
		txtChainedOrderNumberlayoutData.grabExcessHorizontalSpace = true;
		txtChainedOrderNumber.setLayoutData(txtChainedOrderNumberlayoutData);
		SelectionListener txtChainedOrderNumberSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtChainedOrderNumber");
			}
		};
		txtChainedOrderNumber.addSelectionListener(txtChainedOrderNumberSelectionListener);
		bttnSrchLookup = new Button(cmpstAdvSearchInner, SWT.PUSH);
		bttnSrchLookup.setImage(YRCPlatformUI.getImage("Lookup"));
		final GridData bttnSrchLookuplayoutData = new GridData();
		// GridData.CENTER is the older GridData constant; GridLayout treats it the same as
		// SWT.CENTER.
		bttnSrchLookuplayoutData.horizontalAlignment = GridData.CENTER;
		bttnSrchLookuplayoutData.heightHint = 20;
		bttnSrchLookuplayoutData.widthHint = 20;
		bttnSrchLookup.setLayoutData(bttnSrchLookuplayoutData);
		SelectionListener bttnSrchLookupSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				// Click forwarded as bttnSrchLookup; its button binding has no action id, so this
				// listener is the only handler set up here.
				helper.widgetSelected(e, "bttnSrchLookup");
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		bttnSrchLookup.addSelectionListener(bttnSrchLookupSelectionListener);
		bttnSrchLookup.setData("yrc:validationSet",bttnSrchLookupSelectionListener);
		// This label is aligned to the top with an 8 pixel indent, to line up
		// with the date row next to it.
		lblExpectedDeliveryDate = new Label(cmpstAdvSearchInner, SWT.CENTER);
		final GridData lblExpectedDeliveryDatelayoutData = new GridData();
		lblExpectedDeliveryDatelayoutData.verticalAlignment = SWT.BEGINNING;
		lblExpectedDeliveryDatelayoutData.verticalIndent = 8;
		lblExpectedDeliveryDate.setLayoutData(lblExpectedDeliveryDatelayoutData);
		lblExpectedDeliveryDate.setText("Exp_Del_date");
		// The date range composite fills the remaining two columns of the last row.
		createCmpstDateRange();
	}

	/**
     * initializes Composite cmpstDateRange
     */
	private void  createCmpstDateRange() {
		// The date range fills the two remaining columns after its label: From, field, calendar
		// button, then To, field, calendar button in a three-column grid.
		cmpstDateRange = new Composite(cmpstAdvSearchInner, SWT.NONE);
		cmpstDateRange.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstDateRange.setData("name", "cmpstDateRange");
		final GridData cmpstDateRangelayoutData = new GridData();
		cmpstDateRangelayoutData.horizontalAlignment = SWT.FILL;
		// Centered vertically in its row, while its label is top-aligned with an indent.
		cmpstDateRangelayoutData.verticalAlignment = SWT.CENTER;
		cmpstDateRangelayoutData.grabExcessHorizontalSpace = true;
		cmpstDateRangelayoutData.horizontalSpan = 2;
		cmpstDateRange.setLayoutData(cmpstDateRangelayoutData);
		// Six children in three columns give two rows: From label, From field, From button, then
		// To label, To field, To button.
		final GridLayout cmpstDateRangelayout = new GridLayout(3, false);
		// Two-pixel spacing keeps each date field close to its calendar button.
		cmpstDateRangelayout.horizontalSpacing = 2;
		cmpstDateRangelayout.verticalSpacing = 2;
		cmpstDateRangelayout.marginHeight = 0;
		cmpstDateRangelayout.marginWidth = 0;
		cmpstDateRange.setLayout(cmpstDateRangelayout);
		lblFrom = new Label(cmpstDateRange, SWT.LEFT);
		final GridData lblFromlayoutData = new GridData();
		lblFromlayoutData.verticalAlignment = SWT.CENTER;
		lblFrom.setLayoutData(lblFromlayoutData);
		lblFrom.setText("Date_From");
		txtFromDate = new Text(cmpstDateRange, SWT.BORDER);
		final GridData txtFromDatelayoutData = new GridData();
		txtFromDatelayoutData.horizontalAlignment = SWT.FILL;
		txtFromDatelayoutData.verticalAlignment = SWT.CENTER;
		txtFromDatelayoutData.grabExcessHorizontalSpace = true;
		txtFromDate.setLayoutData(txtFromDatelayoutData);
		SelectionListener txtFromDateSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				// Enter in the From field is forwarded as txtFromDate.
				helper.widgetDefaultSelected(e, "txtFromDate");
			}
		};
		txtFromDate.addSelectionListener(txtFromDateSelectionListener);
		bttnFromCalender = new Button(cmpstDateRange, SWT.PUSH);
		// Both calendar buttons use the DateLookup image at 17 x 20, narrower than the 20 x 20
		// lookup buttons.
		bttnFromCalender.setImage(YRCPlatformUI.getImage("DateLookup"));
		final GridData bttnFromCalenderlayoutData = new GridData();
		bttnFromCalenderlayoutData.horizontalAlignment = SWT.END;
		bttnFromCalenderlayoutData.verticalAlignment = SWT.CENTER;
		bttnFromCalenderlayoutData.heightHint = 20;
		bttnFromCalenderlayoutData.widthHint = 17;
		bttnFromCalender.setLayoutData(bttnFromCalenderlayoutData);
		SelectionListener bttnFromCalenderSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				// A click goes to the helper as bttnFromCalender; the From field beside it is
				// bound to FromExpectedDeliveryDate.
				helper.widgetSelected(e, "bttnFromCalender");
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		bttnFromCalender.addSelectionListener(bttnFromCalenderSelectionListener);
		bttnFromCalender.setData("yrc:validationSet",bttnFromCalenderSelectionListener);
		lblTodate = new Label(cmpstDateRange, SWT.LEFT);
		final GridData lblTodatelayoutData = new GridData();
		// The To label is centered horizontally and top-aligned, unlike the From label, which
		// keeps the default horizontal alignment and is centered vertically.
		lblTodatelayoutData.horizontalAlignment = SWT.CENTER;
		lblTodatelayoutData.verticalAlignment = SWT.BEGINNING;
		lblTodate.setLayoutData(lblTodatelayoutData);
		lblTodate.setText("Date_To");
		txtToDate = new Text(cmpstDateRange, SWT.BORDER);
		final GridData txtToDatelayoutData = new GridData();
		txtToDatelayoutData.horizontalAlignment = SWT.FILL;
		// The To field is top-aligned while the From field is vertically centered.
		txtToDatelayoutData.verticalAlignment = SWT.BEGINNING;
		txtToDatelayoutData.grabExcessHorizontalSpace = true;
		txtToDate.setLayoutData(txtToDatelayoutData);
		SelectionListener txtToDateSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "txtToDate");
			}
		};
		txtToDate.addSelectionListener(txtToDateSelectionListener);
		ebttnToDate = new Button(cmpstDateRange, SWT.PUSH);
		ebttnToDate.setImage(YRCPlatformUI.getImage("DateLookup"));
		final GridData ebttnToDatelayoutData = new GridData();
		ebttnToDatelayoutData.horizontalAlignment = SWT.END;
		ebttnToDatelayoutData.verticalAlignment = SWT.CENTER;
		ebttnToDatelayoutData.heightHint = 20;
		ebttnToDatelayoutData.widthHint = 17;
		ebttnToDate.setLayoutData(ebttnToDatelayoutData);
		SelectionListener ebttnToDateSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				// Forwarded under the name ebttnToDate, matching the field and its binding name.
				helper.widgetSelected(e, "ebttnToDate");
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		ebttnToDate.addSelectionListener(ebttnToDateSelectionListener);
		ebttnToDate.setData("yrc:validationSet",ebttnToDateSelectionListener);
	}

	/**
     * initializes Composite advSearchPnlHeader
     */
	private void  createAdvSearchPnlHeader() {
		// The advanced block's title strip.
		advSearchPnlHeader = new Composite(cmpstAdvSearch, SWT.NONE);
		advSearchPnlHeader.setBackgroundMode(SWT.INHERIT_NONE);
		advSearchPnlHeader.setData("name", "advSearchPnlHeader");
		final GridData advSearchPnlHeaderlayoutData = new GridData();
		advSearchPnlHeaderlayoutData.horizontalAlignment = SWT.FILL;
		advSearchPnlHeaderlayoutData.verticalAlignment = SWT.FILL;
		advSearchPnlHeaderlayoutData.grabExcessHorizontalSpace = true;
		// Span 3 covers every column of the advanced block's grid.
		advSearchPnlHeaderlayoutData.horizontalSpan = 3;
		advSearchPnlHeader.setLayoutData(advSearchPnlHeaderlayoutData);
		advSearchPnlHeader.setData("yrc:customType", "PanelHeader");
		final GridLayout advSearchPnlHeaderlayout = new GridLayout(1, false);
		advSearchPnlHeaderlayout.horizontalSpacing = 3;
		advSearchPnlHeaderlayout.verticalSpacing = 3;
		advSearchPnlHeaderlayout.marginHeight = 3;
		advSearchPnlHeaderlayout.marginWidth = 3;
		advSearchPnlHeader.setLayout(advSearchPnlHeaderlayout);
		advSearchPnlHeader.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "advSearchPnlHeader");
			}
		});
		lblAdvancedSearch = new Label(advSearchPnlHeader, SWT.LEFT);
		final GridData lblAdvancedSearchlayoutData = new GridData();
		lblAdvancedSearchlayoutData.verticalAlignment = SWT.CENTER;
		lblAdvancedSearch.setLayoutData(lblAdvancedSearchlayoutData);
		lblAdvancedSearch.setData("yrc:customType", "NoTheme");
		lblAdvancedSearch.setText("Advanced_Search_Criteria");
	}

	/**
     * initializes Composite cmpstButtons
     */
	private void  createCmpstButtons() {
		// The row between the search panel and the results, holding the order-by controls, the
		// hidden reset button and the search button.
		cmpstButtons = new Composite(pnlRoot, SWT.NONE);
		cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtons.setData("name", "cmpstButtons");
		final GridData cmpstButtonslayoutData = new GridData();
		cmpstButtonslayoutData.horizontalAlignment = SWT.FILL;
		cmpstButtonslayoutData.verticalAlignment = SWT.FILL;
		cmpstButtonslayoutData.grabExcessHorizontalSpace = true;
		cmpstButtons.setLayoutData(cmpstButtonslayoutData);
		cmpstButtons.setData("yrc:customType", "TaskComposite");
		// There are four columns, but only the order-by panel and the search button take cells.
		// Reset is excluded from layout.
		final GridLayout cmpstButtonslayout = new GridLayout(4, false);
		// Horizontal spacing stays at the GridLayout default; vertical spacing and margins are
		// zero.
		cmpstButtonslayout.verticalSpacing = 0;
		cmpstButtonslayout.marginHeight = 0;
		cmpstButtonslayout.marginWidth = 0;
		cmpstButtons.setLayout(cmpstButtonslayout);
		// Created first, so the order-by panel takes the first cell ahead of the buttons.
		createCmpstOrderBy();

		bttnReset = new Button(cmpstButtons, SWT.PUSH);
		final GridData bttnResetlayoutData = new GridData();
		// Centered with the older GridData constant; the alignment only matters once the button is
		// brought back into the layout.
		bttnResetlayoutData.horizontalAlignment = GridData.CENTER;
		// Reset is excluded and invisible from the start. It can be brought back through
		// excludeField, which checks the behavior before showing it.
		bttnResetlayoutData.exclude = true;
		bttnReset.setLayoutData(bttnResetlayoutData);
		bttnReset.setVisible(false);
		bttnReset.setText("Btn_Reset");
		// Search has no listener here; pressing it is tied to the search action id set in its
		// binding.
		bttnSearch = new Button(cmpstButtons, SWT.PUSH);
		final GridData bttnSearchlayoutData = new GridData();
		// Aligned to the end of its cell, to the right of the order-by panel.
		bttnSearchlayoutData.horizontalAlignment = SWT.END;
		bttnSearchlayoutData.verticalAlignment = SWT.CENTER;
		bttnSearch.setLayoutData(bttnSearchlayoutData);
		bttnSearch.setText("Btn_Search");
	}

	/**
     * initializes Composite cmpstOrderBy
     */
	private void createCmpstOrderBy() {
		// Three columns: the Order By label, the attribute combo and the second combo.
		cmpstOrderBy = new Composite(cmpstButtons, SWT.NONE);
		cmpstOrderBy.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstOrderBy.setData("name", "cmpstOrderBy");
		final GridData cmpstOrderBylayoutData = new GridData();
		// With grabExcessHorizontalSpace and SWT.END, the order-by controls are pushed to the
		// right, just before the search button.
		cmpstOrderBylayoutData.horizontalAlignment = SWT.END;
		cmpstOrderBylayoutData.verticalAlignment = SWT.CENTER;
		cmpstOrderBylayoutData.grabExcessHorizontalSpace = true;
		cmpstOrderBy.setLayoutData(cmpstOrderBylayoutData);
		cmpstOrderBy.setData("yrc:customType", "TaskComposite");
		final GridLayout cmpstOrderBylayout = new GridLayout(3, false);
		cmpstOrderBylayout.marginHeight = 0;
		cmpstOrderBylayout.marginWidth = 0;
		// Zero margins keep the order-by controls aligned with the search button's row.
		cmpstOrderBy.setLayout(cmpstOrderBylayout);
		lblOrderBy = new Label(cmpstOrderBy, SWT.LEFT);
		final GridData lblOrderBylayoutData = new GridData();
		lblOrderBylayoutData.verticalAlignment = SWT.CENTER;
		lblOrderBy.setLayoutData(lblOrderBylayoutData);
		lblOrderBy.setData("yrc:customType", "NoTheme");
		lblOrderBy.setText("Order_By");
		// Read-only, so only listed entries can be chosen; the list comes from its binding.
		cmbOrderBy = new Combo(cmpstOrderBy, SWT.READ_ONLY);
		final GridData cmbOrderBylayoutData = new GridData();
		cmbOrderBylayoutData.horizontalAlignment = SWT.FILL;
		// Both combos grab horizontal space inside the order-by panel, splitting its extra width
		// between them.
		cmbOrderBylayoutData.grabExcessHorizontalSpace = true;
		cmbOrderBy.setLayoutData(cmbOrderBylayoutData);
		SelectionListener cmbOrderBySelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				// Only default selection is forwarded; choosing a new entry with plain selection
				// is not sent to the helper.
				helper.widgetDefaultSelected(e, "cmbOrderBy");
			}
		};
		cmbOrderBy.addSelectionListener(cmbOrderBySelectionListener);
		// The second combo supplies the sort direction; the first supplies the attribute.
		cmbOrderBy1 = new Combo(cmpstOrderBy, SWT.READ_ONLY);
		final GridData cmbOrderBy1layoutData = new GridData();
		cmbOrderBy1layoutData.horizontalAlignment = SWT.FILL;
		cmbOrderBy1layoutData.grabExcessHorizontalSpace = true;
		cmbOrderBy1.setLayoutData(cmbOrderBy1layoutData);
		SelectionListener cmbOrderBy1SelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbOrderBy1");
			}
		};
		cmbOrderBy1.addSelectionListener(cmbOrderBy1SelectionListener);
	}

	/**
     * registers the bindings
     */
	public void setBindingForComponents() {
		// Builds one binding definition per bound control, stores it on the widget as data, then
		// hands it to the helper. It is called once from the constructor, after initialize() has
		// created every control it touches.
		YRCTableBindingData tblSearchResultsbd = new YRCTableBindingData();
		// The name matches the name data and listener strings used for this table.
		tblSearchResultsbd.setName("tblSearchResults");
		// Rows come from the Shipment elements of the getShipmentList_output model. Column
		// attribute bindings are relative to each row.
		tblSearchResultsbd.setSourceBinding("getShipmentList_output:/Shipments/Shipment");
		// Both arrays have exactly 6 entries, one per TableColumn; the counter ends at 6. The
		// editor entries stay null.
		YRCTblClmBindingData[] tblSearchResultsClmBd = new YRCTblClmBindingData[6];
		String[] tblSearchResultsEditors = new String[6];
		// Incremented after each column, so the six blocks below fill indices 0 to 5 in the order
		// the columns were created.
		int tblSearchResultsCounter = 0;
		tblSearchResultsClmBd[tblSearchResultsCounter]= new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("tblClmnShipmentNum");
		// Attribute paths are read relative to each Shipment row: @ShipmentNo becomes the
		// ShipmentNo attribute of that row.
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@ShipmentNo");
		// All six columns turn on both sort and filter, in addition to the table-level flags set
		// after the columns.
		tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		// The column binding is the text key Shipment_No, the same key used by the shipment number
		// search label.
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Shipment_No");
		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter]= new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("tblClmnCarrier");
		// The carrier column shows the SCAC attribute, the same attribute cmbCarrier writes into
		// the criteria.
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@SCAC");
		tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("QE_Carrier");
		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter]= new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("tblClmnShipFrom");
		// ShipNode is also the attribute the ship-from criterion writes and the detail link reads.
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@ShipNode");
		tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Ship_From");
		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter]= new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("tblClmnStatus");
		// The status text comes from a child element and is marked for database localisation.
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("/Status/@Description");
		tblSearchResultsClmBd[tblSearchResultsCounter].setDbLocaliseReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Status");
		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter]= new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("tblClmnExpDelDate");
		// ExpectedDeliveryDate is the attribute the ETA detail field reads and the date-range
		// criteria bound from each side.
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("@ExpectedDeliveryDate");
		tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		// The delivery date column is typed "Date", so it is formatted and sorted as a date.
		tblSearchResultsClmBd[tblSearchResultsCounter].setDataType("Date");
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("DEL_date");
		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter]= new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("tblClmnNoOfContainers");
		// The count is read from the row's Containers child element, not from an attribute of
		// Shipment itself.
		tblSearchResultsClmBd[tblSearchResultsCounter].setAttributeBinding("/Containers/@TotalNumberOfRecords");
		tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("No_Containers");
		tblSearchResultsCounter++;
		tblSearchResultsbd.setTblClmBindings(tblSearchResultsClmBd);
		tblSearchResultsbd.setCellTypes(tblSearchResultsEditors);
		tblSearchResultsbd.setSortRequired(true);
		tblSearchResultsbd.setFilterReqd(true);
		tblSearchResultsbd.setDefaultSort(true);
		// Copying source model attributes keeps each row's full Shipment data. The detail bindings
		// read it back under "Row_Selected".
		tblSearchResultsbd.setCopySourceModelAttributes(true);
		// Stored under the table-binding key, then the helper receives the same object right
		// after, so anything it sets is seen through the stored reference. Every binding below
		// follows this build, name, store, helper order.
		tblSearchResults.setData("YRCTableBindingDefination",tblSearchResultsbd);
		helper.setAdditionalTableBindingAttributes(tblSearchResultsbd, "tblSearchResults");
		YRCLabelBindingData lblSearchResultsHeaderbd = new YRCLabelBindingData();
		lblSearchResultsHeaderbd.setName("lblSearchResultsHeader");
		// Label bindings set only a name; none of them carries a source path.
		lblSearchResultsHeader.setData("YRCLabelBindingDefinition",lblSearchResultsHeaderbd);
		helper.setAdditionalLabelBindingAttributes(lblSearchResultsHeaderbd, "lblSearchResultsHeader");
		YRCButtonBindingData bttnReceiveShipmentbd = new YRCButtonBindingData();
		bttnReceiveShipmentbd.setName("bttnReceiveShipment");
		// The press is tied to the action id below instead of to a selection listener.
		bttnReceiveShipmentbd.setActionHandlerEnabled(true);
		bttnReceiveShipmentbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.actions.YCDReceiveShipmentAction");
		bttnReceiveShipment.setData("YRCButtonBindingDefination",bttnReceiveShipmentbd);
		helper.setAdditionalButtonBindingAttributes(bttnReceiveShipmentbd, "bttnReceiveShipment");
		YRCLabelBindingData lblShipmentNumbd = new YRCLabelBindingData();
		lblShipmentNumbd.setName("lblShipmentNum");
		lblShipmentNum.setData("YRCLabelBindingDefinition",lblShipmentNumbd);
		helper.setAdditionalLabelBindingAttributes(lblShipmentNumbd, "lblShipmentNum");
		// Text bindings for the detail fields set only a source path and no target path, unlike
		// the criteria fields.
		YRCTextBindingData txtShipmentNumbd = new YRCTextBindingData();
		txtShipmentNumbd.setName("txtShipmentNum");
		// All detail fields read from the "Row_Selected" model, so they change whenever a row is
		// selected.
		txtShipmentNumbd.setSourceBinding("Row_Selected:/Shipment/@ShipmentNo");
		txtShipmentNum.setData("YRCTextBindingDefination",txtShipmentNumbd);
		helper.setAdditionalTextBindingAttributes(txtShipmentNumbd, "txtShipmentNum");
		YRCLabelBindingData lblCarrier1bd = new YRCLabelBindingData();
		lblCarrier1bd.setName("lblCarrier1");
		lblCarrier1.setData("YRCLabelBindingDefinition",lblCarrier1bd);
		helper.setAdditionalLabelBindingAttributes(lblCarrier1bd, "lblCarrier1");
		YRCTextBindingData txtCarrierbd = new YRCTextBindingData();
		txtCarrierbd.setName("txtCarrier");
		txtCarrierbd.setSourceBinding("Row_Selected:/Shipment/@SCAC");
		txtCarrier.setData("YRCTextBindingDefination",txtCarrierbd);
		helper.setAdditionalTextBindingAttributes(txtCarrierbd, "txtCarrier");
		YRCLabelBindingData lblETAbd = new YRCLabelBindingData();
		lblETAbd.setName("lblETA");
		lblETA.setData("YRCLabelBindingDefinition",lblETAbd);
		helper.setAdditionalLabelBindingAttributes(lblETAbd, "lblETA");
		YRCTextBindingData txtETAbd = new YRCTextBindingData();
		txtETAbd.setName("txtETA");
		// Date data type, like the delivery date column, so the same attribute is typed the same
		// way in both places.
		txtETAbd.setDataType("Date");
		txtETAbd.setSourceBinding("Row_Selected:/Shipment/@ExpectedDeliveryDate");
		txtETA.setData("YRCTextBindingDefination",txtETAbd);
		helper.setAdditionalTextBindingAttributes(txtETAbd, "txtETA");
		YRCLabelBindingData lblStatus1bd = new YRCLabelBindingData();
		lblStatus1bd.setName("lblStatus1");
		lblStatus1.setData("YRCLabelBindingDefinition",lblStatus1bd);
		helper.setAdditionalLabelBindingAttributes(lblStatus1bd, "lblStatus1");
		YRCTextBindingData txtStatusbd = new YRCTextBindingData();
		txtStatusbd.setName("txtStatus");
		// Reads the nested Status description, the same path the status column uses.
		txtStatusbd.setSourceBinding("Row_Selected:/Shipment/Status/@Description");
		txtStatus.setData("YRCTextBindingDefination",txtStatusbd);
		helper.setAdditionalTextBindingAttributes(txtStatusbd, "txtStatus");
		YRCLabelBindingData lblShippedFrombd = new YRCLabelBindingData();
		lblShippedFrombd.setName("lblShippedFrom");
		lblShippedFrom.setData("YRCLabelBindingDefinition",lblShippedFrombd);
		helper.setAdditionalLabelBindingAttributes(lblShippedFrombd, "lblShippedFrom");
		YRCLinkBindingData lnkShipFrombd = new YRCLinkBindingData();
		lnkShipFrombd.setName("lnkShipFrom");
		// The link uses the ship node both as its key and as its shown text.
		lnkShipFrombd.setKey("Row_Selected:/Shipment/@ShipNode");
		lnkShipFrombd.setSourceBinding("Row_Selected:/Shipment/@ShipNode");
		lnkShipFrom.setData("YRCLinkBindingDefination",lnkShipFrombd);
		helper.setAdditionalLinkBindingAttributes(lnkShipFrombd, "lnkShipFrom");
		YRCLabelBindingData lblNoOfContbd = new YRCLabelBindingData();
		lblNoOfContbd.setName("lblNoOfCont");
		lblNoOfCont.setData("YRCLabelBindingDefinition",lblNoOfContbd);
		helper.setAdditionalLabelBindingAttributes(lblNoOfContbd, "lblNoOfCont");
		YRCTextBindingData txtNoOfContbd = new YRCTextBindingData();
		txtNoOfContbd.setName("txtNoOfCont");
		// Reads the nested container count, as the last table column does.
		txtNoOfContbd.setSourceBinding("Row_Selected:/Shipment/Containers/@TotalNumberOfRecords");
		txtNoOfCont.setData("YRCTextBindingDefination",txtNoOfContbd);
		helper.setAdditionalTextBindingAttributes(txtNoOfContbd, "txtNoOfCont");
		YRCLabelBindingData lblShipmentDetailsbd = new YRCLabelBindingData();
		lblShipmentDetailsbd.setName("lblShipmentDetails");
		lblShipmentDetails.setData("YRCLabelBindingDefinition",lblShipmentDetailsbd);
		helper.setAdditionalLabelBindingAttributes(lblShipmentDetailsbd, "lblShipmentDetails");
		YRCLabelBindingData lblShipmentSearchPnlHeaderbd = new YRCLabelBindingData();
		lblShipmentSearchPnlHeaderbd.setName("lblShipmentSearchPnlHeader");
		lblShipmentSearchPnlHeader.setData("YRCLabelBindingDefinition",lblShipmentSearchPnlHeaderbd);
		helper.setAdditionalLabelBindingAttributes(lblShipmentSearchPnlHeaderbd, "lblShipmentSearchPnlHeader");
		YRCLabelBindingData llblExpandCollapseIconbd = new YRCLabelBindingData();
		llblExpandCollapseIconbd.setName("llblExpandCollapseIcon");
		llblExpandCollapseIconbd.setImageBinding(true);
		llblExpandCollapseIcon.setData("YRCLabelBindingDefinition",llblExpandCollapseIconbd);
		helper.setAdditionalLabelBindingAttributes(llblExpandCollapseIconbd, "llblExpandCollapseIcon");
		YRCLabelBindingData lblBasicSearchbd = new YRCLabelBindingData();
		lblBasicSearchbd.setName("lblBasicSearch");
		lblBasicSearch.setData("YRCLabelBindingDefinition",lblBasicSearchbd);
		helper.setAdditionalLabelBindingAttributes(lblBasicSearchbd, "lblBasicSearch");
		YRCLabelBindingData lblOrderNumberbd = new YRCLabelBindingData();
		lblOrderNumberbd.setName("lblOrderNumber");
		lblOrderNumber.setData("YRCLabelBindingDefinition",lblOrderNumberbd);
		helper.setAdditionalLabelBindingAttributes(lblOrderNumberbd, "lblOrderNumber");
		YRCTextBindingData txtOrderNumberbd = new YRCTextBindingData();
		txtOrderNumberbd.setName("txtOrderNumber");
		// Order number is read from the Shipment header attribute but written under ShipmentLine
		// when the search input is built.
		txtOrderNumberbd.setTargetBinding("Search_Criteria:/Shipment/ShipmentLines/ShipmentLine/@OrderNo");
		txtOrderNumberbd.setSourceBinding("Search_Criteria:/Shipment/@OrderNo");
		txtOrderNumber.setData("YRCTextBindingDefination",txtOrderNumberbd);
		helper.setAdditionalTextBindingAttributes(txtOrderNumberbd, "txtOrderNumber");
		YRCLabelBindingData lblShipmentNumberbd = new YRCLabelBindingData();
		lblShipmentNumberbd.setName("lblShipmentNumber");
		lblShipmentNumber.setData("YRCLabelBindingDefinition",lblShipmentNumberbd);
		helper.setAdditionalLabelBindingAttributes(lblShipmentNumberbd, "lblShipmentNumber");
		YRCTextBindingData txtShipmentNumberbd = new YRCTextBindingData();
		txtShipmentNumberbd.setName("txtShipmentNumber");
		// Source and target are the same path, so the field both shows and writes ShipmentNo in
		// Search_Criteria.
		txtShipmentNumberbd.setTargetBinding("Search_Criteria:/Shipment/@ShipmentNo");
		txtShipmentNumberbd.setSourceBinding("Search_Criteria:/Shipment/@ShipmentNo");
		txtShipmentNumber.setData("YRCTextBindingDefination",txtShipmentNumberbd);
		helper.setAdditionalTextBindingAttributes(txtShipmentNumberbd, "txtShipmentNumber");
		YRCLabelBindingData lblTrackingNumberbd = new YRCLabelBindingData();
		lblTrackingNumberbd.setName("lblTrackingNumber");
		lblTrackingNumber.setData("YRCLabelBindingDefinition",lblTrackingNumberbd);
		helper.setAdditionalLabelBindingAttributes(lblTrackingNumberbd, "lblTrackingNumber");
		YRCTextBindingData txtTrackingNumberbd = new YRCTextBindingData();
		txtTrackingNumberbd.setName("txtTrackingNumber");
		// The source and target paths here have no leading slash after the model name, unlike the
		// other criteria.
		txtTrackingNumberbd.setTargetBinding("Search_Criteria:Shipment/Containers/Container/@TrackingNo");
		txtTrackingNumberbd.setSourceBinding("Search_Criteria:Shipment/Containers/Container/@TrackingNo");
		txtTrackingNumber.setData("YRCTextBindingDefination",txtTrackingNumberbd);
		helper.setAdditionalTextBindingAttributes(txtTrackingNumberbd, "txtTrackingNumber");
		YRCLabelBindingData lblCarrierbd = new YRCLabelBindingData();
		lblCarrierbd.setName("lblCarrier");
		lblCarrier.setData("YRCLabelBindingDefinition",lblCarrierbd);
		helper.setAdditionalLabelBindingAttributes(lblCarrierbd, "lblCarrier");
		YRCComboBindingData cmbCarrierbd = new YRCComboBindingData();
		cmbCarrierbd.setName("cmbCarrier");
		// Source and target are the same SCAC attribute of the criteria, matching the attribute
		// the carrier column displays.
		cmbCarrierbd.setSourceBinding("Search_Criteria:/Shipment/@SCAC");
		cmbCarrierbd.setTargetBinding("Search_Criteria:/Shipment/@SCAC");
		// Carrier choices come from getScacList_output: the code is @Scac and the shown text is
		// @ScacDesc.
		cmbCarrierbd.setCodeBinding("@Scac");
		cmbCarrierbd.setListBinding("getScacList_output:/ScacList/Scac");
		cmbCarrierbd.setDescriptionBinding("@ScacDesc");
		// Marked localized, unlike the two order-by combos, which are marked bundle-driven
		// instead.
		cmbCarrierbd.setLocalized(true);
 		cmbCarrier.setData("YRCComboBindingDefination",cmbCarrierbd);
		helper.setAdditionalComboBindingAttributes(cmbCarrierbd, "cmbCarrier");
		YRCLabelBindingData lblShipFrombd = new YRCLabelBindingData();
		lblShipFrombd.setName("lblShipFrom");
		lblShipFrom.setData("YRCLabelBindingDefinition",lblShipFrombd);
		helper.setAdditionalLabelBindingAttributes(lblShipFrombd, "lblShipFrom");
		YRCTextBindingData txtShipFrombd = new YRCTextBindingData();
		txtShipFrombd.setName("txtShipFrom");
		// Ship node is read and written at the Shipment level, the same attribute the Ship From
		// column shows.
		txtShipFrombd.setTargetBinding("Search_Criteria:/Shipment/@ShipNode");
		txtShipFrombd.setSourceBinding("Search_Criteria:/Shipment/@ShipNode");
		txtShipFrom.setData("YRCTextBindingDefination",txtShipFrombd);
		helper.setAdditionalTextBindingAttributes(txtShipFrombd, "txtShipFrom");
		YRCLabelBindingData lblContaining_Itembd = new YRCLabelBindingData();
		lblContaining_Itembd.setName("lblContaining_Item");
		lblContaining_Item.setData("YRCLabelBindingDefinition",lblContaining_Itembd);
		helper.setAdditionalLabelBindingAttributes(lblContaining_Itembd, "lblContaining_Item");
		YRCTextBindingData txtContainingItembd = new YRCTextBindingData();
		txtContainingItembd.setName("txtContainingItem");
		// Written under ShipmentLine, so the item criterion is placed on a line element rather
		// than on the Shipment header.
		txtContainingItembd.setTargetBinding("Search_Criteria:/Shipment/ShipmentLines/ShipmentLine/@ItemID");
		// The item field is filled from Item_Model, presumably set by the item lookup, and written
		// into the ShipmentLine criteria.
		txtContainingItembd.setSourceBinding("Item_Model:/Item/@ItemID");
		txtContainingItem.setData("YRCTextBindingDefination",txtContainingItembd);
		helper.setAdditionalTextBindingAttributes(txtContainingItembd, "txtContainingItem");
		YRCButtonBindingData bttnItemSearchbd = new YRCButtonBindingData();
		bttnItemSearchbd.setName("bttnItemSearch");
		// The item lookup binding has a name only; its click is handled by the selection listener
		// added when the button was created.
		bttnItemSearch.setData("YRCButtonBindingDefination",bttnItemSearchbd);
		helper.setAdditionalButtonBindingAttributes(bttnItemSearchbd, "bttnItemSearch");
		YRCLabelBindingData lblChainedOrderNumberbd = new YRCLabelBindingData();
		lblChainedOrderNumberbd.setName("lblChainedOrderNumber");
		lblChainedOrderNumber.setData("YRCLabelBindingDefinition",lblChainedOrderNumberbd);
		helper.setAdditionalLabelBindingAttributes(lblChainedOrderNumberbd, "lblChainedOrderNumber");
		YRCTextBindingData txtChainedOrderNumberbd = new YRCTextBindingData();
		txtChainedOrderNumberbd.setName("txtChainedOrderNumber");
		// The user sees the order number from Order_Model, but the target is
		// ChainedFromOrderHeaderKey. The "OrderNo" data type governs this field's handling.
		txtChainedOrderNumberbd.setTargetBinding("Search_Criteria:/Shipment/ShipmentLines/ShipmentLine/OrderLine/@ChainedFromOrderHeaderKey");
		txtChainedOrderNumberbd.setDataType("OrderNo");
		txtChainedOrderNumberbd.setSourceBinding("Order_Model:/Order/@OrderNo");
		txtChainedOrderNumber.setData("YRCTextBindingDefination",txtChainedOrderNumberbd);
		helper.setAdditionalTextBindingAttributes(txtChainedOrderNumberbd, "txtChainedOrderNumber");
		YRCButtonBindingData bttnSrchLookupbd = new YRCButtonBindingData();
		bttnSrchLookupbd.setName("bttnSrchLookup");
		// Name only, like the item lookup; the click goes through its listener.
		bttnSrchLookup.setData("YRCButtonBindingDefination",bttnSrchLookupbd);
		helper.setAdditionalButtonBindingAttributes(bttnSrchLookupbd, "bttnSrchLookup");
		YRCLabelBindingData lblExpectedDeliveryDatebd = new YRCLabelBindingData();
		lblExpectedDeliveryDatebd.setName("lblExpectedDeliveryDate");
		lblExpectedDeliveryDate.setData("YRCLabelBindingDefinition",lblExpectedDeliveryDatebd);
		helper.setAdditionalLabelBindingAttributes(lblExpectedDeliveryDatebd, "lblExpectedDeliveryDate");
		YRCLabelBindingData lblFrombd = new YRCLabelBindingData();
		lblFrombd.setName("lblFrom");
		lblFrom.setData("YRCLabelBindingDefinition",lblFrombd);
		helper.setAdditionalLabelBindingAttributes(lblFrombd, "lblFrom");
		YRCTextBindingData txtFromDatebd = new YRCTextBindingData();
		txtFromDatebd.setName("txtFromDate");
		// The From and To dates each read and write one path, FromExpectedDeliveryDate and
		// ToExpectedDeliveryDate, on the Shipment criteria.
		txtFromDatebd.setTargetBinding("Search_Criteria:/Shipment/@FromExpectedDeliveryDate");
		txtFromDatebd.setSourceBinding("Search_Criteria:/Shipment/@FromExpectedDeliveryDate");
		txtFromDate.setData("YRCTextBindingDefination",txtFromDatebd);
		helper.setAdditionalTextBindingAttributes(txtFromDatebd, "txtFromDate");
		YRCButtonBindingData bttnFromCalenderbd = new YRCButtonBindingData();
		bttnFromCalenderbd.setName("bttnFromCalender");
		bttnFromCalender.setData("YRCButtonBindingDefination",bttnFromCalenderbd);
		helper.setAdditionalButtonBindingAttributes(bttnFromCalenderbd, "bttnFromCalender");
		YRCLabelBindingData lblTodatebd = new YRCLabelBindingData();
		lblTodatebd.setName("lblTodate");
		lblTodate.setData("YRCLabelBindingDefinition",lblTodatebd);
		helper.setAdditionalLabelBindingAttributes(lblTodatebd, "lblTodate");
		YRCTextBindingData txtToDatebd = new YRCTextBindingData();
		txtToDatebd.setName("txtToDate");
		txtToDatebd.setTargetBinding("Search_Criteria:/Shipment/@ToExpectedDeliveryDate");
		txtToDatebd.setSourceBinding("Search_Criteria:/Shipment/@ToExpectedDeliveryDate");
		txtToDate.setData("YRCTextBindingDefination",txtToDatebd);
		helper.setAdditionalTextBindingAttributes(txtToDatebd, "txtToDate");
		YRCButtonBindingData ebttnToDatebd = new YRCButtonBindingData();
		ebttnToDatebd.setName("ebttnToDate");
		ebttnToDate.setData("YRCButtonBindingDefination",ebttnToDatebd);
		helper.setAdditionalButtonBindingAttributes(ebttnToDatebd, "ebttnToDate");
		YRCLabelBindingData lblAdvancedSearchbd = new YRCLabelBindingData();
		lblAdvancedSearchbd.setName("lblAdvancedSearch");
		lblAdvancedSearch.setData("YRCLabelBindingDefinition",lblAdvancedSearchbd);
		helper.setAdditionalLabelBindingAttributes(lblAdvancedSearchbd, "lblAdvancedSearch");
		YRCButtonBindingData bttnResetbd = new YRCButtonBindingData();
		bttnResetbd.setName("bttnReset");
		// Reset is bound to its action even though the button starts hidden and excluded from the
		// layout.
		bttnResetbd.setActionHandlerEnabled(true);
		bttnResetbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.actions.YCDResetAction");
		bttnReset.setData("YRCButtonBindingDefination",bttnResetbd);
		helper.setAdditionalButtonBindingAttributes(bttnResetbd, "bttnReset");
		YRCButtonBindingData bttnSearchbd = new YRCButtonBindingData();
		bttnSearchbd.setName("bttnSearch");
		// Search is tied to its action id; there is no listener on this button.
		bttnSearchbd.setActionHandlerEnabled(true);
		bttnSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.actions.YCDInboundShipSearchAction");
		bttnSearch.setData("YRCButtonBindingDefination",bttnSearchbd);
		helper.setAdditionalButtonBindingAttributes(bttnSearchbd, "bttnSearch");
		YRCLabelBindingData lblOrderBybd = new YRCLabelBindingData();
		lblOrderBybd.setName("lblOrderBy");
		lblOrderBy.setData("YRCLabelBindingDefinition",lblOrderBybd);
		helper.setAdditionalLabelBindingAttributes(lblOrderBybd, "lblOrderBy");
		YRCComboBindingData cmbOrderBybd = new YRCComboBindingData();
		cmbOrderBybd.setName("cmbOrderBy");
		// The selection is read from the "SearchCriteria" model but written to "Search_Criteria".
		// Both combos are mandatory and bundle-driven.
		cmbOrderBybd.setSourceBinding("SearchCriteria:/OrderBy/@Value");
		cmbOrderBybd.setTargetBinding("Search_Criteria:/Shipment/OrderBy/Attribute/@Name");
		cmbOrderBybd.setCodeBinding("@Value");
		// The list comes from a separate OrderBy model, not from Search_Criteria or
		// SearchCriteria.
		cmbOrderBybd.setListBinding("OrderBy:/OrderBy/Attributes/Attribute");
		cmbOrderBybd.setDescriptionBinding("@Name");
		cmbOrderBybd.setMandatory(true);
		cmbOrderBybd.setBundleDriven(true);
		cmbOrderBy.setData("YRCComboBindingDefination",cmbOrderBybd);
		helper.setAdditionalComboBindingAttributes(cmbOrderBybd, "cmbOrderBy");
		YRCComboBindingData cmbOrderBy1bd = new YRCComboBindingData();
		cmbOrderBy1bd.setName("cmbOrderBy1");
		// The second combo reads OrderBy/Direction and writes the Desc attribute of the same
		// OrderBy/Attribute element the first combo writes its Name into.
		cmbOrderBy1bd.setSourceBinding("SearchCriteria:/OrderBy/Direction/@Value");
		cmbOrderBy1bd.setTargetBinding("Search_Criteria:/Shipment/OrderBy/Attribute/@Desc");
		// Code and description bindings here have no "@", unlike cmbOrderBy.
		cmbOrderBy1bd.setCodeBinding("Value");
		// Its list comes from the Directions part of the same OrderBy model.
		cmbOrderBy1bd.setListBinding("OrderBy:/OrderBy/Directions/Direction");
		cmbOrderBy1bd.setDescriptionBinding("Name");
		cmbOrderBy1bd.setMandatory(true);
		cmbOrderBy1bd.setBundleDriven(true);
		cmbOrderBy1.setData("YRCComboBindingDefination",cmbOrderBy1bd);
		helper.setAdditionalComboBindingAttributes(cmbOrderBy1bd, "cmbOrderBy1");
	}

	/**
     * Enables or disables the field specified by field name
     * @param ctrlName,boolean enable
     */
	void enableField(String ctrlName, boolean  enable){
		// myBehavior is assigned only at the end of the constructor, so this method and the other
		// field helpers below must not run before construction finishes.
		Control ctrl = (Control)(myBehavior.getControl(ctrlName));
		// A name the behavior does not resolve to a control is ignored without error.
		if(null != ctrl){
			ctrl.setEnabled(enable);
		} 
	}

	/**
     * Excludes or includes the field specified by field name
     * @param ctrlName,boolean exclude
     */
	void excludeField(String ctrlName, boolean  exclude){
		// Example: excludeField("bttnReset", false), when the behavior does not report it hidden,
		// makes the button visible and clears its exclude flag, so it takes a cell in the button
		// row between the order-by panel and Search.
		Control ctrl = (Control)(myBehavior.getControl(ctrlName));
		if(ctrl != null ) {
			// Hiding always goes through. Showing goes through only when the behavior does not
			// report the control as a hidden extended control, so an extension that hid a control
			// keeps it hidden.
			if(exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))){
				Object obj = ctrl.getLayoutData();
				// A control with no layout data gets a fresh GridData, so the exclude flag below
				// has somewhere to be stored and the parent layout stops reserving space for it.
				if(obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// The exclude flag takes effect on the parent's next layout pass; this method does
				// not call layout itself.
				ctrl.setVisible(!exclude);
				// Only GridData and RowData carry an exclude flag. Under any other layout data the
				// control just turns invisible and keeps its slot.
				if(obj instanceof GridData)
					((GridData)obj).exclude = exclude;
				else if(obj instanceof RowData)
					((RowData)obj).exclude = exclude;
			}
		}
	}

	/**
     * Show or Hide the field specified by field name
     * @param ctrlName,boolean toShow
     */
	void showField(String ctrlName, boolean  toShow){
		// Same rule as excludeField: a request to show is dropped when the behavior reports the
		// control as a hidden extended control. Unlike excludeField, the layout slot is kept.
		if(!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))){
			// A request to hide skips the hidden-control check and goes straight to the lookup; a
			// null control is ignored.
			Control ctrl = (Control)(myBehavior.getControl(ctrlName));
			if(null != ctrl){
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
     * Sets a field as editable/non editable
     * @param ctrlName,boolean enabled
     */
	boolean setEditable(String ctrlName, boolean enabled){
		// Returns true only when the control exists and has a public setEditable(boolean) that
		// runs without throwing; every other outcome yields false.
		Control ctrl = (Control)(myBehavior.getControl(ctrlName));

		if(null != ctrl) {
			try {
				// This is looked up by reflection because only some widget types (Text, Combo)
				// have a public setEditable(boolean). For others, such as Label or Button,
				// NoSuchMethodException is caught and false is returned.
				Method method = ctrl.getClass().getMethod("setEditable", new Class [] {boolean.class});
				if(null == method)
					return false;
				// Any failure inside the invoked setter surfaces as InvocationTargetException and
				// is reported as false rather than thrown.
				method.invoke(ctrl,new Object[]{Boolean.valueOf(enabled)});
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
     * change control text
     * @param ctrlName, String labelText
     */
	boolean setText(String ctrlName, String labelText){
		// Returns true only when the control exists and its setText(String) ran; a missing control
		// or any caught reflection failure yields false.
		Control ctrl = (Control)(myBehavior.getControl(ctrlName));

		if(null != ctrl) {
			try {
				// The same reflective lookup as setEditable; it works for any control with a
				// public setText(String), such as Label, Text, Button or Link.
				Method method = ctrl.getClass().getMethod("setText", new Class [] {String.class});
				if(null == method)
					return false;
				// A null labelText throws NullPointerException from the String constructor. That
				// exception is not among the ones caught below, so it reaches the caller.
				method.invoke(ctrl,new Object[]{new String(labelText)});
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
	 * Returns the same FORM_ID string passed to the helper and the behavior in the constructor.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		// No help id is provided for this screen.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		// This screen has no panel holder.
		return null;
	}

	/**
	 * Returns this composite itself rather than pnlRoot, so callers get the outermost control.
	 */
	public Composite getRootPanel() {
		return this;
	}

	@Override
	public boolean setFocus(){
		// Focus handling is left to the helper, and its result is returned as this composite's
		// answer.
		return helper.setFocus();
	}

	public YCDInboundShipmentSearchBehavior getBehavior() {
		// Null if called before the constructor has finished.
		return myBehavior;
	}
	
	public YCDInboundShipmentSearchHelper getHelper() {
		// Never null once construction has started past the first step, since the helper is
		// assigned before any widget.
		return helper;
	}
	
	public YRCWizardBehavior getWizardBehavior() {
		// Returns whatever setWizBehavior last stored, or null if it was never called.
		return wizBehavior;
	}
	/**
	 * The wizard behavior is only set from outside; it stays null until this is called.
	 */
	public void setWizBehavior(YRCWizardBehavior wizardBehavior) {
		this.wizBehavior = wizardBehavior;
	}

	public boolean resetSearchCriteria() {
		// Delegates to the behavior and returns its result unchanged; this, search and hide all
		// need a fully constructed screen.
		return myBehavior.resetSearchCriteria();
	}

	public boolean search() {
		// The search itself runs in the behavior; this composite only exposes it through the
		// interface.
		return myBehavior.search();
	}
	public boolean hide() {
		// Hiding is delegated the same way, with the behavior's result returned as is.
		return myBehavior.hide();
	}
	public YRCPaginationData getPaginationData() {
	    // This delegates to the helper with the result table; the pagination panel operates on the
	    // same table.
	    return helper.getPaginationData(3, tblSearchResults);
	}
}
