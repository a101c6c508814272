package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDTableUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

public class YCDReturnLineSelectionOrderDetailPanelHelper {
	private YCDReturnLineSelectionOrderDetailPanel parent;
	private YCDReturnLineSelectionOrderDetailPanelBehavior behavior;
	YCDReturnLineSelectionOrderDetailPanelCellModifier cellModifier = null;

	private boolean displayOpenBoxColumn;
	private boolean displayGiftColumn;
	private String MODE = "";

	private KeyAdapter keyListener = new KeyAdapter() {
		@Override
		public void keyPressed(KeyEvent e) {
			if (e.keyCode == SWT.PAGE_DOWN) {
				behavior.getParentBehavior().scrollByPage("down");
			} else if (e.keyCode == SWT.PAGE_UP) {
				behavior.getParentBehavior().scrollByPage("up");
			}
		}
	};

	private MouseAdapter mouseListener = new MouseAdapter() {
		@Override
		public void mouseDown(MouseEvent e) {

		}
	};

	public YCDReturnLineSelectionOrderDetailPanelHelper(
			YCDReturnLineSelectionOrderDetailPanel parent, String FORM_ID,
			Object input) {
		this.parent = parent;

		// MODE is set only when the panel is embedded and handed a HashMap carrying an
		// "OrderElement". A missing key here leaves inputElem null and throws on getAttribute.
		if (input instanceof HashMap) // if panel embedded
		{
			HashMap inputData = (HashMap) input;
			Element inputElem = (Element) inputData.get("OrderElement");
			MODE = inputElem.getAttribute("PanelMode");
		}
	}

	/**
	 * The order matters here. The behavior must be stored before showHideFields runs, since that
	 * method calls back into it. cellModifier is created in setAdditionalTableBindingAttributes,
	 * so that method must already have run for tblOrderLines or this call throws.
	 */
	void setBehavior(YCDReturnLineSelectionOrderDetailPanelBehavior behavior) {
		this.behavior = behavior;
		behavior.setModelForOrderLines();

		showHideFields(behavior.getMode());

		cellModifier.setBehavior(behavior);
	}

