/*
 * Builds the order summary page in SWT and ties each widget to the "OrderDetails" model by storing
 * a binding-definition object on it under a named data key. User input never acts here directly:
 * buttons, links, menu items and table selections all call the paired YCDOrderSummaryBehavior.
 * That behaviour then uses the package-private paint, hide and exclude methods to change what the
 * page shows. The widgets are built in initialize before the behaviour exists, so the lambdas read
 * myBehavior only when events later fire. Note changes arrive through actionPerformed until
 * removeUIChangeListener switches the listening flag off.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDShowNotes;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;

import java.util.function.Consumer;
import java.util.function.Function;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The full order summary page (model "OrderDetails"): order header (number, date, status, channel,
 * total, exchange type, customer PO, origin store), hold and alert indicators, quote and return
 * order links, bill-to and ship-to addresses, important notes, and the open and completed lines.
 */
public class YCDOrderSummary extends Composite implements IYRCComposite, IYCDUIChangeListener {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummary";

	/**
	 * A line is open when its item group is not 'DS' and its shipped quantity differs from the
	 * ordered quantity, or when its ordered quantity is 0. For example, ordered 3 with 1 shipped
	 * is open, while ordered 3 with 3 shipped is not.
	 */
	private static final String OPEN_LINES = "OrderDetails:/Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and (@ShippedQuantity!=@OrderedQty or @OrderedQty=0)]";
	/**
	 * A line is completed when it is not 'DS' and has any shipped quantity. So ordered 3 with 1
	 * shipped appears in both the open and the completed tables.
	 */
	private static final String COMPLETED_LINES = "OrderDetails:/Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and @ShippedQuantity!=0]";

	/**
	 * Assigned only after initialize returns, so it is still null while the widgets and their
	 * listeners are created.
	 */
	private final YCDOrderSummaryBehavior myBehavior;
	/**
	 * Stays null until setWizBehavior is called.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Cleared by removeUIChangeListener; while it is false, actionPerformed drops every event.
	 */
	private boolean listening = true;
	/** Set while a line's notes pop-up is open; a line-level note then refreshes the lines. */
	boolean notesLogged;

	Composite pnlRoot, pnlHeader, compositeStatusHold, panelAlertInfo, pnlReturnOrderDetailsComposite, cmpstNotes;
	Text txtOrderNo, txtOrderDate, txtOrderStatus, txtDisplayStatus, txtChannel, txtTotalAmount, txtExchangeType, txtCustomerPO, txtCreatorStore;
	Label lblOrderNo, lblOrderDate, lblOrderStatus, lblDisplayStatus, lblChannel, lblTotalAmount, lblExchangeType, lblCustomerPO, lblStore, lblQuoteSummary;
	Button buttonOrderHoldIndicator;
	Link linkOnHold, linkAlerts, lnkQuoteSummary, linkReturnOrderNoDisplay;
	YCDCommonAddress pnlBillToAddress, pnlShipToAddress;
	ScrolledComposite notesScrolCmpst;
	Table tblOrderLines, tblCompletedOrderLines;

	public YCDOrderSummary(Composite parent, int style, Object input) {
		super(parent, style);
		initialize();
		// Created last, so the behaviour starts with every widget already built and named.
		myBehavior = new YCDOrderSummaryBehavior(this, FORM_ID, input);
	}

