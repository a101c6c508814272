/*
 * Builds and drives the multi-line add item page. The constructor lays out the widgets through
 * small panel, label, link and button helpers that also attach names, binding data and action ids,
 * and then creates the behaviour. Line panels are created on demand and tracked in `lines`;
 * disposed ones are pruned lazily by liveLines. Line panels and related-item panels raise XML
 * events, which handle dispatches by EventAction or Action. The page keeps per-line totals for the
 * sub total, the parent/child relations made here, the bundle parents of loaded lines and the
 * pending cancellations. A save collects every filled line's target model and passes it, with
 * those relations, to the behaviour.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDChargesAndDiscountPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDItemAssociations;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOpenBoxPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryLinePanel;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderPricingSummary;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDRelatedLinesPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Multi-line add item page of the order entry, return, exchange and add-line wizards: one
 * YCDOrderEntryLinePanel per order line in a scrolled list, the related items of the selected
 * line below it, the sub total and the wizard navigation. Line panels report to this page
 * (IYCDUIChangeSource); it keeps the line totals and the new parent/child relations and hands the
 * lines' target models to the behaviour for saving.
 */
public class YCDOrderEntryAddItemPage extends Composite implements IYRCComposite, IYCDUIChangeSource, IYCDUIChangeListener {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage";
	/**
	 * The number of empty lines that one addBlankLines call creates.
	 */
	private static final int NEW_LINES = 3;

	Composite pnlRoot, pnlExchangeType, pnlExchangeTypeDesc, pnlAddress, pnlHeader, pnlDynamicLineParent, pnlAccessories;
	Composite compositeNavigation, compositeBreadCrumbs, compositeSimpleNavigation;
	YCDReturnEntryNavigationPanel compositeReturnNavigation;
	ScrolledComposite scrllLines;
	Label lblExchangeType, lblExchangeTypeDesc, labelSteps, lblSubTotal;
	Link lnkChangeExchangeType, lnkSubTotal, lnkAddLines, lnkAddOpenBox, lnkAddServices;
	Text txtZipCode;
	Button btnRefresh, btnUpdateOrder, buttonPrevious, buttonNext, buttonClose;
	/**
	 * Keyed by control name in insertion order, so reInitializeHeaderWidth can match the headers,
	 * by position, to the first line's panel widths.
	 */
	private final Map<String, Label> headers = new LinkedHashMap<>();

	/**
	 * Cancel or remove entries built by cancelLine. itemsToBeCancelled() and the save both read
	 * them.
	 */
	public final ArrayList<Element> itemsToBeCancelled = new ArrayList<>();
	/**
	 * Every line panel created; it may still hold disposed panels until liveLines prunes them.
	 */
	private final ArrayList<YCDOrderEntryLinePanel> lines = new ArrayList<>();
	/**
	 * Lines from createLine that wait to be filled, in the same order as the loaded order lines;
	 * blankLine skips them so they are not used for new items.
	 */
	private final ArrayList<YCDOrderEntryLinePanel> pendingLines = new ArrayList<>();
	private final ArrayList<IYCDUIChangeListener> listeners = new ArrayList<>();
	/**
	 * Maps line number to line total; refreshTotal sums the values for the sub total link.
	 */
	private final HashMap<Integer, Double> lineTotals = new HashMap<>();
	/**
	 * Maps a parent line number to entries built by YCDOrderEntryUtils.getStringForLines for its
	 * children; a non-empty map counts as a change when saving.
	 */
	private final HashMap<String, ArrayList<String>> parentChildListMap = new HashMap<>();
	/**
	 * Maps the order line key of a component to the order line key of its bundle parent, as read
	 * from the loaded line.
	 */
	private final HashMap<String, String> bundleMap = new HashMap<>();
	/**
	 * Passed to the open box popup; entries are removed on removeopenboxid events.
	 */
	private final ArrayList<String> openBoxIds = new ArrayList<>();
	/** Accessories being fetched: [parent line no, association type] in the order their items come back. */
	private final ArrayList<String[]> pendingChildren = new ArrayList<>();

	private final YCDOrderEntryAddItemPageBehavior myBehavior;
	private YCDWizardBehavior wizBehavior;
	private Object inputObject;
	private Element currencyElem, orderModel, overridingModel;
	/**
	 * orderStatus starts at 3 and is pushed to every new line. When currentLineNo is -1 no line is
	 * selected, and currentLine falls back to the first line. lineCounter only grows, so line
	 * numbers are never reused on this page.
	 */
	private int orderStatus = 3, lineCounter, currentLineNo = -1;
	/**
	 * Holds "SHP" until setDefaultDeliveryMethod or a changeDefaultDel event replaces it.
	 */
	private String defaultDel = "SHP";

	public YCDOrderEntryAddItemPage(Composite parent, int style, Object inputObject) {
		super(parent, style);
		this.inputObject = inputObject;
		setData("name", "this");
		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = layout.marginWidth = 0;
		setLayout(layout);
		createPnlRoot();
		// Created after createPnlRoot, so every widget exists when the behaviour is constructed.
		myBehavior = new YCDOrderEntryAddItemPageBehavior(this, FORM_ID, inputObject);
		// Without the update-order permission of the running application, the Update Order button
		// is hidden.
		if (noUpdateOrderPermissions())
			excludeField("btnUpdateOrder", true);
	}