	void screenInitialized() {
		// Hide the root panel and add a focus listener on it
		parent.setVisible(false);
		parent.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				setFocus();
			}
		});

		addScrollingListeners(parent);
	}

	/**
	 * Adds keyListeners and MouseAdapter to capture the scrolling events
	 * through keyboard and mouse events. Tables and their children only get
	 * the key listener.
	 * 
	 * @param ctrl
	 */
	private void addScrollingListeners(Control ctrl) {
		if (ctrl instanceof Composite && !(ctrl instanceof Table)) {
			Control[] children = ((Composite) ctrl).getChildren();
			for (int i = 0; i < children.length; i++) {
				addScrollingListeners(children[i]);
			}

			ctrl.addMouseListener(mouseListener);
		}

		ctrl.addKeyListener(keyListener);
	}

	void bindingRegistered() {

	}

	// focus requested
	public boolean setFocus() {
		if (parent.chkReturnEntireOrder.isVisible()) {
			setFocusOnCheckBox();
		} else {
			parent.tblOrderLines.setFocus();
			parent.tblOrderLines.setSelection(0);
		}

		return true;
	}

	private void setFocusOnCheckBox() {

		// Set the focus on the appropriate control. This is a UI only method
		// that does not touch the database
		parent.getDisplay().asyncExec(new Runnable() {

			@Override
			public void run() {

				parent.chkReturnEntireOrder.setFocus();
			}

		});
	}

	/**
	 * Any additional attributes regarding the table binding specified data to
	 * be set in this method
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 *            : name of table binding data
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {
		// Outside "ORDER" mode the selection column gets a null cell type. MODE comes only from
		// the "PanelMode" attribute in the constructor, so a panel that was not built from a
		// HashMap keeps the empty string and always takes this branch.
		if (!YRCPlatformUI.equals(MODE, "ORDER")) {
			String[] cellTypes = bindingdata.getCellTypes();
			// The index lookup must find "tblClmnSelection" in tblOrderLines, because the result
			// is used straight away as an index into the cellTypes array.
			cellTypes[YCDTableUtils.getIndexForColumnName(
					parent.tblOrderLines, "tblClmnSelection")] = null;
		}

		bindingdata.setLinkProvider(new IYRCTableLinkProvider() {

			public String getLinkTheme(Object element, int columnIndex) {
				String columnName = YCDTableUtils
						.getColumnNameForIndex(parent.tblOrderLines,
								columnIndex);

				if (YRCPlatformUI.equals(columnName, "tblClmRemoveLine")) {
					return "TableLink";
				}

				return null;
			}

			public void linkSelected(Object element, int columnIndex) {
				String columnName = YCDTableUtils
						.getColumnNameForIndex(parent.tblOrderLines,
								columnIndex);

				if (YRCPlatformUI.equals(columnName, "tblClmRemoveLine")
						&& behavior.isRemoveLinkToBeDisplayed((Element) element)) {

					ArrayList<String> options = new ArrayList<String>();
					options.add(YRCPlatformUI.getString("FS_YES"));
					options.add(YRCPlatformUI.getString("FS_NO"));

					String[] buttonTextKeys = options.toArray(new String[]{});
					YCDOptionDialog dialog = new YCDOptionDialog("Warning",
							"Item_Delete", buttonTextKeys, 4, buttonTextKeys[0]);

					// Index 0 is the first entry of options, "FS_YES", so only that button removes
					// the line. Any other result leaves the line in place.
					int result = dialog.getSelectedIndex();

					if (result == 0) { // Yes

						behavior.removeLine((Element) element);
					}
				}
			}
		});

		IYRCTableImageProvider imgProvider = null;

		if (YRCPlatformUI.equals(ctrlName, "tblOrderLines")) {
			bindingdata.setColorProvider(new IYRCTableColorProvider() {
				public String getColorTheme(Object element, int columnIndex) {
					Element e = (Element) element;
					// A line that cannot be returned is drawn in grey text across every column.
					// Returnable lines keep the default color.
					if (!behavior.isReturnable(e))
						return "GreyText";

					return null;
				}
			});

			imgProvider = new IYRCTableImageProvider() {
				public String getImageThemeForColumn(Object element,
						int columnIndex) {

					YRCTableBindingData tblBind = (YRCTableBindingData) parent.tblOrderLines
							.getData("YRCTableBindingDefination");
					YRCTblClmBindingData tblClmBind = tblBind
							.getTblClmBindings()[columnIndex];
					String ctrlName = tblClmBind.getName();
					Element orderLineElement = (Element) element;

					if (YRCPlatformUI.equals(ctrlName, "tblClmnSelection")) {
						// A line that is already a return line always shows a checked, disabled
						// box, whether or not it is returnable or its "Checked" value.
						if (YRCXmlUtils.getBooleanAttribute(orderLineElement,
								"IsReturnLine"))
							return "TableCheckboxCheckedDisableImageLarge";

						boolean isReturnable = behavior
								.isReturnable((Element) element);

						String sChecked = orderLineElement
								.getAttribute("Checked");

						if (isReturnable) {

							if (YRCPlatformUI.equals(sChecked, "Y")) {
								return "TableCheckboxCheckedImageLarge";
							} else {

								return "TableCheckboxUnCheckedImageLarge";
							}
						} else {

							return "TableCheckboxDisabledImageLarge";
						}
					} else if (YRCPlatformUI.equals(ctrlName,
							"tblClmnItemDescription")) {
						if (YCDRelatedLineController.isRelatedLine((Element) element))
							return "ChildIcon";
					} else if (YRCPlatformUI.equals(ctrlName, "tblClmnGiftIcon")) {
						String image = YCDGiftUtils
								.getGiftFlagIndicatorImage(((Element) element));

						// This flag is only raised while the table paints, never cleared here.
						// showHideFields reads it to decide whether the gift column stays visible,
						// so that column shows only after some row has returned a gift image.
						if (YRCPlatformUI.isVoid(image) == false)
							displayGiftColumn = true;
						return image;
					} else if (YRCPlatformUI.equals(ctrlName,
							"tblClmnStopDeliveryIcon")) {
						if (behavior
								.hasStopDeliveryOnLine(orderLineElement)) {
							return "StopDeliveryRequestIcon";
						}
					} else if (YRCPlatformUI.equals(ctrlName,
							"tblClmnOpenBoxIcon")) {
						String image = YCDOpenBoxUtils.getImageThemeforOrderLine((Element) element, behavior.getContextOrganizationCode());

						// Like the gift flag, this is set as a side effect of painting and only
						// ever goes from false to true. The open box column stays hidden in
						// showHideFields until a painted row has produced a non-empty image.
						if (YRCPlatformUI.isVoid(image) == false)
							displayOpenBoxColumn = true;
						return image;
					} else if (YRCPlatformUI.equals(ctrlName,
							"tblClmnReShipped")) {
						if (behavior.isReshippedLine(orderLineElement)) {
							return "reshipped";
						}
					} else if (YRCPlatformUI.equals(ctrlName,
							"tblClmnItemInHand")) {
						boolean isReturnable = behavior
								.isReturnable((Element) element);

						boolean isInHand = YRCXmlUtils.getBooleanAttribute(
								orderLineElement, "ItemIsInHand");

						if (isReturnable) {
							if (isInHand) {
								return "TableCheckboxCheckedImageLarge";
							} else {
								return "TableCheckboxUnCheckedImageLarge";
							}
						} else {
							// A line that cannot be returned shows a checked but disabled in-hand
							// box, whatever its "ItemIsInHand" value is.
							return "TableCheckboxCheckedDisableImageLarge";
						}
					}

					return null;
				}
			};

			// The column at index 4 gets its image URL from an YCDTableImageProvider built for the
			// same index 4, so moving that column in the table definition breaks this binding
			// unless both numbers change together.
			bindingdata.getTblClmBindings()[4]
					.setImageUrlProvider(new YCDTableImageProvider(4,
							parent.tblOrderLines));
		}

		bindingdata.setImageProvider(imgProvider);

		if (YRCPlatformUI.equals(ctrlName, "tblOrderLines")) {
			cellModifier = new YCDReturnLineSelectionOrderDetailPanelCellModifier();
		}

		bindingdata.setTooltipTextProvider(new YCDToolTipProvider() {

			@Override
			public String getText(Element element, String property) {

				String text = super.getText(element, property);

				// Text from the base provider wins. The property-specific tips below are used only
				// when that text is empty.
				if (!YRCPlatformUI.isVoid(text))
					return text;

				if (!YRCPlatformUI.isVoid(property)) // bindingDef mentioned
														// is of xpath type and
														// not a controlType
				{
					if (property.equals("/@StopDelivery"))
						return behavior.getStopDeliveryRequestToolTip(element);
					else
					if(property.equals("/@Reshipped"))
						return YRCPlatformUI.getString("InitiateReturn_Reship_Item");
				} else
					text = "";

				return text;
			}
		});
		bindingdata.setCellModifier(cellModifier);
		bindingdata.setCellModifierRequired(true);
		bindingdata.setKeyNavigationRequired(true);

		// If you want to set either attributes of the table column viz
		// Sortable, Filter, SortBinding or
		// DefaultServerImageProvider.
		YRCTblClmBindingData tblColBinds[] = bindingdata.getTblClmBindings();
		for (int i = 0; i < tblColBinds.length; i++) {
			YRCTblClmBindingData tblColBind = tblColBinds[i];
			String tblColName = tblColBind.getName();
			if (YRCPlatformUI.equals(tblColName, "tblClmnItemImage")) {
				tblColBind.setFilterReqd(false);
				tblColBind.setSortReqd(true);
				tblColBind.setIgnoreText(true);
				tblColBind.setSortBinding("Item/@ItemID");
				tblColBind
						.setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
							public String getImageTheme(Object value) {
								if (value instanceof Element) {
									Element element = (Element) value;
									if (YRCPlatformUI.equals("PS", element
											.getAttribute("ItemGroupCode")))
										return "ProvidedServiceSmall";
								}
								return null;
							}
						});
			} else {
				if (YRCPlatformUI
						.equals(tblColName, "tblClmnItemDescription")
						|| YRCPlatformUI.equals(tblColName, "tblClmnReturnQty")
						|| YRCPlatformUI.equals(tblColName, "tblClmnStatus")
						|| YRCPlatformUI.equals(tblColName,
								"tblClmnUnitPrice")) {
					tblColBind.setSortReqd(true);
					tblColBind.setFilterReqd(true);
				} else if (YRCPlatformUI.equals(tblColName,
						"tblClmnItemInHand")) {

				}
			}
		}

	}

	/**
	 * Any additional attributes regarding the label binding specified data to
	 * be set in this method
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 *            : name of label binding data
	 */
	void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblHeaderTitle")
				|| YRCPlatformUI.equals(ctrlName, "lblExpandCollapseIcon")) {

		}
	}

	/**
	 * Any additional attributes regarding the link binding specified data to be
	 * set in this method
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 *            : name of link binding data
	 */
	void setAdditionalLinkBindingAttributes(
			YRCLinkBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lnkShippingContainer")) {

		}
	}

	/**
	 * Any additional attributes regarding the button binding specified data to
	 * be set in this method
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 *            : name of button binding data
	 */
	void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bindingdata, String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "chkReturnEntireOrder")
				|| YRCPlatformUI.equals(ctrlName, "chkItemsInHand")
				|| YRCPlatformUI.equals(ctrlName, "chkDisplayReshippedLines")) {

		}
	}

	/**
	 * This method is used to provide the image for specified element
	 * 
	 * @param element
	 *            for which image is to be got
	 * @param columnName
	 *            ( used for table columns) : name of the column
	 * @return imageTheme registered
	 */
	String getImageTheme(Object element, String columnName) {

		if (element instanceof org.w3c.dom.Element) {
			Element elem = (Element) element;
			if (YRCPlatformUI.equals("PS", elem.getAttribute("ItemGroupCode")))
				return "ProvidedServiceSmall";
		}

		return null;
	}

	// Method gets fired when the PaintEvent of the control needs to be painted
	void paintControl(PaintEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "pnlRoot")) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}

	/**
	 * This method gets invoked when one of the controls is selected.
	 * 
	 * @param e
	 * @param ctrlName
	 */
	void widgetSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "chkReturnEntireOrder")) {
			behavior.toggleReturnAllLines();
		} else if (YRCPlatformUI.equals(ctrlName, "chkItemsInHand")) {
			behavior.toggleAllItemsInHand();
		} else if (YRCPlatformUI.equals(ctrlName, "lnkShippingContainer")) {
			behavior.getParentBehavior().setActiveLinePanel(parent);
			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntrySelectShippingContainerAction");
		} else if (YRCPlatformUI.equals(ctrlName, "chkDisplayReshippedLines")) {
			// Showing reshipped lines adds the column at width 35 and imports the lines, and
			// hiding reverses both steps. The form layout that follows resizes for the changed
			// rows.
			if (parent.chkDisplayReshippedLines.getSelection()) {
				behavior
						.showTableClm(
								parent.tblOrderLines,
								YCDTableUtils
										.getIndexForColumnName(
												parent.tblOrderLines,
												"tblClmnReShipped"),
								YCDTableUtils
										.getIndexForColumnName(
												parent.tblOrderLines,
												"tblClmnItemDescription"), 35,
								false);

				parent.chkDisplayReshippedLines.setText(YRCPlatformUI
						.getString("Hide_Reshipped_Lines"));
				behavior.importReshippedLines();
			} else {
				behavior
						.hideTableClm(
								parent.tblOrderLines,
								YCDTableUtils
										.getIndexForColumnName(
												parent.tblOrderLines,
												"tblClmnReShipped"),
								YCDTableUtils
										.getIndexForColumnName(
												parent.tblOrderLines,
												"tblClmnItemDescription"), false);

				parent.chkDisplayReshippedLines.setText(YRCPlatformUI
						.getString("Display_Reshipped_Lines"));

				behavior.extractReshippedLines();
			}
			behavior.getParentBehavior().getOwnerForm().layout(true, true);
		}
	}

	/**
	 * This method as the name suggests is used to show or hide some of the
	 * fields based on the criteria . This should be set in the parent
	 * 
	 * @param mode
	 */
	void showHideFields(String mode) {
		boolean hasReshippedLines = behavior.hasReshippedLines();
		boolean isStoreApp = YCDApplicationContext.getInstance()
				.isStoreApplication();

		boolean hasContainers = behavior.hasContainers();

		boolean isOrderMode = YRCPlatformUI.equals(behavior.getMode(), "ORDER");

		// This value comes from a rule lookup on the user's enterprise. When it is "Y" the
		// reshipped lines are imported and the toggle checkbox is hidden, so the column can't be
		// switched off later.
		boolean showReshippedColumnByDefault = YRCPlatformUI
				.equals((((YCDBehavior)behavior).getRuleWithUsersEnterpriseCode("YCD_SHOW_RESHIP_ON_RETURN_ENTRY")), "Y");

		if (showReshippedColumnByDefault) {
			parent.chkDisplayReshippedLines.setSelection(true);
			behavior.importReshippedLines();
		}

		boolean showReshipColumnCheckBoxSelection = parent.chkDisplayReshippedLines
				.getSelection();

		if (!isOrderMode) {
			parent.excludeField("pnlFields", true);
		}

		if (!isStoreApp) {
			parent.excludeField("chkItemsInHand", true);
		}

		if (!hasContainers) {
			parent.excludeField("lnkShippingContainer", true);
		}

		// The toggle checkbox is hidden when there is nothing reshipped to show, or when the rule
		// already forces the column on.
		if (!hasReshippedLines || showReshippedColumnByDefault) {
			parent.excludeField("chkDisplayReshippedLines", true);
		}

		/* This section of the code will enable, disable the checkbox controls */
		if (!behavior.isReturnable(behavior.getOrderModel())) {
			parent.chkReturnEntireOrder.setEnabled(false);
			parent.chkItemsInHand.setEnabled(false);
		}

		// Section Ends

		/* This section of the code will hide, show the table columns */
		int itemIDColIndex = -1;

		YRCTableBindingData tblBindingData = (YRCTableBindingData) parent.tblOrderLines
				.getData("YRCTableBindingDefination");
		YRCTblClmBindingData[] tblColBings = tblBindingData
				.getTblClmBindings();

		boolean[] colsToHide = new boolean[tblColBings.length];
		
		int[] defaultColumnWidths = new int[tblColBings.length];

		// For each column this loop decides hide or show and an optional width. A width of 0 means
		// "use 35" further down. Every branch that hides a column uses continue, so only columns
		// that stay visible reach the false assignment at the end.
		for (int i = 0; i < tblColBings.length; i++) {

			YRCTblClmBindingData tblColBind = tblColBings[i];

			String ctrlName = tblColBind.getName();

			if (YRCPlatformUI.equals(ctrlName, "tblClmnStatus")) {
				if (!isOrderMode) {
					colsToHide[i] = true;
					continue;
				}
			} else if (YRCPlatformUI.equals(ctrlName, "tblClmnReShipped")) {

				if (!showReshipColumnCheckBoxSelection || !hasReshippedLines)
				{
					colsToHide[i] = true; // Hide Reshipped Column by Default until user checks the box
					continue;
				} else {
					defaultColumnWidths[i] = 35; 
				}
			} else if (YRCPlatformUI.equals(ctrlName, "tblClmnReturnQty")) {

				// TODO for Start Return from order mode ( from toolbar start
				// return action)
				if (!isOrderMode) {
					colsToHide[i] = true;
					continue;
				}
			} else if (YRCPlatformUI
					.equals(ctrlName, "tblClmnItemInHand")) {
				// This check uses the mode argument, while the other order-mode checks use
				// behavior.getMode(). In-hand is shown only in the store application in "ORDER"
				// mode.
				if (!(isStoreApp && YRCPlatformUI.equals(mode, "ORDER"))) {
					colsToHide[i] = true;
					continue;
				}
			} else if (YRCPlatformUI.equals(ctrlName, "tblClmnUnitPrice")) {
				// Existing order mode return return reason screen
				if (YRCPlatformUI.equals(mode, "EXTRA")) {
					colsToHide[i] = true;
					continue;
				}
			} else if (YRCPlatformUI.equals(ctrlName, "tblClmnUOM")) {
				// Existing order mode return return reason screen
				if (YRCPlatformUI.equals(mode, "ORDER")) {
					colsToHide[i] = true;
					continue;
				}
				else
				{
					defaultColumnWidths[i] = 50;
				}
			} else if (YRCPlatformUI
					.equals(ctrlName, "tblClmnItemDescription")) {
				// The item description column is never hidden. Its index becomes the reference
				// column that hideTableClm and showTableClm are given below.
				itemIDColIndex = i;
				continue;
			} else if (YRCPlatformUI.equals(ctrlName, "tblClmnOpenBoxIcon")) {
				if (!displayOpenBoxColumn) {
					colsToHide[i] = true;
					continue;
				} else {
					defaultColumnWidths[i] = 35;
				}
			} else if (YRCPlatformUI.equals(ctrlName, "tblClmnGiftIcon")) {
				if (!displayGiftColumn) {
					colsToHide[i] = true;
					continue;
				} else {
					defaultColumnWidths[i] = 35;
				}
			} else if (YRCPlatformUI.equals(ctrlName,
					"tblClmnStopDeliveryIcon")) {
				if (!behavior.hasStopDeliveryRequests()) {
					colsToHide[i] = true;
					continue;
				} else {
					defaultColumnWidths[i] = 35;
				}
			} else if (YRCPlatformUI.equals(ctrlName, "tblClmRemoveLine")) {
				if(isOrderMode)
				{
					colsToHide[i] = true;
					continue;
				}
			}
			else if (YRCPlatformUI.equals(ctrlName, "tblClmnSelection")) {
				if(!isOrderMode)
				{
					colsToHide[i] = true;
					continue;
				}
				else
				{
				defaultColumnWidths[i] = 35;
				}
			}
			else if (YRCPlatformUI.equals(ctrlName, "tblClmnQtyAlreadyOnReturn")) {
				
				 //Hide the Quantity already on return column by default; until user selects the link
				 
					colsToHide[i] = true;
					continue;
				
			}
				

			colsToHide[i] = false;
		}

		// Without an item description column there is no reference index, so no column visibility
		// changes at all.
		if (itemIDColIndex < 0) { // should never happen ideally
			return;
		}

		for (int i = 0; i < colsToHide.length; i++) {
			if (colsToHide[i]) {
				// A width of 0 is treated as "already hidden". Columns are only resized when their
				// state actually changes, so calling this method again is harmless.
				if (parent.tblOrderLines.getColumn(i).getWidth() > 0) { // not
																		// already
					// hidden
					behavior.hideTableClm(parent.tblOrderLines, i,
							itemIDColIndex, false);
				}
			}

			else

			{
				if (parent.tblOrderLines.getColumn(i).getWidth() == 0) { // currently
																		// hidden
					int newWidth = defaultColumnWidths[i];
					// Columns that stay visible but have no explicit width get 35 pixels. For
					// example, tblClmnUnitPrice when the mode is not "EXTRA".
					if (newWidth == 0) {
						newWidth = 35;
					}
					behavior.showTableClm(parent.tblOrderLines, i,
							itemIDColIndex, newWidth, false);

				}
			}

		}

		// Section ends

	}

	/**
	 * Allows any other styles that might be requires while creating a control
	 * 
	 * @param controlName
	 *            : For which the controlStyle is to be created
	 * @return bitwise or of intsType of styles
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/**
	 * This method is invoked if contorl that is already present needs to be
	 * inserted as a control in the current screen being generated
	 * 
	 * @param Composite
	 *            : on which you can embed your screen
	 * @param controlName
	 *            : For which the screen is to be embedded
	 */
	public void embedExistingScreen(Composite comp, String controlName) {

	}

	/**
	 * This method allows you to set the text that should be diaplyed for a
	 * particular combo, Combo (read only/editable) or table.
	 * 
	 * @param element
	 * @param columnName
	 * @return Text that should be set to that particular
	 */
	public String getColumnText(Element element, String columnName) {

		if (YRCPlatformUI.equals(columnName, "tblClmnItemDescription")) {
			return YCDItemUtils.getItemDisplay(element, "DISPLAY");
		} else if (YRCPlatformUI.equals(columnName, "tblClmnReturnQty")) {
			return YCDUnitOfMeasureUtils.getQuantityUom(
					YRCFormatUtils.getFormattedValue("@OrderedQty", behavior
							.getReturnableQuantity(element)),
					((YCDReturnEntryWizardBehavior) behavior.wizard).getUom(element), 
					behavior.wizard.getWizardModel("uomMasterList"));
		} else if (YRCPlatformUI.equals(columnName,
				"tblClmnQtyAlreadyOnReturn")) {
			return element.getAttribute("QtyAlreadyOnReturn");
			
		} else if (YRCPlatformUI.equals(columnName,
				"tblClmnQtyToReturn")) {
			// The quantity to return is shown only for checked lines. Unchecked lines get null
			// text from the final return.
			if(YRCXmlUtils.getBooleanAttribute(element, "Checked"))
			return YRCFormatUtils.getFormattedValue("@Quantity",
					element.getAttribute("ReturnQty"));
			
		} else if (YRCPlatformUI.equals(columnName, "tblClmRemoveLine")) {
			if (behavior.isRemoveLinkToBeDisplayed(element))
				return YRCPlatformUI.getString("_Remove");
		} else
			if(YRCPlatformUI.equals(columnName, "tblClmnUOM"))
			{
				Element itemUOMMasterList = behavior.getModel("UOMMasterList");
				// Returns the description of the master UOM entry that matches the line's
				// TransactionalUOM, or null if none match. Each line must have an
				// OrderLineTranQuantity child, or getAttribute throws.
				Iterator it = YRCXmlUtils.getChildren(itemUOMMasterList);
				while(it.hasNext())
				{
					Element itemUOMMasterElem = (Element) it.next();
					
					Element orderLineTranQuantity = YRCXmlUtils
							.getChildElement(element, "OrderLineTranQuantity");
					String uom = orderLineTranQuantity.getAttribute("TransactionalUOM");
					String uomToCompare = itemUOMMasterElem.getAttribute("UnitOfMeasure");
					if(YRCPlatformUI.equals(uom,uomToCompare))
						return YRCPlatformUI.getDBString(itemUOMMasterElem.getAttribute("Description"));
						
				}
			}
		

		return null;
	}
	
	/*
	 * Shows the column with the quantity already on return.
	 */
	public void showQtyAlreadyOnReturn()
	{
		int itemIndex = YCDTableUtils.getIndexForColumnName(parent.tblOrderLines, "tblClmnItemDescription");
		int qtyIndex = YCDTableUtils.getIndexForColumnName(parent.tblOrderLines, "tblClmnQtyAlreadyOnReturn");
		// The reference column is item description and the width is fixed at 70. This undoes the
		// default hiding of tblClmnQtyAlreadyOnReturn in showHideFields.
		behavior.showTableClm(parent.tblOrderLines,qtyIndex,itemIndex,70,true);
	}
	

	public void setFocusToErrorRow(Element modOLine) {
		// cellModifier exists only after the tblOrderLines bindings are set. This opens the
		// "@ReturnQty" cell of the given line for editing.
		cellModifier.editCell(modOLine, "@ReturnQty");
	}
	
	public void setFocusToTable()
	{
		parent.tblOrderLines.setFocus();
		// getItemCount is one past the last row index, so this passes an out-of-range index and
		// does not select an existing row.
		parent.tblOrderLines.setSelection(parent.tblOrderLines.getItemCount());
		
	}
}
