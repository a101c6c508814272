/*
 * Supplies the table rendering and interaction rules for a bundle-component order-line screen,
 * working between a screen object (parent) and a behavior object. The screen passes table binding
 * data to setAdditionalTableBindingAttributes, which attaches link, image, tooltip and
 * cell-modifier providers. For the "itemOrderLine" table, those providers ask the behavior for the
 * pricing strategy, status-modification permissions and approval state each time a cell is drawn
 * or clicked. getColumnText builds the item, price, quantity, total and discount cell text from
 * models the behavior holds. The cell modifier exists only after the table attributes are set, so
 * setBehavior must come after that call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Stores the parent screen, form id and input given at construction, while the behavior is
 * attached later through setBehavior.
 */
public class YCDBundleComponentDisplayHelper {

	private String formid;
	private Object input;
	private YCDBundleComponentDisplay parent;
	private YCDBundleComponentDisplayBehavior behavior;
	public YCDBundleComponentDisplayHelper(YCDBundleComponentDisplay parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Forwards the behavior to cellModifier, which is still null until
	 * setAdditionalTableBindingAttributes has run for "itemOrderLine", so the calls must come in
	 * that order.
	 */
	void setBehavior(YCDBundleComponentDisplayBehavior behavior) {
		this.behavior = behavior;
		cellModifier.setBehavior(behavior);
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	public boolean setFocus() {

		return true;
	}

	public void refresh() {
	}

	/**
	 * Created only when the "itemOrderLine" table is bound; for any other table it keeps whatever
	 * value it already holds.
	 */
	private YCDBundleComponentDisplayCellModifier cellModifier =  null;
	/**
	 * Column positions the providers below compare against; they are public, static and not final,
	 * so reassigning one moves its link, image or tooltip behavior to another column.
	 */
	public static int YCD_CHECK_BOX_COLUMN_INDEX = 1;
	public static int YCD_NOTE_COLUMN_INDEX = 2;
	public static int YCD_ITEM_IMAGE_INDEX = 3;
	public static int YCD_ADJUSTMENT_COLUMN_INDEX = 8;
	public static int YCD_ADJUSTMENT_BUTTON_COLUMN_INDEX = 9;	
	public static int YCD_APPROVAL_COLUMN_INDEX = 11;
	
	/**
	 * The anonymous providers read the behavior field when a cell is drawn or clicked, not when
	 * they are created, so the behavior must be set before the table renders.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {
		IYRCTableLinkProvider linkProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")) {
			linkProvider = new IYRCTableLinkProvider() {

				@Override
				public String getLinkTheme(Object element, int columnIndex) {
					// For example, the adjustment column is always a link, while the adjustment
					// button column is a link only when Promotions/@TotalNumberOfRecords is above
					// zero; with 0 records it falls through to the note check and returns null.
					if (columnIndex == YCD_ADJUSTMENT_COLUMN_INDEX)
						return "TableLink";
					else if (columnIndex == YCD_ADJUSTMENT_BUTTON_COLUMN_INDEX && YRCXmlUtils.getDoubleAttribute(YRCXmlUtils.getChildElement((Element) element, "Promotions", true), "TotalNumberOfRecords") > 0.0)
						return "TableLink";
					if (columnIndex == YCD_NOTE_COLUMN_INDEX)
						return "TableLink";
					else
						return null;
				}

				@Override
				public void linkSelected(Object element, int columnIndex) {
					Element e = (Element)element;
					// The adjustment column opens the popup without a permission check, while the
					// button and note columns fire their actions only if the status controller
					// allows that column for this line.
					if (columnIndex==YCD_ADJUSTMENT_COLUMN_INDEX){
						behavior.openAdjustmentPopup(e);
					}
					else if (columnIndex == YCD_ADJUSTMENT_BUTTON_COLUMN_INDEX && YRCXmlUtils.getDoubleAttribute(YRCXmlUtils.getChildElement((Element) element, "Promotions", true), "TotalNumberOfRecords") > 0.0){
						if(behavior.getStatusModController().isColumnAllowed("Promotions/@TotalNumberOfRecords", (Element)element))
							YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLinesAddLineAdjustment");
					}
					else if (columnIndex == YCD_NOTE_COLUMN_INDEX){
						if(behavior.getStatusModController().isColumnAllowed("Notes/@NumberOfNotes", (Element)element))
							YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLineNotes");
					}
				}
			};

			// Gives the item image column an image URL provider tied to the parent's itemOrderLine
			// table.
			bindingdata.getTblClmBindings()[YCD_ITEM_IMAGE_INDEX]
					.setImageUrlProvider(new YCDTableImageProvider(YCD_ITEM_IMAGE_INDEX,parent.itemOrderLine));

		}
		// For any table other than "itemOrderLine", linkProvider is still null here.
		bindingdata.setLinkProvider(linkProvider);
		IYRCTableImageProvider imgProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")) {
			imgProvider = new IYRCTableImageProvider() {

				public String getImageThemeForColumn(Object element,
						int columnIndex) {

					// The checkbox shows as disabled when the strategy is "PARENT", or when a
					// status controller exists and disallows @Checked; otherwise the image follows
					// the line's Checked attribute.
					if (columnIndex == YCD_CHECK_BOX_COLUMN_INDEX) {
						if(YRCPlatformUI.equals(behavior.getPricingStrategy(), "PARENT") || (!YRCPlatformUI.isVoid(behavior.getStatusModController()) && !behavior.getStatusModController()
								.isColumnAllowed("@Checked", (Element)element)))
							return "TableCheckboxDisabledImageLarge";
						else {
						

						Element checked = (Element) element;

						String sAlreadyChecked = 
								checked.getAttribute("Checked");
						
						return YCDOrderEntryAddItems.getCheckBoxImage(sAlreadyChecked);
						}
					}
					else if (columnIndex == YCD_NOTE_COLUMN_INDEX){
						// Picks one of four note themes from two conditions: whether NumberOfNotes
						// is above zero, and whether the note column is allowed.
						Element eNotes = YRCXmlUtils.getChildElement((Element) element, "Notes");
						if(!YRCPlatformUI.isVoid(eNotes) && YRCXmlUtils.getIntAttribute(eNotes, "NumberOfNotes") > 0){
							if(!behavior.getStatusModController()
									.isColumnAllowed("Notes/@NumberOfNotes", (Element)element)){
								return "ButtonDisabledNotesCheck";
							}
							else{
								return "ButtonNotesCheck";
							}
						}
						else{
							if(!behavior.getStatusModController()
									.isColumnAllowed("Notes/@NumberOfNotes", (Element)element)){
								return "ButtonDisabledNotesUncheck";
							}
							else{
								return "ButtonNotesUncheck";
							}
						}
					}
					else if (columnIndex == YCD_ADJUSTMENT_BUTTON_COLUMN_INDEX && YRCXmlUtils.getDoubleAttribute(YRCXmlUtils.getChildElement((Element) element, "Promotions", true), "TotalNumberOfRecords") > 0.0){
						// Uses the same record-count test as the link provider, so a button image
						// appears only where a link exists.
						if(behavior.getStatusModController()
								.isColumnAllowed("Promotions/@TotalNumberOfRecords", (Element)element))
							return "LineAdjustmentButton";
						else
							return "DisabledLineAdjustmentButton";
					}
					else if (columnIndex == YCD_APPROVAL_COLUMN_INDEX && behavior.isApprovalRequired((Element)element))
						return "LineApprovalRequired";
					else
						return null;

				}
			};
		}
		bindingdata.setImageProvider(imgProvider);
		// This tooltip provider is set for every table, not only "itemOrderLine"; property names
		// other than @OrderLineKey go to the inherited provider.
		bindingdata.setTooltipTextProvider(new YCDToolTipProvider(){

			@Override
			public String getText(Element element, String property) {
				if(YRCPlatformUI.equals(property, "@OrderLineKey") && behavior.isApprovalRequired(element)){
					String output = "";
					// Joins the approval messages for this line key into one tooltip; for example,
					// ["A", "B"] gives "A\nB", and a void list gives "".
					final ArrayList<String> errors = behavior.getApprovalLines(element.getAttribute("OrderLineKey"));
					if(!YRCPlatformUI.isVoid(errors)){
						for(final String error : errors){
							// Adds the newline only before the second and later messages, so the
							// text never starts with a blank line.
							if(!YRCPlatformUI.equals(output, ""))
								output += "\n";
							output += error;
						}
					}
					else{
						return "";
					}
					return output;
				}
				else{
					return super.getText(element, property);
				}
			}
			
		});
		// For any other table, this keeps the previous cellModifier, which may be null, and passes
		// it to the binding.
		if(YRCPlatformUI.equals(ctrlName, "itemOrderLine"))
			cellModifier = new YCDBundleComponentDisplayCellModifier();
		bindingdata.setCellModifier(cellModifier);
		bindingdata.setCellModifierRequired(true);
		bindingdata.setKeyNavigationRequired(true);
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {

	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {

	}
	
	/**
	 * Returns null for any column name not listed, which leaves the text for those columns to the
	 * caller.
	 */
	String getColumnText(Element element, String tblClmName){
		if(YRCPlatformUI.equals("tblclmItemID", tblClmName)){
			return YCDOrderEntryAddItems.getItemDisplay(element);
		}
		else if(YRCPlatformUI.equals("tblclmUnitPrice", tblClmName)){
			return getUnitPrice(element, behavior.getModel("getCompleteOrderDetails_output"), behavior.getPricingStrategy());
		}
		else if(YRCPlatformUI.equals(tblClmName, "tblclmOrderedQty")){
			return YCDUnitOfMeasureUtils.getQuantityUom(element, behavior.getModel("getItemUOMMasterList"));
		}
		else if(YRCPlatformUI.equals("tblclmLineTotalWithoutTax", tblClmName)){
			return getLineTotal(element, behavior.getModel("getCompleteOrderDetails_output"), behavior.getPricingStrategy());
		}
		else if(YRCPlatformUI.equals(tblClmName, "tblclmDiscount")){
			// Formats LineOverallTotals/@DisplayLineAdjustments in the order's currency; this step
			// expects the line to have a LineOverallTotals child.
			Element orderElem = behavior.getModel("getCompleteOrderDetails_output");
			String currency = YRCXmlUtils.getAttributeValue(orderElem, "/Order/PriceInfo/@Currency");
			Element lineOverallTotals = YRCXmlUtils.getChildElement(element, "LineOverallTotals");
			String displayLineAdj = lineOverallTotals.getAttribute("DisplayLineAdjustments");
			return YCDFormatUtils.getFormattedCurrency(displayLineAdj, currency, "@LineAdjustments");
		}
		return null;
	}
	

	/**
	 * Only the two holder panels get the shared panel painting, and the event is cast to
	 * PaintEvent for them.
	 */
	void paintControl(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals("pnlParentItemHolder",
				ctrlName)
				|| YRCPlatformUI.equals("pnlComponentItemHolder", ctrlName)) {
			YCDScreenPanelUtils.paintControl((PaintEvent) e);
		}
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	
	}
	
	/**
	 * Under the "PARENT" strategy, returns the localized "Included" text instead of a price.
	 * Otherwise it formats DisplayUnitPrice and adds the order currency. It returns "" if the
	 * order, the line or the price is void.
	 */
	public static String getUnitPrice(Element eOrderLine, Element eOrder, String sStrategy) {
		if (YRCPlatformUI.equals(sStrategy, "PARENT"))
			return YRCPlatformUI.getString("Included");
		if (!YRCPlatformUI.isVoid(eOrder)) {
			String currency = YRCXmlUtils.getAttributeValue(
					eOrder, "/Order/PriceInfo/@Currency");
			if (!YRCPlatformUI.isVoid(eOrderLine)) {
				String orderLineUnitPrice = YRCXmlUtils.getAttributeValue(eOrderLine,
						"/OrderLine/LineOverallTotals/@DisplayUnitPrice");
				if (!YRCPlatformUI.isVoid(orderLineUnitPrice)) {
					String formattedPrice = YRCFormatUtils.getFormattedValue(
							"@DisplayUnitPrice", orderLineUnitPrice);
					return YCDFormatUtils.getFormattedCurrency(formattedPrice, currency, null);
				}
			}
		}
		return "";
	}

	/**
	 * Follows the same path as getUnitPrice using DisplayLineTotalWithoutTaxes, but returns ""
	 * under "PARENT", so such lines show no total.
	 */
	public static String getLineTotal(Element eOrderLine, Element eOrder, String sStrategy) {
		if (YRCPlatformUI.equals(sStrategy, "PARENT"))
			return "";
		if (!YRCPlatformUI.isVoid(eOrder)) {
			String currency = YRCXmlUtils.getAttributeValue(eOrder, "/Order/PriceInfo/@Currency");
			if (!YRCPlatformUI.isVoid(eOrderLine)) {
				String orderLineTotalPrice = YRCXmlUtils.getAttributeValue(eOrderLine,
						"/OrderLine/LineOverallTotals/@DisplayLineTotalWithoutTaxes");
				if (!YRCPlatformUI.isVoid(orderLineTotalPrice)) {
					String formattedPrice = YRCFormatUtils.getFormattedValue("@LineTotal", orderLineTotalPrice);
					return YCDFormatUtils.getFormattedCurrency(formattedPrice, currency, null);
				}
			}
		}
		return "";
	}
}