	private void initialize() {
		// Every widget gets a "name" data entry; excludeField(String) later passes such a name to
		// the behaviour's getControl.
		setData("name", "this");
		setLayout(new GridLayout(1, false));
		pnlRoot = panel(this, "pnlRoot", 1, true);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// Four columns place two label/text pairs on each row.
		pnlHeader = panel(pnlRoot, "pnlHeader", 4, false);
		lblOrderNo = label(pnlHeader, "lblOrderNo", "Order_#");
		txtOrderNo = text(pnlHeader, "txtOrderNo", "OrderDetails:/Order/@OrderNo", false);
		lblOrderDate = label(pnlHeader, "lblOrderDate", "Order_Date");
		txtOrderDate = text(pnlHeader, "txtOrderDate", "OrderDetails:/Order/@OrderDate", false);
		lblOrderStatus = label(pnlHeader, "lblOrderStatus", "Order_Status");
		txtOrderStatus = text(pnlHeader, "txtOrderStatus", "OrderDetails:/Order/@Status", false);
		lblDisplayStatus = label(pnlHeader, "lblDisplayStatus", "Display_Status");
		// These four texts bind to the Order element itself and are marked dynamic, unlike the
		// fixed attribute paths of the other header texts.
		txtDisplayStatus = text(pnlHeader, "txtDisplayStatus", "OrderDetails:/Order", true);
		lblChannel = label(pnlHeader, "lblChannel", "Channel");
		txtChannel = text(pnlHeader, "txtChannel", "OrderDetails:/Order", true);
		lblTotalAmount = label(pnlHeader, "lblTotalAmount", "Order_Total");
		txtTotalAmount = text(pnlHeader, "txtTotalAmount", "OrderDetails:/Order", true);
		lblExchangeType = label(pnlHeader, "lblExchangeType", "Exchange_Type");
		txtExchangeType = text(pnlHeader, "txtExchangeType", "OrderDetails:/Order", true);
		lblCustomerPO = label(pnlHeader, "lblCustomerPO", "Customer_PO_#");
		txtCustomerPO = text(pnlHeader, "txtCustomerPO", "OrderDetails:/Order/@CustomerPONo", false);
		lblStore = label(pnlHeader, "lblStore", "Origin_Store");
		txtCreatorStore = text(pnlHeader, "txtCreatorStore", "OrderDetails:/Order/@EnteredBy", false);

		compositeStatusHold = panel(pnlRoot, "compositeStatusHold", 2, false);
		buttonOrderHoldIndicator = new Button(compositeStatusHold, SWT.PUSH);
		buttonOrderHoldIndicator.setData("name", "buttonOrderHoldIndicator");
		buttonOrderHoldIndicator.setImage(YRCPlatformUI.getImage("OrderHoldIndicator"));
		// The hold image button and the on-hold link both open the same order holds task.
		buttonOrderHoldIndicator.addListener(SWT.Selection, e -> myBehavior.openOrderHoldsTask());
		linkOnHold = link(compositeStatusHold, "linkOnHold", "<a>" + YRCPlatformUI.getString("Order_On_Hold") + "</a>", () -> myBehavior.openOrderHoldsTask());
		panelAlertInfo = panel(pnlRoot, "panelAlertInfo", 1, false);
		linkAlerts = link(panelAlertInfo, "linkAlerts", "", () -> myBehavior.handleAlertLinkSelected());
		Composite pnlQuote = panel(pnlRoot, "pnlQuote", 2, false);
		lblQuoteSummary = label(pnlQuote, "lblQuoteSummary", "Quote");
		lnkQuoteSummary = link(pnlQuote, "lnkQuoteSummary", "<a>" + YRCPlatformUI.getString("View_Quote") + "</a>", () -> myBehavior.openQuote());
		// The quote label and link start hidden and take no layout space until they are
		// un-excluded.
		excludeField(lblQuoteSummary, true);
		excludeField(lnkQuoteSummary, true);
		pnlReturnOrderDetailsComposite = panel(pnlRoot, "pnlReturnOrderDetailsComposite", 1, false);
		linkReturnOrderNoDisplay = link(pnlReturnOrderDetailsComposite, "linkReturnOrderNoDisplay", "", () -> myBehavior.openReturnOrder());
		YRCLinkBindingData returnbd = new YRCLinkBindingData();
		returnbd.setName("linkReturnOrderNoDisplay");
		// This link binds to the getCompleteOrderDetails_output model rather than OrderDetails,
		// and its whole panel starts excluded.
		returnbd.setSourceBinding("getCompleteOrderDetails_output:/Order");
		returnbd.setDynamic(true);
		linkReturnOrderNoDisplay.setData("YRCLinkBindingDefination", returnbd);
		excludeField(pnlReturnOrderDetailsComposite, true);

		// Three columns hold bill-to, ship-to and the notes group side by side.
		Composite pnlAddresses = panel(pnlRoot, "pnlAddresses", 3, false);
		pnlBillToAddress = address(pnlAddresses, "pnlBillToAddress", "Bill_To_Address");
		pnlShipToAddress = address(pnlAddresses, "pnlShipToAddress", "Ship_To_Address");
		Group grpNotes = new Group(pnlAddresses, SWT.NONE);
		grpNotes.setText(YRCPlatformUI.getString("Important_Notes"));
		grpNotes.setLayout(new GridLayout(1, false));
		grpNotes.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		notesScrolCmpst = new ScrolledComposite(grpNotes, SWT.V_SCROLL);
		notesScrolCmpst.setData("name", "notesScrolCmpst");
		// Expanding both ways makes the content fill the viewport; the minimum size set in
		// addOrderNoteList decides when the vertical scroll bar appears.
		notesScrolCmpst.setExpandHorizontal(true);
		notesScrolCmpst.setExpandVertical(true);
		GridData notesData = new GridData(SWT.FILL, SWT.FILL, true, true);
		notesData.heightHint = 100;
		notesScrolCmpst.setLayoutData(notesData);

		// Open-line menu items get the suffix "1" and completed-line items get none, so names such
		// as "notesItem1" and "notesItem" stay distinct across the two menus.
		tblOrderLines = table("tblOrderLines", "Open_Lines", OPEN_LINES, "1",
				e -> myBehavior.getDisplayQuantityIncompleteOrderLine(e), "Expected_On", e -> myBehavior.getExpectedOnDate(e));
		tblCompletedOrderLines = table("tblCompletedOrderLines", "Completed_Lines", COMPLETED_LINES, "",
				e -> myBehavior.getDisplayQuantityCompleteOrderLine(e), "Tracking_#", e -> myBehavior.getTrackingNo(e));
	}