	private void createPnlRoot() {
		pnlRoot = panel(this, "pnlRoot", 1, true);
		pnlRoot.setData("yrc:customType", "TaskComposite");

		// Hidden until enableReturnsUIControls shows it for returns and exchanges.
		pnlExchangeType = panel(pnlRoot, "pnlExchangeType", 3, false);
		lblExchangeType = label(pnlExchangeType, "lblExchangeType", "Exchange_Type");
		pnlExchangeTypeDesc = panel(pnlExchangeType, "pnlExchangeTypeDesc", 1, false);
		lblExchangeTypeDesc = label(pnlExchangeTypeDesc, "lblExchangeTypeDesc", "");
		lnkChangeExchangeType = link(pnlExchangeType, "lnkChangeExchangeType", "Change_Exchange_Type", null);
		lnkChangeExchangeType.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.changeExchangeTypeActionPerformed();
			}
		});
		excludeField("pnlExchangeType", true);

		pnlAddress = panel(pnlRoot, "pnlAddress", 3, false);
		label(pnlAddress, "lblZipCode", "Zip_Code");
		txtZipCode = new Text(pnlAddress, SWT.BORDER);
		txtZipCode.setData("name", "txtZipCode");
		txtZipCode.setLayoutData(new GridData(100, SWT.DEFAULT));
		// The refresh button fires its action through the binding's action id, not through a
		// listener.
		btnRefresh = button(pnlAddress, "btnRefresh", "Refresh",
				"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryZipCodeRefreshAction");

		pnlHeader = panel(pnlRoot, "pnlHeader", 6, false);
		pnlHeader.setData("yrc:customType", "PanelHeader");
		// Header text keys are the names with their prefix stripped; for example labelHeaderQty
		// becomes Qty and labelUnitPrice becomes UnitPrice.
		for (String h : new String[] { "labelHeaderItem", "labelHeaderQty", "labelHeaderUom", "labelUnitPrice",
				"labelHeaderFulfillment", "labelLineTotal" })
			headers.put(h, label(pnlHeader, h, h.replace("labelHeader", "").replace("label", "")));

		// Lines are added to pnlDynamicLineParent at run time, and refreshLinesPanel resets the
		// scroller's minimum size after each change.
		scrllLines = new ScrolledComposite(pnlRoot, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		scrllLines.setData("name", "scrllLines");
		scrllLines.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scrllLines.setExpandHorizontal(true);
		scrllLines.setExpandVertical(true);
		pnlDynamicLineParent = new Composite(scrllLines, SWT.NONE);
		pnlDynamicLineParent.setData("name", "pnlDynamicLineParent");
		GridLayout linesLayout = new GridLayout(1, false);
		linesLayout.verticalSpacing = 1;
		pnlDynamicLineParent.setLayout(linesLayout);
		scrllLines.setContent(pnlDynamicLineParent);

		// Hidden, with a 190 pixel height hint, until showAccessories fills it.
		pnlAccessories = panel(pnlRoot, "pnlAccessories", 1, true);
		((GridData) pnlAccessories.getLayoutData()).heightHint = 190;
		excludeField("pnlAccessories", true);

		Composite pnlTotals = panel(pnlRoot, "pnlTotals", 7, false);
		lnkAddLines = link(pnlTotals, "lnkAddLines", "Add_Lines", "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddLinesAction");
		lnkAddOpenBox = link(pnlTotals, "lnkAddOpenBox", "Add_Open_Box_Item", "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddOpenBoxItem");
		lnkAddServices = link(pnlTotals, "lnkAddServices", "Add_Stand_Alone_Services",
				"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddAddStandAloneServices");
		btnUpdateOrder = button(pnlTotals, "btnUpdateOrder", "Update_Order", null);
		btnUpdateOrder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.updateOrderAction();
			}
		});
		Label filler = new Label(pnlTotals, SWT.NONE);
		filler.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		lblSubTotal = label(pnlTotals, "lblSubTotal", "Sub_Total");
		// The link starts with no text and refreshTotal sets it; the binding is marked dynamic and
		// takes the order as its source.
		lnkSubTotal = link(pnlTotals, "lnkSubTotal", "", "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntrySubTotalAction");
		// The cast holds because the link helper always stores a YRCLinkBindingData under this
		// key.
		YRCLinkBindingData subTotal = (YRCLinkBindingData) lnkSubTotal.getData("YRCLinkBindingDefination");
		subTotal.setSourceBinding("OrderDetails:/Order");
		subTotal.setDynamic(true);

		compositeNavigation = panel(pnlRoot, "compositeNavigation", 3, false);
		compositeNavigation.setData("yrc:customType", "PanelHeader");
		buttonPrevious = button(compositeNavigation, "buttonPrevious", "Previous_Btn",
				"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction");
		// The breadcrumbs span two rows of the three-column grid, so labelSteps and buttonClose
		// fall in the second row, under Previous and Next.
		compositeBreadCrumbs = panel(compositeNavigation, "compositeBreadCrumbs", 1, false);
		((GridData) compositeBreadCrumbs.getLayoutData()).verticalSpan = 2;
		buttonNext = button(compositeNavigation, "buttonNext", "Next", "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryNextAction");
		labelSteps = label(compositeNavigation, "labelSteps", "Steps");
		buttonClose = button(compositeNavigation, "buttonClose", "Close", "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction");

		// Empty until repaintNavigatonPanelWithoutBreadCrumbs moves Next and Close into it.
		compositeSimpleNavigation = panel(pnlRoot, "compositeSimpleNavigation", 2, false);
		((GridData) compositeSimpleNavigation.getLayoutData()).horizontalAlignment = SWT.END;
		// Shown only for returns, through enableReturnsUIControls.
		compositeReturnNavigation = new YCDReturnEntryNavigationPanel(pnlRoot, SWT.NONE);
		compositeReturnNavigation.setData("name", "compositeReturnNavigation");
		compositeReturnNavigation.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		excludeField("compositeReturnNavigation", true);
	}

	/**
	 * Every panel fills horizontally; grabVertical also makes it take spare height, and without it
	 * the panel is centred vertically.
	 */
	private Composite panel(Composite parent, String name, int columns, boolean grabVertical) {
		Composite c = new Composite(parent, SWT.NONE);
		c.setData("name", name);
		GridLayout l = new GridLayout(columns, false);
		l.marginHeight = 2;
		c.setLayout(l);
		c.setLayoutData(new GridData(SWT.FILL, grabVertical ? SWT.FILL : SWT.CENTER, true, grabVertical));
		return c;
	}

	private Label label(Composite parent, String name, String text) {
		Label l = new Label(parent, SWT.NONE);
		l.setData("name", name);
		l.setText(YRCPlatformUI.getString(text));
		l.setLayoutData(new GridData());
		return l;
	}

	private Link link(Composite parent, String name, String text, String actionId) {
		Link l = new Link(parent, SWT.NONE);
		l.setData("name", name);
		// Wrapping the text in <a> makes the whole text the clickable part of the link.
		l.setText("<a>" + YRCPlatformUI.getString(text) + "</a>");
		l.setLayoutData(new GridData());
		YRCLinkBindingData bd = new YRCLinkBindingData();
		bd.setName(name);
		// A link without an action id gets its listener from the caller, as lnkChangeExchangeType
		// does.
		if (actionId != null) {
			bd.setActionId(actionId);
			bd.setActionHandlerEnabled(true);
		}
		l.setData("YRCLinkBindingDefination", bd);
		return l;
	}

	private Button button(Composite parent, String name, String text, String actionId) {
		Button b = new Button(parent, SWT.PUSH);
		b.setData("name", name);
		b.setText(YRCPlatformUI.getString(text));
		b.setLayoutData(new GridData());
		YRCButtonBindingData bd = new YRCButtonBindingData();
		bd.setName(name);
		if (actionId != null) {
			bd.setActionId(actionId);
			bd.setActionHandlerEnabled(true);
		}
		b.setData("YRCButtonBindingDefination", bd);
		return b;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YCDOrderEntryAddItemPageBehavior getPageBehavior() {
		return myBehavior;
	}

	public YCDOrderEntryAddItemPageBehavior getBehavior() {
		return myBehavior;
	}

	public void setWizBehavior(YCDWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YCDWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public Object getInput() {
		return inputObject;
	}

	public void setInputObject(Object inputObject) {
		this.inputObject = inputObject;
	}

	/** Hides (exclude) or shows a named control of this page and lays the page out again. */
	public void excludeField(String name, boolean exclude) {
		// The search covers the whole page tree by "name" data; a missing or disposed control is
		// ignored.
		Control c = find(this, name);
		if (c == null || c.isDisposed())
			return;
		// A control without GridData gets one, so the exclude flag can be set on it.
		if (!(c.getLayoutData() instanceof GridData))
			c.setLayoutData(new GridData());
		((GridData) c.getLayoutData()).exclude = exclude;
		c.setVisible(!exclude);
		// Both settings are needed: exclude frees the control's space in the grid, and setVisible
		// hides it.
		c.getParent().layout(true, true);
	}

	private static Control find(Control c, String name) {
		// Depth-first search that returns the first control whose name data matches; the page
		// itself is named "this".
		if (name.equals(c.getData("name")))
			return c;
		if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren()) {
				Control f = find(child, name);
				if (f != null)
					return f;
			}
		return null;
	}

	// ---- navigation ----

	public Button getButtonPrevious() {
		return buttonPrevious;
	}

	/**
	 * While the return navigation panel is shown, its own breadcrumbs composite replaces the
	 * page's.
	 */
	public Composite getCompositeBreadCrumbs() {
		if (compositeReturnNavigation.getVisible())
			return compositeReturnNavigation.getHelper().getBreadCrumbsComposite();
		return compositeBreadCrumbs;
	}

	public YCDReturnEntryNavigationPanel getCompositeReturnNavigation() {
		return compositeReturnNavigation;
	}

	public void repaintNavigatonPanelWithoutBreadCrumbs() {
		// Next and Close are reparented before compositeNavigation is hidden, so they stay
		// visible.
		buttonNext.setParent(compositeSimpleNavigation);
		buttonClose.setParent(compositeSimpleNavigation);
		excludeField("compositeNavigation", true);
		pnlRoot.layout(true, true);
	}

	public void setFocusOnNextButton() {
		buttonNext.setFocus();
	}

	public void setFocusOnPreviousButton() {
		buttonPrevious.setFocus();
	}

	/** Return and exchange wizards use the return navigation panel and may show the exchange type. */
	public void enableReturnsUIControls(boolean isReturns, boolean canChangeExchangeType) {
		// For returns the return panel replaces both the normal and the simple navigation, and the
		// exchange type row is shown; otherwise the reverse.
		excludeField("compositeReturnNavigation", !isReturns);
		excludeField("compositeNavigation", isReturns);
		excludeField("compositeSimpleNavigation", isReturns);
		excludeField("pnlExchangeType", !isReturns);
		// The link's visibility is set on its own, apart from the exchange type row.
		lnkChangeExchangeType.setVisible(canChangeExchangeType);
		lnkChangeExchangeType.setEnabled(canChangeExchangeType);
	}

	public void setExchangeType(String exchangeType) {
		lblExchangeTypeDesc.setText(YRCPlatformUI.getString(exchangeType == null ? "" : exchangeType));
	}

	public void showRootPanel(boolean show) {
		pnlRoot.setVisible(show);
	}

	public void refreshScreen() {
		refreshLinesPanel();
		pnlRoot.layout(true, true);
	}

	public void hideHeader(String name) {
		excludeField(name, true);
	}

	public void setCompositeWidths() {
		// Each line first fixes its own widths, and then the headers copy them from the first
		// line.
		for (YCDOrderEntryLinePanel line : liveLines())
			line.setCompositeWidths();
		reInitializeHeaderWidth();
	}

	/** The column headers take the widths of the first line's panels. */
	public void reInitializeHeaderWidth() {
		List<YCDOrderEntryLinePanel> live = liveLines();
		if (live.isEmpty())
			return;
		YCDOrderEntryLinePanel l = live.get(0);
		// This order must match the order in which createPnlRoot puts the headers: item, quantity,
		// UOM, unit price, fulfillment, line total.
		int[] w = { l.getItemDescPanelWidth(), l.getQtyPanelWidth(), l.getUOMPanelWidth(), l.getUnitPricePanelWidth(),
				l.getFilfillmentMethodPanelWidth(), l.getLineTotalPanelWidth() };
		int i = 0;
		for (Label h : headers.values())
			((GridData) h.getLayoutData()).widthHint = w[i++];
		pnlHeader.layout(true, true);
	}

	public boolean noUpdateOrderPermissions() {
		YCDApplicationContext ctx = YCDApplicationContext.getInstance();
		// The call center and store applications check different permissions; an application that
		// is neither is never refused.
		return (ctx.isCallCenterApplication() && !YRCPlatformUI.hasPermission("ycdRCP0278"))
				|| (ctx.isStoreApplication() && !YRCPlatformUI.hasPermission("SOPSOM0030"));
	}

	// ---- order context ----

	public void setOrderStatus(int status) {
		orderStatus = status;
		// Pushed to every live line; lines created later get it in newLine.
		for (YCDOrderEntryLinePanel line : liveLines())
			line.getBehavior().setOrderStatus(status);
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	/** The order just loaded; its lines replace the ones shown. */
	public void setOrderModel(Element order) {
		orderModel = order;
		// Setting the order clears every line shown, along with the totals, relations and pending
		// entries.
		disposeLinesandAccessoriesAndRestetTotal();
	}

	public Element getOrderModel() {
		return orderModel;
	}

	public void setCurrency(Element currency) {
		currencyElem = currency;
	}

	/**
	 * Unlike setCurrency, this also updates every live line.
	 */
	public void setCurrencyToChildren(Element currency) {
		currencyElem = currency;
		for (YCDOrderEntryLinePanel line : liveLines())
			line.getBehavior().setCurrencyElem(currency);
	}

	public String getContextCurrency() {
		// Null until a currency element has been set.
		return currencyElem == null ? null : currencyElem.getAttribute("Currency");
	}

	public void setDefaultDeliveryMethod() {
		String rule = myBehavior.getRule("YCD_DEFAULT_DELIVERY_METHOD");
		// An empty or missing rule falls back to SHP.
		defaultDel = YRCPlatformUI.isVoid(rule) ? "SHP" : rule;
	}

	public String getDefaultDel() {
		return defaultDel;
	}

	/** Remembers the bundle parent of a component line; the components are shown under their parent. */
	public void setBundleMap(Element orderLine) {
		// The value is the key of the bundle parent, read by path; componentsOf and
		// setModelforDraftOrderLines read this map.
		bundleMap.put(orderLine.getAttribute("OrderLineKey"),
				YRCXmlUtils.getAttributeValue(orderLine, "/OrderLine/BundleParentLine/@OrderLineKey"));
	}

	public void setModelforOverriding(Element overridden) {
		overridingModel = overridden;
		for (YCDOrderEntryLinePanel line : liveLines())
			line.getBehavior().checkIfFulfillmentMethodIsOverridden(overridden);
	}

	// ---- ship-to (zip code) panel ----

	public Element getShipToAddress() {
		// Returns null when the zip field has been disposed by diposeAddressPanel or is blank.
		if (txtZipCode == null || txtZipCode.isDisposed() || YRCPlatformUI.isVoid(txtZipCode.getText().trim()))
			return null;
		Element shipTo = YRCXmlUtils.createDocument("PersonInfoShipTo").getDocumentElement();
		shipTo.setAttribute("ZipCode", txtZipCode.getText().trim());
		// Only the zip code comes from the user; the country is the default country of the current
		// enterprise.
		shipTo.setAttribute("Country", YCDApplicationContext.getInstance().getDefaultCountryCode(
				YCDApplicationContext.getInstance().getEnterpriseCode()));
		return shipTo;
	}

	public void showShipToNotAvailable() {
		// Each line is told whether the behaviour holds a ship-to element.
		boolean available = !YRCPlatformUI.isVoid(myBehavior.getPersonInfoShipToElement());
		for (YCDOrderEntryLinePanel line : liveLines())
			line.isShipToAddressAvailable(available);
	}

	/** The order has a ship-to address of its own, so the zip code entry goes away. */
	public void diposeAddressPanel() {
		if (pnlAddress != null && !pnlAddress.isDisposed()) {
			// The panel is disposed, not hidden, so getShipToAddress returns null from then on.
			pnlAddress.dispose();
			pnlRoot.layout(true, true);
		}
	}

	public void setPersonInfoZipAndRecomputeFulfillmentOption() {
		Element shipTo = getShipToAddress();
		// Without a zip code nothing is recomputed and an error is shown.
		if (shipTo == null) {
			YRCPlatformUI.showError("Error", "Enter_Zip_Code");
			return;
		}
		// The behaviour gets the address first, so newLine also passes it to lines created later.
		myBehavior.setPersonInfoZip(shipTo);
		for (YCDOrderEntryLinePanel line : liveLines())
			line.getBehavior().setPersonInfoZipAndRecomputeFulfillmentOption(shipTo);
	}

	// ---- lines ----

	public Composite getPnlDynamicLineParent() {
		return pnlDynamicLineParent;
	}

	private List<YCDOrderEntryLinePanel> liveLines() {
		// Disposed panels are dropped here, and a copy is returned, so callers can dispose lines
		// while they iterate.
		lines.removeIf(Control::isDisposed);
		return new ArrayList<>(lines);
	}

	private YCDOrderEntryLinePanel newLine() {
		// The tab focus rule value is stored in the page's data each time a line is made.
		setData("YCD_FOCUS_NEXT_EDITABLE_FIELD", myBehavior.getTabFocusSetRuleValue());
		// Line numbers come from the growing counter: the first line is 1, and after three lines
		// have been disposed the next line is still 4.
		YCDOrderEntryLinePanel line = new YCDOrderEntryLinePanel(pnlDynamicLineParent, SWT.NONE, inputObject, ++lineCounter, this,
				myBehavior.getListOfFieldsToBeHidden(), myBehavior.getModel("AsscRelation"), myBehavior.getModel("ValidateItemModel"));
		line.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		line.addChangeListener(this);
		// New lines get the page's status, currency and ship-to, so they match the lines created
		// before them.
		line.getBehavior().setOrderStatus(orderStatus);
		if (currencyElem != null)
			line.getBehavior().setCurrencyElem(currencyElem);
		Element shipTo = myBehavior.getPersonInfoShipToElement();
		if (shipTo != null)
			line.getBehavior().setPersonInfoShipToElement(shipTo);
		lines.add(line);
		return line;
	}

	private YCDOrderEntryLinePanel blankLine() {
		// Reuses the first line with status 0 that is not waiting for loaded data; if there is
		// none, a new line is appended.
		for (YCDOrderEntryLinePanel line : liveLines())
			if (line.getStatus() == 0 && pendingLines.indexOf(line) < 0)
				return line;
		return newLine();
	}

	private YCDOrderEntryLinePanel lineByNo(String lineNo) {
		for (YCDOrderEntryLinePanel line : liveLines())
			if (String.valueOf(line.getLineNo()).equals(lineNo))
				return line;
		return null;
	}

	private YCDOrderEntryLinePanel lineByKey(String orderLineKey) {
		// A void key matches nothing, so lines without an order line key are never found this way.
		if (YRCPlatformUI.isVoid(orderLineKey))
			return null;
		for (YCDOrderEntryLinePanel line : liveLines())
			if (orderLineKey.equals(line.getOrderLineKey()))
				return line;
		return null;
	}

	private YCDOrderEntryLinePanel currentLine() {
		// When currentLineNo is -1 or names a disposed line, the first live line is used; the
		// result is null only when no line exists.
		YCDOrderEntryLinePanel line = lineByNo(String.valueOf(currentLineNo));
		if (line == null && !liveLines().isEmpty())
			line = liveLines().get(0);
		return line;
	}

	/** A line for one order line of the order being loaded; it is filled by setModelforDraftOrderLines. */
	public void createLine() {
		// Pending lines are created in load order; setModelforDraftOrderLines pairs the i-th
		// pending line with the i-th order line.
		pendingLines.add(newLine());
	}

	/** The blank lines a new order starts with (in place of any shown). */
	public void createLines() {
		disposeLinesandAccessoriesAndRestetTotal();
		addBlankLines();
	}

	public void addBlankLines() {
		YCDOrderEntryLinePanel first = null;
		// Adds three lines per call; the first of them gets focus in its item id field.
		for (int i = 0; i < NEW_LINES; i++) {
			YCDOrderEntryLinePanel line = newLine();
			if (first == null)
				first = line;
		}
		refreshLinesPanel();
		// first is never null here, since NEW_LINES is positive.
		first.setFocusToCtrl("txtItemId");
	}

	public void handleBlankOrder() {
		createLines();
	}

	public void setScrollBarIntervals() {
		// Each arrow click scrolls 30 pixels and each page scrolls 150.
		scrllLines.getVerticalBar().setIncrement(30);
		scrllLines.getVerticalBar().setPageIncrement(150);
		refreshLinesPanel();
	}

	private void refreshLinesPanel() {
		if (pnlDynamicLineParent.isDisposed()) // the page closed (Close's save closes the editor before the save's answer is handled)
			return;
		pnlDynamicLineParent.layout(true, true);
		// The minimum size makes the scroller show its bars once the lines outgrow the view.
		scrllLines.setMinSize(pnlDynamicLineParent.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	public void setFocusonFirstLine() {
		List<YCDOrderEntryLinePanel> live = liveLines();
		if (!live.isEmpty())
			live.get(0).setFocus();
	}

	public void disposeLinesandAccessoriesAndRestetTotal() {
		for (YCDOrderEntryLinePanel line : liveLines())
			line.dispose();
		lines.clear();
		pendingLines.clear();
		pendingChildren.clear();
		lineTotals.clear();
		parentChildListMap.clear();
		// The selection is cleared along with the lines, and refreshTotal then shows a zero sub
		// total.
		currentLineNo = -1;
		hideAccessories();
		refreshTotal();
		refreshLinesPanel();
	}

	/**
	 * Fills the lines made by createLine with the loaded order lines. The answers of the load call
	 * come per line: the item list, then the UOM list and the availability when they were asked.
	 */
	public void setModelforDraftOrderLines(YRCApiContext ctx, String orderHeaderKey, boolean isDraftOrder) {
		// The order lines come from the context's user data under "elem"; the outputs are the
		// per-item answers of the load.
		Element orderLines = (Element) ctx.getUserData("elem");
		List<Element> olList = YRCXmlUtils.getChildren(orderLines, "OrderLine");
		List<Element[]> outputs = groupOutputs(ctx.getOutputXmls());
		HashMap<String, Element> byKey = new HashMap<>();
		HashMap<String, YCDOrderEntryLinePanel> lineByKey = new HashMap<>();
		for (Element ol : olList)
			byKey.put(ol.getAttribute("OrderLineKey"), ol);
		// Pairing is by position; order lines beyond the pending lines get no panel, and unmatched
		// pending lines are released by the clear below.
		for (int i = 0; i < olList.size() && i < pendingLines.size(); i++) {
			Element ol = olList.get(i);
			YCDOrderEntryLinePanel line = pendingLines.get(i);
			// The parent is the bundle parent if one is known, otherwise the first relationship's
			// parent key. The tooltip is the parent's item id only when the parent is in this same
			// order.
			String parentKey = bundleMap.get(ol.getAttribute("OrderLineKey"));
			if (YRCPlatformUI.isVoid(parentKey))
				parentKey = YRCXmlUtils.getAttributeValue(ol, "/OrderLine/ParentOrderLineRelationships/OrderLineRelationship/@ParentOrderLineKey");
			String tooltip = "";
			if (!YRCPlatformUI.isVoid(parentKey) && byKey.containsKey(parentKey))
				tooltip = YRCXmlUtils.getAttributeValue(byKey.get(parentKey), "/OrderLine/Item/@ItemID");
			// A line with no matching output group gets three nulls.
			Element[] xmls = i < outputs.size() ? outputs.get(i) : new Element[3];
			line.getBehavior().setModelforSavedOrderLine(ol, orderHeaderKey, isDraftOrder, tooltip, xmls, overridingModel);
			// Only an ArrayList value is passed on as the line's initial components.
			Object components = myBehavior.getConfigurableComponentMap().get(ol.getAttribute("OrderLineKey"));
			if (components instanceof ArrayList)
				line.getBehavior().setInitialComponentElem((ArrayList) components);
			lineByKey.put(ol.getAttribute("OrderLineKey"), line);
			if (!YRCPlatformUI.isVoid(tooltip)) {
				line.setData("ycdRelationType", "ycdChild");
				// Only a parent filled earlier in this loop is found. If the parent comes later in
				// the list, ycdParent stays empty and the parent is not marked.
				line.setData("ycdParent", String.valueOf(lineByKey.get(parentKey) == null ? "" : lineByKey.get(parentKey).getLineNo()));
				if (lineByKey.get(parentKey) != null)
					lineByKey.get(parentKey).setData("ycdRelationType", "ycdParent");
			}
		}
		// Clearing the list makes any unmatched pending lines available to blankLine again.
		pendingLines.clear();
		refreshLinesPanel();
		reInitializeHeaderWidth();
	}

	/** Splits the answers into [item list, UOM list, availability] per item; each item starts with an ItemList. */
	private static List<Element[]> groupOutputs(Document[] docs) {
		ArrayList<Element[]> groups = new ArrayList<>();
		Element[] cur = null;
		// A null array and null documents are skipped.
		for (Document d : docs == null ? new Document[0] : docs) {
			Element e = d == null ? null : d.getDocumentElement();
			if (e == null)
				continue;
			// Each ItemList starts a new group, and answers before the first ItemList are dropped.
			// A root name containing "UOM" in any case fills slot 1, and any other answer fills
			// slot 2, a later one overwriting an earlier. For example, ItemList, UOMList, Promise,
			// ItemList gives two groups, and the second holds only its item list.
			if ("ItemList".equals(e.getNodeName())) {
				cur = new Element[3];
				groups.add(cur);
				cur[0] = e;
			} else if (cur != null) {
				cur[e.getNodeName().toUpperCase().contains("UOM") ? 1 : 2] = e;
			}
		}
		return groups;
	}

	/** Puts the items the behaviour fetched for the item search (or for accessories) on lines. */
	public void addItemFromItemSearch(Document[] outputs, Element currency, int option) {
		// A null currency keeps the page's current one.
		if (currency != null)
			currencyElem = currency;
		Element shipTo = myBehavior.getPersonInfoShipToElement();
		for (Element[] item : groupOutputs(outputs)) {
			YCDOrderEntryLinePanel line = blankLine();
			line.getBehavior().addItemFromItemSearch(item[0], currencyElem, shipTo, item[2], item[1]);
			// The first pending entry relates to the first returned item, the second to the
			// second, and so on; items beyond the pending entries stay unrelated.
			if (!pendingChildren.isEmpty())
				relate(pendingChildren.remove(0), line);
		}
		// Leftover entries are dropped, so they never attach to the results of a later search.
		pendingChildren.clear();
		myBehavior.setDirty(true);
		refreshLinesPanel();
		reInitializeHeaderWidth();
	}

	private void relate(String[] parentAndType, YCDOrderEntryLinePanel child) {
		YCDOrderEntryLinePanel parent = lineByNo(parentAndType[0]);
		// If the parent line has been removed in the meantime, the child stays unrelated.
		if (parent == null)
			return;
		parent.setData("ycdRelationType", "ycdParent");
		child.setData("ycdRelationType", "ycdChild");
		child.setData("ycdParent", parentAndType[0]);
		child.setData("AssociationType", parentAndType[1]);
		// Adds one entry per child, so the save knows which new lines belong to which parent line
		// number.
		parentChildListMap.computeIfAbsent(parentAndType[0], k -> new ArrayList<>())
				.add(YCDOrderEntryUtils.getStringForLines(child.getLineNo(), child.getOrderLineKey(), parentAndType[1]));
	}

	/** Style items chosen in the style popup: 0 the item list, 1 its availability, 2 its UOM list. */
	public void addStyleItem(String delMethod, ArrayList<Element> selected, Element currency, Element shipTo) {
		addStyleLine(delMethod, selected, currency, shipTo);
	}

	private YCDOrderEntryLinePanel addStyleLine(String delMethod, ArrayList<Element> selected, Element currency, Element shipTo) {
		// A null or empty selection, or a null item list, adds nothing and returns null.
		if (selected == null || selected.isEmpty() || selected.get(0) == null)
			return null;
		YCDOrderEntryLinePanel line = blankLine();
		// Only DEL, SHP or PICK, in any case, sets the line's delivery method; any other value
		// leaves the line's default.
		if ("DEL".equalsIgnoreCase(delMethod) || "SHP".equalsIgnoreCase(delMethod) || "PICK".equalsIgnoreCase(delMethod))
			line.setDefaultDel(delMethod.toUpperCase());
		// Here index 1 is the availability and index 2 the UOM list, the reverse of groupOutputs'
		// slots; in both cases the line receives the availability first and the UOM list second. A
		// missing entry passes null.
		line.getBehavior().addItemFromItemSearch(selected.get(0), currency, shipTo, selected.size() > 1 ? selected.get(1) : null,
				selected.size() > 2 ? selected.get(2) : null);
		myBehavior.setDirty(true);
		refreshLinesPanel();
		return line;
	}

	/** Several model items at once: each gets a line where its style is chosen later. */
	public void addMultipleModelItems(ArrayList<Element> modelItems) {
		// Each model item takes a reused blank line or a new one.
		for (Element item : modelItems)
			blankLine().getBehavior().addModelItem(item);
		refreshLinesPanel();
	}

	/**
	 * Adds related items (an ItemList of Association elements, each with its Item) as children of
	 * the selected line. The item details are fetched by the behaviour and come back through
	 * addItemFromItemSearch.
	 */
	public void addAccessoryAsItem(Element itemListElem, String function, boolean relatedProduct) {
		// The parent is the selected line, or the first line when none is selected; with no lines
		// at all the items are still fetched but related to nothing.
		YCDOrderEntryLinePanel parent = currentLine();
		Element itemList = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		for (Element assoc : YRCXmlUtils.getChildren(itemListElem, "Association")) {
			Element item = YRCXmlUtils.getChildElement(assoc, "Item");
			if (item == null)
				continue;
			// Only the Item is copied into the new list; the association's quantity, when given,
			// becomes its Quantity.
			Element copy = YRCXmlUtils.importElement(itemList, item);
			if (!YRCPlatformUI.isVoid(assoc.getAttribute("AssociatedQuantity")))
				copy.setAttribute("Quantity", assoc.getAttribute("AssociatedQuantity"));
			// Adds one pending entry per item, in list order, so addItemFromItemSearch can relate
			// the items back by position.
			if (parent != null)
				pendingChildren.add(new String[] { String.valueOf(parent.getLineNo()), assoc.getAttribute("AssociationType") });
		}
		// REPLACE deletes the parent line before the new items are fetched; any other function
		// keeps it.
		if ("REPLACE".equals(function) && parent != null)
			parent.deleteCurrentLine(false);
		myBehavior.getItemFromItemSearch(itemList);
	}

	public void addOpenBoxItem() {
		YCDOpenBoxPopup popup = new YCDOpenBoxPopup(YRCPlatformUI.getShell(), 0, openBoxIds, myBehavior.getContextOrganizationCode());
		new YRCDialog(popup, 400, 150, YRCPlatformUI.getString("TITLE_AddOpenBoxItem"), "ApplicationTitleImage").open();
		Element openBox = popup.getOpenBoxElement();
		// A void element from the popup adds nothing.
		if (YRCPlatformUI.isVoid(openBox))
			return;
		blankLine().getBehavior().addOpenBoxItem(openBox, myBehavior.getPersonInfoShipToElement());
		myBehavior.setDirty(true);
		refreshLinesPanel();
	}

	/** Opens the item search for stand-alone services; the chosen items come back as an item list. */
	public void callItemSearch() {
		YCDOrderEntryUtils.openItemSearch("", myBehavior.getContextOrganizationCode(), myBehavior.getBillToID(), true, false, "sales",
				getContextCurrency(), null);
	}

	public void deleteOrderLines(Element orderLines) {
		for (Element ol : YRCXmlUtils.getChildren(orderLines, "OrderLine")) {
			// Only lines shown with a matching key are deleted; other order lines in the input are
			// skipped.
			YCDOrderEntryLinePanel line = lineByKey(ol.getAttribute("OrderLineKey"));
			if (line != null)
				line.deleteCurrentLine(false);
		}
	}

	/** The lines marked for cancellation, as the changeOrder input the behaviour merges. */
	public Element itemsToBeCancelled() {
		Element order = YRCXmlUtils.createDocument("Order").getDocumentElement();
		Element orderLines = YRCXmlUtils.createChild(order, "OrderLines");
		// An empty OrderLineRelationships element is always included.
		YRCXmlUtils.createChild(order, "OrderLineRelationships");
		for (Element ol : itemsToBeCancelled)
			YRCXmlUtils.importElement(orderLines, ol);
		return order;
	}

	/** Collects the lines and the new relations and lets the behaviour create or change the order; a line in error shows its error and nothing is saved. */
	public void getTargetModelforOrderLinesAndCallUpdateApi(boolean isRefreshReqd) {
		// Sends every filled line, whether or not it changed.
		getTargetModelforOrderLinesAndCallUpdateApi(isRefreshReqd, false);
	}

	/**
	 * As getTargetModelforOrderLinesAndCallUpdateApi(isRefreshReqd); with onlyChanges the lines go only where something
	 * changed (the page, a line, a cancel or a relation), so with nothing changed the behaviour saves nothing.
	 */
	private void getTargetModelforOrderLinesAndCallUpdateApi(boolean isRefreshReqd, boolean onlyChanges) {
		// The behaviour's previous target model is dropped first, so each call builds the order
		// from scratch.
		myBehavior.deleteTargetModel();
		HashMap<String, String> parentKeysMap = new HashMap<>(), childKeysMap = new HashMap<>();
		ArrayList<Element> orderLines = new ArrayList<>();
		// Without onlyChanges, everything counts as changed.
		boolean changed = !onlyChanges || myBehavior.isDirty() || !itemsToBeCancelled.isEmpty() || !parentChildListMap.isEmpty();
		for (YCDOrderEntryLinePanel line : liveLines()) {
			// Lines with status 0 are neither saved nor checked for changes.
			if (line.getStatus() == 0)
				continue;
			changed |= line.getBehavior().isDirty() || line.getBehavior().isConfigChanged();
			Element ol = line.getBehavior().getTargetModelforParent();
			if (ol == null) // the line showed its error: nothing is saved
				return;
			orderLines.add(ol);
			// Only lines with an order line key are mapped, from key to line number and from line
			// number back to key.
			if (!YRCPlatformUI.isVoid(line.getOrderLineKey())) {
				parentKeysMap.put(line.getOrderLineKey(), String.valueOf(line.getLineNo()));
				childKeysMap.put(String.valueOf(line.getLineNo()), line.getOrderLineKey());
			}
		}
		if (changed)
			for (Element ol : orderLines)
				myBehavior.appendOrderLine(ol);
		// With cancellations pending, an empty OrderLines element is appended even when no line
		// changed.
		if (!itemsToBeCancelled.isEmpty())
			myBehavior.appendOrderLine(YRCXmlUtils.createDocument("OrderLines").getDocumentElement());
		// The relation map is copied, so later edits on the page do not alter what this save
		// received.
		myBehavior.callUpdateApi(new HashMap<>(parentChildListMap), parentKeysMap, childKeysMap, isRefreshReqd);
	}

	public void getTargetModelforOrderLinesAndCallUpdateApi() {
		getTargetModelforOrderLinesAndCallUpdateApi(false);
	}

	public boolean isCancelModificationAllowedForRelatedLines(int lineNo) {
		for (YCDOrderEntryLinePanel line : liveLines()) {
			// Only lines whose ycdParent equals this line number are checked; a single child whose
			// CANCEL modification is marked "N" makes the result false.
			if (!String.valueOf(lineNo).equals(line.getData("ycdParent")))
				continue;
			Element mods = YRCXmlUtils.getChildElement(line.getBehavior().getDraftOrderLineElem(), "Modifications");
			for (Element mod : YRCXmlUtils.getChildren(mods, "Modification"))
				if ("CANCEL".equals(mod.getAttribute("ModificationType")) && "N".equals(mod.getAttribute("ModificationAllowed")))
					return false;
		}
		return true;
	}

	// ---- actions on the selected line ----

	public String getCurrentLineKey() {
		// Like the actions below, this uses the selected line, or the first line when none is
		// selected, and does nothing when the page has no lines.
		YCDOrderEntryLinePanel line = currentLine();
		return line == null ? null : line.getOrderLineKey();
	}

	public void addNotesToCurrentLine() {
		if (currentLine() != null)
			currentLine().addNotesToCurrentLine();
	}

	public void ovrridePriceForCurrentLine() {
		if (currentLine() != null)
			currentLine().ovrridePriceForCurrentLine();
	}

	public void showStyleItemsPopUpForCurrentLine() {
		if (currentLine() != null)
			currentLine().showStyleItemsPopup();
	}

	public void showRelatedLinesPopUpForCurrentLine() {
		if (currentLine() != null)
			currentLine().showRelatedLinePopUp();
	}

	public void showItemDetailsForCurrentLine() {
		if (currentLine() != null)
			currentLine().showItemDetailsForCurrentLine();
	}

	public void deleteCurrentLine() {
		if (currentLine() != null)
			currentLine().deleteCurrentLine(true);
	}

	public void btnConfitureSelected() {
		if (currentLine() != null)
			currentLine().btnConfigureSelected();
	}

	public void chooseStore() {
		if (currentLine() != null)
			currentLine().openStorePopup();
	}

	public void overrideValidation() {
		if (currentLine() != null)
			currentLine().getBehavior().handleOverrideAction();
	}

	public void lnkDisplayChargesSelected() {
		openAdjustments(currentLine(), "Charges", "Charges_Popup_Title");
	}

	public void lnkDisplayDiscountsSelected() {
		openAdjustments(currentLine(), "Discounts", "Discount_Popup_Title");
	}

	private void openAdjustments(YCDOrderEntryLinePanel line, String purpose, String title) {
		// Opens nothing when there is no line or the line has no order line key.
		if (line == null || YRCPlatformUI.isVoid(line.getOrderLineKey()))
			return;
		Object input = myBehavior.getInputObject();
		// The behaviour's input object goes to modifyInputForChargesAndDiscounts with the purpose
		// and the line's draft element, and then to the popup.
		YCDOrderEntryUtils.modifyInputForChargesAndDiscounts(input, "OrderLine", purpose, line.getBehavior().getDraftOrderLineElem());
		new YRCDialog(new YCDChargesAndDiscountPopup(YRCPlatformUI.getShell(), SWT.NONE, input), 380, 250,
				YRCPlatformUI.getString(title), "ApplicationTitleImage").open();
	}

	/** The sub total link saves pending changes first (the lines are then read again); with none the pricing summary opens. */
	public void lnkSubTotalSelected() {
		myBehavior.setCurrentAction(0);
		getTargetModelforOrderLinesAndCallUpdateApi(true, true);
	}

	public void showSubTotalPopup() {
		new YRCDialog(new YCDOrderPricingSummary(YRCPlatformUI.getShell(), SWT.NONE, myBehavior.getInputObject()), 650, 375,
				YRCPlatformUI.getString("Sub_Total_Popup_Title"), "ApplicationTitleImage").open();
	}

	private void refreshTotal() {
		if (lblSubTotal == null || lblSubTotal.isDisposed())
			return;
		double total = 0;
		// Sums every stored total, including totals of lines already removed, until a
		// resetLineTotal event prunes them.
		for (Double d : lineTotals.values())
			total += d;
		// The sum is formatted as a unit price and then as currency in the context currency; for
		// example, totals 10.5 and 4.5 show 15 in that currency's format.
		lnkSubTotal.setText("<a>" + YRCPlatformUI.getFormattedCurrency(
				YRCFormatUtils.getFormattedValue("@UnitPrice", String.valueOf(total)), getContextCurrency()) + "</a>");
		lnkSubTotal.getParent().layout(true, true);
	}

	/** A line's field as a number, 0 where it holds none. */
	private static double number(YCDOrderEntryLinePanel line, String field, String type) {
		try {
			// A blank or malformed field, or any runtime failure while reading it, counts as 0.
			return Double.parseDouble(YRCFormatUtils.getDeformattedValue(type, line.getBehavior().getFieldValue(field)));
		} catch (RuntimeException none) {
			return 0;
		}
	}

	// ---- related items of the selected line ----

	private void hideAccessories() {
		if (pnlAccessories == null || pnlAccessories.isDisposed())
			return;
		// The related item panel is disposed rather than kept, so each showAccessories call builds
		// a fresh one.
		for (Control c : pnlAccessories.getChildren())
			c.dispose();
		excludeField("pnlAccessories", true);
	}

	private void showAccessories(Element event) {
		Element item = YRCXmlUtils.getChildElement(event, "Item");
		if (item == null)
			return;
		hideAccessories();
		// The event's replace flag is copied onto the item before the item goes to the panel.
		item.setAttribute("IsReplaceAllowed", event.getAttribute("IsReplaceAllowed"));
		// The line is found by key, else the selected line is used. Its quantity and ship node
		// seed the panel; with no line the quantity is 1 and the ship node is two empty strings.
		YCDOrderEntryLinePanel line = lineByKey(event.getAttribute("OrderLineKey"));
		if (line == null)
			line = currentLine();
		Element asscRel = myBehavior.getModel("AsscRelation");
		YCDItemAssociations assoc = new YCDItemAssociations(pnlAccessories, SWT.NONE, item, currencyElem, this,
				YCDOrderEntryUtils.getAssociationTypeForUI(asscRel), asscRel, myBehavior.getPersonInfoShipToElement(),
				myBehavior.getContextOrganizationCode(), line == null ? 1 : line.getBehavior().getTransactionalQty(),
				line == null ? new String[] { "", "" } : line.getBehavior().getShipNode(), myBehavior.getBillToID(), getContextCurrency());
		assoc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		excludeField("pnlAccessories", false);
		pnlRoot.layout(true, true);
	}

	private void showRelatedLinesPopup(Element event) {
		// Param4 names the line, and Param1 to Param3 carry its description, item id and UOM.
		// Param5 becomes a Boolean that is true only for "true", in any case.
		YCDOrderEntryLinePanel line = lineByNo(event.getAttribute("Param4"));
		HashMap<String, Object> itemInfo = new HashMap<>();
		itemInfo.put("itemDesc", event.getAttribute("Param1"));
		itemInfo.put("itemid", event.getAttribute("Param2"));
		itemInfo.put("uom", event.getAttribute("Param3"));
		itemInfo.put("CANCEL", Boolean.valueOf(event.getAttribute("Param5")));
		YCDRelatedLinesPopup popup = new YCDRelatedLinesPopup(YRCPlatformUI.getShell(), 0, currencyElem, itemInfo,
				myBehavior.getPersonInfoShipToElement(), myBehavior.getModel("AsscRelation"),
				line == null ? 1 : line.getBehavior().getTransactionalQty(), myBehavior.getContextOrganizationCode(),
				line == null ? new String[] { "", "" } : line.getBehavior().getShipNode(), myBehavior.getBillToID(),
				myBehavior.getBillToID(), true, null, YCDApplicationContext.getInstance().getSalesOrderDocumentType());
		new YRCDialog(popup, 500, 430, YRCPlatformUI.getString("Related_Items"), "ApplicationTitleImage").open();
		Element selected = popup.getPanelBehavior().getSelectedLines();
		if (!YRCPlatformUI.isVoid(selected)) {
			// The line becomes the selected one, so addAccessoryAsItem relates the chosen items to
			// it or replaces it.
			if (line != null)
				currentLineNo = line.getLineNo();
			addAccessoryAsItem(selected, YCDOrderEntryUtils.isReplaceRequired(selected) ? "REPLACE" : "RELATE", false);
		}
	}

	// ---- events of the lines and the related item panels ----

	public void addChangeListener(IYCDUIChangeListener listener) {
		listeners.add(listener);
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		listeners.remove(listener);
	}

	public void raiseEvent(Object obj) {
		// A plain object is wrapped in an event, and the page handles the event itself before it
		// notifies its listeners.
		YCDUIChangeEvent event = obj instanceof YCDUIChangeEvent ? (YCDUIChangeEvent) obj : new YCDUIChangeEvent(obj);
		handle(event.getSource());
		// A copy of the list is iterated, so listeners can add or remove themselves during the
		// call.
		for (IYCDUIChangeListener l : new ArrayList<>(listeners))
			l.actionPerformed(event);
	}

	/** Events the wizard and the line panels send to the page (item lists, overrides, cancelled lines). */
	public void actionPerformed(YCDUIChangeEvent e) {
		handle(e.getSource());
	}

	private void handle(Object source) {
		// Only XML elements are handled, and nothing at all once the page is disposed.
		if (!(source instanceof Element) || isDisposed())
			return;
		Element ev = (Element) source;
		// An ItemList is passed to the behaviour, which fetches the details of its items.
		if ("ItemList".equals(ev.getNodeName())) {
			myBehavior.getItemFromItemSearch(ev);
			return;
		}
		String eventAction = ev.getAttribute("EventAction");
		// An element with an EventAction is never also treated as a line action, even when the
		// EventAction is unknown.
		if (!YRCPlatformUI.isVoid(eventAction)) {
			switch (eventAction) {
			case "ErrorValidationOverridden": myBehavior.setNoteForValidationError(ev); break;
			case "YCD_LINE_CANCELLED": myBehavior.handleLineCancelled(ev); break;
			case "MODIFY_WO_AND_ASSOCIATIONS": myBehavior.modifyWorkOrdersAndAssociations(ev); break;
			case "showAccessories": showAccessories(ev); break;
			case "Reload": myBehavior.setDirty(true); break;
			default: break;
			}
			return;
		}
		handleLineEvent(ev.getAttribute("Action"), ev);
	}

	private void handleLineEvent(String action, Element ev) {
		String p1 = ev.getAttribute("Param1"), p2 = ev.getAttribute("Param2"), p3 = ev.getAttribute("Param3");
		switch (action) {
		case "updateTotal":
			if (YRCPlatformUI.isVoid(p1)) // no line's total: a quantity or unit changed, each line is its quantity times its unit price
				for (YCDOrderEntryLinePanel line : liveLines())
					lineTotals.put(line.getLineNo(), line.getBehavior().isLinePriceForInfoOnly() ? 0
							: number(line, "txtQuantity", "OrderedQty") * number(line, "textHiddenUnitPrice", "UnitPrice"));
			else
				lineTotals.put(Integer.valueOf(p1), Double.valueOf(p2));
			refreshTotal();
			break;
		case "resetLineTotal":
			List<Integer> live = new ArrayList<>();
			for (YCDOrderEntryLinePanel line : liveLines())
				live.add(line.getLineNo());
			// Drops the totals of lines that are no longer on the page.
			lineTotals.keySet().retainAll(live);
			refreshTotal();
			break;
		case "deleteLines":
			deleteLines(p1, p2);
			break;
		case "cancelLines":
		case "removeStyleItems":
			// Param2 is the order line key. cancelLines always cancels; removeStyleItems cancels
			// when the order status is 1 and removes otherwise.
			cancelLine(p2, "cancelLines".equals(action) || orderStatus == 1 ? "CANCEL" : "REMOVE");
			break;
		case "removeChildParentRelationship":
			// Param2 is the parent's line number and Param1 the child's line string. Entries equal
			// to it, or starting with its line number and a comma, are removed, and the child's
			// own entry as a parent goes as well.
			ArrayList<String> children = parentChildListMap.get(p2);
			if (children != null) {
				children.removeIf(c -> c.equals(p1) || c.startsWith(p1 + ","));
				if (children.isEmpty())
					parentChildListMap.remove(p2);
			}
			parentChildListMap.remove(p1.split(",")[0]);
			break;
		case "removeopenboxid":
			openBoxIds.remove(p1);
			break;
		case "hideAccessories":
			hideAccessories();
			break;
		case "showSelectedLine":
			try {
				// A Param1 that is not a number clears the selection; only the matching line is
				// shown as selected.
				currentLineNo = Integer.parseInt(p1);
			} catch (NumberFormatException ex) {
				currentLineNo = -1;
			}
			for (YCDOrderEntryLinePanel line : liveLines())
				line.showLineSelected(line.getLineNo() == currentLineNo);
			break;
		case "setFocusToNextComposite":
		case "setFocusToPreviousComposite":
			// Param1 is the line number and Param2 the control to focus; Next steps forward and
			// Previous steps backward.
			moveFocus(p1, p2, "setFocusToNextComposite".equals(action) ? 1 : -1);
			break;
		case "setFocusBlankComposite":
			YCDOrderEntryLinePanel blank = blankLine();
			refreshLinesPanel();
			// When Param2 is "01" or Param3 names no line, focus goes to the blank line's item id
			// field; otherwise it goes to control Param2 on line Param3.
			if (!"01".equals(p2) && lineByNo(p3) != null)
				lineByNo(p3).setFocusToCtrl(p2);
			else
				blank.setFocusToCtrl("txtItemId");
			break;
		case "changeDefaultDel":
			if (!YRCPlatformUI.isVoid(p1))
				defaultDel = p1;
			break;
		case "changeQuantForChild":
			// Param3 is the bundle parent's key, and each of its component lines gets the quantity
			// in Param1.
			for (YCDOrderEntryLinePanel line : componentsOf(p3))
				line.setQuantityforChildElement(p1);
			break;
		case "updComponentPickupString":
			for (YCDOrderEntryLinePanel line : componentsOf(p3))
				line.setPickupStringforChildElement(p1, p2);
			break;
		case "updateComponentsFulfillmentInfo":
			// The first child element of the event holds the options, which go to every component
			// of the bundle whose key is Param1.
			Element options = YRCXmlUtils.getFirstChildElement(ev);
			for (YCDOrderEntryLinePanel line : componentsOf(p1))
				line.showFulfillmentOptions(options);
			break;
		case "updateCSRMsg":
			// Only a wizard behaviour that is an IYCDMessage receives the message.
			if (wizBehavior instanceof IYCDMessage)
				((IYCDMessage) wizBehavior).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage(p1));
			break;
		case "showRelatedLinesPopup":
			showRelatedLinesPopup(ev);
			break;
		case "ShowLineChargesPopup":
			openAdjustments(lineByNo(p1), "Charges", "Charges_Popup_Title");
			break;
		case "ShowLineDiscountsPopup":
			openAdjustments(lineByNo(p1), "Discounts", "Discount_Popup_Title");
			break;
		case "ShowBundlePopup":
			// The named line, if present, is selected before the unit price display action is
			// fired.
			if (lineByNo(p1) != null)
				currentLineNo = lineByNo(p1).getLineNo();
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDUnitPriceDisplayAction");
			break;
		case "addAccessoryAsItem":
			Element assocList = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
			Element accessory = YRCXmlUtils.getFirstChildElement(ev);
			// The first child may be an Association, copied as is, or a bare item wrapped in a new
			// Association. Param1, when set, overrides the association type, and Function REPLACE
			// deletes the parent line.
			if (accessory != null) {
				Element assoc = "Association".equals(accessory.getNodeName()) ? YRCXmlUtils.importElement(assocList, accessory)
						: YRCXmlUtils.createChild(assocList, "Association");
				if (!"Association".equals(accessory.getNodeName()))
					YRCXmlUtils.importElement(assoc, accessory);
				if (!YRCPlatformUI.isVoid(p1))
					assoc.setAttribute("AssociationType", p1);
				addAccessoryAsItem(assocList, ev.getAttribute("Function"), false);
			}
			break;
		case "addItemFromStylePopup":
			addItemFromStylePopup(ev);
			break;
		case "toggleFocusAccessoryLine":
			// Focus goes to the first related item panel, if one is shown.
			if (pnlAccessories.getChildren().length > 0)
				pnlAccessories.getChildren()[0].setFocus();
			break;
		case "pageDownUp":
			// Scrolls by one visible height; for example, from origin 200 with a 300 pixel view,
			// down goes to 500 and up goes to 0, never below 0.
			int y = scrllLines.getOrigin().y + ("down".equals(p1) ? 1 : -1) * scrllLines.getClientArea().height;
			scrllLines.setOrigin(0, Math.max(0, y));
			break;
		// Each of these events only lays out the lines and the page again.
		case "refreshLineScrlollPnl":
		case "refreshAccessoryScrlollPnl":
		case "refreshParentScreenPnl":
		case "setMaxActiveLineNo":
			refreshLinesPanel();
			pnlRoot.layout(true, true);
			break;
		default:
			break;
		}
	}

	private List<YCDOrderEntryLinePanel> componentsOf(String parentKey) {
		List<YCDOrderEntryLinePanel> list = new ArrayList<>();
		// A void key selects nothing; otherwise the result is the lines whose bundle parent is
		// that key.
		for (YCDOrderEntryLinePanel line : liveLines())
			if (!YRCPlatformUI.isVoid(parentKey) && parentKey.equals(bundleMap.get(line.getOrderLineKey())))
				list.add(line);
		return list;
	}

	private void moveFocus(String lineNo, String ctrlName, int step) {
		List<YCDOrderEntryLinePanel> live = liveLines();
		int index = -1;
		for (int i = 0; i < live.size(); i++)
			if (String.valueOf(live.get(i).getLineNo()).equals(lineNo))
				index = i;
		if (index < 0) {
			// the line went away: the next line after it (by number) takes the focus
			for (int i = 0; i < live.size() && index < 0; i++)
				if (live.get(i).getLineNo() > Integer.parseInt(lineNo))
					index = i - step;
			if (index < 0 && !live.isEmpty() && step > 0)
				index = live.size() - 1 - step;
		}
		int target = index + step;
		if (target >= 0 && target < live.size())
			live.get(target).setFocusToCtrl(ctrlName);
		else if (step > 0)
			setFocusOnNextButton();
	}

	/** Removing a saved line changes the order at once; the page reloads from the answer. */
	private void deleteLines(String lineString, String orderLineKey) {
		// A line without an order line key sends nothing.
		if (YRCPlatformUI.isVoid(orderLineKey))
			return;
		// Param1 may hold the line number followed by comma-separated parts; only the number is
		// used.
		String lineNo = lineString.split(",")[0];
		Element order = YRCXmlUtils.createDocument("Order").getDocumentElement();
		order.setAttribute("OrderHeaderKey", myBehavior.getOrderHeaderKey());
		Element orderLines = YRCXmlUtils.createChild(order, "OrderLines");
		Element ol = YRCXmlUtils.createChild(orderLines, "OrderLine");
		ol.setAttribute("Action", "REMOVE");
		ol.setAttribute("OrderLineKey", orderLineKey);
		// Children with an order line key whose ycdParent is this line are removed in the same
		// call.
		for (YCDOrderEntryLinePanel child : liveLines())
			if (lineNo.equals(child.getData("ycdParent")) && !YRCPlatformUI.isVoid(child.getOrderLineKey())) {
				Element c = YRCXmlUtils.createChild(orderLines, "OrderLine");
				c.setAttribute("Action", "REMOVE");
				c.setAttribute("OrderLineKey", child.getOrderLineKey());
			}
		myBehavior.callChangeOrderForDeleteingItems(order, lineNo, "deleteLines", orderLineKey);
	}

	private void cancelLine(String orderLineKey, String action) {
		if (YRCPlatformUI.isVoid(orderLineKey))
			return;
		Element ol = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
		ol.setAttribute("Action", action);
		ol.setAttribute("OrderLineKey", orderLineKey);
		// Nothing is sent now; the entry joins the next save through itemsToBeCancelled.
		itemsToBeCancelled.add(ol);
		myBehavior.setDirty(true);
	}

	/**
	 * The style element holds the currency, the ship-to (where the pop-up had one), the item list and,
	 * where the pop-up had them, the availability (a Promise) and the UOM list, in that order. Each goes
	 * to the line as a document of its own, as the line reads its item list's document.
	 */
	private void addItemFromStylePopup(Element ev) {
		List<Element> parts = new ArrayList<>();
		for (Element part : YRCXmlUtils.getChildren(YRCXmlUtils.getFirstChildElement(ev), null))
			parts.add(YRCXmlUtils.getCopy(part));
		int item = 0;
		// For example, [Currency, ItemList, Promise] gives a currency, no ship-to, an availability
		// and no UOM list, while [ItemList] alone gives neither currency nor ship-to; any parts
		// beyond two before the ItemList are ignored.
		while (item < parts.size() && !"ItemList".equals(parts.get(item).getNodeName()))
			item++;
		if (item == parts.size())
			return;
		Element currency = item > 0 ? parts.get(0) : null, shipTo = item > 1 ? parts.get(1) : null, availability = null, uomList = null;
		for (Element part : parts.subList(item + 1, parts.size()))
			if ("Promise".equals(part.getNodeName()))
				availability = part;
			else
				uomList = part;
		ArrayList<Element> selected = new ArrayList<>(Arrays.asList(parts.get(item), availability, uomList));
		YCDOrderEntryLinePanel line = addStyleLine(ev.getAttribute("Param1"), selected, currency, shipTo);
		// The new line is related under the line number in Param5 only when Param2 marks it as a
		// child; its association type is empty.
		if (line != null && "ycdChild".equals(ev.getAttribute("Param2")) && !YRCPlatformUI.isVoid(ev.getAttribute("Param5")))
			relate(new String[] { ev.getAttribute("Param5"), "" }, line);
	}
}
