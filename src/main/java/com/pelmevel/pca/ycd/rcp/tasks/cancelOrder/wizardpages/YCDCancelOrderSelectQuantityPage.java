/*
 * Builds and runs the quantity-selection page of the cancel-order wizard. The same page serves
 * cancelling return and exchange orders when the editor input's PageInfo config names CancelReturn
 * or CancelExchange. The constructor first creates the whole SWT widget tree, then attaches
 * binding definitions to the widgets through setData keys, and only then creates the page behavior
 * that supplies data and logic. The table's image and color providers and its cell modifier share
 * one rule for a line's open quantity, and they read four radio buttons that switch between
 * entire, partial and exchange-related modes. Layout changes go through excludeField, which sets
 * visibility and GridData.exclude together.
 */
package com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTimer;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Serves as the IYRCComposite for this page: getFormId, getRootPanel and getWizardPageBehavior
 * expose the form id, pnlRoot and the behavior built in the constructor, while the public show,
 * hide, focus and flag methods adjust the page after construction.
 */
public class YCDCancelOrderSelectQuantityPage extends Composite implements IYRCComposite {
	private Composite pnlRoot = null;
	/**
	 * Returned by getFormId; the constructor passes the same string literal to the behavior.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizardpages.YCDCancelOrderSelectQuantityPage";
	private YRCWizardBehavior wizBehavior;
	private YCDCancelOrderSelectQuantityPageBehavior myBehavior;

	private Composite mainComposite;

	private Composite headerComposite;
	private Button radBtnEntire;
	private Label lblReasonCode;
	private Button radBtnPartial;
	private Combo cmbReasonCode;

	private Composite navigationComposite;

	private Button btnClose;
	private Composite orderLinesComposite;
	protected Table tblOrderLines;
	private Composite radioBtnComposite = null;
	private Composite reasonCodeComposite = null;
	private Button btnConfirm;
	private YCDNoteComposite pnlOrderNotes;
	private Composite composite41 = null;
	private Composite warningComposite = null;
	private Label lblWarning = null;
	private TableColumn tblClmCheckBox;
	/**
	 * Becomes true once the column 4 image provider returns a non-empty theme for any rendered
	 * row. showEnterQtyColumn and hideEnterQtyColumn then make the item column 30 pixels narrower
	 * (118 instead of 148, 208 instead of 238). Only resetPageBooleans sets it back to false.
	 */
	protected boolean hasLocalShipment = false;
	private IYRCCellModifier cellModifier;
	/**
	 * Tracks whether the cancel quantity column (index 11) is hidden; it starts true because
	 * createTable gives that column width 0.
	 */
	private boolean hideEnterQtyColumn = true;
	/**
	 * Set true by the column 2 image provider whenever a row yields a gift indicator theme;
	 * nothing in this class sets it back to false.
	 */
	protected boolean hasOrderLinesGifIndicators;
	/**
	 * Set true by the column 3 image provider when a row has an open-box theme; resetPageBooleans
	 * clears it.
	 */
	protected boolean hasOpenBoxItems = false;
	/**
	 * Read once from the application context when the page is created. The value "Y" makes
	 * getModifiedValue take a newly checked line's default cancel quantity from its
	 * OrderLineTranQuantity child instead of from the line itself.
	 */
	private String sHideUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();
	/**
	 * Replaced in the constructor by the input XML's EnterpriseCode attribute; the column 3 image
	 * provider passes it to the open-box helper.
	 */
	private String sEnterpriseCode = "";
	private Element inputElement = null;
	private YCDApplicationContext applicationContext;
	private Object inputObject;
	private Button radBtnNoExchangeOrderCancel = null;
	private Button radBtnProceedWithoutCancel = null;
	private Composite pnlNoteForPrevious = null;
	private Label lblNoteForPrevious = null;
	private Button btnPrevious = null;
	/**
	 * Filled in setBindingForButtons from a YCDEditorInput, or given an empty map, so it is
	 * non-null after construction. Its "PageInfo" Element selects the cancel-return or
	 * cancel-exchange variant. It also receives the ProceedWithoutCancel and
	 * NoCancellationOfExchange flags.
	 */
	private HashMap configData;
	private Composite pnlTitle;
	private Label lblTitleCancelOrder;
	/**
	 * Note text last placed by setDefaultNotes. The reason combo listener compares the live note
	 * text with it to tell whether the user has edited the notes since then.
	 */
	private String lastNote;
	/**
	 * Reason text the combo is put back to when the user declines to lose manually entered notes;
	 * supplied through setCancellationReason.
	 */
	private String cancellationReason;

	/** The unit price display handler. */
	private YCDUnitPriceDisplayHandler unitPriceHandler;

	/**
	 * @param parent
	 * @param style
	 * @param inputObject
	 */
	public YCDCancelOrderSelectQuantityPage(Composite parent, int style, Object inputObject)
	{
		super(parent, style);
		this.applicationContext = YCDApplicationContext.getInstance();
		// Starts a timer named CancelOrderScreen before any widget is built.
		YRCTimer.start("CancelOrderScreen");
		this.inputObject = inputObject;
		// The input must be a YRCEditorInput or this cast throws ClassCastException. Its XML
		// element is also handed to the notes composite in createComposite4.
		this.inputElement = ((YRCEditorInput) inputObject).getXml();
		this.sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");

		// Widgets must exist before the binding methods run, because each of those methods calls
		// setData on fields that initialize creates; reversing these two calls would throw
		// NullPointerException.
		initialize();
		setBindingForComponents();
		// The behavior is created after the widgets and bindings exist. The anonymous table
		// providers dereference myBehavior only when they are invoked, not when they are created,
		// which is why they can be built before it is assigned.
		myBehavior = new YCDCancelOrderSelectQuantityPageBehavior(this,
				"com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizardpages.YCDCancelOrderSelectQuantityPage", inputObject);
		// unitPriceHandler is created at the end of setBindingForTable, so it can only be linked
		// to the behavior here, once both objects exist.
		unitPriceHandler.setBehavior(myBehavior);
	}

	/**
	 * setBindingForButtons is also the step that loads configData. getTitle,
	 * proceedWithoutCancellationSelected and noCancellationOfExchangeSelected read that map, so
	 * they depend on this sequence having run.
	 */
	private void setBindingForComponents() {
		setBindingForRadioButtons();
		setBindingForButtons();
		setBindingForTable();
		setBindingForReasonCodes();
		setBindingForOtherComponents();
	}

	/**
	 * The label key is spelled "YRCLabelBindingDefinition", whereas the button, combo and table
	 * keys end in "Defination". Copy the spelling used for each widget type when adding bindings.
	 */
	private void setBindingForOtherComponents() {

		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblWarning");
		lblWarning.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblReasonCode");
		lblReasonCode.setData("YRCLabelBindingDefinition", labelBindingData);

	}

