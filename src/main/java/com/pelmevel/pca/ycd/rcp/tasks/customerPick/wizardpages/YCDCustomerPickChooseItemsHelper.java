/*
 * Supports the customer-pick choose-items screen. It embeds a bill-to address panel, sets up the
 * item table's cell editing, images and colours, and builds clickable order-number links from
 * shipment details. The behavior injected through setBehavior is used by the link listeners, the
 * item ID field's traverse listener and column text, so it must be set before any of those run.
 * setAdditionalTableBindingAttributes creates the unit price handler, and setBehavior passes the
 * behavior to that handler only if it already exists. Order links and their separators fill a grid
 * of 2n-1 columns for n orders.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDCustomerPickChooseItemsHelper {
	private Object input;
	private YCDCustomerPickChooseItems parent;
	private String formid;
	private YCDCustomerPickChooseItemsBehavior behavior;
	private YCDCommonAddress cmpstBillToAddress;
	/**
	 * Created only when the item table is bound, and kept afterwards, so any table bound later
	 * receives whatever instance was last created, or null.
	 */
	YCDChooseItemandQuantityCellModifier cellModifier = null;
	/**
	 * Created for column 5 of the item table during table binding and null until then.
	 */
	private YCDUnitPriceDisplayHandler unitPriceHandler;

	public YCDCustomerPickChooseItemsHelper(YCDCustomerPickChooseItems parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDCustomerPickChooseItemsBehavior behavior) {
		this.behavior = behavior;

		// The handler exists only once the item table is bound; if setBehavior runs first, this
		// class never gives the handler the behavior.
		if (!YRCPlatformUI.isVoid(unitPriceHandler)) {
			unitPriceHandler.setBehavior(behavior);
		}
	}

	public void embedExistingScreen(Composite comp, String controlName) {

		if (YRCPlatformUI.equals(controlName, "screenBillToAddress")) {
			cmpstBillToAddress = new YCDCommonAddress(comp, SWT.NONE);
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			// Zero spacing and margins let the address panel fill its cell with no padding; it
			// grows in width but keeps its default height.
			gridData.heightHint = SWT.DEFAULT;

			cmpstBillToAddress.setData("name", controlName);
			GridLayout thislayout = new GridLayout(1, true);

			thislayout.horizontalSpacing = 0;
			thislayout.verticalSpacing = 0;
			thislayout.marginHeight = 0;
			thislayout.marginWidth = 0;
			cmpstBillToAddress.setLayout(thislayout);

			cmpstBillToAddress.setLayoutData(gridData);

		}

	}

	public void paintAddressFields(Element addressElement, String field) {
		// Only the bill-to address is handled; the screen is relaid out after the model is set so
		// the panel's new content can resize it.
		if (field.equals("screenBillToAddress")) {
			cmpstBillToAddress.setModelForAddress(addressElement, false);
			parent.layout(true, true);
		}
	}

	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString("Header_Title", new String[] { YRCPlatformUI.getString("Customer_Pick"), YRCPlatformUI.getString("Choose_Items") }));
		parent.txtItemID.setFocus();
		return true;
	}

	String getColumnText(Element element, String tblClmName) {
		// Stays null, not empty, for any column other than UOM and item description.
		String text = null;
		if (YRCPlatformUI.equals(tblClmName, "tblClmnPickedQtyUOM")) {
			text = behavior.getUOM(element);
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnItemDesc")) {
			text = YCDStoreUtils.getItemDisplay(element, behavior.getModel("ItemDetailsList"));
		}
		return text;
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {
		IYRCTableImageProvider imgProvider = null;

		if (YRCPlatformUI.equals(ctrlName, "tblSelectItems")) {
			cellModifier = new YCDChooseItemandQuantityCellModifier();

			imgProvider = new IYRCTableImageProvider() {
				// Column 6 gets the "ButtonBlank" theme and every other column gets none.
				public String getImageThemeForColumn(Object element, int columnIndex) {
					if (columnIndex == 6)
						return "ButtonBlank";
					else
						return null;
				}
			};
			// Column 0 takes its image URL from a separate provider tied to the item table.
			bindingdata.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0, parent.tblSelectItems));
		}

		// These settings apply to every table bound here; tables other than the item table get a
		// null image provider, yet cell modification and key navigation are still marked as
		// required.
		bindingdata.setImageProvider(imgProvider);
		bindingdata.setCellModifier(cellModifier);
		bindingdata.setCellModifierRequired(true);
		bindingdata.setKeyNavigationRequired(true);

		IYRCTableColorProvider colorProvider = null;

		if (YRCPlatformUI.equals(ctrlName, "tblSelectItems")) {

			colorProvider = new IYRCTableColorProvider() {
				// Caches the last row's quantities, because getColorTheme is called once per
				// column and the values change only between rows.
				private Element currentElement = null;
				private double orderedQuantity;
				private double pickedQuantity;
				private boolean useGreyText = false;

				public String getColorTheme(Object element, int columnIndex) {

					// Recompute the row state only when a new row is rendered
					if (!element.equals(currentElement)) {
						currentElement = (Element) element;
						orderedQuantity = YRCXmlUtils.getDoubleAttribute((Element) element, "Quantity");
						pickedQuantity = YRCXmlUtils.getDoubleAttribute((Element) element, "PickedQty");
						// A fully picked row (for example Quantity 4 and PickedQty 4) or a
						// bundle-parent order line is grey in every column, which takes priority
						// over the column-3 checks.
						useGreyText = (orderedQuantity == pickedQuantity)
								|| YCDBundleUtil.isBundleParent(YRCXmlUtils.getChildElement(currentElement, "OrderLine"));
					}

					if (useGreyText) {
						return "GreyText";
					}
					// Column 3 shows Unavailable when PickedQty does not parse as a number or
					// fails validChosenQty; other cells in rows that are not grey keep the default
					// colour.
					if (columnIndex == 3) {
						if (isPickedQtyNonNumeric((Element) element)) {

							return "Unavailable";
						} else {
							if (!YCDStoreUtils.validChosenQty((Element) element, true, "PickedQty"))
								return "Unavailable";
						}
					}
					return null;
				}

				private boolean isPickedQtyNonNumeric(Element element) {
					// Any exception from reading or parsing counts as non-numeric, so a value such
					// as "2x" marks the cell Unavailable.
					try {
						String pickedQty = YRCXmlUtils.getAttribute(element, "PickedQty");
						Double.parseDouble(pickedQty);
					} catch (Exception e) {
						return true;
					}
					return false;
				}
			};
			unitPriceHandler = new YCDUnitPriceDisplayHandler(5, parent.tblSelectItems);

		}
		// Tables other than the item table get a null colour provider.
		bindingdata.setColorProvider(colorProvider);
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "txtItemID") || YRCPlatformUI.equals(ctrlName, "txtLastScannedItem") || YRCPlatformUI.equals(ctrlName, "txtLastScannedQty") || YRCPlatformUI.equals(ctrlName, "txtPickedBy") || YRCPlatformUI.equals(ctrlName, "txtOrderNo") || YRCPlatformUI.equals(ctrlName, "txtStoreNotifiedOn") || YRCPlatformUI.equals(ctrlName, "txtStatus")) {
		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "lblTitleSelectItem") || YRCPlatformUI.equals(ctrlName, "lblTitleScanItem") || YRCPlatformUI.equals(ctrlName, "lblItemID") || YRCPlatformUI.equals(ctrlName, "lblLastScannedItem") || YRCPlatformUI.equals(ctrlName, "lblLastScannedQty") || YRCPlatformUI.equals(ctrlName, "lblPickedBy") || YRCPlatformUI.equals(ctrlName, "lblOrderNo") || YRCPlatformUI.equals(ctrlName, "lblStoreNotifiedOn") || YRCPlatformUI.equals(ctrlName, "lblStatus") ||
				YRCPlatformUI.equals(ctrlName, "lblTitleOrderSummary") || YRCPlatformUI.equals(ctrlName, "lblTitleBillToAddress")) {
		}
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "bttnPrevious") || YRCPlatformUI.equals(ctrlName, "bttnNext")) {
		}
	}

	public void paintControl(PaintEvent e, String controlName) {
		// Each listed title panel is drawn by the same shared painter; other controls are left
		// alone.
		if (YRCPlatformUI.equals(controlName, "pnlTitleOrderSummary")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(controlName, "pnlTitleScanItem")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(controlName, "pnlTitleSelectItems")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(controlName, "pnlTitleScanItem")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(controlName, "pnlTitleBillToAddress")) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void screenInitialized() {
		Text txtItemID = parent.txtItemID;
		txtItemID.addTraverseListener(new TraverseListener() {

			public void keyTraversed(TraverseEvent e) {
				// Tab or Enter in the item ID field sends the entered value to the behavior's
				// barcode translation call.
				if (e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_RETURN) {
					behavior.callTranslateBarCodeAPI();
				}

			}
		});
		parent.layout(true, true);
	}

	public void bindingRegistered() {
	}

	public void setAdditionalTblColBindingAttributes(YRCTblClmBindingData data, String ctrlName) {
	}

	public void createOrderNumberLinks(Element shipmentDetails) {
		// Passing false asks for the order list as a whole, unlike the backordered variant below.
		String[][] orderDetails = YCDStoreUtils.getOrderNumbers(shipmentDetails, false);
		Composite cmpstOrderNumberLinks = parent.cmpstOrderNumberLinks;
		GridLayout cmpstOrderNumberLinkslayout = (GridLayout) cmpstOrderNumberLinks.getLayout();
		GridData cmpstOrderNumberLinkslayoutData = (GridData) cmpstOrderNumberLinks.getLayoutData();
		// We add Additional number of columns required for the link separator
		cmpstOrderNumberLinkslayout.numColumns = ((orderDetails.length * 2) - 1);
		cmpstOrderNumberLinkslayoutData.horizontalAlignment = SWT.LEFT;
		cmpstOrderNumberLinks.setLayoutData(cmpstOrderNumberLinkslayoutData);
		cmpstOrderNumberLinks.setLayout(cmpstOrderNumberLinkslayout);
		createLinks(cmpstOrderNumberLinks, orderDetails);
		// The composite is handed to the behavior only after all its links and separators exist.
		behavior.addAndBindNewControl(parent.cmpstOrderNumberLinks);
	}

	/**
	 * Every order except the last gets a link followed by a ", " label named LinkSeperator plus
	 * its index, and the last gets a link alone, so 3 orders give link, sep0, link, sep1, link.
	 * Each row's first entry is the link text and binding name, and its second is stored under
	 * "OrderHeaderKey". A click on any link goes to performLinkSelected.
	 */
	private void createLinks(Composite cmpstOrderNumberLinks, String[][] orderDetails) {
		// Each link and each separator gets its own GridData.
		GridData linkGridData = new GridData();
		for (int i = 0; i < orderDetails.length - 1; i++) {

			Link orderNoLink = new Link(cmpstOrderNumberLinks, SWT.NONE);
			orderNoLink.setText(orderDetails[i][0]);
			orderNoLink.setLayoutData(new GridData());

			YRCLinkBindingData lnkOrderNobd = new YRCLinkBindingData();
			lnkOrderNobd.setName(orderDetails[i][0]);
			orderNoLink.setData("YRCLinkBindingDefination", lnkOrderNobd);
			// Adding the data required for other table items to the Link
			orderNoLink.setData("OrderHeaderKey", orderDetails[i][1]);
			orderNoLink.addSelectionListener(new SelectionListener() {
				/**
				 * @see org.eclipse.swt .events.SelectionListener#
				 *      widgetDefaultSelected (org.eclipse.swt.events.SelectionEvent)
				 */
				@Override
				public void widgetDefaultSelected(final SelectionEvent e) {
					// No implementation Required
				}

				/**
				 * Handles the link : Order.
				 *
				 * @see org.eclipse.swt.events .SelectionListener#widgetSelected
				 *      (org.eclipse.swt.events.SelectionEvent)
				 */
				@Override
				public void widgetSelected(final SelectionEvent e) {

					behavior.performLinkSelected(e);

				}

			});

			Label linkSeparator = new Label(cmpstOrderNumberLinks, SWT.NONE);
			linkSeparator.setText(", ");
			linkSeparator.setData("name", "LinkSeperator" + i);
			linkSeparator.setLayoutData(new GridData());
		}
		// The final link is built outside the loop so that no separator follows it.
		Link orderNoLink = new Link(cmpstOrderNumberLinks, SWT.NONE);
		orderNoLink.setText(orderDetails[orderDetails.length - 1][0]);
		orderNoLink.setLayoutData(linkGridData);

		YRCLinkBindingData lnkOrderNobd = new YRCLinkBindingData();
		lnkOrderNobd.setName(orderDetails[orderDetails.length - 1][0]);
		orderNoLink.setData("YRCLinkBindingDefination", lnkOrderNobd);
		// Adding the data required for other table items to the Link
		orderNoLink.setData("OrderHeaderKey", orderDetails[orderDetails.length - 1][1]);
		orderNoLink.addSelectionListener(new SelectionListener() {
			/**
			 * @see org.eclipse.swt.events
			 *      .SelectionListener#widgetDefaultSelected
			 *      (org.eclipse.swt.events.SelectionEvent)
			 */
			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
				// No implementation Required
			}

			/**
			 * Handles the link : Order.
			 *
			 * @see org.eclipse.swt.events
			 *      .SelectionListener#widgetSelected
			 *      (org.eclipse.swt.events.SelectionEvent)
			 */
			@Override
			public void widgetSelected(final SelectionEvent e) {

				behavior.performLinkSelected(e);

			}

		});

	}

	public void createBackorderedOrderNoLinks(Element shipmentDetails) {
		// With no orders found, the message composite and links stay untouched, so createLinks
		// never gets an empty list from here.
		String[][] orderDetails = YCDStoreUtils.getOrderNumbers(shipmentDetails, true);
		/*
		 * If there is an order that has been backordered then we can make the back order message composite visible.
		 */
		if (orderDetails.length > 0) {
			// The message composite is brought back into the layout and made visible before its
			// links are built.
			parent.excludeField("cmpstBackorderMsg", false);
			parent.showField("cmpstBackorderMsg", true);
			Composite cmpstBackorderedOrderNumberLinks = parent.cmpstBackorderedOrderNumberLinks;
			GridLayout cmpstOrderNumberLinkslayout = (GridLayout) cmpstBackorderedOrderNumberLinks.getLayout();
			GridData cmpstOrderNumberLinkslayoutData = (GridData) cmpstBackorderedOrderNumberLinks.getLayoutData();
			// We add Additional number of columns required for the link separator
			cmpstOrderNumberLinkslayout.numColumns = ((orderDetails.length * 2) - 1);
			cmpstOrderNumberLinkslayoutData.horizontalAlignment = SWT.LEFT;
			cmpstBackorderedOrderNumberLinks.setLayoutData(cmpstOrderNumberLinkslayoutData);
			cmpstBackorderedOrderNumberLinks.setLayout(cmpstOrderNumberLinkslayout);
			createLinks(cmpstBackorderedOrderNumberLinks, orderDetails);
			behavior.addAndBindNewControl(parent.cmpstBackorderedOrderNumberLinks);
		}
	}
}
