/*
 * Supplies the payment confirmation panel with its per-control customizations: tooltip providers
 * for the original and adjusted order total fields, and custom painting for selected panels. The
 * constructor keeps the panel, form id and screen input, and the tooltip providers read that input
 * lazily, each time a tooltip is asked for. Most lifecycle and binding hooks are left empty, so
 * the panel's defaults apply to every other control.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.yfc.rcp.IYRCTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ScrollBar;
import org.w3c.dom.Element;

public class YCDPaymentConfirmationPanelHelper {

	private Object input = null;
	private YCDPaymentConfirmationPanel parent;
	private String formid;

	private YCDPaymentConfirmationPanelBehavior behavior;
	private ScrollBar verticalScrollBar;
	private KeyAdapter keyAdapter;

	public YCDPaymentConfirmationPanelHelper(YCDPaymentConfirmationPanel parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDPaymentConfirmationPanelBehavior behavior) {
		this.behavior = behavior;

	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	/**
	 * Reports success without moving focus to any control.
	 */
	public boolean setFocus() {

		return true;
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {

		// Only these two total fields get a tooltip; every other text control keeps its plain
		// binding.
		if (YRCPlatformUI.equals(ctrlName, "txtOriginalOrderTotal")) {

			IYRCTooltipTextProvider toolTipProvider = null;
			toolTipProvider = new IYRCTooltipTextProvider() {

				public String getText(Element modelElement, String sourceBinding) {

					// Reads the original total from the bound model and formats it using the data
					// type registered for that attribute path.
					String strTotalPrice = YRCFormatUtils
							.getFormattedValue(
									"/Order/PriceInfo/@OriginalTotalAmount",
									YRCXmlUtils
											.getAttributeValue(
													modelElement,
													"/Order/PriceInfo/@OriginalTotalAmount"));
					// The currency comes from the screen input rather than from the bound model,
					// so the input must be a YRCEditorInput whenever this tooltip is shown.
					String currency = ((YRCEditorInput) input)
							.getAttributeValue("/Order/PriceInfo/@Currency");
					return YRCPlatformUI.getFormattedCurrency(
							strTotalPrice, currency);
				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);

		} else if (YRCPlatformUI.equals(ctrlName, "txtAdjustedOrderTotal")) {
			IYRCTooltipTextProvider toolTipProvider = null;
			toolTipProvider = new IYRCTooltipTextProvider() {

				public String getText(Element modelElement, String sourceBinding) {

					// Reads the adjusted total but formats it using the data type registered for
					// the original-total path, so both tooltips apply the same number format.
					String strTotalPrice = YRCFormatUtils
					.getFormattedValue(
							"/Order/PriceInfo/@OriginalTotalAmount",
							YRCXmlUtils
							.getAttributeValue(
									modelElement,
									"/Order/PriceInfo/@AdjustedTotalAmount"));
					String currency = ((YRCEditorInput) input)
							.getAttributeValue("/Order/PriceInfo/@Currency");
					return YRCPlatformUI.getFormattedCurrency(
							strTotalPrice, currency);
				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);

		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {

	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {

	}

	void paintControl(PaintEvent e, String ctrlName) {
		// With a YCDEditorInput only the payment methods container gets custom painting; with any
		// other input three more panels are painted as well.
		if(input instanceof YCDEditorInput) {
			if(YRCPlatformUI.equals(ctrlName,"pnlPaymentMethodsContainer"))
				YCDScreenPanelUtils.paintControl(e);
		}else{
			if(YRCPlatformUI.equals(ctrlName,"pnlPaymentMethodsTitle"))
				YCDScreenPanelUtils.paintControl(e);
			else if(YRCPlatformUI.equals(ctrlName,"pnlOverAllChargesTitle"))
				YCDScreenPanelUtils.paintControl(e);
			else if(YRCPlatformUI.equals(ctrlName,"pnlRoot"))
				YCDScreenPanelUtils.paintControl(e);
			else if(YRCPlatformUI.equals(ctrlName,"pnlPaymentMethodsContainer"))
				YCDScreenPanelUtils.paintControl(e);	
		
		}
			
	}

	/**
	 * Every control is created with no extra SWT style bits.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {

	}
}
