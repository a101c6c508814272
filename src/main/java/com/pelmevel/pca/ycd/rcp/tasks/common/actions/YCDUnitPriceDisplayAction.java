/*
 * Shows the bundle component lines of the order line selected on an add item page. execute finds
 * the active page, taking the wizard's current page when the desktop page is a wizard, and only
 * the two add item page types yield a behavior. That behavior is passed as an
 * IYCDUnitPriceDisplayLine to openBundleComponent. That method needs both the current order line
 * key and the order header key and shows an error if either is void. Otherwise it builds an Order
 * element from the keys and the context organization code and opens it in a component display
 * dialog.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDBundleComponentDisplay;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Opens a dialog with the bundle component lines of the current line on the
 * add item page, or shows an error when no line is selected.
 */

public class YCDUnitPriceDisplayAction extends YRCAction {

	/**
	 * Equals this class's fully qualified name.
	 */
	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDUnitPriceDisplayAction";

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		IYRCComposite currentPage = null;

		if (comp instanceof YRCWizard) {
			YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			currentPage = (IYRCComposite) wizard.getCurrentPage();
		} else if (comp instanceof IYRCComposite) {
			currentPage = (IYRCComposite) comp;
		}

		// Stays null for any other page, so the isVoid check skips the call.
		Object o = null;

		if (currentPage instanceof YCDOrderEntryAddItemPage) {
			YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage) currentPage;
			o = page.getBehavior();
		} else if (currentPage instanceof YCDAdvancedAddItemPage) {
			YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage) currentPage;
			o = page.getBehavior();
		}

		if (!YRCPlatformUI.isVoid(o)) {
			// The page behavior must implement IYCDUnitPriceDisplayLine, or this cast throws
			// ClassCastException.
			openBundleComponent((IYCDUnitPriceDisplayLine) o);
		}
	}

	public void openBundleComponent(IYCDUnitPriceDisplayLine handler) {
		if (YRCPlatformUI.isVoid(handler.getCurrentOrderLineKey())
				|| YRCPlatformUI.isVoid(handler.getOrderHeaderKey())) {
			YRCPlatformUI.showError("BUNDLE_UNAVAILABLE_TITLE",
					"Bundle_Information_Is_Unavailable");
		} else {
			// The context organization code is sent as EnterpriseCode and, unlike the two keys, is
			// not checked first.
			Element eOrder = YRCXmlUtils.createDocument(
					"Order").getDocumentElement();

			eOrder.setAttribute("OrderHeaderKey", handler
					.getOrderHeaderKey());
			eOrder.setAttribute("EnterpriseCode", handler
					.getContextOrganizationCode());
			eOrder.setAttribute("OrderLineKey", handler
					.getCurrentOrderLineKey());

			YCDBundleComponentDisplay createDiscounts = new YCDBundleComponentDisplay(
					YRCPlatformUI.getShell(), 0, eOrder);
			YRCDialog dialog = new YRCDialog(createDiscounts, 600, 400,
					YRCPlatformUI.getString("Component_Lines"), "ApplicationTitleImage");
			dialog.open();


		}
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}


}
