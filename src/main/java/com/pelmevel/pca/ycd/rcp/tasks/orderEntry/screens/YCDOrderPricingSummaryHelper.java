/*
 * Wires the pricing summary screen's controls to YCDOrderPricingSummaryBehavior. setBehavior hands
 * over the behavior and at once runs its initScreen, so it must come before any method that calls
 * into the behavior. Table column text, link clicks and widget selections are routed to behavior
 * getters and popup openers. For tblOrderLine it also builds the row-filter XPath from a
 * configured rule and the bundle-component setting, and attaches link, image and color providers
 * keyed by column index. The organization and document type come from the input element, and an
 * error dialog is shown when either is missing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDOrderPricingSummaryHelper {

	private Object input;
	private YCDOrderPricingSummary parent;
	private String formid;
	/**
	 * Null until setBehavior runs; column text, link and selection handling all dereference it.
	 */
	private YCDOrderPricingSummaryBehavior behavior;

	public YCDOrderPricingSummaryHelper(YCDOrderPricingSummary parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDOrderPricingSummaryBehavior behavior) {
		this.behavior = behavior;
		// Storing the behavior also starts its initialization, including the order-details API
		// call.
		behavior.initScreen();
	}

	/*
	 * Use this method for disabling or doing any last minute changes to screen
	 * before screen is displayed
	 */
	void screenInitialized() {
	}

	/*
	 * Use this method to change any binding or related properties
	 */
	void bindingRegistered() {
	}

	/** Sets the focus on the screen */
	public boolean setFocus() {
		return true;
	}

	/**
	 * Returns the style for the given widget on the form
	 */
	public int getStyle(String controlName) {

		return SWT.NONE;
	}

	/**
	 * Use this method to embed any existing forms inside this screen
	 */
	public void embedExistingScreen(Composite comp, String controlName) {

	}

	String getColumnText(Element element, String tblClmName) {

		String text = null;
		// Each column is mapped to one formatter; an unknown column name returns null.
		if (YRCPlatformUI.equals(tblClmName, "tblClmnItem")) {
			text = YCDItemUtils.getItemDisplay(element, "DISPLAY");
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnQty")) {
			text = behavior.getQuantity(element);
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnUnitPrice")) {
			text = behavior.getUnitPrice(element);
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnAdjustments")) {
			text = behavior.getAdjustments(element);
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnLinePrice")) {
			text = behavior.getLinePrice(element);
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnExtendedPrice")) {
			text = behavior.getExtendedPrice(element);
		}
		return text;
	}

	/* Use this method to get control wise paint notification */
	public void paintControl(PaintEvent e, String ctrName) {
		if (YRCPlatformUI.equals(ctrName, "pnlTable")) {
			YCDScreenPanelUtils.paintControl(e);
		}

	}

	/* Use this method to customize any of the label controls */
	public void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData lblTitle1bd, String ctrlName) {

	}

	/* Use this method to customize any of the table controls */
	public void setAdditionalTableBindingAttributes(
			YRCTableBindingData bindingdata, String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "tblOrderLine")) {
			// The rule is looked up per organization and document type; both getters may show an
			// error dialog and pass null here.
			String sLineType = YCDBehaviorHelper.getRule(
					"ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS",
					getContextOrganizationCode(), getContextDocumentType(),
					null);
			// Four filters, each excluding "DS" lines. For example, with rule value R and bundle
			// components hidden, bundle component lines and lines of type R are dropped too. With
			// components shown and no rule, only "DS" lines are excluded.
			if (!YRCPlatformUI.isVoid(sLineType)
					&& !YCDApplicationContext.getInstance()
							.isShowBundleComponents(
									((YRCEditorInput) input).getXml()
											.getAttribute("EnterpriseCode"))) {
				bindingdata
						.setSourceBinding("Order:Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and not(BundleParentLine/@OrderLineKey) and @LineType!='"
								+ sLineType + "']");
			} else if (!YCDApplicationContext.getInstance()
					.isShowBundleComponents(
							((YRCEditorInput) input).getXml().getAttribute(
									"EnterpriseCode"))) {
				bindingdata
						.setSourceBinding("Order:Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and not(BundleParentLine/@OrderLineKey)]");
			} else if (!YRCPlatformUI.isVoid(sLineType)) {
				bindingdata
						.setSourceBinding("Order:Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and @LineType!='"
								+ sLineType + "']");
			} else
				bindingdata
						.setSourceBinding("Order:Order/OrderLines/OrderLine[@ItemGroupCode!='DS']");
		}
		IYRCTableLinkProvider linkProvider = null;
		// Providers are built only for tblOrderLine; other tables get null link and image
		// providers.
		if (YRCPlatformUI.equals(ctrlName, "tblOrderLine")) {
			linkProvider = new IYRCTableLinkProvider() {
				public String getLinkTheme(Object element, int columnIndex) {
					// Column 5 always renders as a link, column 6 only for "PS" lines, and every
					// other column as plain label text.
					if (columnIndex == 5) {
						return "TableLink";

					} else if (columnIndex == 6) {
						if (behavior.isProvidedServiceLine((Element) element)) {
							return "TableLink";
						} else
							return null;
					}
					return "Label";
				}

				public void linkSelected(Object element, int columnIndex) {
					if (columnIndex == 5) {
						// Nothing opens when the line's adjustments are zero. The popup itself
						// works on the table's current selection, not on this element.
						if (behavior.hasLineAdjustments((Element) element)) {
							behavior.openChargesPopupForLine();
						}
					}

					else if (columnIndex == 6) {
						// Opens the services popup limited to "PS" lines for the clicked line's
						// key.
						if (behavior.isProvidedServiceLine((Element) element))
							behavior.openServicesChargesPopupForOrder(false,
									true, (Element) element);
					}
				}
			};
		}

		bindingdata.setLinkProvider(linkProvider);

		IYRCTableImageProvider imgProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblOrderLine")) {
			imgProvider = new IYRCTableImageProvider() {
				public String getImageThemeForColumn(Object element,
						int columnIndex) {
					// Only column 1 gets an icon: the related-line icon takes precedence over the
					// bundle-component icon.
					if (columnIndex == 1) {
						if (YCDRelatedLineController
								.isRelatedLine((Element) element)) {
							return YCDRelatedLineController
									.getThemeForRelatedIcon(
											(Element) element,
											behavior
													.getContextOrganizationCode());
						}
						if (YCDBundleUtil.isBundleComponent((Element) element)) {
							return YCDBundleUtil.getThemeForBundleIcon();
						}
					}
					return null;
				}

			};

			// Column 0's image URLs come from a separate provider bound to the order-line table.
			bindingdata.getTblClmBindings()[0]
					.setImageUrlProvider(new YCDTableImageProvider(0,
							parent.tblOrderLine));
		}
		bindingdata.setImageProvider(imgProvider);

		IYRCTableColorProvider colorProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblOrderLine")) {
			colorProvider = new IYRCTableColorProvider() {
				// Both fields persist across calls, so a void element reuses the previous row's
				// grey state.
				private Element currentElement = null;
				private boolean useGreyText = false;

				public String getColorTheme(Object element, int columnIndex) {
					if (!YRCPlatformUI.isVoid(element)) {
						currentElement = (Element) element;
						double orderedQty = YRCXmlUtils.getDoubleAttribute(
								currentElement, "OrderedQty");
						// For example, OrderedQty 0 gives "GreyText". A nonzero bundle component
						// gives "WorkOrderSelected", and any other line gets the default color.
						useGreyText = (orderedQty == 0.0);
						if (!useGreyText) {
							// set background color for bundle component
							if (YCDBundleUtil.isBundleComponent(currentElement))
								return "WorkOrderSelected";

						}
					}
					if (useGreyText)
						return "GreyText";
					return null;
				}

			};

			bindingdata.setColorProvider(colorProvider);
		}
	}

	/* Use this method to customize any of the link controls */
	public void setAdditionalLinkBindingAttributes(
			YRCLinkBindingData lnkOrderAdjustmentsbd, String ctrlName) {

	}

	/* Use this method to customize any of the Button controls */
	public void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bttnClosebd, String ctrlName) {

	}

	/* Use this method to get control wise select notification */
	public void widgetSelected(SelectionEvent e, String ctrlName) {
		// The order-level adjustment link opens the order popup; the delivery-charges link opens
		// the services popup for "DS" lines with no line element.
		if (YRCPlatformUI.equals(ctrlName, "lnkOrderAdjustments")) {
			behavior.openChargesPopupForOrder();
		}
		if (YRCPlatformUI.equals(ctrlName, "lnkDeliveryChargesValue")) {
			behavior.openServicesChargesPopupForOrder(true, false, null);
		}

	}

	/* Use this method to get control wise default select notification */
	public void widgetDefaultSelected(SelectionEvent e, String ctrlName) {

	}

	public String getImageTheme(Object element, String ctrlName) {
		return null;
	}
		

	public String getContextOrganizationCode() {
		// Returns the input's EnterpriseCode. When the input element or attribute is empty, it
		// shows an error dialog and returns null.
		if (!YRCPlatformUI.isVoid(YCDBehaviorHelper
				.getInputElement(this.input))
				&& !YRCPlatformUI.isVoid(YCDBehaviorHelper.getInputElement(
						this.input).getAttribute("EnterpriseCode"))) {
			return YCDBehaviorHelper.getInputElement(this.input).getAttribute(
					"EnterpriseCode");
		} else {
			YRCPlatformUI.showError("Input Missing Organization",
					"Organization is missing from input to screen");

		}

		return null;
	}

	public String getContextDocumentType() {
		// Same lookup as the organization code, using DocumentType and its own error dialog.
		if (!YRCPlatformUI.isVoid(YCDBehaviorHelper
				.getInputElement(this.input))
				&& !YRCPlatformUI.isVoid(YCDBehaviorHelper.getInputElement(
						this.input).getAttribute("DocumentType"))) {
			return YCDBehaviorHelper.getInputElement(this.input).getAttribute(
					"DocumentType");
		} else {
			YRCPlatformUI.showError("Input Missing Document Type",
					"Document Type is missing from input to screen");

		}

		return null;
	}
}
