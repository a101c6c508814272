/*
 * Supplies the popup's table column text and its panel painting, while the other hook methods are
 * empty or return fixed values. setBehavior stores the behavior and immediately starts its
 * initScreen, so the API calls begin only once the behavior is attached. Column text then calls
 * back into the behavior for descriptions and the currency, so setBehavior must run before any
 * table row is rendered. Charge amounts are signed here: awards use AwardAmount as it is, and
 * positive discounts are shown as negative.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDChargesAndDiscountPopupHelper {

	private Object input;
	private YCDChargesAndDiscountPopup parent;
	private String formid;
	private YCDChargesAndDiscountPopupBehavior behavior;

	public YCDChargesAndDiscountPopupHelper(
			YCDChargesAndDiscountPopup parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Starts the screen's API calls, so the behavior must already be built with its parent and
	 * input.
	 */
	void setBehavior(YCDChargesAndDiscountPopupBehavior behavior) {
		this.behavior = behavior;
		behavior.initScreen();
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	public boolean setFocus() {
		return true;

	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
	}

	/**
	 * Only pnlTitle and pnlRoot get the shared panel painting.
	 */
	public void paintControl(PaintEvent e, String ctrName) {
		if (YRCPlatformUI.equals(ctrName, "pnlTitle")
				|| YRCPlatformUI.equals(ctrName, "pnlRoot")) {
			YCDScreenPanelUtils.paintControl(e);
		}

	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}

	public void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bttnClosebd, String ctrlName) {
	}

	/**
	 * tblClmnChargeName passes the behavior's description through getDBString, while
	 * tblClmnOrderCharge returns it unchanged. A column that matches none of these returns null.
	 */
	public String getColumnText(Element element, String tblClmName) {
		String text = null;
		if (YRCPlatformUI.equals(tblClmName,
				"tblClmnChargeName")) {
			return YRCPlatformUI.getDBString(behavior.getDescription(element));

		} else if (YRCPlatformUI.equals(tblClmName,
				"tblClmnAmount")) {
			return getChargeAmount(element);
		} else if (YRCPlatformUI.equals(tblClmName,
				"tblClmnOrderCharge")) {
			return behavior.getDescription(element);
		}else if (YRCPlatformUI.equals(tblClmName,
				"tblClmnOrderChargeValue")) {
			return getChargeAmount(element);
		}else if ((tblClmName.equals("tblClmnType1"))
				|| (tblClmName.equals("tblClmnType"))){
			String isManual = element.getAttribute("IsManual");
			// Only "Y" counts as manual; "N", "M" or an empty value shows as automatic.
			if (YRCPlatformUI.equals(isManual,
					"Y")) {
				return YRCPlatformUI
						.getString("Manual");
			} else {
				return YRCPlatformUI
						.getString("Automatic");
			}

		}
		return text;
	}

	/**
	 * Award elements use AwardAmount and are never treated as discounts; other elements use
	 * ChargeAmount and their IsDiscount flag. Example: ChargeAmount 5.0 with IsDiscount "Y"
	 * formats "-5.0". Negative amounts keep their sign, and zero is shown unsigned even for a
	 * discount.
	 */
	private String getChargeAmount(Element element) {
		double chargeAmount = 0.0;
		String rootName = element.getNodeName();
		boolean isDiscount = false;
		if (YRCPlatformUI.equals(rootName, "Award")) {
			chargeAmount = YRCXmlUtils.getDoubleAttribute(element,
					"AwardAmount");
		} else {
			chargeAmount = YRCXmlUtils.getDoubleAttribute(element,
					"ChargeAmount");
			isDiscount = YRCXmlUtils.getBooleanAttribute(element, "IsDiscount");
		}
		if (chargeAmount < 0) {
			return YCDFormatUtils.getFormattedCurrency(YRCFormatUtils
					.getFormattedValue("UnitPrice", Double
							.toString(chargeAmount)), behavior.getCurrency(),
					null);
		} else if (chargeAmount > 0 && isDiscount) {
			// Discounts are stored as positive amounts but shown as negative
			return YCDFormatUtils.getFormattedCurrency(YRCFormatUtils
					.getFormattedValue("UnitPrice", "-" + Double
							.toString(chargeAmount)), behavior.getCurrency(),
					null);
		}
		return YCDFormatUtils.getFormattedCurrency(YRCFormatUtils
				.getFormattedValue("UnitPrice", Double.toString(chargeAmount)),
				behavior.getCurrency(), null);
	}

}
