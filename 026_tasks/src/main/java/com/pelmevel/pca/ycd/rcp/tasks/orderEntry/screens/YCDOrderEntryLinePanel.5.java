package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;
import com.pelmevel.pca.ycd.rcp.common.YCDDialog;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAlternateStores;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.Element;

/**
 * Order entry line panel: quantity, line total and the pickup, ship and delivery choice for one
 * order line, with the alternate store popup for pickup.
 */
public class YCDOrderEntryLinePanel extends Composite implements IYRCComposite,
		YCDOverridePricePanelObserver, IYCDUIChangeSource {
	private YCDOrderEntryLinePanelBehavior myBehavior;
	private Composite LinePnl = null;
	private Composite pnlCallCenterfulfillment = null;
	Composite pnlLineTotal = null;
	private Composite pnlCallCenterfulfillmentparent;

	private Text txtQuantity = null;
	private Text txtLineTotal = null;

	private Label lblShipInfo;
	private Label lblDelInfo;
	
	@SuppressWarnings("unused")
	private Label lblOverridePickimg = null;
	@SuppressWarnings("unused")
	private Label lblOverrideShipimg = null;
	@SuppressWarnings("unused")
	private Label lblOverrideDeliveryImg = null;

	@SuppressWarnings("unused")
	private Button rbtnShip = null;
	private Button rbtnPick = null;
	@SuppressWarnings("unused")
	private Button rbtnDel = null;

	private Link lnkChooseStores = null;

	private Object inputObject;

	private String quantity = "1";
	private String orderLineKey = "";

	private ArrayList listOfFieldsToBeHidden;

	private Label lblPickUpNode = null;
	
	private Element personInfoBilltoElem;

	private boolean isStoreEnabled = true;

	private boolean resetLnkChooseStores = true;

	/**
	 * Dispatch goes by the widget's "name" data, not the widget itself, so every control given
	 * this listener must set a matching "name" first.
	 */
	private SelectionAdapter selectionAdapter = new SelectionAdapter() {
		@SuppressWarnings("unused")
		public void widgetSelected(SelectionEvent e) {
			Widget ctrl = e.widget;
			String ctrlName = (String) ctrl.getData("name");
			onControlSelection(ctrlName);
		}
	};

	private String showDeliverySeparately = "";

	private Composite pnlRefreshIcon;
	private Label lblRefreshIcon;

	private void createPickCallCenterComposite() {
		GridData gridData31 = new GridData();
		gridData31.heightHint = 0;
		gridData31.widthHint = 0;
		gridData31.horizontalSpan = 4;

		GridData gridData30 = new GridData();
		gridData30.horizontalAlignment = GridData.FILL;
		gridData30.verticalAlignment = GridData.CENTER;

		GridData gridData40 = new GridData();
		gridData40.horizontalAlignment = GridData.FILL;
		gridData40.verticalAlignment = GridData.CENTER;

		GridData gridData50 = new GridData();

		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.BEGINNING;
		gridData14.grabExcessHorizontalSpace = false;
		gridData14.horizontalSpan = 2;
		gridData14.verticalAlignment = GridData.CENTER;

		GridData gridData122 = new GridData();
		gridData122.horizontalAlignment = GridData.FILL;
		gridData122.verticalAlignment = GridData.CENTER;
		gridData122.horizontalSpan = 2;
		gridData122.grabExcessHorizontalSpace = true;

		GridData gridData120 = new GridData();
		gridData120.horizontalAlignment = GridData.FILL;
		gridData120.verticalAlignment = GridData.CENTER;

		GridData gridData119 = new GridData();
		gridData119.horizontalAlignment = GridData.FILL;
		gridData119.verticalAlignment = GridData.CENTER;

		GridData gridData117 = new GridData();
		gridData117.horizontalAlignment = GridData.BEGINNING;
		gridData117.horizontalSpan = 2;
		gridData117.verticalAlignment = GridData.CENTER;

		GridData gridData1020 = new GridData();
		gridData1020.horizontalAlignment = GridData.FILL;
		gridData1020.verticalAlignment = GridData.CENTER;
		gridData1020.heightHint = 0;
		gridData1020.widthHint = 0;

		GridLayout gridLayout22 = new GridLayout();
		// Five columns fit each option row: button (span 2) + warning image (1) + link or info
		// label (span 2) = 5. The pickup node label spans 4, so the ship button (span 2) cannot
		// fit in the last column and starts the next row.
		gridLayout22.numColumns = 5;

		GridData gridData77 = new GridData();
		gridData77.horizontalAlignment = GridData.FILL;
		gridData77.grabExcessHorizontalSpace = true;
		gridData77.grabExcessVerticalSpace = true;
		gridData77.heightHint = -1;
		gridData77.widthHint = 190;
		gridData77.verticalSpan = 4;
		gridData77.verticalAlignment = GridData.FILL;

		pnlCallCenterfulfillment = new Composite(pnlCallCenterfulfillmentparent, SWT.NONE);
		pnlCallCenterfulfillment.setLayout(gridLayout22);
		// The fulfillment panel starts hidden.
		pnlCallCenterfulfillment.setVisible(false);
		pnlCallCenterfulfillment.setLayoutData(gridData77);
		pnlCallCenterfulfillment.setData("name", "pnlCallCenterfulfillment");
		YCDScreenPanelUtils.addPanelBorder(pnlCallCenterfulfillment);

		rbtnPick = new Button(pnlCallCenterfulfillment, SWT.RADIO);
		rbtnPick.setText("PICKUP");
		rbtnPick.setLayoutData(gridData117);
		rbtnPick.addSelectionListener(selectionAdapter);
		rbtnPick.setData("name", "rbtnPick");
		rbtnPick.setData("yrc:customType", "TaskWhiteComposite");

		lblOverridePickimg = new Label(pnlCallCenterfulfillment, SWT.NONE);
		lblOverridePickimg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblOverridePickimg.setLayoutData(gridData30);
		lblOverridePickimg.setData("name", "lblOverridePickimg");
		lblOverridePickimg.setVisible(false);

		lnkChooseStores = new Link(pnlCallCenterfulfillment, 64);
		lnkChooseStores.setText("Choose_Store");
		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = true;
		lnkChooseStores.setLayoutData(gridData);
		// The store link starts disabled; setting it enabled is left to resetLnkChooseStores.
		lnkChooseStores.setEnabled(false);
		lnkChooseStores.setData("name", "lnkChooseStores");
		lnkChooseStores.addSelectionListener(selectionAdapter);
		if (!rbtnPick.getSelection()) {
			lnkChooseStores.setEnabled(false);
		}

		lblPickUpNode = new Label(pnlCallCenterfulfillment, 64);
		// Pickup node label starts at zero width and height; setPickupString shows it only when
		// store selection is enabled and pickup is selected.
		lblPickUpNode.setLayoutData(gridData31);

		lblPickUpNode.setData("name", "lblPickUpNode");

		rbtnShip = new Button(pnlCallCenterfulfillment, SWT.RADIO);
		rbtnShip.setText("SHIP");
		rbtnShip.setLayoutData(gridData14);
		rbtnShip.addSelectionListener(selectionAdapter);
		rbtnShip.setData("name", "rbtnShip");
		rbtnShip.setData("yrc:customType", "TaskWhiteComposite");

		lblOverrideShipimg = new Label(pnlCallCenterfulfillment, SWT.NONE);
		lblOverrideShipimg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblOverrideShipimg.setLayoutData(gridData40);
		lblOverrideShipimg.setData("name", "lblOverrideShipimg");
		lblOverrideShipimg.setVisible(false);

		lblShipInfo = new Label(pnlCallCenterfulfillment, SWT.WRAP);
		lblShipInfo.setLayoutData(gridData122);
		lblShipInfo.setData("name", "lblShipInfo");

		GridData gridData23 = new GridData();
		GridData gridData24 = new GridData();
		GridData gridData25 = new GridData();
		// With the default empty value of showDeliverySeparately the delivery row is laid out;
		// only "N" excludes it, and excluded widgets take no grid cells.
		if (YRCPlatformUI.equals(showDeliverySeparately, "N")) {
			// If we don't show a separate radio button for delivery, need to hide

			gridData23.exclude = true;
			gridData24.exclude = true;
			gridData25.exclude = true;
		} else {
			gridData23.horizontalAlignment = GridData.FILL;
			gridData23.horizontalSpan = 2;
			gridData23.verticalAlignment = GridData.CENTER;
			gridData23.grabExcessHorizontalSpace = true;

			gridData24.horizontalAlignment = GridData.BEGINNING;
			gridData24.horizontalSpan = 2;
			gridData24.verticalAlignment = GridData.CENTER;

			gridData25.horizontalAlignment = GridData.FILL;
			gridData25.verticalAlignment = GridData.CENTER;
			gridData25.heightHint = 0;
			gridData25.widthHint = 0;
		}

		rbtnDel = new Button(pnlCallCenterfulfillment, SWT.RADIO);
		rbtnDel.setText("DELIVERY");
		rbtnDel.setLayoutData(gridData24);
		rbtnDel.addSelectionListener(selectionAdapter);
		rbtnDel.setData("name", "rbtnDel");
		rbtnDel.setData("yrc:customType", "TaskWhiteComposite");

		// The delivery warning image follows the same "N" rule as the rest of the delivery row, so
		// the row is either fully laid out or fully excluded.
		if (YRCPlatformUI.equals(showDeliverySeparately, "N")) {
			gridData50.exclude = true;
		} else {
			gridData50.horizontalAlignment = GridData.FILL;
			gridData50.verticalAlignment = GridData.CENTER;
		}

		lblOverrideDeliveryImg = new Label(pnlCallCenterfulfillment, SWT.NONE);
		lblOverrideDeliveryImg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblOverrideDeliveryImg.setLayoutData(gridData50);
		lblOverrideDeliveryImg.setData("name", "lblOverrideDeliveryImg");
		lblOverrideDeliveryImg.setVisible(false);

		lblDelInfo = new Label(pnlCallCenterfulfillment, SWT.WRAP);
		lblDelInfo.setLayoutData(gridData23);
		lblDelInfo.setData("name", "lblDelInfo");

	}

	/**
	 * Returns without notice if the store link is disabled; an invalid quantity shows an error and
	 * also stops here.
	 */
	public void openStorePopup() {

		if (!lnkChooseStores.isEnabled()) {
			return;
		}
		if (!isValidOrderQty()) {
			return;
		}

		HashMap inputBundleComponentMap = null;

		Element orderElem = myBehavior.getOrderElementforAlternateStore();

		// A component map goes to the store screen only for configured lines, and not when the
		// line is both preconfigured and changing from preconfig to config; otherwise it stays
		// null.
		if (myBehavior.isConfigured()) {
			// Configured bundles pass a map of component lines to their bundle parent lines
			// to the alternate store screen
			if (!myBehavior.isPreconfigured() || !myBehavior.isPreconfigChangeToConfig()) {
				inputBundleComponentMap = myBehavior.getBundleComponentMapforAlternateStore();
			}

		}

		Element personInfoShipToElem = myBehavior.getPersonInfoShipToElement();
		// Bill-to is built once from the ship-to attributes and cached in the field, so later
		// popups reuse the first copy even if ship-to has changed.
		if (null == personInfoBilltoElem && null != personInfoShipToElem) {
			personInfoBilltoElem = YRCXmlUtils.createDocument("PersonInfoBillTo").getDocumentElement();
			YCDXMLUtils.setAttributes(personInfoShipToElem, personInfoBilltoElem);
		}
		YRCXmlUtils.importElement(orderElem, personInfoBilltoElem);

		String orderNo = ((YRCEditorInput) inputObject).getAttributeValue("Order/@OrderNo");

		String popupTitle;
		// A blank order number gives the title "Untitled" in place of the number.
		if (YRCPlatformUI.isVoid(orderNo)) {
			popupTitle = YRCPlatformUI.getFormattedString("TITLE_MORE_STORES_POPUP", new String[] {"Untitled"});
		} else {
			popupTitle = YRCPlatformUI.getFormattedString("TITLE_MORE_STORES_POPUP", new String[] {orderNo});
		}
		YCDAlternateStores moreStoresDialog = new YCDAlternateStores(YRCPlatformUI.getShell(), orderElem,
				inputBundleComponentMap, 0, 0);
		YCDDialog dialog = new YCDDialog(moreStoresDialog, 750, 350, popupTitle, "ApplicationTitleImage");

		dialog.open();

		Element updatedOrderElement = moreStoresDialog.getSelectedItems();

		// Null means no store was chosen; the line is left unchanged and not marked dirty.
		if (null == updatedOrderElement) {
			return;
		}

		myBehavior.setDirty();

		String node = YRCXmlUtils.getAttributeValue(updatedOrderElement,
				"Order/OrderLines/OrderLine/Shipnode/@ShipNode");
		String date = YRCXmlUtils.getAttributeValue(updatedOrderElement,
				"Order/OrderLines/OrderLine/PromiseLine/Assignments/Assignment/@ShipDate");
		Date pickDate = null;
		// An unparseable ShipDate is only traced; pickDate stays null and the raw string is still
		// passed on below.
		try {
			pickDate = YRCDateTimeUtils.getDate(date, true);
		}

		catch (Exception x) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("Exception while evaluating ShipDate " + date + " in Order Entry Line Panel");
			}
		}
		Date pickupdate = YRCDateTimeUtils.getDateWithoutTime(pickDate);
		// A same-day ship date is replaced by the TODAY token so the label reads as available
		// today; any other date string goes on to be formatted as @ShipDate.
		date = YRCDateTimeUtils.equals(pickupdate, YRCDateTimeUtils.getDateWithoutTime(YRCDateTimeUtils.newDate()))
				? YCDOrderEntryLinePanelBehavior.TODAY : date;
		setPickupString(date, node, lblPickUpNode);
		myBehavior.setShipNode(node);

	}

	private boolean isValidOrderQty() {
		if (!YRCPlatformUI.isVoid(quantity)) {
			try {
				double qty = Double.parseDouble(YRCFormatUtils.getDeformattedValue("@Quantity", quantity));
				if (qty > 0) {
					return true;
				} else {
					YRCPlatformUI.showError("Error", YCDFormatUtils.getErrorMesssageForBinding("OrderedQty"));
					txtQuantity.setFocus();
					return false;
				}
			} catch (Exception e) {
				YRCPlatformUI.showError("Error", YCDFormatUtils.getErrorMesssageForBinding("OrderedQty"));
				txtQuantity.setFocus();
				return false;
			}
		} else {
			YRCPlatformUI.showError("Error", YRCPlatformUI.getString("Control_is_Mandatory"));
			txtQuantity.setFocus();
			return false;
		}

	}

	private void setPickupString(String date, String node, Label label) {
		// Visibility and text are separate: the text below is set even when the label stays
		// hidden.
		if (isStoreEnabled && rbtnPick.getSelection()) {
			YCDOrderEntryUtils.showWidget(label);
		}
		// A blank date is turned into the "notavailable" key, which is then resolved to display
		// text and combined with the node.
		if (YRCPlatformUI.isVoid(date)) {
			date = "notavailable";
		}
		if (date.equals("notavailable")) {
			date = YRCPlatformUI.getString(date);
			date = YRCPlatformUI.getFormattedString("notAvailableDateForNode", new String[] {node, date});
		} else if (date.equals(YCDOrderEntryLinePanelBehavior.TODAY)) {
			date = YRCPlatformUI.getString(date);
			date = YRCPlatformUI.getFormattedString("availableTodayForNode", new String[] {node, date});
		} else {
			date = YRCFormatUtils.getFormattedValue("@ShipDate", date);
			date = YRCPlatformUI.getFormattedString("availableDateForNode", new String[] {node, date});
		}
		label.setText(date);
		label.setToolTipText(date);

		// update the scroll panel so that if the size of the label has changed we display the correct thumb bar
		if (myBehavior.isBundleParent()) {
			raiseEvent("updComponentPickupString", null, date, node, orderLineKey);
		} else {
			raiseEvent("refreshLineScrlollPnl", null, "", "", "");
		}
	}

	/**
	 * The link is disabled in both cases; the argument only records whether it was left disabled
	 * for an unknown pickup. Does nothing if the link was never created.
	 */
	public void setUnknownPickupString(boolean isUnknown) {
		if (!YRCPlatformUI.isVoid(lnkChooseStores)) {
			lnkChooseStores.setEnabled(false);
			resetLnkChooseStores = isUnknown;
		}

	}

	/**
	 * Re-enables the store link and clears the unknown-pickup flag; does nothing if the link was
	 * never created.
	 */
	public void resetLnkChooseStores() {
		if (!YRCPlatformUI.isVoid(lnkChooseStores)) {
			lnkChooseStores.setEnabled(true);
			resetLnkChooseStores = false;
		}
	}

	@SuppressWarnings("unused")
	private void createLineTotalComposite() {
		GridData gridData16 = new GridData();
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.verticalAlignment = GridData.BEGINNING;
		gridData16.grabExcessVerticalSpace = true;

		GridLayout gridLayout = new GridLayout();

		GridData gridData8 = new GridData();
		// When LinePrice is hidden the panel is still created but excluded, so it takes no grid
		// space.
		if (null != listOfFieldsToBeHidden && listOfFieldsToBeHidden.contains("LinePrice")) {
			gridData8.exclude = true;
		} else {
			gridData8.horizontalAlignment = GridData.CENTER;
			gridData8.grabExcessHorizontalSpace = false;
			gridData8.grabExcessVerticalSpace = true;
			gridData8.heightHint = -1;
			gridData8.widthHint = 100;
			gridData8.verticalSpan = 2;
			gridData8.verticalAlignment = GridData.FILL;
		}

		pnlLineTotal = new Composite(LinePnl, SWT.NONE);
		pnlLineTotal.setLayout(gridLayout);
		pnlLineTotal.setLayoutData(gridData8);
		pnlLineTotal.setData("name", "pnlLineTotal");

		YCDScreenPanelUtils.addPanelBorder(pnlLineTotal);

		// With PriceBreakDown in the hidden list only a read-only total text is built and the
		// layout keeps GridLayout defaults; otherwise a one-column breakdown with a refresh icon
		// at the top is built.
		if (null != listOfFieldsToBeHidden && listOfFieldsToBeHidden.contains("PriceBreakDown")) {
			txtLineTotal = new Text(pnlLineTotal, SWT.CENTER | SWT.WRAP);
			txtLineTotal.setLayoutData(gridData16);
			txtLineTotal.setEditable(false);
			txtLineTotal.setData("name", "txtLineTotal");
		} else {
			gridLayout.numColumns = 1;
			gridLayout.marginBottom = 0;
			gridLayout.marginHeight = 2;
			gridLayout.marginWidth = 2;
			gridLayout.verticalSpacing = 0;
			createPnlRefreshIcon();
			createpnlPriceBreakDownCharges();
		}

	}

	private void createPnlRefreshIcon() {
		GridLayout pnlRefreshIconLayout = new GridLayout();
		pnlRefreshIconLayout.marginWidth = 0;
		pnlRefreshIconLayout.marginHeight = 0;

		GridData pnlRefreshIconLayoutData = new GridData();
		pnlRefreshIconLayoutData.grabExcessVerticalSpace = false;
		pnlRefreshIconLayoutData.grabExcessHorizontalSpace = true;
		pnlRefreshIconLayoutData.horizontalAlignment = GridData.END;
		pnlRefreshIconLayoutData.verticalAlignment = SWT.BEGINNING;
		// The refresh icon panel starts excluded from the layout, so it takes no space in the line
		// total panel.
		pnlRefreshIconLayoutData.exclude = true;

		GridData lblRefreshIconLayoutData = new GridData();
		lblRefreshIconLayoutData.grabExcessVerticalSpace = false;
		lblRefreshIconLayoutData.horizontalAlignment = GridData.END;
		lblRefreshIconLayoutData.verticalAlignment = SWT.BEGINNING;

		pnlRefreshIcon = new Composite(pnlLineTotal, SWT.NONE);
		pnlRefreshIcon.setLayout(pnlRefreshIconLayout);
		pnlRefreshIcon.setData("name", "pnlRefreshIcon");
		pnlRefreshIcon.setLayoutData(pnlRefreshIconLayoutData);

		lblRefreshIcon = new Label(pnlRefreshIcon, SWT.NONE);
		lblRefreshIcon.setLayoutData(lblRefreshIconLayoutData);
		lblRefreshIcon.setImage(YRCPlatformUI.getImage("RefreshIcon"));
		lblRefreshIcon.setData("name", "lblRefreshIcon");
		lblRefreshIcon.setToolTipText(YRCPlatformUI.getString("Line_Panel_Refresh_Message"));
	}

}