	/**
	 * Radio buttons are bound by name only, with no action id. Their effects come from the
	 * selection listeners added in createComposite6 and from radioButtonAction.
	 */
	private void setBindingForRadioButtons() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radBtnEntire");
		radBtnEntire.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radBtnPartial");
		radBtnPartial.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radBtnNoExchangeOrderCancel");
		radBtnNoExchangeOrderCancel.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radBtnProceedWithoutCancel");
		radBtnProceedWithoutCancel.setData("YRCButtonBindingDefination", buttonBindingData);

	}

	/**
	 * Returns the wizard title and, for the two alternate variants, also rewrites the panel header
	 * label. Without PageInfo the default select-quantity title is returned. PageName CancelReturn
	 * or CancelExchange returns that variant's title. Any other PageName returns null. configData
	 * must already be set, so call this only after the constructor.
	 */
	public String getTitle() {
		Element pageElement = (Element) configData.get("PageInfo");
		if (!YRCPlatformUI.isVoid(pageElement)) {
			String pageName = pageElement.getAttribute("PageName");

			if (YRCPlatformUI.equals(pageName, "CancelReturn")) {
				lblTitleCancelOrder.setText(YRCPlatformUI.getString("Cancel_Return_Order_Panel_Header"));
				return YRCPlatformUI.getString("YCD_CANCEL_RETURN_ORDER");
			}

			else if (YRCPlatformUI.equals(pageName, "CancelExchange")) {
				lblTitleCancelOrder.setText(YRCPlatformUI.getString("Cancel_Exchange_Order_Panel_Header"));
				return YRCPlatformUI.getString("YCD_CANCEL_EXCHANGE_ORDER");
			}

			return null;
		}
		return YRCPlatformUI.getString("YCD_CANCEL_ORDER_SELECT_QUANTITY_PAGE_TITLE");
	}

	/**
	 * Pushes getTitle's result into the shared header, so getTitle's label changes also happen
	 * here. The utility then focuses the first editable field it finds under pnlRoot.
	 */
	public void setTitleAndFocusToCombo() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		YCDUIUtils.setFocusOnFirstEditableField(pnlRoot);

	}

	private void setBindingForButtons() {
		// Config data comes only from a YCDEditorInput; any other input leaves configData unset
		// until the check below.
		if ((this.inputObject instanceof YCDEditorInput)) {
			this.configData = ((YCDEditorInput) this.inputObject)
					.getConfigData();
		}

		Element pageElement;

		// Guarantees that a map exists, so later configData.get calls in getTitle and the two
		// *Selected methods never run on a null field.
		if (YRCPlatformUI.isVoid(this.configData)) {
			this.configData = new HashMap();
		}
		// Stays empty when PageInfo is absent, which selects the plain cancel-order bindings in
		// the else branch.
		String pageName = "";
		pageElement = (Element) this.configData.get("PageInfo");
		if (!YRCPlatformUI.isVoid(pageElement)) {
			pageName = pageElement.getAttribute("PageName");

		}
		// Return and exchange cancellation share the cancel-return actions. Only in this branch is
		// btnPrevious bound to an action, alongside Confirm and Close.
		if (YRCPlatformUI.equals(pageName, "CancelReturn") || YRCPlatformUI.equals(pageName, "CancelExchange")) {
			YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
			buttonBindingData
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.cancelReturnOrder.actions.YCDCancelReturnOrderConfirmAction");
			buttonBindingData.setActionHandlerEnabled(true);
			buttonBindingData.setName("btnConfirm");
			btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData);

			buttonBindingData = new YRCButtonBindingData();
			buttonBindingData
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.cancelReturnOrder.actions.YCDCancelReturnOrderCloseAction");
			buttonBindingData.setActionHandlerEnabled(true);
			buttonBindingData.setName("btnClose");
			btnClose.setData("YRCButtonBindingDefination", buttonBindingData);

			buttonBindingData = new YRCButtonBindingData();
			buttonBindingData
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.cancelReturnOrder.actions.YCDCancelReturnOrderPreviousAction");
			buttonBindingData.setActionHandlerEnabled(true);
			buttonBindingData.setName("btnPrevious");
			btnPrevious.setData("YRCButtonBindingDefination", buttonBindingData);

		} else {

			// The plain cancel flow binds only Confirm and Close to the cancel-order actions;
			// btnPrevious gets no binding in this branch.
			YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
			buttonBindingData
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.actions.YCDCancelOrderConfirmAction");
			buttonBindingData.setActionHandlerEnabled(true);
			buttonBindingData.setName("btnConfirm");
			btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData);

			buttonBindingData = new YRCButtonBindingData();
			buttonBindingData
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.actions.YCDCancelOrderCloseAction");
			buttonBindingData.setActionHandlerEnabled(true);
			buttonBindingData.setName("btnClose");
			btnClose.setData("YRCButtonBindingDefination", buttonBindingData);
		}
	}

	/**
	 * Column bindings 0 to 11 follow the order in which createTable creates the TableColumns. The
	 * image provider, the color provider, the editors array and the show/hide width methods all
	 * address columns by these numbers. Reordering a column means updating every one of them
	 * together.
	 */
	private void setBindingForTable() {

		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] columnBindings = new YRCTblClmBindingData[12];

		// The check box stores its state in the line's Checked attribute as Y or N. allowModify
		// and the image provider test that same attribute.
		columnBindings[0] = new YRCTblClmBindingData();
		columnBindings[0].setAttributeBinding("@Checked");
		columnBindings[0].setFilterReqd(false);
		columnBindings[0].setCheckedBinding("Y");
		columnBindings[0].setUnCheckedBinding("N");
		columnBindings[0].setName("tblClmCheckBox");

		// Item image column: its text is ignored, and its image comes from the IMAGE_SMALL server
		// image configuration keyed by Item/@ItemID.
		columnBindings[1] = new YRCTblClmBindingData();
		columnBindings[1].setAttributeBinding("Item/@ItemID");
		columnBindings[1].setServerImageConfiguration("IMAGE_SMALL");
		columnBindings[1].setIgnoreText(true);
		columnBindings[1].setFilterReqd(false);
		columnBindings[1].setName("tblClmImage");

		// Rows whose ItemGroupCode is PS fall back to the ProvidedServiceSmall theme; every other
		// row gets null from this provider.
		columnBindings[1].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {

			@Override
			public String getImageTheme(Object rowObject) {
				if (rowObject instanceof Element) {
					Element element = (Element) rowObject;
					if (YRCPlatformUI.equals("PS", element.getAttribute("ItemGroupCode"))) {
						return "ProvidedServiceSmall";
					}
				}
				return null;
			}
		});

		// Columns 2 to 4 show only icons (setIgnoreText), chosen by the table image provider
		// below; createTable gives them width 0.
		columnBindings[2] = new YRCTblClmBindingData();
		columnBindings[2].setAttributeBinding("@GiftFlag");
		columnBindings[2].setIgnoreText(true);
		columnBindings[2].setFilterReqd(false);
		columnBindings[2].setColumnBinding("Gift_Flag_Column_Title");
		columnBindings[2].setName("tblClmGiftIcon");

		columnBindings[3] = new YRCTblClmBindingData();
		columnBindings[3].setAttributeBinding("Item/@OpenBox");
		columnBindings[3].setIgnoreText(true);
		columnBindings[3].setFilterReqd(false);
		columnBindings[3].setColumnBinding("Open_Box_Column_Title");
		columnBindings[3].setName("tblClmOpenBoxIcon");

		columnBindings[4] = new YRCTblClmBindingData();
		columnBindings[4].setAttributeBinding("@HasLocalShipment");
		columnBindings[4].setName("tblShipmentImage");
		columnBindings[4].setFilterReqd(false);
		columnBindings[4].setIgnoreText(true);

		columnBindings[5] = new YRCTblClmBindingData();
		// The binding lists two paths joined by a semicolon, but the displayed text comes from the
		// label provider below. Filtering uses the item ID alone.
		columnBindings[5].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		columnBindings[5].setColumnBinding("Item");
		columnBindings[5].setName("tblClmItem");
		columnBindings[5].setSortReqd(true);
		columnBindings[5].setFilterBinding("Item/@ItemID");
		columnBindings[5].setFilterReqd(true);
		columnBindings[5].setLabelProvider(new IYRCTableColumnTextProvider() {

			@Override
			public String getColumnText(Element element) {
				return YCDItemUtils.getItemDisplay(element, "DISPLAY");
			}
		});

		columnBindings[6] = new YRCTblClmBindingData();
		columnBindings[6].setAttributeBinding("LinePriceInfo/@DisplayUnitPrice");
		columnBindings[6].setColumnBinding("Unit_Price");
		columnBindings[6].setName("tblClmUnitPrice");
		// Currency is read from the CancelOrder model's order-level PriceInfo and is marked
		// non-repeating, so every row's price uses the order currency.
		columnBindings[6].setCurrencyXPath("CancelOrder:Order/PriceInfo/@Currency");
		columnBindings[6].setCurrencyXPathRepeating(false);
		columnBindings[6].setSortReqd(true);
		columnBindings[6].setFilterBinding("LinePriceInfo/@DisplayUnitPrice");
		columnBindings[6].setFilterReqd(true);

		columnBindings[7] = new YRCTblClmBindingData();
		// @DummyBinding gives the column a binding without data; its text comes from the delivery
		// method label provider.
		columnBindings[7].setAttributeBinding("@DummyBinding");
		columnBindings[7].setColumnBinding("Delivery_Method");
		columnBindings[7].setName("tblClmFulfillmentMethod");
		columnBindings[7].setSortReqd(true);
		columnBindings[7].setDbLocaliseReqd(true);
		columnBindings[7].setFilterReqd(true);

		columnBindings[7].setLabelProvider(new IYRCTableColumnTextProvider() {

			@Override
			public String getColumnText(Element element) {
				return YCDDeliveryUtils.getDeliveryMethod(element);
			}
		});

		columnBindings[8] = new YRCTblClmBindingData();
		columnBindings[8].setAttributeBinding("@Status");
		// Status is displayed from @Status and written back to /OrderLine/@Status in the target.
		// Column 8's image and tooltip come from the stop delivery request checks.
		columnBindings[8].setTargetAttributeBinding("/OrderLine/@Status");
		columnBindings[8].setColumnBinding("Status");
		columnBindings[8].setName("tblClmStatus");
		columnBindings[8].setSortReqd(true);
		columnBindings[8].setDbLocaliseReqd(true);
		columnBindings[8].setFilterReqd(true);

		// The invoiced column starts invisible with width 0. showEnterQtyColumn and
		// hideEnterQtyColumn make it visible at 60 pixels when the behavior reports invoiced
		// quantities.
		columnBindings[9] = new YRCTblClmBindingData();
		columnBindings[9].setColumnBinding("Invoiced");
		columnBindings[9].setAttributeBinding("@ModificationQty");
		columnBindings[9].setName("tblClmInvoiced");
		columnBindings[9].setSortReqd(true);
		columnBindings[9].setFilterReqd(true);
		columnBindings[9].setVisible(false);

		columnBindings[9].setLabelProvider(new IYRCTableColumnTextProvider() {

			@Override
			public String getColumnText(Element element) {
				return myBehavior.isInvoiced(element);
			}
		});

		columnBindings[10] = new YRCTblClmBindingData();
		columnBindings[10].setColumnBinding("Available_Quantity");
		columnBindings[10].setAttributeBinding("@ModificationQty");
		columnBindings[10].setName("tblClmAvailQty");
		columnBindings[10].setSortReqd(true);
		columnBindings[10].setFilterReqd(true);
		// Shows the behavior's available quantity for the line together with its UOM, formatted
		// against the getItemUOMMasterList model.
		columnBindings[10].setLabelProvider(new IYRCTableColumnTextProvider() {

			@Override
			public String getColumnText(Element element) {
				return YCDUnitOfMeasureUtils.getQuantityUom(myBehavior.getAvailableQuantity(element),
						myBehavior.getUOM(element), myBehavior.getModel("getItemUOMMasterList"));
			}

		});

		// Editable cancel quantity, written to /OrderLine/@QtyToCancel in the target model.
		// getModifiedValue fills it in and clears it when the line's checkbox changes.
		columnBindings[11] = new YRCTblClmBindingData();
		columnBindings[11].setAttributeBinding("@QtyToCancel");
		columnBindings[11].setTargetAttributeBinding("/OrderLine/@QtyToCancel");
		columnBindings[11].setColumnBinding("Enter_Qty_to_Cancel");
		columnBindings[11].setName("tblClmCancelQty");
		columnBindings[11].setSortReqd(true);
		columnBindings[11].setFilterReqd(true);

		tableBindingData.setTblClmBindings(columnBindings);
		// item icon needs to be displayed.
		// this is a xpath based table where elements from differen levels are
		// retreived
		// you cant set a field based image provider here, so we set a url based
		// image provider
		tableBindingData.getTblClmBindings()[1].setImageUrlProvider(new YCDTableImageProvider(1, this.tblOrderLines));
		// Chooses images by column index. Columns 2, 3 and 4 also raise page flags that feed the
		// width decisions, so those flags reflect only the rows rendered so far.
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {

			public String getImageThemeForColumn(Object element, int columnIndex) {
				// A bundle parent whose smallest component open quantity is zero or less is
				// disabled at once. For other rows, open quantity is
				// AvailableQtyForCancelAndStopDelivery on non-PICK PROD lines and ModificationQty
				// elsewhere, and zero or less disables the box. In partial mode (Entire, No
				// Exchange Cancel and Proceed all unselected) the image follows Checked; in any
				// other mode the box shows as disabled. Example: a PROD line delivered by
				// shipment, with AvailableQtyForCancelAndStopDelivery 3 and no Checked attribute,
				// shows unchecked in partial mode and disabled when Entire is selected.
				if (columnIndex == 0) {
					Element e = (Element) element;
					String sAlreadyChecked = e.getAttribute("Checked");
					double openQty = 0.0;
					if (YCDBundleUtil.isBundleParent(e)) {
						openQty = myBehavior.getMinComponentOpenQuant(e);
						if (openQty <= 0.0)
							return "TableCheckboxDisabledImageLarge";

					}
					if (!YRCPlatformUI.equals(e.getAttribute("DeliveryMethod"), "PICK")
							&& YRCPlatformUI.equals(e.getAttribute("ItemGroupCode"), "PROD")) {
						openQty = YRCXmlUtils.getDoubleAttribute(e, "AvailableQtyForCancelAndStopDelivery");

					} else {
						openQty = YRCXmlUtils.getDoubleAttribute(e, "ModificationQty");
					}
					if (openQty <= 0) {
						return "TableCheckboxDisabledImageLarge";
					} else if (sAlreadyChecked != null && sAlreadyChecked.equals("Y")
							&& !radBtnEntire.getSelection() && !radBtnNoExchangeOrderCancel.getSelection()
							&& !radBtnProceedWithoutCancel.getSelection())
						return "TableCheckboxCheckedImageLarge";
					else if (radBtnEntire != null && radBtnEntire.getSelection() == false
							&& radBtnProceedWithoutCancel.getSelection() == false
							&& radBtnNoExchangeOrderCancel.getSelection() == false)
						return "TableCheckboxUnCheckedImageLarge";
					return "TableCheckboxDisabledImageLarge";
				} else if (columnIndex == 2) {
					String gifIndicatorImageTheme = YCDGiftUtils.getGiftFlagIndicatorImage((Element) element);
					if (!YRCPlatformUI.isVoid(gifIndicatorImageTheme)) {
						hasOrderLinesGifIndicators = true;
					}
					return gifIndicatorImageTheme;
				}

				else if (columnIndex == 3) {
					String openBoxImageTheme = YCDOpenBoxUtils.getImageThemeforOrderLine((Element) element,
							sEnterpriseCode);

					if (!YRCPlatformUI.isVoid(openBoxImageTheme)) {
						hasOpenBoxItems = true;
					}
					return openBoxImageTheme;
				} else if (columnIndex == 4) {
					// A non-empty local shipment theme marks the page as having local shipments,
					// which later narrows the item column.
					String haslocalShipmentImageTheme = myBehavior.getHasLocalShipment((Element) element);
					if (!haslocalShipmentImageTheme.equals("")) {
						hasLocalShipment = true;
					}
					return haslocalShipmentImageTheme;

				} else if (columnIndex == 5) {
					// Only related lines get an icon in the item column; other rows fall through
					// to null.
					if (YCDRelatedLineController.isRelatedLine((Element) element)) {
						return YCDRelatedLineController.getThemeForRelatedIcon((Element) element,
								myBehavior.getEnterpriseCode());
					}
				}

				else if (columnIndex == 8) {
					// The status column shows the theme the behavior returns for stop delivery
					// requests on the line.
					return myBehavior.hasStopDeliveryRequests((Element) element);

				}
				return null;
			}
		});
		// Used only when the base tooltip is void. For the @Status cell, it returns the stop
		// delivery tooltip if the line has a stop delivery theme. Every other case yields null.
		tableBindingData.setTooltipTextProvider(new YCDToolTipProvider() {

			@Override
			public String getText(Element element, String property) {
				String text = super.getText(element, property);
				if (YRCPlatformUI.isVoid(text)) {
					if (property.equals("@Status")) {
						String stopDeliveryRequestImageTheme = myBehavior.hasStopDeliveryRequests(element);
						if (!YRCPlatformUI.isVoid(stopDeliveryRequestImageTheme)) {
							return myBehavior.getstopDeliveryRequestToolTip(element);
						} else {
							return null;
						}
					} else {
						return null;
					}
				}
				return text;
			}
		});

		// Caches the last row seen and its grey decision, so the per-column calls for one row
		// compute the open quantity once. When a different row arrives, as judged by
		// YRCPlatformUI.equals, the decision is recomputed with the same open-quantity rule as the
		// checkbox image.
		IYRCTableColorProvider colorProvider = new IYRCTableColorProvider() {
			private Element currentElement = null;
			private boolean useGreyText = false;

			public String getColorTheme(Object element, int columnIndex) {

				// The editable cancel quantity column always uses the table cell theme. This check
				// comes before the cache, so that column never turns grey.
				if (columnIndex == 11)
					return "TableCellBackgroundForeground";
				if (YRCPlatformUI.isVoid(currentElement) || !YRCPlatformUI.equals(element, currentElement)) {
					currentElement = (Element) element;
					double openQty = 0.0;
					// A bundle parent with no open component quantity returns grey at once.
					// useGreyText is already true, so later calls for the same row also return
					// grey.
					if (YCDBundleUtil.isBundleParent(currentElement)) {
						openQty = myBehavior.getMinComponentOpenQuant(currentElement);
						useGreyText = (openQty <= 0);
						if (useGreyText)
							return "GreyText";
					}

					if (!YRCPlatformUI.equals(currentElement.getAttribute("DeliveryMethod"), "PICK")
							&& YRCPlatformUI.equals(currentElement.getAttribute("ItemGroupCode"), "PROD")) {
						openQty = YRCXmlUtils.getDoubleAttribute(currentElement, "AvailableQtyForCancelAndStopDelivery");

					} else {
						openQty = YRCXmlUtils.getDoubleAttribute(currentElement, "ModificationQty");
					}
					useGreyText = (openQty <= 0);

				}
				if (useGreyText)
					return "GreyText";
				return null;
			}

		};
		tableBindingData.setColorProvider(colorProvider);

		// allowModify decides which cells open an editor, and getModifiedValue reacts to checkbox
		// changes. allowModifiedValue returns 0 for every input.
		cellModifier = new IYRCCellModifier() {
			protected int allowModifiedValue(String property, String value, Element element) {
				return 0;
			}

			@Override
			public Object getValue(Object object, String property) {
				return super.getValue(object, property);
			}

			// A bundle parent whose smallest component open quantity is exactly 0.0 is read-only.
			// Other rows use the same open-quantity rule as the image provider, and zero or less
			// blocks all editing. The checkbox is editable only in partial mode, and only when
			// determineIfParentIsSelected is false. QtyToCancel is editable only on a row whose
			// Checked is Y, ignoring case. Any other property stays editable.
			protected boolean allowModify(String property, String value, Element element) {
				double openQty = 0.0;
				if (YCDBundleUtil.isBundleParent(element)) {
					if (myBehavior.getMinComponentOpenQuant(element) == 0.0)
						return false;

				}
				if (!YRCPlatformUI.equals(element.getAttribute("DeliveryMethod"), "PICK")
						&& YRCPlatformUI.equals(element.getAttribute("ItemGroupCode"), "PROD")) {
					openQty = YRCXmlUtils.getDoubleAttribute(element, "AvailableQtyForCancelAndStopDelivery");

				} else {
					openQty = YRCXmlUtils.getDoubleAttribute(element, "ModificationQty");
				}
				if (openQty <= 0) {
					return false;
				} else if (property.equals("@Checked")) {
					if (radBtnEntire.getSelection() == false && radBtnProceedWithoutCancel.getSelection() == false
							&& radBtnNoExchangeOrderCancel.getSelection() == false) {
						boolean isParentSelected = myBehavior.determineIfParentIsSelected(element);
						if (isParentSelected) {
							return false;
						}
						return true;
					} else {
						return false;
					}
				} else {
					// DOM getAttribute returns an empty string when Checked is absent, so an unset
					// row compares as not Y and is rejected.
					String sAlreadyChecked = element.getAttribute("Checked");
					if (property.equals("@QtyToCancel") && !sAlreadyChecked.equalsIgnoreCase("Y")) {
						return false;
					}

				}

				return true;
			}

			// Acts only while Entire is not selected, and returns the incoming value unchanged.
			// Checking a row ("true") first lets the behavior select related lines, then fills in
			// the quantity. Unchecking ("false") lets the behavior update related lines, clears
			// QtyToCancel and removes any pending error on that cell, so no error remains for a
			// quantity that no longer exists.
			protected String getModifiedValue(String property, String value, Element element) {
				if (radBtnEntire.getSelection() == false) {
					if (property.equals("@Checked") && value.equals("true")) {
						myBehavior.selectRelatedItems(element, value, this, new String[] { property });

						// Only an empty QtyToCancel is filled, so a value already present is kept
						// when the row is checked.
						if (element.getAttribute("QtyToCancel").equals("")) {
							// With the UOM display rule Y and an OrderLineTranQuantity child that
							// has ModificationQty, the default comes from that child's
							// AvailableQtyForCancelAndStopDelivery. Otherwise it comes from the
							// line's own attribute. Example: a line value of 4 and no such child
							// gives QtyToCancel 4.
							if ("Y".equals(sHideUOMRule)
									&& (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(element, "OrderLineTranQuantity"))
											&& !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(element, "OrderLineTranQuantity")
																	.getAttribute("ModificationQty")))) {

								String sOpenQty = YRCXmlUtils.getChildElement(element, "OrderLineTranQuantity")
										.getAttribute("AvailableQtyForCancelAndStopDelivery");
								element.setAttribute("QtyToCancel", sOpenQty);

							}

							else {
								String sOpenQty = element.getAttribute("AvailableQtyForCancelAndStopDelivery");
								element.setAttribute("QtyToCancel", sOpenQty);
							}
						}
					}
					if (property.equals("@Checked") && value.equals("false")) {
						myBehavior.selectRelatedItems(element, value, this, new String[] { property });
						element.setAttribute("QtyToCancel", "");
						removeFromError(element, "@QtyToCancel");
					}
				}
				return value;
			}
		};
		tableBindingData.setCellModifier(cellModifier);
		tableBindingData.setCellModifierRequired(true);
		tableBindingData.setKeyNavigationRequired(true);

		// Sized from the live column count, 12 after createTable. Only the checkbox and cancel
		// quantity columns get editors; the other entries stay null.
		String[] editors = new String[tblOrderLines.getColumnCount()];
		editors[0] = "YRCCheckBoxCellEditor";
		editors[11] = "YRCTextBoxCellEditor";
		tableBindingData.setCellTypes(editors);
		tableBindingData.setFilterReqd(true);
		tableBindingData.setSortRequired(true);
		tableBindingData.setDefaultSort(false);
		// Edits are written into the CancellableOrder model, which the reason combo also targets.
		tableBindingData.setTargetBinding("CancellableOrder:/Order/OrderLines");
		// Lists only top-level lines. Lines with ItemGroupCode DS and bundle component lines
		// (those carrying BundleParentLine/@OrderLineKey) are filtered out. A bundle therefore
		// appears only as its parent row, whose state is judged through getMinComponentOpenQuant.
		tableBindingData.setSourceBinding(
				"CancelOrder:/Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and (not(BundleParentLine/@OrderLineKey))]");
		tableBindingData.setName("tblOrderLines");
		tblOrderLines.setData("YRCTableBindingDefination", tableBindingData);

		// calculation based on display price is done by this handler
		this.unitPriceHandler = new YCDUnitPriceDisplayHandler(6, this.tblOrderLines);
	}

	/**
	 * Lists CommonCode entries from CancelReasonCodeList, showing CodeShortDescription. The chosen
	 * CodeValue is written to the order's ModificationReasonCode in CancellableOrder, and a choice
	 * is mandatory.
	 */
	private void setBindingForReasonCodes() {
		YRCComboBindingData cmbBindingData = new YRCComboBindingData();

		cmbBindingData.setDescriptionBinding("CodeShortDescription");
		cmbBindingData.setListBinding("CancelReasonCodeList:CommonCodeList/CommonCode");
		cmbBindingData.setCodeBinding("CodeValue");
		cmbBindingData.setName("cmbReasonCode");
		cmbBindingData.setLocalized(true);
		cmbBindingData.setTargetBinding("CancellableOrder:/Order/@ModificationReasonCode");
		cmbBindingData.setApplicationVersionSpecific(true);
		cmbBindingData.setMandatory(true);
		cmbReasonCode.setData("YRCComboBindingDefination", cmbBindingData);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The widget tree is built before the FillLayout is applied; 844 by 520 sets the page's
		// initial size.
		createRootPanel();
		setLayout(new FillLayout());
		this.setSize(new Point(844, 520));
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return this.pnlRoot;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getWizardBehavior()
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * @param wizBehavior
	 *            The wizBehavior to set.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// Only stored here; getWizardBehavior returns it and nothing else in this class reads it.
		this.wizBehavior = wizBehavior;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getWizardPageBehavior()
	 */
	public YRCWizardPageBehavior getWizardPageBehavior() {
		return myBehavior;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		// pnlRoot stacks three rows in creation order: the main composite, the notes panel, then
		// the navigation bar. Changing the order of the calls below changes that vertical order.
		GridLayout gridLayout2 = new GridLayout();

		gridLayout2.verticalSpacing = 2;
		gridLayout2.marginHeight = 0;
		gridLayout2.marginWidth = 0;
		this.pnlRoot = new Composite(this, SWT.NONE);
		this.pnlRoot.setData("yrc:customType", "TaskComposite");
		this.pnlRoot.setLayout(gridLayout2);
		this.pnlRoot.setData("name", "pnlRoot");

		createComposite();
		createComposite4();
		createComposite22();

	}

	/**
	 * This method initializes pnlOrderNotes
	 * 
	 */
	private void createComposite4() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.heightHint = 80;

		// The notes panel receives the input XML and the task name. Its 80 pixel height hint, with
		// no vertical grab, leaves the extra height to the order line table.
		this.pnlOrderNotes = new YCDNoteComposite(this.pnlRoot, 0, this.inputElement, ((YRCEditorInput) this.inputObject)
				.getTaskName());
		this.pnlOrderNotes.setLayout(new FillLayout());
		this.pnlOrderNotes.setLayoutData(gridData2);
		this.pnlOrderNotes.setData("name", "pnlOrderNotes");
	}

	/**
	 * This method initializes navigationComposite
	 * 
	 */
	private void createComposite22() {

		// The navigation bar has three columns: Previous on the left, created hidden, then
		// Confirm, then Close aligned to the end. Previous is hidden with setVisible only, so its
		// cell still takes room in the row.
		GridData gridDataPrevious = new GridData();
		gridDataPrevious.heightHint = 25;
		gridDataPrevious.horizontalAlignment = GridData.BEGINNING;
		gridDataPrevious.grabExcessHorizontalSpace = true;

		GridData gridData2 = new GridData();
		gridData2.heightHint = 25;
		gridData2.horizontalAlignment = GridData.BEGINNING;
		gridData2.verticalAlignment = GridData.CENTER;

		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;

		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.END;
		gridData5.heightHint = 25;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.heightHint = 25;
		gridData.horizontalIndent = 0;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;

		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 3;
		gridLayout4.verticalSpacing = 2;
		gridLayout4.makeColumnsEqualWidth = false;
		this.navigationComposite = new Composite(this.getRootPanel(), SWT.NONE);
		this.navigationComposite.setLayout(gridLayout4);
		this.navigationComposite.setLayoutData(gridData7);
		this.navigationComposite.setData("yrc:customType", "TaskComposite");
		this.navigationComposite.setData("name", "navigationComposite");
		this.btnPrevious = new Button(this.navigationComposite, SWT.NONE);
		this.btnPrevious.setText("Previous_Btn");
		this.btnPrevious.setLayoutData(gridDataPrevious);
		this.btnPrevious.setVisible(false);
		this.btnConfirm = new Button(this.navigationComposite, SWT.NONE);
		this.btnConfirm.setText("Confirm_Btn");
		this.btnConfirm.setLayoutData(gridData2);
		this.btnClose = new Button(this.navigationComposite, SWT.NONE);
		this.btnClose.setText("Btn_Close");
		this.btnClose.setLayoutData(gridData5);

	}

	/**
	 * This method initializes mainComposite
	 * 
	 */
	private void createComposite() {
		// The main composite grabs spare vertical space from a 300 pixel hint and stacks the
		// title, header and order lines in that order.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 1;
		gridLayout.verticalSpacing = 3;
		gridLayout.marginHeight = 1;
		gridLayout.horizontalSpacing = 8;
		gridLayout.makeColumnsEqualWidth = false;

		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalSpan = 1;
		gridData11.heightHint = 300;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalAlignment = GridData.FILL;

		this.mainComposite = new Composite(this.getRootPanel(), SWT.NONE);
		this.mainComposite.setLayoutData(gridData11);
		this.mainComposite.setLayout(gridLayout);
		this.mainComposite.setData("name", "mainComposite");

		createPnlTitle();
		createComposite5();
		createComposite3();

	}

	private void createPnlTitle() {

		GridLayout pnlTitlelayout = new GridLayout(1, false);
		pnlTitlelayout.horizontalSpacing = 0;
		pnlTitlelayout.verticalSpacing = 0;
		pnlTitlelayout.marginHeight = 0;
		pnlTitlelayout.marginWidth = 0;

		GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;

		GridData lblTitleLayoutData = new GridData();
		lblTitleLayoutData.verticalAlignment = SWT.CENTER;

		pnlTitle = new Composite(this.mainComposite, SWT.NONE);
		pnlTitle.setData("name", "pnlTitle");
		pnlTitle.setLayoutData(pnlTitlelayoutData);
		pnlTitle.setData("yrc:customType", "PanelHeader");
		pnlTitle.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		pnlTitle.setLayout(pnlTitlelayout);

		lblTitleCancelOrder = new Label(pnlTitle, SWT.LEFT);
		lblTitleCancelOrder.setLayoutData(lblTitleLayoutData);
		lblTitleCancelOrder.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		lblTitleCancelOrder.setData("yrc:customType", "PanelHeader");
		// Default header text; getTitle replaces it for the return and exchange variants.
		lblTitleCancelOrder.setText("Quantity_To_Cancel");
		lblTitleCancelOrder.setData("name", "lblTitleCancelOrder");

	}

	/**
	 * This method initializes headerComposite
	 * 
	 */
	private void createComposite5() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = false;
		gridData3.verticalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		gridLayout1.marginWidth = 5;
		gridLayout1.marginHeight = 3;
		gridLayout1.horizontalSpacing = 5;
		gridLayout1.makeColumnsEqualWidth = false;

		// Header rows stack in the order of these calls: warning, note for Previous, reason code,
		// radio buttons.
		this.headerComposite = new Composite(this.mainComposite, SWT.NONE);
		this.headerComposite.setLayout(gridLayout1);
		this.headerComposite.setLayoutData(gridData3);
		this.headerComposite.setData("name", "headerComposite");
		// Added for Warning display
		createComposite2();
		createPnlNoteForPrevious();
		createComposite7();
		createComposite6();

	}

	private void createCmbCancelReason() {
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = false;
		gridData8.horizontalIndent = 0;
		gridData8.widthHint = 300;
		gridData8.verticalAlignment = GridData.CENTER;
		// Read-only, so the user can only pick a listed reason code.
		this.cmbReasonCode = new Combo(this.reasonCodeComposite, SWT.READ_ONLY);
		this.cmbReasonCode.setLayoutData(gridData8);
		this.cmbReasonCode.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				// If the notes still equal lastNote, they are unedited and are regenerated from
				// the newly chosen reason. Edited notes trigger the behavior's warning: accepting
				// replaces them, and declining puts the combo back to cancellationReason. Example:
				// with typed notes, choosing another reason and declining restores the earlier
				// reason text.
				if (YRCPlatformUI.equals(lastNote, pnlOrderNotes.getNoteText())) {
					myBehavior.setDynamicNotes(cmbReasonCode.getText());
				} else {
					final boolean looseManuallyEnteredNotes = myBehavior.showWarning();
					if (looseManuallyEnteredNotes) {
						myBehavior.setDynamicNotes(cmbReasonCode.getText());
					} else {
						cmbReasonCode.setText(cancellationReason);
					}
				}

			}

			// Default selection is ignored; only widgetSelected reacts.
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});

	}

	/**
	 * This method initializes orderLinesComposite
	 * 
	 */
	private void createComposite3() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 3;
		gridLayout.marginHeight = 3;
		gridLayout.horizontalSpacing = 8;
		gridLayout.makeColumnsEqualWidth = false;

		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalSpan = 1;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalAlignment = GridData.FILL;

		// The order lines area grabs all spare space, so the table resizes with the page.
		this.orderLinesComposite = new Composite(this.mainComposite, SWT.NONE);
		this.orderLinesComposite.setLayoutData(gridData11);
		this.orderLinesComposite.setLayout(gridLayout);
		this.orderLinesComposite.setData("name", "orderLinesComposite");

		createTable();

	}

	/**
	 * This method initializes tblOrderLines
	 * 
	 */
	private void createTable() {
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.horizontalSpan = 2;
		gridData6.verticalAlignment = SWT.FILL;
		// Columns are created in the binding order used by setBindingForTable. Gift, open-box,
		// shipment, invoiced and cancel quantity columns start at width 0. The show/hide methods
		// resize the invoiced and cancel quantity columns.
		this.tblOrderLines = new Table(this.orderLinesComposite, SWT.FULL_SELECTION);
		this.tblOrderLines.setHeaderVisible(true);
		this.tblOrderLines.setLinesVisible(true);
		this.tblOrderLines.setLayoutData(gridData6);

		this.tblClmCheckBox = new TableColumn(this.tblOrderLines, SWT.NONE);
		this.tblClmCheckBox.setWidth(40);
		this.tblClmCheckBox.setAlignment(SWT.RIGHT);
		this.tblClmCheckBox.setResizable(false);
		TableColumn tblClmImage = new TableColumn(this.tblOrderLines, SWT.NONE);
		tblClmImage.setWidth(50);
		TableColumn tblClmGiftIcon = new TableColumn(this.tblOrderLines, SWT.NONE);
		tblClmGiftIcon.setWidth(0);
		tblClmGiftIcon.setResizable(false);
		TableColumn tblClmOpenBoxIcon = new TableColumn(this.tblOrderLines, SWT.NONE);
		tblClmOpenBoxIcon.setWidth(0);
		tblClmOpenBoxIcon.setResizable(false);
		TableColumn tblShipmentImage = new TableColumn(this.tblOrderLines, SWT.NONE);
		tblShipmentImage.setWidth(0);
		tblShipmentImage.setResizable(false);
		TableColumn tblClmItem = new TableColumn(this.tblOrderLines, SWT.NONE);
		tblClmItem.setText("Item");
		tblClmItem.setResizable(true);
		tblClmItem.setAlignment(16134);
		tblClmItem.setWidth(308);
		TableColumn tblClmUnitPrice = new TableColumn(this.tblOrderLines, SWT.RIGHT);
		tblClmUnitPrice.setWidth(90);
		tblClmUnitPrice.setText("Unit_Price");
		TableColumn tblClmFulfillmentMethod = new TableColumn(this.tblOrderLines, SWT.NONE);
		tblClmFulfillmentMethod.setWidth(110);
		tblClmFulfillmentMethod.setText("Delivery_Method");
		tblClmFulfillmentMethod.setAlignment(SWT.LEFT);
		TableColumn tblClmStatus = new TableColumn(this.tblOrderLines, SWT.NONE);
		tblClmStatus.setText("Status");
		tblClmStatus.setWidth(120);
		tblClmStatus.setAlignment(16134);
		tblClmStatus.setResizable(true);
		TableColumn tblClmInvoiced = new TableColumn(this.tblOrderLines, SWT.NONE);
		tblClmInvoiced.setWidth(0);
		tblClmInvoiced.setText("Invoiced");
		tblClmInvoiced.setAlignment(SWT.LEFT);
		tblClmInvoiced.setResizable(true);
		TableColumn tblClmAvailQty = new TableColumn(this.tblOrderLines, SWT.RIGHT);
		tblClmAvailQty.setText("Available_to_Cancel_Qty");
		tblClmAvailQty.setResizable(true);
		tblClmAvailQty.setWidth(105);
		TableColumn tblClmCancelQty = new TableColumn(this.tblOrderLines, SWT.RIGHT);

		tblClmCancelQty.setText("Enter_Qty_to_Cancel");
		tblClmCancelQty.setResizable(true);
		tblClmCancelQty.setWidth(0);

	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes radioBtnComposite
	 * 
	 */
	private void createComposite6() {
		// gridData15 and gridData17 start with exclude set, so the No Exchange Cancel and Proceed
		// radios take no space until excludeField includes them.
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.grabExcessHorizontalSpace = false;
		gridData17.exclude = true;
		gridData17.verticalAlignment = GridData.CENTER;
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.grabExcessHorizontalSpace = false;
		gridData15.grabExcessVerticalSpace = false;
		gridData15.exclude = true;
		gridData15.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		GridData gridData4 = new GridData();
		gridData4.verticalAlignment = GridData.CENTER;
		gridData4.grabExcessHorizontalSpace = false;
		gridData4.horizontalAlignment = GridData.FILL;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = false;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		// The radio group is created invisible but not excluded, so it keeps its space.
		// showRadioButtonComposite and hideRadioButtonComposite change that later.
		this.radioBtnComposite = new Composite(this.headerComposite, SWT.NONE);
		this.radioBtnComposite.setLayoutData(gridData2);
		this.radioBtnComposite.setLayout(gridLayout3);
		this.radioBtnComposite.setVisible(false);
		this.radioBtnComposite.setData("name", "radioBtnComposite");

		// Radios are created in the order No Exchange Cancel, Entire, Partial, Proceed;
		// selectAvailableRadioButton relies on this order to pick the first visible one.
		this.radBtnNoExchangeOrderCancel = new Button(this.radioBtnComposite, SWT.RADIO);
		this.radBtnNoExchangeOrderCancel.setText("Cancellation_Of_ExchangeOrder_Not_Required");
		this.radBtnNoExchangeOrderCancel.setLayoutData(gridData15);
		this.radBtnNoExchangeOrderCancel.setData("yrc:customType", "BoldText");
		this.radBtnNoExchangeOrderCancel.setVisible(false);
		this.radBtnNoExchangeOrderCancel.setData("name", "radBtnNoExchangeOrderCancel");

		this.radBtnNoExchangeOrderCancel.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				// SWT sends a selection event both to the radio being deselected and to the one
				// being selected. Each listener therefore acts only when its own button is now
				// selected.
				if (radBtnNoExchangeOrderCancel.getSelection()) {
					hideEnterQtyColumn();
					// Refreshing makes the image, color and cell rules re-read the radio state for
					// every row.
					myBehavior.refreshTable(tblOrderLines);
					myBehavior.noCancellationOfExchangeOrder();

				}
			}
		});

		this.radBtnEntire = new Button(this.radioBtnComposite, SWT.RADIO);
		this.radBtnEntire.setText("Cancel_Entire_Order");
		// Entire is the initial mode, so rows start with disabled checkboxes and the quantity
		// column hidden.
		this.radBtnEntire.setSelection(true);
		this.radBtnEntire.setLayoutData(gridData12);

		this.radBtnEntire.setData("yrc:customType", "BoldText");
		this.radBtnEntire.setData("name", "radBtnEntire");

		this.radBtnEntire.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				if (radBtnEntire.getSelection()) {

					hideEnterQtyColumn();

					myBehavior.refreshTable(tblOrderLines);
				}
			}
		});
		this.radBtnPartial = new Button(this.radioBtnComposite, SWT.RADIO);
		this.radBtnPartial.setText("Cancel_Partial_Order");
		this.radBtnPartial.setLayoutData(gridData4);

		this.radBtnPartial.setData("yrc:customType", "BoldText");
		this.radBtnPartial.setData("name", "radBtnPartial");
		this.radBtnPartial.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				if (radBtnPartial.getSelection()) {
					// Partial is the only mode in which checkboxes can be edited, so the quantity
					// column is shown for it.
					showEnterQtyColumn();
					myBehavior.refreshTable(tblOrderLines);
				}
			}
		});

		this.radBtnProceedWithoutCancel = new Button(this.radioBtnComposite, SWT.RADIO);
		this.radBtnProceedWithoutCancel.setText("Proceed_Without_Cancellation");
		this.radBtnProceedWithoutCancel.setLayoutData(gridData17);
		this.radBtnProceedWithoutCancel.setVisible(false);
		this.radBtnProceedWithoutCancel.setData("name", "radBtnProceedWithoutCancel");

		this.radBtnProceedWithoutCancel.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				if (radBtnProceedWithoutCancel.getSelection()) {
					hideEnterQtyColumn();

					myBehavior.refreshTable(tblOrderLines);
					myBehavior.proceedWithoutCancellation();

				}
			}
		});

		this.radBtnProceedWithoutCancel.setData("yrc:customType", "BoldText");

	}

	/**
	 * This method initializes reasonCodeComposite
	 * 
	 */
	private void createComposite7() {
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.BEGINNING;
		gridData9.grabExcessHorizontalSpace = false;
		gridData9.horizontalIndent = 0;
		gridData9.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout5 = new GridLayout();
		// Three columns: the label, the combo, and the filler composite41 that takes the remaining
		// width.
		gridLayout5.numColumns = 3;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.grabExcessVerticalSpace = true;
		gridData13.verticalAlignment = GridData.FILL;
		this.reasonCodeComposite = new Composite(this.headerComposite, SWT.NONE);
		this.reasonCodeComposite.setLayoutData(gridData13);
		this.reasonCodeComposite.setLayout(gridLayout5);
		// Created invisible; hideWarning and hideRadioButtons include it through excludeField.
		this.reasonCodeComposite.setVisible(false);
		this.reasonCodeComposite.setData("name", "reasonCodeComposite");
		this.lblReasonCode = new Label(this.reasonCodeComposite, SWT.NONE);
		this.lblReasonCode.setText("Reason_Code");
		this.lblReasonCode.setLayoutData(gridData9);
		createCmbCancelReason();
		createComposite41();

	}

	/**
	 * This method initializes composite41
	 * 
	 */
	private void createComposite41() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		// An empty filler that grabs spare width and height so the label and combo stay at their
		// own size.
		this.composite41 = new Composite(this.reasonCodeComposite, SWT.NONE);
		this.composite41.setLayout(new GridLayout());
		this.composite41.setLayoutData(gridData1);
		this.composite41.setData("name", "composite41");
	}

	private void createComposite2() {
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;
		// The warning area starts hidden with a default text key. setWarningMessage replaces the
		// text and includes the area.
		this.warningComposite = new Composite(this.headerComposite, SWT.NONE);

		this.warningComposite.setLayout(new GridLayout());
		this.warningComposite.setLayoutData(gridData14);
		this.warningComposite.setVisible(false);
		this.warningComposite.setData("name", "warningComposite");
		this.lblWarning = new Label(this.warningComposite, SWT.NONE);
		this.lblWarning.setText("Cancel_Order_Warning_Not_Cancellable");
		this.lblWarning.setLayoutData(gridData10);
		this.lblWarning.setData("yrc:customType", "BoldText");
	}

	/**
	 * Switches the header to warning-only: the reason code and radio groups are excluded and
	 * hidden, and focus goes to Close. Exclude changes take visible effect on the parent's next
	 * layout, which this method does not run.
	 */
	public void showWarning() {
		excludeField(warningComposite, false);
		hideReasonCodeComposite();
		hideRadioButtonComposite();
		this.btnClose.setFocus();

	}

	/**
	 * Unlike excludeField, this casts the existing layout data to GridData, so the composite must
	 * already carry GridData, which createComposite6 gives it.
	 */
	private void hideRadioButtonComposite() {
		GridData gd = (GridData) this.radioBtnComposite.getLayoutData();
		gd.exclude = true;
		this.radioBtnComposite.setLayoutData(gd);
		this.radioBtnComposite.setVisible(false);
	}

	private void hideReasonCodeComposite() {
		GridData gd = (GridData) this.reasonCodeComposite.getLayoutData();
		gd.exclude = true;
		this.reasonCodeComposite.setLayoutData(gd);
		this.reasonCodeComposite.setVisible(false);

	}

	/**
	 * Reverses showWarning: excludes the warning and includes the reason code and radio groups.
	 */
	public void hideWarning() {
		excludeField(warningComposite, true);
		showReasonCodeComposite();
		showRadioButtonComposite();

	}

	private void showRadioButtonComposite() {
		excludeField(radioBtnComposite, false);

	}

	private void showReasonCodeComposite() {
		excludeField(reasonCodeComposite, false);

	}

	/**
	 * Only sets exclude on the radio group and leaves its visibility unchanged, then includes the
	 * reason code group.
	 */
	public void hideRadioButtons() {
		GridData gd = (GridData) this.radioBtnComposite.getLayoutData();
		gd.exclude = true;
		this.radioBtnComposite.setLayoutData(gd);
		showReasonCodeComposite();
	}

	/**
	 * Entire's selection state also drives allowModify, getModifiedValue and the checkbox image.
	 */
	public boolean isEntireRadioButtonSelected() {
		return this.radBtnEntire.getSelection();
	}

	public Button getPartialRadioButton() {
		return this.radBtnPartial;
	}

	public Element getNotesModel() {
		return this.pnlOrderNotes.getTargetModelForNotes();
	}

	/**
	 * Acts as a toggle: if column 11 is already extended, the column is hidden instead. Otherwise
	 * the method narrows the item, price and status columns and shows column 11, adding the
	 * invoiced column when invoiced quantities exist. Example: with no local shipments or
	 * invoices, the other columns total 40+50+148+90+110+110+105 = 653 pixels here, against 773 in
	 * hideEnterQtyColumn. The difference equals the 120 passed for column 11.
	 */
	public void showEnterQtyColumn() {
		if (!myBehavior.isTableColumnExtended(this.tblOrderLines, 11)) {
			this.hideEnterQtyColumn = false;
			if (this.hasLocalShipment) {
				this.tblOrderLines.getColumn(5).setWidth(118);
			} else {
				this.tblOrderLines.getColumn(5).setWidth(148);
			}
			if (myBehavior.invoicedQtyPresent()) {
				this.tblOrderLines.getColumn(6).setWidth(70);
				// Column 9's binding is made visible as well as the SWT column being widened.
				YRCTableBindingData bindingData = (YRCTableBindingData) this.tblOrderLines
						.getData("YRCTableBindingDefination");
				YRCTblClmBindingData[] tblClmBinding = bindingData.getTblClmBindings();
				YRCTblClmBindingData columnBindingToShow = tblClmBinding[9];
				columnBindingToShow.setVisible(true);

				this.tblOrderLines.getColumn(9).setWidth(60);
				this.tblOrderLines.getColumn(7).setWidth(100);
				this.tblOrderLines.getColumn(8).setWidth(80);
			} else {
				this.tblOrderLines.getColumn(6).setWidth(90);
				this.tblOrderLines.getColumn(8).setWidth(110);
			}
			myBehavior.showTableClm(this.tblOrderLines, 11, -1, 120, false);
		} else {
			this.hideEnterQtyColumn = true;
			hideEnterQtyColumn();
		}
	}

	/**
	 * Sets the item width from hasLocalShipment first, but when invoiced quantities exist it is
	 * overwritten to 198 regardless. Status becomes 130 in every case and the behavior hides
	 * column 11. Column 7 is not touched, so it keeps any width showEnterQtyColumn gave it.
	 */
	public void hideEnterQtyColumn() {
		this.hideEnterQtyColumn = true;
		if (this.hasLocalShipment) {
			this.tblOrderLines.getColumn(5).setWidth(208);
		} else {
			this.tblOrderLines.getColumn(5).setWidth(238);
		}
		if (myBehavior.invoicedQtyPresent()) {
			this.tblOrderLines.getColumn(5).setWidth(198);
			this.tblOrderLines.getColumn(6).setWidth(70);
			YRCTableBindingData bindingData = (YRCTableBindingData) this.tblOrderLines
					.getData("YRCTableBindingDefination");
			YRCTblClmBindingData[] tblClmBinding = bindingData.getTblClmBindings();
			YRCTblClmBindingData columnBindingToShow = tblClmBinding[9];
			columnBindingToShow.setVisible(true);

			this.tblOrderLines.getColumn(9).setWidth(60);

		} else {
			this.tblOrderLines.getColumn(6).setWidth(100);
		}
		this.tblOrderLines.getColumn(8).setWidth(130);
		myBehavior.hideTableClm(this.tblOrderLines, 11, -1, false);

	}

	/**
	 * Disables both the button and the cancel-order confirm action id, so the action is off
	 * however it is triggered.
	 */
	public void disableConfirmButton() {

		this.btnConfirm.setEnabled(false);
		YRCPlatformUI.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.actions.YCDCancelOrderConfirmAction",
				false);

	}

	public void setFocusToFirstEditableField() {
		this.cmbReasonCode.setFocus();

	}

	/**
	 * Records the text as lastNote, the baseline the reason combo listener uses to detect edits by
	 * the user.
	 */
	public void setDefaultNotes(String defaultNotes) {
		this.pnlOrderNotes.setNoteTextWithoutLayout(defaultNotes);
		this.lastNote = defaultNotes;
	}

	public void setCheckBoxColumnNotResizable() {
		this.tblClmCheckBox.setResizable(false);

	}

	/**
	 * Opens the checkbox editor on the first row with non-zero ModificationQty, skipping bundle
	 * parents whose components have no open quantity. If no row qualifies, nothing is focused.
	 */
	public void setFocusOnTable() {
		Element elem = null;
		for (int i = 0; i < this.tblOrderLines.getItems().length; i++) {
			elem = (Element) this.tblOrderLines.getItem(i).getData();

			// Double.parseDouble throws on an empty or non-numeric value, so every listed row
			// needs a number in ModificationQty.
			if (Double.parseDouble(elem.getAttribute("ModificationQty")) != 0.0) {
				if ((YCDBundleUtil.isBundleParent(elem))
						&& (this.myBehavior.getMinComponentOpenQuant(elem) == 0.0)) {
					continue;
				}
				this.cellModifier.editCell(elem, "@Checked");
				break;
			}
		}
	}

	public void focusOnTableColumn(Element orderLineElement, String tblClm) {
		String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
		for (int i = 0; i < this.tblOrderLines.getItems().length; i++) {
			Element elem = (Element) this.tblOrderLines.getItem(i).getData();
			String tblOrderLineKey = elem.getAttribute("OrderLineKey");
			if (YRCPlatformUI.equals(orderLineKey, tblOrderLineKey)) {
				cellModifier.editCell(elem, tblClm);
				break;
			}
		}

	}

	private void createPnlNoteForPrevious() {

		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.verticalAlignment = GridData.CENTER;

		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.exclude = true;
		gridData16.verticalAlignment = GridData.CENTER;

		// Created excluded and hidden; setControlsForCancelReturnOrderOnPreviousSelection includes
		// it and sets the wrapped note text.
		pnlNoteForPrevious = new Composite(headerComposite, SWT.NONE);
		pnlNoteForPrevious.setLayout(new GridLayout());
		pnlNoteForPrevious.setLayoutData(gridData16);
		pnlNoteForPrevious.setVisible(false);
		pnlNoteForPrevious.setData("name", "pnlNoteForPrevious");
		lblNoteForPrevious = new Label(pnlNoteForPrevious, SWT.WRAP);
		lblNoteForPrevious.setLayoutData(gridData18);
		lblNoteForPrevious.setData("name", "lblNoteForPrevious");
		lblNoteForPrevious.setData("yrc:customType", "BoldText");

	}

	/**
	 * Passes the No Exchange Cancel radio, the Proceed radio, the Previous button and the Previous
	 * note to the behavior's hideOrShowControl. It then reselects, so the selection lands on a
	 * radio that is visible after the change.
	 */
	public void showForExchange() {

		this.myBehavior.hideOrShowControl(this.radBtnNoExchangeOrderCancel, true);
		this.myBehavior.hideOrShowControl(this.radBtnProceedWithoutCancel, false);
		this.myBehavior.hideOrShowControl(this.btnPrevious, true);
		this.myBehavior.hideOrShowControl(this.pnlNoteForPrevious, false);
		selectAvailableRadioButton();

	}

	/**
	 * Walks the radio group's children in creation order, selects the first visible radio and
	 * clears all others. Button.setSelection sends no selection event, so radioButtonAction is
	 * called to apply that radio's effects. Control.isVisible is false while an ancestor is
	 * hidden. While radioBtnComposite itself is invisible, every radio is cleared and no action
	 * runs.
	 */
	public void selectAvailableRadioButton() {
		Control[] controls = radioBtnComposite.getChildren();
		int noOfControls = controls.length;
		boolean isFirstRadioButtonSelected = false;

		for (int controlNumber = 0; controlNumber < noOfControls; controlNumber++) {
			Control control = controls[controlNumber];
			if (control instanceof Button) {
				if (YRCPlatformUI.hasStyle(control, SWT.RADIO)) {
					if (!control.isVisible() || isFirstRadioButtonSelected) {
						((Button) control).setSelection(false);
					} else {
						Button radioButton = (Button) control;
						radioButton.setSelection(true);
						if (radioButton.getData("name") instanceof String) {
							final String controlName = (String) radioButton.getData("name");
							radioButtonAction(controlName);
						}

						isFirstRadioButtonSelected = true;
					}
				}
			}
		}
	}

	/**
	 * Repeats the effects of the createComposite6 selection listeners for a programmatic
	 * selection. Each branch here must match its listener, or the two ways of choosing a mode will
	 * diverge.
	 */
	private void radioButtonAction(String controlName) {
		if (YRCPlatformUI.equals(controlName, "radBtnEntire")) {

			hideEnterQtyColumn();

			myBehavior.refreshTable(this.tblOrderLines);
		} else if (YRCPlatformUI.equals(controlName, "radBtnNoExchangeOrderCancel")) {
			hideEnterQtyColumn();
			myBehavior.refreshTable(this.tblOrderLines);
			myBehavior.noCancellationOfExchangeOrder();
		} else if (YRCPlatformUI.equals(controlName, "radBtnPartial")) {
			showEnterQtyColumn();
			myBehavior.refreshTable(this.tblOrderLines);
		} else if (YRCPlatformUI.equals(controlName, "radBtnProceedWithoutCancel")) {
			hideEnterQtyColumn();
			myBehavior.refreshTable(this.tblOrderLines);
			myBehavior.proceedWithoutCancellation();
		}

	}

	/**
	 * Hides Previous and includes the note panel. When areCanceItemsPresent is false, only the
	 * note text is set. Otherwise Proceed, Entire and Partial are included, No Exchange Cancel is
	 * excluded, and the first visible radio is selected. That radio is Entire, because it comes
	 * before Partial and Proceed.
	 */
	public void setControlsForCancelReturnOrderOnPreviousSelection(
			boolean areCanceItemsPresent) {

		btnPrevious.setVisible(false);

		excludeField(pnlNoteForPrevious, false);
		if (!areCanceItemsPresent) {
			lblNoteForPrevious
					.setText(YRCPlatformUI.getString("Note_For_Previous_Without_Cancel"));
		} else {
			lblNoteForPrevious
			.setText(YRCPlatformUI.getString("Note_For_Previous_With_Cancel"));
			

			excludeField(radBtnProceedWithoutCancel, false);
			excludeField(radBtnEntire, false);
			excludeField(radBtnPartial, false);
			excludeField(radBtnNoExchangeOrderCancel,true);
			
	
		selectAvailableRadioButton();
		}

	}

	/**
	 * Shows or hides the control and excludes it from or includes it in the
	 * layout.
	 * 
	 * @param ctrl
	 * @param exclude
	 */
	void excludeField(final Control ctrl, boolean exclude) {
		// A null control is ignored. A control without layout data gets a fresh GridData so the
		// exclude flag has somewhere to be stored. Other layout data types only have their
		// visibility changed. No layout is run here.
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

	/**
	 * Unlike showWarning, leaves the reason code and radio groups as they are.
	 */
	public void setWarningMessage(String message) {
		this.lblWarning.setText(message);
		excludeField(warningComposite, false);
	}

	/**
	 * Clears flags that the image provider sets while rendering, so a reload recomputes them from
	 * the new rows.
	 */
	public void resetPageBooleans() {
		this.hasLocalShipment = false;
		this.hideEnterQtyColumn = true;
		this.hasOpenBoxItems = false;
	}

	/**
	 * Writes the Proceed radio state as Y or N onto the shared PageInfo element and returns it.
	 * Without PageInfo it returns false and writes nothing.
	 */
	public boolean proceedWithoutCancellationSelected() {
		Element pageElement = (Element) this.configData.get("PageInfo");
		if (!YRCPlatformUI.isVoid(pageElement)) {
			if (this.radBtnProceedWithoutCancel.getSelection()) {
				pageElement.setAttribute("ProceedWithoutCancel", "Y");
				return true;
			} else {
				pageElement.setAttribute("ProceedWithoutCancel", "N");
				return false;
			}

		}
		return false;

	}

	/**
	 * Same pattern as proceedWithoutCancellationSelected, for the No Exchange Cancel radio and the
	 * NoCancellationOfExchange attribute.
	 */
	public boolean noCancellationOfExchangeSelected() {
		Element pageElement = (Element) this.configData.get("PageInfo");
		if (!YRCPlatformUI.isVoid(pageElement)) {
			if (this.radBtnNoExchangeOrderCancel.getSelection()) {
				pageElement.setAttribute("NoCancellationOfExchange", "Y");
				return true;
			} else {
				pageElement.setAttribute("NoCancellationOfExchange", "N");
				return false;
			}

		}
		return false;

	}

	/**
	 * true disables and false enables both the button and the cancel-return confirm action.
	 */
	public void disableReturnConfirmButton(boolean action) {
		this.btnConfirm.setEnabled(!action);
		YRCPlatformUI.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.cancelReturnOrder.actions.YCDCancelReturnOrderConfirmAction",
				!action);

	}

	/**
	 * Stored only as the text the reason combo falls back to when the user keeps edited notes.
	 */
	public void setCancellationReason(String cancellationReason) {
		this.cancellationReason = cancellationReason;

	}

}