	/**
	 * grabVertical decides whether the panel takes spare height; of the panels built here, only
	 * pnlRoot does.
	 */
	private Composite panel(Composite parent, String name, int columns, boolean grabVertical) {
		Composite c = new Composite(parent, SWT.NONE);
		c.setData("name", name);
		c.setLayout(new GridLayout(columns, false));
		c.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, grabVertical));
		return c;
	}

	private Label label(Composite parent, String name, String key) {
		Label l = new Label(parent, SWT.LEFT);
		l.setData("name", name);
		// The text is the localised string for the key, while the binding carries only the widget
		// name.
		l.setText(YRCPlatformUI.getString(key));
		YRCLabelBindingData bd = new YRCLabelBindingData();
		bd.setName(name);
		l.setData("YRCLabelBindingDefinition", bd);
		return l;
	}

	private Text text(Composite parent, String name, String source, boolean dynamic) {
		// All header texts are read-only and only display bound values.
		Text t = new Text(parent, SWT.READ_ONLY);
		t.setData("name", name);
		t.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		YRCTextBindingData bd = new YRCTextBindingData();
		bd.setName(name);
		bd.setSourceBinding(source);
		bd.setDynamic(dynamic);
		t.setData("YRCTextBindingDefination", bd);
		return t;
	}

	private Link link(Composite parent, String name, String text, Runnable action) {
		Link l = new Link(parent, SWT.NONE);
		l.setData("name", name);
		l.setText(text);
		// The action runs on every selection of the link, whatever part of the link text was
		// clicked.
		l.addListener(SWT.Selection, e -> action.run());
		return l;
	}

	private YCDCommonAddress address(Composite parent, String name, String titleKey) {
		Group g = new Group(parent, SWT.NONE);
		g.setText(YRCPlatformUI.getString(titleKey));
		g.setLayout(new GridLayout(1, false));
		g.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		YCDCommonAddress a = new YCDCommonAddress(g, SWT.NONE);
		a.setData("name", name);
		a.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		return a;
	}

	/** A line table: line no, item, description, quantity, status and one more column; menu items end in suffix. */
	private Table table(String name, String titleKey, String source, String suffix, Function<Element, String> qty,
			String lastKey, Function<Element, String> last) {
		// The title and the table are both appended straight to pnlRoot, so the order of the two
		// calls in initialize puts the open table above the completed one.
		Label title = new Label(pnlRoot, SWT.LEFT);
		title.setText(YRCPlatformUI.getString(titleKey));
		title.setData("yrc:customType", "PanelHeader");
		Table t = new Table(pnlRoot, SWT.FULL_SELECTION | SWT.BORDER);
		t.setData("name", name);
		t.setHeaderVisible(true);
		t.setLinesVisible(true);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.heightHint = 120;
		t.setLayoutData(data);
		String[] keys = { "Line_#", "Item_ID", "Description", "Quantity", "Status", lastKey };
		// Quantity (index 3) and the last column (index 5) have no attribute path; their text
		// comes from the label providers set below.
		String[] paths = { "@PrimeLineNo", "Item/@ItemID", "Item/@ItemShortDesc", null, "@Status", null };
		YRCTblClmBindingData[] cols = new YRCTblClmBindingData[keys.length];
		for (int i = 0; i < keys.length; i++) {
			TableColumn tc = new TableColumn(t, SWT.LEFT);
			// The description column is 200 wide and all the others are 90.
			tc.setWidth(i == 2 ? 200 : 90);
			cols[i] = new YRCTblClmBindingData();
			cols[i].setName(name + "_" + i);
			cols[i].setColumnBinding(keys[i]);
			if (paths[i] != null) cols[i].setAttributeBinding(paths[i]);
		}
		cols[3].setLabelProvider(provider(qty));
		cols[5].setLabelProvider(provider(last));
		YRCTableBindingData bd = new YRCTableBindingData();
		bd.setName(name);
		bd.setSourceBinding(source);
		bd.setTblClmBindings(cols);
		t.setData("YRCTableBindingDefination", bd);
		Menu menu = new Menu(t);
		// Line summary and shipment tracking receive the whole selection, which may be empty. Kit
		// details and notes instead go through selected, which passes on only the first selected
		// row's Element.
		item(menu, "LineSummaryItem" + suffix, "Line_Summary", () -> myBehavior.openLineSummaryScreen(t.getSelection()));
		item(menu, "shipmentTrackingItem" + suffix, "Shipment_Tracking", () -> myBehavior.openShipmentInquiryScreen(t.getSelection()));
		item(menu, "kitDetailsItem" + suffix, "Kit_Details", () -> selected(t, myBehavior::openKitDetails));
		item(menu, "notesItem" + suffix, "Notes", () -> selected(t, myBehavior::openNotes));
		t.setMenu(menu);
		// A single selection goes to handleLineSelected with the table, while a double-click or
		// Enter (DefaultSelection) opens the line summary.
		t.addListener(SWT.Selection, e -> myBehavior.handleLineSelected(t.getSelection(), t));
		t.addListener(SWT.DefaultSelection, e -> myBehavior.openLineSummaryScreen(t.getSelection()));
		return t;
	}

	/**
	 * Adapts a Function to the column text provider interface, so the behaviour's methods can be
	 * passed as method references.
	 */
	private static IYRCTableColumnTextProvider provider(Function<Element, String> f) {
		return new IYRCTableColumnTextProvider() {
			public String getColumnText(Element source) {
				return f.apply(source);
			}
		};
	}

	private static void item(Menu menu, String name, String key, Runnable action) {
		MenuItem mi = new MenuItem(menu, SWT.PUSH);
		mi.setData("name", name);
		mi.setText(YRCPlatformUI.getString(key));
		mi.addListener(SWT.Selection, e -> action.run());
	}

	private static void selected(Table t, Consumer<Element> action) {
		// Does nothing when no row is selected or when the first selected row carries no Element
		// as its data.
		if (t.getSelectionCount() > 0 && t.getSelection()[0].getData() instanceof Element)
			action.accept((Element) t.getSelection()[0].getData());
	}

	/** The kit details item of the table's menu is offered only for kit lines. */
	void displayKitDetailsMenuOption(boolean display, Table table) {
		// Matching by name prefix covers both "kitDetailsItem1" and "kitDetailsItem"; the item is
		// disabled rather than removed from the menu.
		for (MenuItem mi : table.getMenu().getItems())
			if (String.valueOf(mi.getData("name")).startsWith("kitDetailsItem")) mi.setEnabled(display);
	}

	void excludeField(String name, boolean exclude) {
		excludeField(myBehavior.getControl(name), exclude);
	}

	void excludeField(Control ctrl, boolean exclude) {
		// A name the behaviour cannot resolve gives null and is ignored.
		if (ctrl == null) return;
		// exclude exists only on GridData, so a control without GridData gets a fresh one first,
		// which replaces any other layout data it had.
		if (!(ctrl.getLayoutData() instanceof GridData)) ctrl.setLayoutData(new GridData());
		((GridData) ctrl.getLayoutData()).exclude = exclude;
		// Hiding and excluding change together; the freed space closes only when the parent lays
		// out again.
		ctrl.setVisible(!exclude);
	}

	/** The call center does not show the store the order was taken in. */
	void hideOriginStore() {
		excludeField(lblStore, true);
		excludeField(txtCreatorStore, true);
	}

	/** The display status shows only when the order has one. */
	void hideDisplayStatus(Element order) {
		if (order == null) return;
		// An order without an OverallStatus value hides both the label and the text; any value
		// shows them.
		boolean show = !YRCPlatformUI.isVoid(order.getAttribute("OverallStatus"));
		excludeField(lblDisplayStatus, !show);
		excludeField(txtDisplayStatus, !show);
	}

	void paintBillToAddress(Element personInfo) {
		// A null person info leaves the previously painted address in place.
		if (personInfo != null) pnlBillToAddress.setModelForAddress(personInfo, false);
	}

	void paintShipToAddress(Element personInfo) {
		if (personInfo != null) pnlShipToAddress.setModelForAddress(personInfo, false);
	}

	/** Shows the important notes in the notes panel, replacing those shown before. */
	void addOrderNoteList(NodeList notesList, String enterpriseCode) {
		// The old notes composite is disposed first, so notes from earlier calls do not pile up
		// inside the scrolled area.
		if (cmpstNotes != null) cmpstNotes.dispose();
		cmpstNotes = new YCDShowNotes(notesScrolCmpst, SWT.NONE, notesList, enterpriseCode, new YCDCompositeListener(notesScrolCmpst));
		notesScrolCmpst.setContent(cmpstNotes);
		// Taking the preferred size as the minimum lets the vertical bar appear once the notes
		// outgrow the 100-pixel height hint.
		notesScrolCmpst.setMinSize(cmpstNotes.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	/** A note was added: line notes reload the order, order notes refresh the important notes. */
	public void actionPerformed(YCDUIChangeEvent e) {
		// Events are ignored after removeUIChangeListener, after disposal, and whenever the
		// payload is not an Element.
		if (!listening || isDisposed() || !(e.getObject() instanceof Element)) return;
		Element order = (Element) e.getObject();
		// Only the exact value "OrderLine" reloads the lines; any other value, including a missing
		// attribute, is treated as an order note.
		if ("OrderLine".equals(order.getAttribute("NotesUpdatedAt"))) {
			notesLogged = true;
			myBehavior.refreshLinesWithNotes();
		} else {
			// The XPath compares strings, so only notes whose Priority reads exactly "1.00" are
			// passed on; a Priority of "1" would not match.
			myBehavior.setOrderNotes((NodeList) YRCXPathUtils.evaluate(order, "/Order/Notes/Note[@Priority='1.00']", XPathConstants.NODESET));
		}
	}

	/** Stops reacting to note changes (the page is going away). */
	void removeUIChangeListener() {
		listening = false;
	}

	/**
	 * Package-private accessors for the widgets that classes in the same package read.
	 */
	Composite getPnlRoot() {
		return pnlRoot;
	}

	Button getButtonOrderHoldIndicator() {
		return buttonOrderHoldIndicator;
	}

	Link getLinkAlerts() {
		return linkAlerts;
	}

	Composite getPanelAlertInfo() {
		return panelAlertInfo;
	}

	Composite getCompositeStatusHold() {
		return compositeStatusHold;
	}

	Text getTxtExchangeType() {
		return txtExchangeType;
	}

	Label getLblExchangeType() {
		return lblExchangeType;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YCDOrderSummaryBehavior getPageBehavior() {
		return myBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
