/*
 * Configures the quote-lines table and keeps the surrounding controls in step with the selected
 * line. setAdditionalTableBindingAttributes installs link, color, image and tooltip providers and
 * a cell modifier on the "itemOrderLine" table. Those providers read the behavior field at render
 * time, and the cell modifier turns cell edits into behavior calls. updatePreview wraps the chosen
 * line in a "PreviewPanel" event for registered change listeners and adjusts the toolbar buttons.
 * The table binding must be configured before setBehavior, because setBehavior passes the behavior
 * to a cell modifier that only exists after that binding step.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceLinkProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Helper for the quote lines panel of quote entry
 */

public class YCDQuoteEntryQuoteLinesPanelHelper implements
		IYCDUIChangeSource {
	
	/**
	 * Panel whose widgets this helper reads and changes directly: table, columns, buttons and the
	 * preview composite.
	 */
	private YCDQuoteEntryQuoteLinesPanel parent;
	/**
	 * Assigned only at the end of setBehavior; every anonymous provider below dereferences this
	 * field on each call rather than capturing it.
	 */
	private YCDQuoteEntryQuoteLinesPanelBehavior behavior;
	/**
	 * Built on the first getPaginationData call and then reused.
	 */
	private YRCPaginationData paginationData = null;
	/**
	 * Created lazily by addChangeListener; raiseEvent and removeChangeListener both tolerate it
	 * being null or empty.
	 */
	private ArrayList<IYCDUIChangeListener> listeners = null;
	/**
	 * Line last sent to the preview; updatePreview compares against it to tell a new selection
	 * from a repeated one.
	 */
	private Element selectedOrderline = null;
	/**
	 * Screen input; screenInitialized passes it to isRecommended to choose the switch button's
	 * text.
	 */
	private Object input = null;
	/**
	 * Only created when the "itemOrderLine" table binding is configured; setBehavior,
	 * closeCellEditor and the column updaters all call it and need that binding step to have run
	 * first.
	 */
	private YCDItemPageCellModifier cellModifier;
	
	/**
	 * Zero-based column positions that the link, image and item-image providers compare against;
	 * they must match the column order of the itemOrderLine table.
	 */
	protected static final int YCD_REMOVE_LINE_COLUMN_INDEX = 1;
	protected static final int YCD_ITEM_COLUMN_INDEX = 5;
	protected static final int YCD_CHECK_BOX_COLUMN_INDEX = 2;
	protected static final int YCD_UNIT_PRICE_COLUMN_INDEX = 7;
	protected static final int YCD_ADJUSTMENT_COLUMN_INDEX = 8;
	protected static final int YCD_ADJUSTMENT_BUTTON_COLUMN_INDEX = 9;
	protected static final int YCD_APPROVAL_COLUMN_INDEX = 11;
	protected static final int YCD_ITEM_IMAGE_COLUMN_INDEX = 3;
	
	/**
	 * Text currently inside the configurable button's tooltip. updatePreview swaps it for a new
	 * label and then records the new label here, so the next swap can find it.
	 */
	private String currentText = YRCPlatformUI
			.getString("ConfigureItemAction");

	/**
	 * 
	 * constructor of the helper class
	 */
	public YCDQuoteEntryQuoteLinesPanelHelper(YCDQuoteEntryQuoteLinesPanel parent,
			String FORM_ID, Object inputData) {
		this.parent = parent;
		input = inputData;
	}

	/**
	 * Enables the total record count and binds pagination to the itemOrderLine table with the
	 * "getOrderLineTotal" call, then hands the behavior to the cell modifier before initializing
	 * the page.
	 */
	void setBehavior(final YCDQuoteEntryQuoteLinesPanelBehavior behavior) {
		((YCDPaginationPanel)(parent.pnlQuoteLineListPaginationPanel)).getBehavior().allowTotalNumberOfRecords(true) ;		
		((YCDPaginationPanel)(parent.pnlQuoteLineListPaginationPanel)).getBehavior().initPagination(behavior, parent.itemOrderLine, "getOrderLineTotal");
		
		cellModifier.setBehavior(behavior);
		
		behavior.initializePage();
		
		this.behavior = behavior;
	}

	/**
	 * If the input is a recommended list, the switch button gets the "Btn_Move_To_Quote" text. On
	 * non-Windows platforms the narrow columns and the icon buttons get fixed sizes.
	 */
	void screenInitialized() {
		if (YCDQuoteEntryQuoteLinesPanelBehavior.isRecommended(input)) {
			parent.bttnRecommendedSwitch
					.setText("Btn_Move_To_Quote");
		}
		if(!YCDApplicationContext.isWindows()){
			// Fixed column and button sizes on non-Windows platforms
			parent.tblClmnRemoveLine.setWidth(37);
			parent.tblClmnSelected.setWidth(34);
			parent.tblClmnAdjustmentButton.setWidth(37);
			
			((GridData)parent.bttnComponentLines.getLayoutData()).widthHint = 32;
			((GridData)parent.bttnConfigurable.getLayoutData()).widthHint = 32;
			((GridData)parent.bttnLookup.getLayoutData()).widthHint = 32;
			((GridData)parent.bttnNotes.getLayoutData()).widthHint = 32;
			((GridData)parent.bttnRelated.getLayoutData()).widthHint = 33;
			
			((GridData)parent.bttnComponentLines.getLayoutData()).heightHint = 32;
			((GridData)parent.bttnConfigurable.getLayoutData()).heightHint = 32;
			((GridData)parent.bttnLookup.getLayoutData()).heightHint = 32;
			((GridData)parent.bttnNotes.getLayoutData()).heightHint = 32;
			((GridData)parent.bttnRelated.getLayoutData()).heightHint = 32;
		}
	}

	void bindingRegistered() {
	}

	public boolean setFocus() {
		return true;
	}

	/**
	 * Lazy single instance: the strategy and table from the first call are kept, and later
	 * arguments are ignored.
	 */
	public YRCPaginationData getPaginationData(int strategy,
			Table PaginationTable) {
		if (null == paginationData) {
			paginationData = new YRCPaginationData(strategy, PaginationTable);
		}
		return paginationData;
	}

	public void refresh() {
	}

	/**
	 * Link, color and image providers are set only for "itemOrderLine"; for any other control they
	 * are set to null. The tooltip provider and the cell-modifier and key-navigation flags are
	 * applied for every control name.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {
		IYRCTableLinkProvider linkProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")) {
			linkProvider = new IYRCTableLinkProvider() {
				public String getLinkTheme(Object element, int columnIndex) {
					// Works on a deep copy, descending to the OrderLine child when the row element
					// is a wrapper; only the unit-price test uses this copy.
					Element eOrderLine = (Element) ((Node) element)
							.cloneNode(true);
					if (!YRCPlatformUI.equals(eOrderLine.getNodeName(),
							"OrderLine")) {
						eOrderLine = YRCXmlUtils.getChildElement(eOrderLine,
								"OrderLine");
					}
					// Remove column: a link theme when the status controller allows "@RemoveLine",
					// otherwise an empty theme; columns with no link fall through to null.
					if (columnIndex == YCD_REMOVE_LINE_COLUMN_INDEX) {
						boolean showAsLink = behavior.getStatusModController()
								.isColumnAllowed("@RemoveLine",
										(Element) element);
						if (showAsLink) {
							return "TableLink";
						}
						return "";
					} else if (columnIndex == YCD_UNIT_PRICE_COLUMN_INDEX
							&& !behavior.isNewLine((Element) element)
							&& YCDUnitPriceLinkProvider.isBundleParent(eOrderLine) 
							&& behavior.getItemType(eOrderLine) != 1 ) { 
						// Unit price links to the bundle components only for a saved line that is
						// a bundle parent and whose item type is not 1; linkSelected repeats this
						// test on the row element.
						return "TableLink";
					} else if (columnIndex == YCD_ADJUSTMENT_COLUMN_INDEX
							&& !behavior.isNewLine((Element) element)
							&& !YRCXmlUtils.getBooleanAttribute((Element) element,
									"QuantityUpdate")) { 
						// The adjustment column is a link for saved lines with no pending
						// "QuantityUpdate".
						return "TableLink";
					}
					else if (columnIndex == YCD_ADJUSTMENT_BUTTON_COLUMN_INDEX
							&& YRCXmlUtils.getDoubleAttribute(YRCXmlUtils.getChildElement((Element)element,"Promotions",true),
								"TotalNumberOfRecords") > 0) { 
						// The adjustment button column links only when the line's Promotions
						// TotalNumberOfRecords is greater than 0, e.g. 2 gives a link and 0 gives
						// none.
						return "TableLink";
					}
					return null;
				}

				// Re-checks the same conditions as getLinkTheme before acting, so a click only
				// triggers what the link theme allowed.
				public void linkSelected(Object element, int columnIndex) {
					Element e = (Element) element;

					// The literal 1 here equals YCD_REMOVE_LINE_COLUMN_INDEX; removal also needs
					// "@RemoveLine" to be allowed for this line.
					if (columnIndex == 1) {
						if (behavior.getStatusModController().isColumnAllowed(
								"@RemoveLine", (Element) element)) {
							behavior.removeCurrentLine(e);
						}
					} else if (columnIndex == YCD_UNIT_PRICE_COLUMN_INDEX
							&& !behavior.isNewLine((Element) element)
							&& YCDUnitPriceLinkProvider.isBundleParent(e)
							&& behavior.getItemType(e) != 1 ) { 
						behavior.openBundleComponents(e);
					} else if (columnIndex == YCD_ADJUSTMENT_COLUMN_INDEX
							&& !behavior.isNewLine((Element) element)
							&& !YRCXmlUtils.getBooleanAttribute((Element) element,
									"QuantityUpdate")) { 
						behavior.openAdjustmentPopup(e);
					}
					else if (columnIndex == YCD_ADJUSTMENT_BUTTON_COLUMN_INDEX ) { 
						// Besides a promotion count above 0, the status controller must allow the
						// Promotions count column before the add-line-adjustment action is fired.
						if((behavior.getStatusModController().isColumnAllowed(
								"Promotions/@TotalNumberOfRecords", (Element) element)) 
								&& YRCXmlUtils.getDoubleAttribute(YRCXmlUtils.getChildElement((Element)element,"Promotions",true),
										"TotalNumberOfRecords") > 0)
						{	
							YRCPlatformUI
								.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLinesAddLineAdjustment");
						}	 
					}
				}
			};
		}

		bindingdata.setLinkProvider(linkProvider);

		IYRCTableColorProvider colorProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")) {
			colorProvider = new IYRCTableColorProvider() {
				public String getColorTheme(Object element, int columnIndex) {
					// Cancelled lines get the grey text theme in every column; all other lines
					// keep the default colors.
					boolean useGreyText = behavior
							.isCancelledLine((Element) element);
					if (useGreyText) {
						return "GreyText";
					}
					return null;
				}
			};
		}

		bindingdata.setColorProvider(colorProvider);

		IYRCTableImageProvider imgProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")) {
			imgProvider = new IYRCTableImageProvider() {
				public String getImageThemeForColumn(Object element,
						int columnIndex) {
					// The remove column's icon depends only on whether "@RemoveLine" is allowed
					// for the line.
					if (columnIndex == YCD_REMOVE_LINE_COLUMN_INDEX) {
						if (behavior.getStatusModController().isColumnAllowed(
								"@RemoveLine", (Element) element)) {

							return "ButtonUnavailableIcon";
						} else {
							return "DisabledCancelButton";
						}
					}
					if(columnIndex == YCD_CHECK_BOX_COLUMN_INDEX){
						// The checkbox image is disabled when a status controller exists and
						// allows neither ADD_LINE nor CHANGE_PROMOTION. Otherwise the image
						// follows the row's Checked attribute.
						if(!YRCPlatformUI.isVoid(behavior.getStatusModController()) && !behavior.getStatusModController().isModTypeAllowed(
								"ADD_LINE") && !behavior.getStatusModController().isModTypeAllowed(
								"CHANGE_PROMOTION"))
							return "TableCheckboxDisabledImageLarge";
						Element checked = (Element) element;
						String sAlreadyChecked = checked.getAttribute("Checked");
						return YCDOrderEntryAddItems.getCheckBoxImage(sAlreadyChecked);
					}
					// Related line or bundle component icon for the item column
					else if (columnIndex == YCD_ITEM_COLUMN_INDEX) {
						// Item column icon precedence: the shared related-line controller first,
						// then the behavior's related-line check, then the bundle-component icon;
						// with no match it falls through to null.
						if (YCDRelatedLineController.isRelatedLine((Element) element)) {
							return YCDRelatedLineController.getThemeForRelatedIcon(
									(Element) element,
									behavior.getContextOrganizationCode());
						} else if (behavior.isRelatedLine((Element) element)) {
							return behavior
									.getThemeForRelatedIcon((Element) element);
						}
						if(YCDBundleUtil.isBundleComponent((Element)element))
						{	
							return YCDBundleUtil.getLargeThemeForBundleIcon();
						}	
					}
					else if (columnIndex == YCD_ADJUSTMENT_BUTTON_COLUMN_INDEX ){
							// The adjustment button icon is drawn only when promotions exist;
							// column permission picks the enabled or disabled theme.
							if(YRCXmlUtils.getDoubleAttribute(YRCXmlUtils.getChildElement((Element)element,"Promotions",true),
								"TotalNumberOfRecords") > 0)
							{	
								if (behavior.getStatusModController().isColumnAllowed(
										"Promotions/@TotalNumberOfRecords", (Element) element)) {

									return "LineAdjustmentButton";
								} else {
									return "DisabledLineAdjustmentButton";
								}		
							}				
					} 
					else if(columnIndex == YCD_APPROVAL_COLUMN_INDEX){
						// Approval column shows its icon only when the behavior reports that
						// approval is required for the line.
						if (behavior.isApprovalRequired((Element)element)) {
						return "LineApprovalRequired";
						}
					}
					return null;
				}
			};
			// The item image column gets a URL provider bound to the same table, so the binding's
			// column array must hold at least four entries.
			bindingdata.getTblClmBindings()[YCD_ITEM_IMAGE_COLUMN_INDEX]
					.setImageUrlProvider(new YCDTableImageProvider(
							YCD_ITEM_IMAGE_COLUMN_INDEX, parent.itemOrderLine));
		}

		bindingdata.setImageProvider(imgProvider);

		// Tooltip checks run in order and the first matching property wins; unmatched properties
		// defer to the base provider.
		bindingdata.setTooltipTextProvider(new YCDToolTipProvider() {

			public String getText(org.w3c.dom.Element element, String property) {

				if (YRCPlatformUI.equals(property, "@AddNote")
						&& !behavior.isBlankLine(element)) {
					return YRCPlatformUI.getString("YCD_VIEW_ORDER_NOTES");
				} else if (YRCPlatformUI.equals(property, "@RemoveLine")
						&& behavior.canItemBeDeleted(element)) {
					return YRCPlatformUI.getString("OrderEntryRemoveLine");
				} else if (YRCPlatformUI.equals(property,
						"Promotions/@TotalNumberOfRecords")
						&& YRCXmlUtils.getDoubleAttribute(YRCXmlUtils.getChildElement(element,"Promotions",true),
								"TotalNumberOfRecords") > 0) {
					return YRCPlatformUI.getString("Modify_Line_Adjustments");
				} else if (property.equals("ItemDetails/@ItemID")
						&& behavior.isRelatedLine(element)) {
					// A draft related line is formatted from the child's display id followed by
					// its parent's; a non-draft related line uses the inherited related-line
					// tooltip.
					if (behavior.isDraftOrderLine(element)) {
						String sParentId = behavior.getItemDisplay(behavior
								.getParentOrderLine(element));
						String sChildId = behavior
								.getItemDisplay(element);
						return YRCPlatformUI.getFormattedString(
								"RELATED_LINE_DISPLAY", new String[] {
										sChildId, sParentId });
					} else {
						return super.getRelatedToolTip(element);
					}
				} else if (YRCPlatformUI.equals(property, "@HasRelatedItem")
						&& behavior.hasRelatedLines(element)) {
					return YRCPlatformUI.getString("Has_Related_Items");
				}else if(YRCPlatformUI.equals(property, "@OrderLineKey") && behavior.isApprovalRequired(element)){
					// Approval messages are joined with newlines, e.g. ["A","B"] becomes "A\nB"; a
					// void list yields an empty tooltip.
					ArrayList<String> errors = 
						behavior.getApprovalLines(element.getAttribute("OrderLineKey"));
					if(!YRCPlatformUI.isVoid(errors)){
						String output = "";
						
						for(String error : errors){
							if(!YRCPlatformUI.equals(output,""))
								output = output + "\n";
							
							output = output + error;
						}
					
						return output;
					}
					
					return "";
				}
				else {
					return super.getText(element, property);
				}

			};
		});

		// Only the order-line table gets the custom modifier, but every table is still marked as
		// needing a cell modifier and key navigation.
		if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")) {
			cellModifier = new YCDItemPageCellModifier();
			
			bindingdata.setCellModifier(cellModifier);
		}
		bindingdata.setCellModifierRequired(true);
		bindingdata.setKeyNavigationRequired(true);
	}

	/**
	 * Turns edits on order-line cells into behavior calls. It holds its own behavior reference,
	 * typed as the add-items interface, which the outer setBehavior supplies.
	 */
	class YCDItemPageCellModifier extends YRCCellModifier2 {
		private IYCDOrderEntryAddItems behavior;

		public void setBehavior(IYCDOrderEntryAddItems behavior) {
			this.behavior = behavior;
		}

		protected String getModifiedValue(String property, String value,
				Element element) {
			// A non-blank item id while no lookup is flagged as in progress starts a barcode
			// translation, unless it matches the last id already sent.
			if (property.equals("ItemDetails/@ItemID")
					&& !YRCPlatformUI.isVoid(value)
					&& !YRCPlatformUI.equals(element.getAttribute("APICallInProgress"),"Y")) {

				// Re-entering the id stored in OldItemID returns early, so the same lookup is not
				// fired twice.
				if (YRCPlatformUI.equals(value, YRCXmlUtils.getAttribute(
						element, "OldItemID"))) {
					return value;
				}
				// Records the id and sets APICallInProgress to "Y" before translating. Edits made
				// while that flag is "Y" fall into the next branch instead of starting another
				// lookup.
				YRCXmlUtils.setAttribute(element, "OldItemID", value);
				element.setAttribute("APICallInProgress","Y");
				behavior.translateBarCode(value);

			} else if (property.equals("ItemDetails/@ItemID")) {
				// A blank value, or any edit during a pending lookup, is replaced by the line's
				// current ItemDetails/@ItemID, so the cell shows the stored id.
				Element itemElem = YRCXmlUtils
						.getChildElement(element, "ItemDetails");
				String itemId = YRCXmlUtils.getAttribute(itemElem, "ItemID");
				value = itemId;
			} else if (property.equals("@OrderedQty")
					&& !behavior.isBlankLine(element)) {
				try {
					// newQty stays 1.0 unless the typed value differs from the stored one and
					// parses to non-zero. With stored "2": typed "5" gives 5 and
					// handleQtyChanged("5"); typed "0" leaves 1.0, so handleQtyChanged("0") still
					// runs; typed "-3" gives -3 and skips it; "abc" throws and is caught before
					// any call.
					double newQty = 1.0;
					if (!YRCPlatformUI.equals(YRCXmlUtils.getAttribute(element,
							"OrderedQty"), value)
							&& Double.parseDouble(value) != 0.0) {
						newQty = Double.parseDouble(value);
					}
					if (newQty > 0) {
						behavior.handleQtyChanged(value, element);
					}
					// update the element in the table.
					if(behavior instanceof YCDQuoteEntryQuoteLinesPanelBehavior){
						((YCDQuoteEntryQuoteLinesPanelBehavior)behavior).handleUpdatedLine(element);
					}
				} catch (Exception e) {
					// Invalid quantities are ignored
				}
			} else if (property.equals("@LookUpIcon")) {
				// The lookup icon cell passes its value straight to the behavior.
				behavior.handleLookupIconSelected(value);
			} else if (property.equals("Item/@UnitOfMeasure")) {
				// The new unit of measure is written onto the Item child before the behavior is
				// told. The quote-lines behavior then refreshes the row.
				Element itemElement = YRCXmlUtils.getChildElement(element,"Item");
				itemElement.setAttribute("UnitOfMeasure", value);
				behavior.handleUOMChanged(value, element);
				// update the element in the table.
				if(behavior instanceof YCDQuoteEntryQuoteLinesPanelBehavior){
					((YCDQuoteEntryQuoteLinesPanelBehavior)behavior).handleUpdatedLine(element);
				}	
			} else if (property.equals("@Checked") && (YRCPlatformUI.isVoid(element.getAttribute("Checked")) || element.getAttribute("Checked").equals("N"))){
				// Toggles Checked: a void or "N" value becomes "Y", and anything else becomes "N".
				element.setAttribute("Checked", "Y");
			} else if (property.equals("@Checked")) {
				element.setAttribute("Checked", "N");
			}
			// Except for the item-id revert, the typed value is returned unchanged as the cell's
			// new value.
			return value;
		}

		protected boolean allowModify(String property, String value,
				Element element) {
			// The behavior is told about every edit attempt, including ones refused below.
			behavior.handleCellSelected();
			// The checkbox needs a status controller that allows ADD_LINE or CHANGE_PROMOTION;
			// column permissions are not consulted for it.
			if (property.equals("@Checked")) {
				if(behavior.getStatusModController() == null)
					return false;
					
				if(!behavior.getStatusModController().isModTypeAllowed("ADD_LINE") && !behavior.getStatusModController().isModTypeAllowed("CHANGE_PROMOTION"))
					return false;
				
				return true;
			}
			// For other properties the column must be allowed. Quantity and unit of measure then
			// also need the behavior's per-line check, and every other property is refused here.
			if (behavior.getStatusModController() != null
					&& behavior.getStatusModController().isColumnAllowed(
							property, element)) {
				if (property.equals("@OrderedQty")) {
					if (behavior.canQtyBeModified(element)) {
						return true;
					} else {
						return false;
					}
				} else if (property.equals("Item/@UnitOfMeasure")) {
					if (behavior.canUOMBeModified(element)) {
						return true;
					} else {
						return false;
					}
				}
				return false;
			} else {
				return false;
			}
		}

		protected YRCValidationResponse validateModifiedValue(String property,
				String value, Element element) {
			// Builds the same response with code 1 and no message for every property and value.
			return new YRCValidationResponse(
					1, null);
		}

	};

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlname) {
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlname) {
	}

	/**
	 * These five toolbar buttons render only their image, with no label.
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "bttnRelated") 
				|| YRCPlatformUI.equals(ctrlName, "bttnNotes")
				|| YRCPlatformUI.equals(ctrlName, "bttnConfigurable")
				|| YRCPlatformUI.equals(ctrlName, "bttnComponentLines")
				|| YRCPlatformUI.equals(ctrlName, "bttnLookup"))
		{	
			bindingdata.showImageOnly(true);
		}	
	}
	String getImageTheme(Object element, String tblClmName) {

		String theme = null;

		if (YRCPlatformUI.equals(tblClmName, "tblClmnItemImage")) {
			
		}
		return theme;
	}

	/**
	 * Text for computed columns; null leaves a column to its normal binding. The item column uses
	 * the behavior's display text except on blank lines.
	 */
	public String getColumnText(Element element, String ctrlName) {
		if (YRCPlatformUI.equals("tblClmnItem", ctrlName)
				&& !behavior.isBlankLine(element)) {
			return behavior.getItemDisplay(element);
		} else if (YRCPlatformUI.equals("tblclmLineTotal", ctrlName)) {
			// Line total shows an update prompt instead of a price while the order needs a change
			// call or the line has a pending QuantityUpdate.
			if(behavior.requiresChangeCall())
				return YRCPlatformUI.getString("Update_Order_To_View_Line_Total");
			else
			if ( YRCXmlUtils.getBooleanAttribute(element,"QuantityUpdate")) { 
				return YRCPlatformUI.getString("Update_Order_To_View_Line_Total");
			}

			return behavior.getLinePrice(element, behavior
					.getOrderDetailsNameSpace());
		} else if (YRCPlatformUI.equals("tblClmnUOM", ctrlName)) {
			return behavior.getUOM(element, behavior.getModel("getItemUOMMasterList"));
		} else if (YRCPlatformUI.equals("tblClmnUnitPrice", ctrlName)) {
			return behavior.getUnitPrice(element, behavior
					.getOrderDetailsNameSpace());
		} else if (YRCPlatformUI.equals("tblclmAdjustments", ctrlName)) {
			// Adjustments show the same prompt only for a pending QuantityUpdate, not when the
			// whole order needs a change call.
			if ( YRCXmlUtils.getBooleanAttribute(element,"QuantityUpdate")) { 
				return YRCPlatformUI.getString("Update_Order_To_View_Line_Total");
			}
			
			return YCDOrderEntryAddItems.getAdjustments(element,behavior.getOrderDetailsNameSpace(),behavior);
		} else if (YRCPlatformUI.equals("tblClmnQuantity", ctrlName)) {
			// Quantity is rendered together with its unit of measure, looked up in the item UOM
			// master list model.
			return YCDUnitOfMeasureUtils.getQuantityUom(element, behavior.getModel("getItemUOMMasterList"));
		}

		return null;
	}

	void mouseDoubleClick(TypedEvent e, String ctrlname) {
	}
	
	void paintControl(TypedEvent e, String ctrlname) {
		// Only the two quote-lines header panels get the shared custom painting.
		if (YRCPlatformUI.equals("pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanel", ctrlname)
		|| YRCPlatformUI.equals("pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanel", ctrlname)) {
			YCDScreenPanelUtils.paintControl((PaintEvent)e);
		}
	}

	void widgetDefaultSelected(final SelectionEvent e, String ctrlname){
		// Pressing Enter in the add-item field fires the apply action, and in the description
		// field fires the search action.
		if("txtAddItemID".equals(ctrlname)){			
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLinesApplyAction");
		}else if("txtItemDescription".equals(ctrlname)){
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntrySearchAction");
		}
	}
	// ------------------------------------------------------------------------------------------
	// widgetSelected
	// ------------------------------------------------------------------------------------------
	/**
	 * called when the table row is selected/deselected
	 * 
	 * @param e
	 */
	void widgetSelected(final SelectionEvent e, final String ctrlName) {
		// Only the first selected row drives the preview.
		if (YRCPlatformUI.equals("itemOrderLine", ctrlName)) {
			Table tableItemList = parent.itemOrderLine;
			TableItem[] selectedTableItems = tableItemList.getSelection();
			Element selectedTableElement = (Element) selectedTableItems[0]
					.getData();
			updatePreview(selectedTableElement);
		}
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String ctlnname) {
	}
	
	public void setAdditionalLinkBindingAttributes (YRCLinkBindingData lnkAddToRecommendedLinesbd, String ctrlName) {
	}
	

	public void focusLost(FocusEvent e, String ctrlName) {
	}

	/**
	 * The list is created on first use; duplicates are not filtered, so a listener added twice is
	 * notified twice.
	 */
	public void addChangeListener(IYCDUIChangeListener listener) {
		if (YRCPlatformUI.isVoid(listeners)) {
			listeners = new ArrayList<IYCDUIChangeListener>();
		}
		listeners.add(listener);
	}

	/**
	 * One event object wraps obj and is passed to every listener in registration order; nothing
	 * happens when there are no listeners.
	 */
	public void raiseEvent(Object obj) {

		if (!YRCPlatformUI.isVoid(listeners)) {
			YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
			for (IYCDUIChangeListener listener : listeners) {
				listener.actionPerformed(event);
			}
		}

	}

	/**
	 * Removes one occurrence of the listener; unknown listeners and a never-created list are
	 * ignored.
	 */
	public void removeChangeListener(IYCDUIChangeListener listener) {
		if (listeners != null && listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	/**
	 * Updating the lines preview panel when the line is changed in the table
	 * 
	 * @param eOrderLine
	 */
	public void updatePreview(Element eOrderLine) {
		// Three cases: a new non-void line fully refreshes the preview and buttons; a void line
		// clears the preview and hides it; reselecting the same line only refreshes the notes
		// image.
		if (!YRCPlatformUI.isVoid(eOrderLine)
				&& !YRCPlatformUI.equals(selectedOrderline, eOrderLine)) {

			// Setting the preview document with the selected line element for
			// the preview panel to refresh
			Element eAction = YRCXmlUtils.createDocument("Event")
					.getDocumentElement();
			eAction.setAttribute("Action", "PreviewPanel");
			YRCXmlUtils.importElement(eAction, eOrderLine);
			raiseEvent(eAction);
			selectedOrderline = eOrderLine;
			behavior.setModel("selectedLine", eOrderLine);
			behavior.getStatusModController().disableOrderLineControls(
					eOrderLine);
			// Component lines are enabled only for lines that have an OrderLineKey; the cursor
			// matches, arrow without a key and hand with one.
			parent.bttnComponentLines
					.setEnabled(!YRCPlatformUI.isVoid(eOrderLine
							.getAttribute("OrderLineKey")));

			if (YRCPlatformUI.isVoid(eOrderLine.getAttribute("OrderLineKey"))) {
				parent.bttnComponentLines.setCursor(YRCPlatformUI
						.getCursor(SWT.CURSOR_ARROW));
			} else {
				parent.bttnComponentLines.setCursor(YRCPlatformUI
						.getCursor(SWT.CURSOR_HAND));
			}

			// Item type 1 disables component lines and shows the configurable button with the kit
			// image; types 0 and 3 show it with the completed image; any other type hides it.
			if (behavior.getItemType(eOrderLine) == 1) {
				parent.bttnComponentLines.setEnabled(false);

				behavior.hideOrShowControl(parent.bttnConfigurable, true);
				parent.bttnConfigurable.setImage(YRCPlatformUI
						.getImage("kitcomponentscolumn"));
				// replaceAll swaps the recorded label for the new one, then currentText is
				// updated. For example, after "ConfigureItemAction" becomes "Configurable_Bundle",
				// a later type-0 line replaces "Configurable_Bundle" with "Preconfigured_Bundle".
				// currentText is used as a regular expression pattern.
				parent.bttnConfigurable
						.setToolTipText(parent.bttnConfigurable.getToolTipText()
								.replaceAll(
										currentText,
										YRCPlatformUI
												.getString("Configurable_Bundle")));

				currentText = YRCPlatformUI.getString("Configurable_Bundle");

			} else if (behavior.getItemType(eOrderLine) == 0
					|| behavior.getItemType(eOrderLine) == 3) {
				behavior.hideOrShowControl(parent.bttnConfigurable, true);
				parent.bttnConfigurable.setImage(YRCPlatformUI
						.getImage("configurationCompleted"));

				if (behavior.getItemType(eOrderLine) == 0) {
					parent.bttnConfigurable
							.setToolTipText(parent.bttnConfigurable
									.getToolTipText()
									.replaceAll(
											currentText,
											YRCPlatformUI
													.getString("Preconfigured_Bundle")));
					currentText = YRCPlatformUI.getString("Preconfigured_Bundle");
				} else {
					parent.bttnConfigurable
							.setToolTipText(parent.bttnConfigurable
									.getToolTipText()
									.replaceAll(
											currentText,
											YRCPlatformUI
													.getString("Reconfigured_Bundle")));
					currentText = YRCPlatformUI.getString("Reconfigured_Bundle");
				}
			}
			else {
				behavior.hideOrShowControl(parent.bttnConfigurable, false);
			}
			
			// The component-lines button is shown for every item type except -1; type 1 still
			// shows it, though disabled.
			behavior.hideOrShowControl(parent.bttnComponentLines, behavior
					.getItemType(eOrderLine) != -1);

			behavior.hideOrShowControl(parent.cmpstPnlPreview, true);
			// update the Notes button image
			if (behavior.hasNotes(eOrderLine)) {
				parent.bttnNotes
						.setImage(YRCPlatformUI.getImage("NotesCheck"));
			} else {
				parent.bttnNotes.setImage(YRCPlatformUI
						.getImage("NotesUncheck"));
			}
			// Re-lays the preview's parent and all its descendants so the shown or resized preview
			// takes effect.
			parent.cmpstPnlPreview.getParent().layout(true, true);
		} else if (YRCPlatformUI.isVoid(eOrderLine)) {
			// A new empty OrderLine element is created, sent in the event and stored as both the
			// selection and the "selectedLine" model, and the preview panel is hidden.
			eOrderLine = YRCXmlUtils.createDocument("OrderLine")
					.getDocumentElement();
			// Setting the preview document with the selected line element for
			// the preview panel to refresh
			Element eAction = YRCXmlUtils.createDocument("Event")
					.getDocumentElement();
			eAction.setAttribute("Action", "PreviewPanel");
			YRCXmlUtils.importElement(eAction, eOrderLine);
			raiseEvent(eAction);
			selectedOrderline = eOrderLine;
			behavior.setModel("selectedLine", eOrderLine);
			behavior.hideOrShowControl(parent.cmpstPnlPreview, false);
			parent.cmpstPnlPreview.getParent().layout(true, true);
		} else {
			// update the Notes button image
			if (behavior.hasNotes(eOrderLine)) {
				parent.bttnNotes
						.setImage(YRCPlatformUI.getImage("NotesCheck"));
			} else {
				parent.bttnNotes.setImage(YRCPlatformUI
						.getImage("NotesUncheck"));
			}
		}
	}

	/**
	 * Closes any open cell editor on the order-line table.
	 */
	public void closeCellEditor() {
		cellModifier.closeCellEditor();
	}

	/**
	 * Opens the quantity editor on the given row.
	 */
	public void setFocusToQtyCell(Element elem) {
		cellModifier.editCell(elem, "@OrderedQty");
	}
	
	/**
	 * Each of these methods asks the cell modifier to refresh one binding path on one row, here
	 * the notes cell.
	 */
	public void updateNoteColumn(Element elem) {
		cellModifier.update(elem, new String[] { "@AddNote" });
	}

	public void updateLinePriceColumn(Element elem) {
		cellModifier.update(elem, new String[] { "LinePriceInfo/@ExtendedPrice" });
	}
	
	public void updateUnitPriceColumn(Element elem) {
		cellModifier.update(elem, new String[] { "LinePriceInfo/@DisplayUnitPrice" });
	}
	
	public void updateFulfillmentMethodColumn(Element elem){
		cellModifier.update(elem, new String[] { "@DeliveryMethod" });
	}
	
	/**
	 * Refreshes only the tax-exclusive line total cell of the given row.
	 */
	public void updateLineTotal(Element elem){
		cellModifier.update(elem, new String[] { "ComputedPrice/@LineTotalWithoutTax" });
	}

	public void updateQuantityColumn(Element elem) {
		cellModifier.update(elem, new String[] { "@OrderedQty" });
	}
}
