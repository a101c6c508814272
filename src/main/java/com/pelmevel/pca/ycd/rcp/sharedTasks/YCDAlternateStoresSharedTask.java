/*
 * Shows the alternate-stores screen for an order, either in a popup dialog or embedded in a given
 * parent, and hands back the elements selected there. execute builds a reduced Order element from
 * the task input through getInputForAlternateStorePopup, and it reads Mode and OrderNo to choose
 * the screen mode and the title. Once the screen is created, execute reads the screen's selected
 * items into sharedTaskOutput, which getOutput returns. initScreen clears that state at the start
 * of each run.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAlternateStores;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

public class YCDAlternateStoresSharedTask extends YRCSharedTask {

	private YRCSharedTaskOutput sharedTaskOutput = null;
	YCDAlternateStores moreStoresDialog = null;

	public void execute(Composite parent, String genericPanelId) {
		initScreen();
		YCDAlternateStores alternateStores = null;
		Element inputOrderElem = this.getInput();
		int mode = 0;
		String popupTitle = null;
		Element inputForAltStorePopup = getInputForAlternateStorePopup(inputOrderElem);
		String orderNo = YRCXmlUtils.getAttribute(inputOrderElem, "OrderNo"); //$NON-NLS-1$
		String strMode = YRCXmlUtils.getAttribute(inputOrderElem, "Mode"); //$NON-NLS-1$
		try {
			// Mode falls back to 0 when absent or non-numeric (the parse exception is swallowed)
			// and for any number other than 0 or 1; "2" becomes 0 while "1" stays 1.
			mode = Integer.parseInt(strMode);
			if (mode != 0 && mode != 1) {
				mode = 0;
			}
		} catch (Exception e) {
			// Not set or not valid value supplied
		}
		// Without an order number the title is formatted with the localized Untitled text instead.
		if (YRCPlatformUI.isVoid(orderNo)) {
			popupTitle = YRCPlatformUI.getFormattedString(
					"TITLE_MORE_STORES_POPUP", //$NON-NLS-1$
					new String[] { YRCPlatformUI.getString("Untitled") }); //$NON-NLS-1$
		} else {
			popupTitle = YRCPlatformUI.getFormattedString(
					"TITLE_MORE_STORES_POPUP", new String[] { orderNo }); //$NON-NLS-1$
		}

		// With no parent, or a Shell, the screen is hosted in a 750 by 350 dialog; any other
		// composite receives the screen directly.
		if (YRCPlatformUI.isVoid(parent) || parent instanceof Shell) {
			alternateStores = new YCDAlternateStores(YRCPlatformUI.getShell(), inputForAltStorePopup, null, 0,mode);
			YRCDialog dialog = new YRCDialog(alternateStores, 750, 350,
					popupTitle, "ApplicationTitleImage"); //$NON-NLS-1$
			dialog.open();
		} else {
			alternateStores = new YCDAlternateStores(parent, inputForAltStorePopup, null, 0, mode);
		}

		// Read right after the dialog's open call returns or, when embedded, right after
		// construction; the result becomes the task output.
		Element updatedOrderElement = alternateStores.getSelectedItems();
		sharedTaskOutput = new YRCSharedTaskOutput(updatedOrderElement);

	}

	private Element getInputForAlternateStorePopup(Element inputOrderElem) {
		Element inputForPopup = YRCXmlUtils.createDocument("Order").getDocumentElement(); //$NON-NLS-1$
		// Copies the input order's attributes onto the new Order root; child elements are added
		// selectively below.
		YRCXmlUtils.setAttributes(inputOrderElem, inputForPopup);
		Element shipToAddress = getAddressOnOrder(inputOrderElem,
				"PersonInfoShipTo"); //$NON-NLS-1$
		Element billToAddress = getAddressOnOrder(inputOrderElem,
				"PersonInfoBillTo"); //$NON-NLS-1$
		// prefer bill to on order over ship to
		if (YRCPlatformUI.isVoid(billToAddress)) {

			// When the order has no bill-to address, its ship-to address, if present, is copied
			// under the PersonInfoBillTo name, so the popup sees one address under that name
			// whichever the order carries.
			if (!YRCPlatformUI.isVoid(shipToAddress)) {
				Element personInfoBillTo = YRCXmlUtils.createChild(inputForPopup, "PersonInfoBillTo"); //$NON-NLS-1$
				YRCXmlUtils.setAttributes(shipToAddress, personInfoBillTo);
			}
		} else {
			Element personInfoBillTo = YRCXmlUtils.createChild(inputForPopup, "PersonInfoBillTo"); //$NON-NLS-1$
			YRCXmlUtils.setAttributes(billToAddress, personInfoBillTo);

		}
		// OrderLines is imported as a whole from the input, alongside the single address.
		YRCXmlUtils.importElement(inputForPopup,
				YRCXmlUtils.getChildElement(inputOrderElem, "OrderLines")); //$NON-NLS-1$
		return inputForPopup;
	}

	private Element getAddressOnOrder(Element inputOrderElem, String addressName) {
		return YRCXmlUtils.getChildElement(inputOrderElem, addressName);
	}

	public YRCSharedTaskOutput getOutput() {
		return this.sharedTaskOutput;
	}

	/**
	 * Clears the previous run's result before anything else in execute runs.
	 */
	private void initScreen() {
		sharedTaskOutput = null;
		moreStoresDialog = null;
	}

}
