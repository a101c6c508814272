/*
 * Table link provider that makes the unit price cell of a bundle parent order line a link, and
 * opens a dialog of that bundle's component lines when the link is selected. Every other cell goes
 * to the delegate link provider taken from the binding data. getLinkTheme and linkSelected use the
 * same test: they unwrap the row to its OrderLine, then check the column index and the
 * bundle-parent flags. setBehavior caches the order header key and enterprise code that
 * openBundleComponent puts into the dialog's input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.pca.ycd.rcp.common.IYCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDBundleComponentDisplay;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class YCDUnitPriceLinkProvider implements IYRCTableLinkProvider {

	/**
	 * Delegate taken from the binding data, or null when there is none; in that case non-bundle
	 * cells get no link theme and no selection handling.
	 */
	private IYRCTableLinkProvider temp;
	/**
	 * Column whose cells can become bundle links; it is compared with the index the table passes
	 * in.
	 */
	private int columnIndex = 0;
	private IYCDBehavior behavior;
	private String sOrderHeaderKey;
	private String sEnterpriseCode;

	public YCDUnitPriceLinkProvider(YRCTableBindingData bindingData, int columnIndex) {
		if (!YRCPlatformUI.isVoid(bindingData)) {
			this.temp = bindingData.getLinkProvider();
		}
		this.columnIndex = columnIndex;
	}

	/**
	 * A void behavior leaves all three fields unchanged; a void input element leaves the cached
	 * order header key unset.
	 */
	public void setBehavior(IYCDBehavior behavior) {
		if (!YRCPlatformUI.isVoid(behavior)) {
			this.behavior = behavior;
			if (!YRCPlatformUI.isVoid(behavior.getInputElement())) {
			sOrderHeaderKey = behavior.getInputElement().getAttribute("OrderHeaderKey");

			}
			sEnterpriseCode = behavior.getContextOrganizationCode();
		}
	}

	@Override
	public String getLinkTheme(Object element, int index) {
		// The checks run on a deep copy of the row; the delegate still receives the original row
		// object.
		Element elemOrderLine = ((Element) ((Node) element).cloneNode(true));

		// The element may wrap the OrderLine; get the OrderLine node in that case
		if (!YRCPlatformUI.equals(elemOrderLine.getNodeName(), "OrderLine")) {
			elemOrderLine = YRCXmlUtils.getChildElement(elemOrderLine, "OrderLine");
		}

		// The configured column and a bundle parent are both needed. For example, with columnIndex
		// 3 a line with KitCode BUNDLE gets "TableLink" in column 3, while column 2 goes to the
		// delegate, or null if there is none.
		if (columnIndex == index && isBundleParent(elemOrderLine)) {
			return "TableLink";
		} else if (!YRCPlatformUI.isVoid(temp)) {
			return temp.getLinkTheme(element, index);
		}
		return null;
	}

	@Override
	public void linkSelected(Object element, int index) {
		Element elemOrderLine = ((Element) ((Node) element).cloneNode(true));

		// The element may wrap the OrderLine; get the OrderLine node in that case
		if (!YRCPlatformUI.equals(elemOrderLine.getNodeName(), "OrderLine")) {
			elemOrderLine = YRCXmlUtils.getChildElement(elemOrderLine, "OrderLine");
		}

		// Same test as getLinkTheme, so only cells drawn as links open the dialog.
		if (columnIndex == index && isBundleParent(elemOrderLine)) {
			openBundleComponent(elemOrderLine);
		} else if (!YRCPlatformUI.isVoid(temp)) {
			temp.linkSelected(element, index);
		}
	}

	/**
	 * Returns null, not an empty string, when the line or its OrderLineKey is missing.
	 */
	private String getOrderLineKey(Element eOrderLine) {
		if (!YRCPlatformUI.isVoid(eOrderLine)) {
			if(!YRCPlatformUI.isVoid(eOrderLine.getAttribute("OrderLineKey"))) {
				return eOrderLine.getAttribute("OrderLineKey");
			}
		}
		return null;
	}

	/**
	 * Without an OrderLineKey it shows an error instead of the dialog.
	 */
	public void openBundleComponent(Element eOrderLine) {

		if (!YRCPlatformUI.isVoid(getOrderLineKey(eOrderLine))) {
			Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();

			String orderHeaderKey = eOrderLine.getAttribute("OrderHeaderKey");
			// Falls back to the behavior's input element when setBehavior cached no header key.
			if(YRCPlatformUI.isVoid(sOrderHeaderKey)) {
				 sOrderHeaderKey =behavior.getInputElement().getAttribute("OrderHeaderKey");
			}
			// The line's own OrderHeaderKey takes priority; the cached key is used only when the
			// line has none.
			if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
				eOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
			}else {
				eOrder.setAttribute("OrderHeaderKey", sOrderHeaderKey);
			}

			eOrder.setAttribute("EnterpriseCode", sEnterpriseCode);
			eOrder.setAttribute("OrderLineKey", getOrderLineKey(eOrderLine));
			YCDBundleComponentDisplay createDiscounts = new YCDBundleComponentDisplay(YRCPlatformUI.getShell(), SWT.NONE, eOrder);
			YRCDialog dialog = new YRCDialog(createDiscounts, 600, 400, YRCPlatformUI.getString("Component_Lines"), "ApplicationTitleImage");
			dialog.open();
		} else {
			YRCPlatformUI.showError("BUNDLE_UNAVAILABLE_TITLE", "Bundle_Information_Is_Unavailable");
		}
	}

	/**
	 * Either flag is enough: IsBundleParent read as a true boolean, or KitCode exactly equal to
	 * "BUNDLE".
	 */
	public static boolean isBundleParent(Element eOrderLine) {
		if (YRCXmlUtils.getBooleanAttribute(eOrderLine, "IsBundleParent")) {
			return true;
		}
		if (!YRCPlatformUI.isVoid(eOrderLine)) {
			if (YRCPlatformUI.equals(eOrderLine.getAttribute("KitCode"), "BUNDLE")) {
				return true;
			}
		}
		return false;
	}
}
