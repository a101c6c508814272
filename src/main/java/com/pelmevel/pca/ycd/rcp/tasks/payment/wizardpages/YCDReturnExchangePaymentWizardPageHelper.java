/*
 * Builds and supports a payment confirmation page for a return or exchange. It creates an embedded
 * payment confirmation panel and a hidden navigation panel, formats cell text for exchange, return
 * and stop-delivery table columns, and sizes those columns. The page passes control and table
 * names into these methods. The behavior given through setBehavior supplies order line lookup,
 * quantity text and show/hide. embedExistingScreen must create the panels before
 * initializePaymentMethod, getPaymentMethodPanel or setBreadCrumbNavigationPanelForDisplay use
 * them. setBehavior must run before initializePaymentMethod and before the item and quantity
 * columns are rendered.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDPaymentConfirmationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.screens.YCDReturnLineSelection;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDReturnExchangePaymentWizardPageHelper {
	private Object input;

	private YCDReturnExchangePaymentWizardPage parent;

	private String formid;

	private YCDReturnExchangePaymentWizardPageBehavior behavior;

	private YCDPaymentConfirmationPanel paymentConfirmationPanel;
	
	/**
	 * Map taken from the editor input when the payment panel is embedded; only the
	 * "NewExchangeOrderDetails" entry is read here.
	 */
	private HashMap<String, Element> configData;
	
	private YCDReturnLineSelection returnLineScreen;
	
	protected YCDReturnEntryNavigationPanel cstmExistingScreen;

	public YCDReturnExchangePaymentWizardPageHelper(
			YCDReturnExchangePaymentWizardPage parent, String FORM_ID,
			Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;

	}

	void setBehavior(YCDReturnExchangePaymentWizardPageBehavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * Links the payment panel's behavior back to the page behavior and registers that behavior as
	 * its change listener. This needs the "pnlPaymentMethod" panel to exist already, or
	 * paymentConfirmationPanel is null.
	 */
	public void initializePaymentMethod() {
		paymentConfirmationPanel.getBehavior().setWizardPageBehavior(behavior);
		paymentConfirmationPanel.getBehavior().addChangeListener(behavior);
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	/**
	 * Sets the header title to the localized "Confirm_Payment" text and always reports success.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return true;
	}

	private String getTitle() {
		return YRCPlatformUI.getString("Confirm_Payment");
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnAddCoupons")
				|| YRCPlatformUI.equals(ctrlName, "bttnAddPaymentMethod")) {

		}
	}

	/**
	 * The event is cast to PaintEvent, so any other TypedEvent subtype passed here throws
	 * ClassCastException.
	 */
	void paintControl(TypedEvent e, String ctrlName) {
		YCDScreenPanelUtils.paintControl((PaintEvent) e);
	}

	/**
	 * Returns the style to use for the given control.
	 * 
	 * @param controlName
	 * 
	 * @return
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/**
	 * Creates the embedded panel identified by the control name inside the
	 * given composite.
	 * 
	 * @param comp
	 * @param controlName
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
		if (YRCPlatformUI.equals(controlName, "pnlPaymentMethod")) { 
			// The input must be a YCDEditorInput here, or the cast throws ClassCastException.
			configData = ((YCDEditorInput)input).getConfigData(); 
			Element newExchangeOrderDetails = configData.get("NewExchangeOrderDetails");
			// With no exchange order details the panel reuses the page's own input. Otherwise it
			// gets a fresh input built from the exchange order element, passed in both of the
			// first two slots, together with the same config map.
			if (YRCPlatformUI.isVoid(newExchangeOrderDetails)) {
				paymentConfirmationPanel = new YCDPaymentConfirmationPanel(comp,
						SWT.NONE, input);
			}
			else {
				// Load the panel with the new exchange order details
				paymentConfirmationPanel = new YCDPaymentConfirmationPanel(comp,
						SWT.NONE, new YCDEditorInput(
								configData.get("NewExchangeOrderDetails"),
								configData.get("NewExchangeOrderDetails"), null, null, configData));
			}
			
			paymentConfirmationPanel.setData("name", controlName);
			GridData pnlPaymentMethodlayoutData = new GridData();
			pnlPaymentMethodlayoutData.horizontalAlignment = GridData.FILL;
			pnlPaymentMethodlayoutData.verticalAlignment = GridData.FILL;
			pnlPaymentMethodlayoutData.grabExcessHorizontalSpace = true;
			pnlPaymentMethodlayoutData.heightHint = 150;
			paymentConfirmationPanel.setLayoutData(pnlPaymentMethodlayoutData);
		} else if (YRCPlatformUI.equals(controlName, "cstmExistingScreen")) {
			cstmExistingScreen = new YCDReturnEntryNavigationPanel(comp, SWT.NONE);
			cstmExistingScreen.setData("name", "cstmExistingScreen");
			GridData cstmExistingScreenlayoutData = new GridData();
			cstmExistingScreenlayoutData.horizontalAlignment = GridData.FILL;
			cstmExistingScreenlayoutData.verticalAlignment = GridData.FILL;
			cstmExistingScreenlayoutData.grabExcessHorizontalSpace = true;
			// Excluding the panel from layout and hiding it keeps it from taking space until
			// setBreadCrumbNavigationPanelForDisplay shows it.
			cstmExistingScreenlayoutData.exclude = true;
			cstmExistingScreen.setLayoutData(cstmExistingScreenlayoutData);
			cstmExistingScreen.setVisible(false); 
			cstmExistingScreen.getBehavior().setLastScreen(true);
		}
	}

	/**
	 * Currency comes from the root element of the row's document. Unmatched column names return
	 * null, and so does a return amount of exactly zero.
	 */
	String getColumnText(Element element, String tblClmName) {
		String text = null;
		String currency = element.getOwnerDocument().getDocumentElement().getAttribute("Currency");
		if (YRCPlatformUI.equals(tblClmName, "tblClmnAdjustedAmountEx")) {
			double adjustedAmountExchange = YRCXmlUtils.getDoubleAttribute(element, "AdjustedAmount");
			// For exchange lines, a zero or positive amount is shown as is, while a negative one
			// is flipped and wrapped in the "Refund" message. For example, -12.5 is formatted as
			// 12.5 inside "Refund".
			if (adjustedAmountExchange >= 0) 
				return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", Double.toString(adjustedAmountExchange)), currency);
			else {
				// Negative amounts are shown as a refund
				adjustedAmountExchange = adjustedAmountExchange * -1 ;
				String refundAmt =  YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", Double.toString(adjustedAmountExchange)), currency);
				return YRCPlatformUI.getFormattedString("Refund", new String[]{refundAmt});
				
			}
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnAdjustedAmount")) {
			double adjustedAmountReturn = YRCXmlUtils.getDoubleAttribute(element, "AdjustedAmount");
			// Return lines use the opposite sign: a negative amount is shown flipped as a plain
			// charge, and a positive one becomes a refund. For example, 8.0 is shown as "Refund"
			// around 8.0.
			if (adjustedAmountReturn < 0) {
				return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", Double.toString(adjustedAmountReturn * -1)), currency);
			}
			else if (adjustedAmountReturn> 0) {
				String refundAmt =  YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", Double.toString(adjustedAmountReturn)), currency);
				return YRCPlatformUI.getFormattedString("Refund", new String[]{refundAmt});
			}
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnItemSD")) {
			Element orderLineElement = behavior.getOrderLineElement(element);
			return YCDItemUtils.getItemDisplay(orderLineElement,
					"DISPLAY");
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnRequestedQty")) {
			element.getAttribute("RequestedQty");
			// The unit of measure for stop-delivery lines comes from the nested OrderLine/Item
			// element rather than from the row itself.
			Element orderline = YRCXmlUtils.getChildElement(element, "OrderLine");
			Element item = YRCXmlUtils.getChildElement(orderline, "Item");
			String uom = item.getAttribute("UnitOfMeasure");
			return behavior.getQtyDisplay(element, "RequestedQty",
					uom);
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnQtyEx")) {
			return behavior.getQtyDisplay(element, "Quantity",
					element.getAttribute("UnitOfMeasure"));
		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnQty")) {
			return behavior.getQtyDisplay(element, "Quantity",
					element.getAttribute("UnitOfMeasure"));
		}
		return text;
	}

	public YCDPaymentConfirmationPanel getPaymentMethodPanel() {
		return paymentConfirmationPanel;
	}

	/**
	 * Applies fixed column widths for the named table, and both known tables remove horizontal
	 * spacing in the line details composite. The parent is laid out again, descendants included,
	 * even when the name matches neither table.
	 */
	public void setColumnWidth(String tablename) {
		if (YRCPlatformUI.equals(tablename, "tblExchangeOrder")) {
			parent.tblClmnAdjustedAmountEx.setWidth(320);
			parent.tblClmnItemChargeEx.setWidth(260);
			parent.tblClmnQtyEx.setWidth(120);
			GridLayout tempLayout = (GridLayout) parent.cmpstExchangeLineDetails
					.getLayout();
			tempLayout.horizontalSpacing = 0;
		} else if (YRCPlatformUI.equals(tablename, "tblStopDelivery")) {
			parent.tblClmnItemSD.setWidth(400);
			parent.tblClmnRequestedQty.setWidth(300);
			GridLayout tempLayout = (GridLayout) parent.cmpstExchangeLineDetails
					.getLayout();
			tempLayout.horizontalSpacing = 0;
		}
		parent.layout(true, true);
	}

	public void setAdditionalTblColBindingAttributes(YRCTblClmBindingData data,
			String ctrlName) {

	}
	
	/**
	 * Passing true shows the navigation panel and hides the button holder, and false does the
	 * reverse. cstmExistingScreen must already have been embedded.
	 */
	public void setBreadCrumbNavigationPanelForDisplay(boolean value) {
		behavior.hideOrShowControl(cstmExistingScreen, value);
		behavior.hideOrShowControl(parent.cmpstButtonHolder, !value);
	}
}
