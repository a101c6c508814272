/*
 * Configures display and event handling for a page of order and line charges, tax, discount and
 * totals. The set-additional-binding methods attach image, tooltip, colour and link providers to
 * the line summary table, and currency-formatted tooltips to the total text fields. getColumnText
 * and getImageTheme compute cell text and icon themes from each row's XML element. Selection, link
 * clicks, change events and refresh are passed to the behavior object. The editor input and the
 * currency it holds are fixed at construction, while the behavior must be supplied through
 * setBehavior before any provider or callback runs, since nearly all of them call it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.IYRCTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.w3c.dom.Element;

public class YCDAddModifyChargesPageHelper implements
		IYCDUIChangeListener {
	/**
	 * Editor input for the page, cast to YRCEditorInput wherever it is read, so any other type
	 * fails with a ClassCastException in the constructor.
	 */
	private Object input;
	private YCDAddModifyChargesPage parent;
	private String formid;

	/**
	 * Receives the work for row selection, charge descriptions, quantity text, gift and open-box
	 * indicators and the delivery charges popup; it is null until setBehavior is called.
	 */
	private YCDAddModifyChargesPageBehavior behavior;
	
	public String controlName;
	/**
	 * Currency code read once from the order's PriceInfo in the input; every text-field tooltip
	 * formats its amount with it.
	 */
	private String currency;
	public YCDAddModifyChargesPageHelper(YCDAddModifyChargesPage parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
		// The cast here means construction fails at once if the input is not a YRCEditorInput.
		this.currency = ((YRCEditorInput)this.input).getAttributeValue("/Order/PriceInfo/@Currency");
	}

	/**
	 * Must run before the page binds or paints anything, because the providers and event handlers
	 * dereference behavior without a null check.
	 */
	void setBehavior(YCDAddModifyChargesPageBehavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * Only the line summary table gets image, colour and link providers; every table gets a
	 * tooltip provider, and tables other than the line summary get a null image provider.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {

		IYRCTableImageProvider imgProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "lineSummaryDetailsTbl")) {

			imgProvider = new IYRCTableImageProvider() {

				// Column 1 shows the gift indicator, column 2 the open-box indicator, and column 3
				// a related-line icon, or a bundle-component icon when the line is not related;
				// any other column or case returns null.
				public String getImageThemeForColumn(Object element, int columnIndex) {

					if (columnIndex == 1) {
						return getGiftIndicator((Element) element);
					} else if (columnIndex == 2) {
						return getOpenBoxIndicator((Element) element);
					} else if (columnIndex == 3) {

                              // The related-line test is checked first, so a line that is both
                              // related and a bundle component shows the related icon, themed with
                              // the order's enterprise code.
                              if(YCDRelatedLineController.isRelatedLine((Element)element)){
                                  String enterpriseCode = ((YRCEditorInput)input).getAttributeValue("Order/@EnterpriseCode");
                                  return YCDRelatedLineController.getThemeForRelatedIcon((Element)element,enterpriseCode);
            
                              }else if(YCDBundleUtil.isBundleComponent((Element) element)){
                            		  return YCDBundleUtil.getLargeThemeForBundleIcon();
                            	  }
                            }

					return null;
				}
			};
			
			// Column 0 is handled separately: its image URL comes from a YCDTableImageProvider
			// built for column 0 of the parent's line summary table, not from the theme provider
			// above.
			bindingdata.getTblClmBindings()[0]
					.setImageUrlProvider(new YCDTableImageProvider(0,
							parent.lineSummaryDetailsTbl));

		} else if (YRCPlatformUI.equals(ctrlName, "itemHeaderCharge")) {

		}

		bindingdata.setImageProvider(imgProvider);

		// Every table binding, whatever its name, leaves this method with a YCDToolTipProvider.
		IYRCTableTooltipTextProvider toolTipProvider = new YCDToolTipProvider();

		if (YRCPlatformUI.equals(ctrlName, "lineSummaryDetailsTbl")) {
			toolTipProvider = new YCDToolTipProvider();
		}
		bindingdata.setTooltipTextProvider(toolTipProvider);
		
		IYRCTableColorProvider colorProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "lineSummaryDetailsTbl")) {
			colorProvider = new IYRCTableColorProvider() {
				
				// Caches the last row element seen and its grey flag, because the colour provider
				// is called once per column of the same row.
				private Element currentElement = null;
				private boolean useGreyText = false;

				public String getColorTheme(Object element, int columnIndex) {
					
					// Recompute the grey-text flag only when the row element changes
					if(YRCPlatformUI.isVoid(currentElement) || !YRCPlatformUI.equals(element, currentElement)){
						currentElement = (Element) element;
						// Example: OrderedQty="0" reads as 0.0, the flag becomes true, and each
						// column of that row returns GreyText; OrderedQty="2" gives false.
						double orderedQty = YRCXmlUtils.getDoubleAttribute(currentElement, "OrderedQty");
						useGreyText = (orderedQty == 0 ? true : false);
					}
					
					// The cash-and-carry test is not cached and runs on every call, so such a line
					// is greyed even when its quantity is not zero.
					if(useGreyText || YCDChangeDeliveryOptionUtils.isCashCarryLine((Element)element)){
						return "GreyText";
					}
					
					return null;
				}
			};
			
			bindingdata.setColorProvider(colorProvider);
		}

		IYRCTableLinkProvider linkProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "lineSummaryDetailsTbl")) {

			linkProvider = new IYRCTableLinkProvider() {

				public String getLinkTheme(Object element, int columnIndex) {
					
					// The attribute comparison ignores case, so a group code of "ps" or "PS" makes
					// column 6 render as a link.
					if(columnIndex == 6 && YRCXmlUtils.getAttribute((Element) element, "ItemGroupCode").equalsIgnoreCase("PS")) {
						return "TableLink";
						
					}
					
					return null;
				}

				// Unlike getLinkTheme, this does not recheck the item group code; any click
				// reported for column 6 opens the delivery charges popup for that row's element.
				public void linkSelected(Object element, int columnIndex) {
					if(columnIndex == 6) {
						behavior.openDeliveryChargesPopup(false, true, (Element) element);
					}
				}
			};
			
			bindingdata.setLinkProvider(linkProvider);	
			
			
		}
		
	}

	protected String getGiftIndicator(Element element) {
		return this.behavior.getGiftFlagIndicator(element);
	}

	private String getOpenBoxIndicator(Element element) {

		return this.behavior.getOpenBoxIndicator(element);
	}

	/**
	 * Each named total field gets a tooltip that reads one total attribute from the model element,
	 * formats it with the format rules for that path, and wraps it in the page currency. Fields
	 * not listed keep whatever tooltip provider the binding already has.
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {

		IYRCTooltipTextProvider toolTipProvider;

		if (YRCPlatformUI.equals(ctrlName, "txtGrandCharges")) {
			toolTipProvider = null;

			toolTipProvider = new IYRCTooltipTextProvider() {

				public String getText(Element modelElement, String sourceBinding) {
					// The same XPath both selects the raw value and chooses the format rule, so
					// the tooltip shows the value formatted like the field, followed by currency
					// formatting.
					String strTotalPrice = YRCFormatUtils.getFormattedValue(
							"/Order/OverallTotals/@GrandCharges",
							YRCXmlUtils.getAttributeValue(modelElement,
									"/Order/OverallTotals/@GrandCharges"));
					return YRCPlatformUI.getFormattedCurrency(strTotalPrice,YCDAddModifyChargesPageHelper.this.currency);
				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);

		} else if (YRCPlatformUI.equals(ctrlName, "txtLineSubTotal")) {
			toolTipProvider = null;

			toolTipProvider = new IYRCTooltipTextProvider() {

				public String getText(Element modelElement, String sourceBinding) {

					String strTotalPrice = YRCFormatUtils.getFormattedValue(
							"Order/OverallTotals/@LineSubTotal",
							YRCXmlUtils.getAttributeValue(modelElement,
									"Order/OverallTotals/@LineSubTotal"));
					return YRCPlatformUI.getFormattedCurrency(strTotalPrice,YCDAddModifyChargesPageHelper.this.currency);
				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);

		} else if (YRCPlatformUI.equals(ctrlName, "txtGrandTax")) {

			toolTipProvider = null;

			toolTipProvider = new IYRCTooltipTextProvider() {

				public String getText(Element modelElement, String sourceBinding) {

					String strTotalPrice = YRCFormatUtils.getFormattedValue(
							"/Order/OverallTotals/@GrandTax",
							YRCXmlUtils.getAttributeValue(modelElement,
									"/Order/OverallTotals/@GrandTax"));
					return YRCPlatformUI.getFormattedCurrency(strTotalPrice,YCDAddModifyChargesPageHelper.this.currency);

				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);

		} else if (YRCPlatformUI.equals(ctrlName, "txtGrandDiscount")) {

			toolTipProvider = null;

			toolTipProvider = new IYRCTooltipTextProvider() {

				public String getText(Element modelElement, String sourceBinding) {

					String strTotalPrice = YRCFormatUtils.getFormattedValue(
							"/Order/OverallTotals/@GrandDiscount",
							YRCXmlUtils.getAttributeValue(modelElement,
									"/Order/OverallTotals/@GrandDiscount"));
					return YRCPlatformUI.getFormattedCurrency(strTotalPrice,YCDAddModifyChargesPageHelper.this.currency);

				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);

		} else if (YRCPlatformUI.equals(ctrlName, "txtGrandTotal")) {

			toolTipProvider = null;

			toolTipProvider = new IYRCTooltipTextProvider() {

				public String getText(Element modelElement, String sourceBinding) {

					String strTotalPrice = YRCFormatUtils.getFormattedValue(
							"/Order/OverallTotals/@GrandTotal",
							YRCXmlUtils.getAttributeValue(modelElement,
									"/Order/OverallTotals/@GrandTotal"));
					return YRCPlatformUI.getFormattedCurrency(strTotalPrice,YCDAddModifyChargesPageHelper.this.currency);

				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);

		} else if (YRCPlatformUI.equals(ctrlName, "txtHdrTax")) {

			toolTipProvider = null;

			toolTipProvider = new IYRCTooltipTextProvider() {

				public String getText(Element modelElement, String sourceBinding) {

					String strTotalPrice = YRCFormatUtils.getFormattedValue(
							"/Order/OverallTotals/@HdrTax", YRCXmlUtils
									.getAttributeValue(modelElement,
											"/Order/OverallTotals/@HdrTax"));
					return YRCPlatformUI.getFormattedCurrency(strTotalPrice,YCDAddModifyChargesPageHelper.this.currency);

				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);

		} else if (YRCPlatformUI.equals(ctrlName, "txtHdrCharges")) {

			toolTipProvider = null;

			toolTipProvider = new IYRCTooltipTextProvider() {

				public String getText(Element modelElement, String sourceBinding) {

					String strTotalPrice = YRCFormatUtils.getFormattedValue(
							"/Order/OverallTotals/@HdrCharges", YRCXmlUtils
									.getAttributeValue(modelElement,
											"/Order/OverallTotals/@HdrCharges"));
					return YRCPlatformUI.getFormattedCurrency(strTotalPrice,YCDAddModifyChargesPageHelper.this.currency);

				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);

		} else if (YRCPlatformUI.equals(ctrlName, "txtHdrDiscount")) {

			toolTipProvider = null;

			toolTipProvider = new IYRCTooltipTextProvider() {

				public String getText(Element modelElement, String sourceBinding) {

					String strTotalPrice = YRCFormatUtils.getFormattedValue(
							"/Order/OverallTotals/@HdrDiscount",
							YRCXmlUtils.getAttributeValue(modelElement,
									"/Order/OverallTotals/@HdrDiscount"));
					return YRCPlatformUI.getFormattedCurrency(strTotalPrice,YCDAddModifyChargesPageHelper.this.currency);

				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);

		} else if (YRCPlatformUI.equals(ctrlName, "txtExtendedPrice")) {

			toolTipProvider = null;

			toolTipProvider = new IYRCTooltipTextProvider() {

				public String getText(Element modelElement, String sourceBinding) {

					// Line-level fields such as this one read from OrderLine/LineOverallTotals
					// instead of the order totals, but still use the order currency captured in
					// the constructor.
					String strTotalPrice = YRCFormatUtils
							.getFormattedValue(
									"/OrderLine/LineOverallTotals/@ExtendedPrice",
									YRCXmlUtils.getAttributeValue(modelElement,
											"/OrderLine/LineOverallTotals/@ExtendedPrice"));
					return YRCPlatformUI.getFormattedCurrency(strTotalPrice,YCDAddModifyChargesPageHelper.this.currency);

				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);

		} else if (YRCPlatformUI.equals(ctrlName, "txtTax")) {

			toolTipProvider = null;

			toolTipProvider = new IYRCTooltipTextProvider() {

				public String getText(Element modelElement, String sourceBinding) {

					String strTotalPrice = YRCFormatUtils.getFormattedValue(
							"/OrderLine/LineOverallTotals/@Tax",
							YRCXmlUtils.getAttributeValue(modelElement,
									"/OrderLine/LineOverallTotals/@Tax"));
					return YRCPlatformUI.getFormattedCurrency(strTotalPrice,YCDAddModifyChargesPageHelper.this.currency);

				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);

		} else if (YRCPlatformUI.equals(ctrlName, "txtCharges")) {

			toolTipProvider = null;

			toolTipProvider = new IYRCTooltipTextProvider() {

				public String getText(Element modelElement, String sourceBinding) {

					String strTotalPrice = YRCFormatUtils
							.getFormattedValue(
									"/OrderLine/LineOverallTotals/@DisplayCharge",
									YRCXmlUtils.getAttributeValue(modelElement,
											"/OrderLine/LineOverallTotals/@DisplayCharge"));
					return YRCPlatformUI.getFormattedCurrency(strTotalPrice,YCDAddModifyChargesPageHelper.this.currency);

				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);
		} else if (YRCPlatformUI.equals(ctrlName, "txtDiscount")) {

			toolTipProvider = null;

			toolTipProvider = new IYRCTooltipTextProvider() {

				public String getText(Element modelElement, String sourceBinding) {

					String strTotalPrice = YRCFormatUtils.getFormattedValue(
							"OrderLine/LineOverallTotals/@DisplayDiscount",
							YRCXmlUtils.getAttributeValue(modelElement,
									"/OrderLine/LineOverallTotals/@DisplayDiscount"));
					return YRCPlatformUI.getFormattedCurrency(strTotalPrice,YCDAddModifyChargesPageHelper.this.currency);

				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);

		} else if (YRCPlatformUI.equals(ctrlName, "txtLineTotal")) {

			toolTipProvider = null;

			toolTipProvider = new IYRCTooltipTextProvider() {

				public String getText(Element modelElement, String sourceBinding) {

					String strTotalPrice = YRCFormatUtils.getFormattedValue(
							"OrderLine/LineOverallTotals/@LineTotal",
							YRCXmlUtils.getAttributeValue(modelElement,
									"/OrderLine/LineOverallTotals/@LineTotal"));
					return YRCPlatformUI.getFormattedCurrency(strTotalPrice,YCDAddModifyChargesPageHelper.this.currency);

				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);

		} else if (YRCPlatformUI.equals(ctrlName, "txtHdrTotal")) {

			toolTipProvider = null;

			toolTipProvider = new IYRCTooltipTextProvider() {

				public String getText(Element modelElement, String sourceBinding) {

					String strTotalPrice = YRCFormatUtils.getFormattedValue(
							"Order/OverallTotals/@HdrTotal", YRCXmlUtils
									.getAttributeValue(modelElement,
											"Order/OverallTotals/@HdrTotal"));
					return YRCPlatformUI.getFormattedCurrency(strTotalPrice,YCDAddModifyChargesPageHelper.this.currency);

				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);

		}

	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "lblLineSubTotal")
				|| YRCPlatformUI.equals(ctrlName, "lblGrandCharges")
				|| YRCPlatformUI.equals(ctrlName, "lblGrandTax")
				|| YRCPlatformUI.equals(ctrlName, "lblGrandDiscount")
				|| YRCPlatformUI.equals(ctrlName, "lblGrandTotal")
				|| YRCPlatformUI.equals(ctrlName, "lblTitle")
				|| YRCPlatformUI.equals(ctrlName, "lblTitle5")
				|| YRCPlatformUI.equals(ctrlName, "lblTitle4")
				|| YRCPlatformUI.equals(ctrlName, "lblHdrCharges")
				|| YRCPlatformUI.equals(ctrlName, "lblHdrTax")
				|| YRCPlatformUI.equals(ctrlName, "lblHdrDiscount")
				|| YRCPlatformUI.equals(ctrlName, "lblHdrTotal")
				|| YRCPlatformUI.equals(ctrlName, "lblTitle3")
				|| YRCPlatformUI.equals(ctrlName, "lblTitle8")
				|| YRCPlatformUI.equals(ctrlName, "lblExtendedPrice")
				|| YRCPlatformUI.equals(ctrlName, "lblCharges")
				|| YRCPlatformUI.equals(ctrlName, "lblTax")
				|| YRCPlatformUI.equals(ctrlName, "lblDiscount")
				|| YRCPlatformUI.equals(ctrlName, "lblLineTotal")
				|| YRCPlatformUI.equals(ctrlName, "lblTitle6")
				|| YRCPlatformUI.equals(ctrlName, "lblTitle7")
				|| YRCPlatformUI.equals(ctrlName, "lblTitle2")) {

		}

	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "nextBttn")
				|| YRCPlatformUI.equals(ctrlName, "closeBttn")) {
		}

	}

	public void screenInitialized() {

	}

	public void bindingRegistered() {

	}


	/**
	 * Returns cell text for the charge name, item description, quantity and charge amount columns;
	 * null is returned for every other column.
	 */
	public String getColumnText(Element element, String tblClmName) {

		String isBundleParent = element.getAttribute("IsBundleParent");
		if (YRCPlatformUI.equals(tblClmName, "tblclmChargeName1")
				|| YRCPlatformUI.equals(tblClmName, "tblclmChargeName")) {

			// Both charge-name column variants share one source: the behavior's charge description
			// passed through getDBString.
			return YRCPlatformUI.getDBString(behavior
					.getChargeDescription(element));
			
		} else if (YRCPlatformUI.equals(tblClmName, "itemDescriptionTblClmn")) {

			return YCDItemUtils.getItemDisplay(element, "DISPLAY");
			
		} else if (YRCPlatformUI.equals(tblClmName, "quantityTblClmn")) {

			return behavior.getQuantityAndUOM(element);
			
		} else if (YRCPlatformUI.equals(tblClmName, "tblclmChargeAmount1")
				|| YRCPlatformUI.equals(tblClmName, "tblclmChargeAmount")) {

			// The charge amount columns take their currency from the PriceInfo of the behavior's
			// complete order details, not from the currency field set in the constructor.
			Element chargeCategoryElement = behavior.getCompleteOrderDetailsOutput;
			Element priceInfo = YRCXmlUtils.getChildElement(chargeCategoryElement,"PriceInfo");
			String currency = priceInfo.getAttribute("Currency");
			String isDiscount = element.getAttribute("IsDiscount");
			// ChargeAmount is formatted with the UnitPrice rules before the currency is applied.
			String amount = YRCFormatUtils.getFormattedValue("UnitPrice", element.getAttribute("ChargeAmount"));
			// Example: ChargeAmount="5" with IsDiscount="Y" gives the currency-formatted 5 placed
			// into the "discount" string resource; any other IsDiscount value returns the plain
			// currency-formatted amount.
			if(YRCPlatformUI.equals(isDiscount,"Y")){
				return YRCPlatformUI.getFormattedString("discount", new String[]{YRCPlatformUI.getFormattedCurrency(amount,currency)});
			}

			
				return YRCPlatformUI.getFormattedCurrency(amount,currency);
			

		}

		return null;
	}

	public void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata,
			String ctrlName) {

	}

	/**
	 * Default selection, such as a double click or Enter, and plain selection both end in
	 * handleRowSelected, so the two callbacks behave the same.
	 */
	public void widgetDefaultSelected(SelectionEvent e, String controlName) {
		behavior.handleRowSelected();

	}

	public void widgetSelected(SelectionEvent e, String controlName) {
		behavior.handleRowSelected();

	}

	/**
	 * Only XML elements whose ItemGroupCode is exactly "PS" get the small provided-service theme.
	 * This comparison is case-sensitive, unlike the link test in the table link provider, and
	 * other targets get null.
	 */
	public String getImageTheme(Object target, String id) {
		
		 if(target instanceof Element){
		
			 	String itemGroupCode = ((Element)target).getAttribute("ItemGroupCode");
			 	String isBundleParent = ((Element)target).getAttribute("IsBundleParent");
			 	if(YRCPlatformUI.equals("PS", itemGroupCode)) {
			 		return "ProvidedServiceSmall";
			 	}
		 }	
		
		return null;
	}

	public void showHeaderTaxesComposite() {
		
	}

	/**
	 * In lookup mode (LookupMode="Y") the header title is left unchanged; otherwise it is set to
	 * the localized Add_Modify_Charges string. The method returns false in both cases.
	 */
	public boolean setFocus() {
		String lookupMode = ((YRCEditorInput)this.input).getAttributeValue("/Order/@LookupMode");
		if(!YRCPlatformUI.equals("Y",lookupMode)){
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Add_Modify_Charges"));
		}
		return false;
	}

	/**
	 * Any UI change event, whatever its content, makes the behavior treat the page as changed.
	 */
	public void actionPerformed(YCDUIChangeEvent uiChangeEvent) {

		behavior.pageChanged();
	}

	/**
	 * Eight named title panels get the shared panel painting; paint events from any other control
	 * id are ignored here.
	 */
	public void paintControl(PaintEvent e, String controlId) {
		if (YRCPlatformUI.equals(controlId, "overallOrderTotalTitle")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if 	(YRCPlatformUI.equals(controlId, "pnlTitle")) {
			YCDScreenPanelUtils.paintControl(e);
		}else if (YRCPlatformUI.equals(controlId, "headerTaxesTitle")) {
			YCDScreenPanelUtils.paintControl(e);
		}else if (YRCPlatformUI.equals(controlId, "headerChargesTitle")) {
			YCDScreenPanelUtils.paintControl(e);
		}else if (YRCPlatformUI.equals(controlId, "linePriceDetailsTitle")) {
			YCDScreenPanelUtils.paintControl(e);
		}else if (YRCPlatformUI.equals(controlId, "lineChargesTitle")) {
			YCDScreenPanelUtils.paintControl(e);
		}else if (YRCPlatformUI.equals(controlId, "lineTaxesTitle")){
			YCDScreenPanelUtils.paintControl(e);
		}else if (YRCPlatformUI.equals(controlId, "lineSummaryDetailsTitle")) {
			YCDScreenPanelUtils.paintControl(e);
		}

		
	}

	/**
	 * The first-time flag is set before initPage, so the page is initialized again as on its first
	 * display, not just updated.
	 */
	public void refresh() {
		behavior.setFirstTime(true);
		behavior.initPage();
		
		
	}

}
