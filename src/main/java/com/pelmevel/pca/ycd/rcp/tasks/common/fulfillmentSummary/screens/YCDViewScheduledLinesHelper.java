/*
 * Supplies the display logic for the scheduled lines table: image, tooltip and color providers,
 * per-column text, and visibility of the gift and open-box columns. setBehavior links the behavior
 * and immediately triggers setSourceModel, which calls back into setScrollSize and showOrHideCols
 * here. While rendering, the image provider sets showGiftFlag and showOpenboxColumn, and
 * showOrHideCols reads those flags to show or hide columns 1 and 2. The unit price handler is
 * created only when binding attributes are set for tblScheduledLines. It is handed the behavior
 * only if it already exists when setBehavior runs.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDViewScheduledLinesHelper {
	private Object input;
	private YCDViewScheduledLines parent;
	private String formid;
	private YCDViewScheduledLinesBehavior behavior;
	private String sEnterpriseCode;
	/**
	 * In this code these flags are only ever set to true, and only by the image provider.
	 */
	protected boolean showOpenboxColumn;
	protected boolean showGiftFlag;
	private YCDUnitPriceDisplayHandler unitPriceHandler;
	
	public YCDViewScheduledLinesHelper(YCDViewScheduledLines parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
		this.sEnterpriseCode = ((Element) input).getAttribute("EnterpriseCode");
	}

	void setBehavior(YCDViewScheduledLinesBehavior behavior) {
		// The behavior must be assigned before setSourceModel, because that call reaches
		// showOrHideCols, which uses the behavior.
		this.behavior = behavior;
		behavior.setSourceModel();
		// The handler is non-null only if setAdditionalTableBindingAttributes already ran for
		// tblScheduledLines.
		if( !YRCPlatformUI.isVoid( unitPriceHandler ) )
		{
			unitPriceHandler.setBehavior( behavior );
		}
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	/**
	 * Always reports the focus as handled.
	 */
	public boolean setFocus() {
		return true;
	}

	/**
	 * Sets the image, tooltip and color providers for the scheduled lines
	 * table.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {
		// ---- Image Provider -----//

		IYRCTableImageProvider imgProvider = null;
		// Only tblScheduledLines gets providers; any other control name is bound with null image,
		// tooltip and color providers.
		if (YRCPlatformUI.equals(ctrlName, "tblScheduledLines")) {
			// Return appropriate image theme from the image provider
			imgProvider = new IYRCTableImageProvider() {
				@Override
				public String getImageThemeForColumn(Object element,
						int columnIndex) {
					Element orderLineElement = (Element) element;
					// Column 1 shows the gift indicator, column 2 the open-box theme and column 3
					// the related-line or bundle icon; every other column gets null.
					if (columnIndex == 1) {
						String gifIndicatorImageTheme = YCDGiftUtils
								.getGiftFlagIndicatorImage(orderLineElement);
						if (!YRCPlatformUI.isVoid(gifIndicatorImageTheme)) {
							// This records that at least one row has a gift indicator so the
							// column can be shown.
							showGiftFlag = true;
						}
						return gifIndicatorImageTheme;
					} else if (columnIndex == 2) {
						String openboxTheme = YCDOpenBoxUtils
								.getImageThemeforOrderLine(orderLineElement,
										sEnterpriseCode);
						if (!YRCPlatformUI.isVoid(openboxTheme)) {
							showOpenboxColumn = true;
						}
						return openboxTheme;
					} else if(columnIndex == 3){
						// Related lines are checked first, so a line that is both related and a
						// bundle component gets "ChildIcon".
						if (YCDRelatedLineController.isRelatedLine(orderLineElement)) {
							return "ChildIcon";
						} else if (YCDBundleUtil.isBundleComponent(orderLineElement)) {
			                return YCDBundleUtil.getLargeThemeForBundleIcon();
			            }
					}
					
					return null;
				}
			};
			// Column 0 gets its own image URL provider, separate from the theme provider.
			bindingdata.getTblClmBindings()[0]
					.setImageUrlProvider(new YCDTableImageProvider(0, parent.tblScheduledLines));
		}
		bindingdata.setImageProvider(imgProvider);
		// ---- ToolTip Text Provider ---- //
		IYRCTableTooltipTextProvider toolTipProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblScheduledLines")) {
			// Return appropriate tooltip text from the tool tip text provider
			toolTipProvider = new YCDToolTipProvider();
		}
		bindingdata.setTooltipTextProvider(toolTipProvider);
		// ----- Color Provider ----- ///
		IYRCTableColorProvider colorProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblScheduledLines")) {
			// Return appropriate color theme from the color provider..
			colorProvider = new IYRCTableColorProvider() {

				@Override
				public String getColorTheme(Object element, int columnIndex) {
					Element elemOrderLine = (Element) element;
					Element elemBundleParentLine = YRCXmlUtils.getChildElement(elemOrderLine, "BundleParentLine");
					// Lines whose bundle parent has fulfillment mode "01" or "02" are greyed in
					// every column; all other lines use the default color.
					if(!YRCPlatformUI.isVoid(elemBundleParentLine) && !YRCPlatformUI.isVoid(elemBundleParentLine.getAttribute("BundleFulfillmentMode")) && (YRCPlatformUI.
							equals("01",elemBundleParentLine.getAttribute("BundleFulfillmentMode")) || YRCPlatformUI.equals("02",elemBundleParentLine.getAttribute("BundleFulfillmentMode"))
							)){
						return "GreyText";
					}
					return null;
				}
			};
			// The unit price display handler targets column index 5 of the same table.
			unitPriceHandler = new YCDUnitPriceDisplayHandler(5, parent.tblScheduledLines);
		}
		bindingdata.setColorProvider(colorProvider);
	}

	/**
	 * Returns no additional style for any control.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}

	/**
	 * Returns the column text for the scheduled lines table.
	 */
	public String getColumnText(Element element, String columnName) {
		if (YRCPlatformUI.equals(columnName, "tblClmnItem")) {
			return YCDItemUtils.getItemDisplay(element, "DISPLAY");
		} else if (YRCPlatformUI.equals(columnName, "tblClmnQuantity")) {
			// Until a behavior is set, this branch falls through and the column shows null.
			if (!YRCPlatformUI.isVoid(behavior)) {
				if (YRCXmlUtils.getBooleanAttribute(element,
						"IsBundleParent")) {
					// Bundle parents show a blank quantity.
					return "";
				}
				String totalQuantity = YCDUnitOfMeasureUtils
						.getQuantityUom(element, behavior
								.getModel("getItemUOMMasterList"));
				String qty = behavior.getProcessedQuantity(element);
				double d1 = Double.valueOf(qty);
				double d2 = YRCXmlUtils.getDoubleAttribute(element,
						"OrderedQty");
				// This is an exact double comparison. For example, with OrderedQty 5, a processed
				// "5.0" shows only the total, while "3.0" is formatted and combined with the total
				// through YCD_Returnable_Quantity.
				if (d1 == d2) {
					return totalQuantity;
				} else {
					String actual = YRCFormatUtils
							.getFormattedValue("OrderedQty",
									qty);
					return YRCPlatformUI.getFormattedString(
							"YCD_Returnable_Quantity", new String[] { actual,
									totalQuantity });
				}
			}
		} else if (YRCPlatformUI.equals(columnName, "tblClmnExpectedDate")) {
			return YCDFulfillmentSummaryUtils
					.getDateForProcessedLines(element);
		} else if (YRCPlatformUI.equals(columnName, "tblClmnCarrierService")) {
			Element elemCSList = YCDFulfillmentSummaryUtils
					.getCarrierServiceList(element, behavior
							.getCurrency());
			// The service is matched by CarrierServiceCode; with no list or no match, the method
			// returns null.
			if (!YRCPlatformUI.isVoid(elemCSList)) {
				Iterator itCS = YRCXmlUtils.getChildren(elemCSList);
				while (itCS.hasNext()) {
					Element elemCS = (Element) itCS
							.next();
					if (YRCPlatformUI.equals(elemCS
							.getAttribute("CarrierServiceCode"),
							element.getAttribute("CarrierServiceCode"))) {
						return elemCS.getAttribute("CarrierServiceDesc");
					}
				}
			}
		} else if (YRCPlatformUI.equals(columnName, "tblClmnAddress")) {
			String address = YCDAddressUtils
					.getOrderLineDeliveryMethodAddress(element, true);
			// A single space means there is no line-level address, so the header address is taken
			// from the pruned fulfillment model.
			if (address.equals(" ")) {
				address = YCDAddressUtils
						.getOrderHeaderDeliveryMethodAddress(
								behavior.getModel("getOrderFulfillmentDetails"),
								element, true);
			}
			return address;
		}
		return null;
	}

	/**
	 * Returns the image theme for provided service lines.
	 */
	public String getImageTheme(Object element, String controlName) {
		if(element instanceof Element){
			Element elemOrderLine = (Element) element;
			// Only lines with item group "PS" get the icon; non-Element input returns null.
			if(YRCPlatformUI.equals("PS", elemOrderLine.getAttribute("ItemGroupCode")))
			{
				return "ProvidedServiceSmall";
			}
			}
		return null;
	}

	public void setAdditionalButtonBindingAttributes(YRCButtonBindingData bttnClosebd,
			String controlName) {
	}

	public void setScrollSize() {
		// Content is set first, then the minimum size is computed from it, and the parent is laid
		// out again so the scrollbars reflect the new size.
		parent.scrllCmpst.setContent(parent.cmpstMain);
		parent.scrllCmpst.setMinSize(parent.cmpstMain.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));    
		parent.scrllCmpst.getParent().layout(true, true);
	}
	
	void showOrHideCols(){
		// A width of 0 marks a hidden column. A column is toggled only when its width disagrees
		// with its flag, and shown columns get width 30.
		if (showGiftFlag && parent.tblClmnGift.getWidth() == 0 ) {
			behavior.showTableClm(parent.tblScheduledLines, 1, 3, 30, false);
		} else if (!showGiftFlag && parent.tblClmnGift.getWidth() != 0) {
			behavior.hideTableClm(parent.tblScheduledLines, 1, 3, false);
		}
		if (showOpenboxColumn && parent.tblClmnOpenBox.getWidth() == 0) {
			behavior.showTableClm(parent.tblScheduledLines,2,3, 30, false);
		} else if(!showOpenboxColumn && parent.tblClmnOpenBox.getWidth() != 0){
			behavior.hideTableClm(parent.tblScheduledLines, 2, 3, false);
		}
	}
}
