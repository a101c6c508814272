/*
 * Supplies the icon, text, font and colors for menu tree nodes, reading each from a DOM element.
 */
package com.pelmevel.pca.sop.rcp.ui.menu;

import com.pelmevel.pca.sop.rcp.tasks.alert.common.ISOPAlertConstants;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.w3c.dom.Element;

public class MenuTreeLabelProvider implements ILabelProvider,IFontProvider, IColorProvider, ISOPAlertConstants {

	private IDoubleClickListener getDoubleClickListener() {
		return new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
			}
		};
	}
	public void addListener(ILabelProviderListener listener) {
		getDoubleClickListener();
	}

	public void dispose() {
	}

	public boolean isLabelProperty(Object element, String property) {
		// Returning false tells the viewer that no property change needs the label redrawn.
		return false;
	}

	public void removeListener(ILabelProviderListener listener) {
	}

	public Image getImage(Object element) {
		Image img = null;
		Element elem = MenuTreeContentProvider.getMyElement(element);
		// Only elements named "Menu" get an icon, looked up by their Icon attribute; all other
		// nodes show none.
		if (YRCPlatformUI.equals(elem.getNodeName(), "Menu"))
			img = YRCPlatformUI.getImage(YRCXmlUtils.getAttribute(elem,"Icon"));
		return img;
	}

	public String getText(Object element) {
		String val = "";
		Element elem = MenuTreeContentProvider.getMyElement(element);
		if (YRCPlatformUI.equals(elem.getNodeName(), "Menu"))
		{
			// The MenuDescription attribute is passed through YRCPlatformUI.getString, and the
			// string that call returns is what gets shown.
			val = YRCPlatformUI.getString( elem.getAttribute("MenuDescription"));
		}
		
		// Strips every ampersand, so "&File" is shown as "File".
		if(val.indexOf("&") >= 0)
			val = removeAmperstand(val);
		
		return val;
	}
	
	/**
	 * Joins all the pieces on either side of every '&', so each marker is removed.
	 */
	private String removeAmperstand(String str) {
		String strSplits[] = new String[2];
		// split drops trailing empty pieces but keeps inner ones, so "A&&B" gives "A", "", "B",
		// which join to "AB". A lone "&" gives no pieces and yields an empty string.
		strSplits = str.split("&");
		str = "";
		for (int i = 0; i < strSplits.length; i++)
			str += strSplits[i];
		return str;
	}
	public Font getFont(Object element) {
		Font font;
		Element ele = MenuTreeContentProvider.getMyElement(element);
		// DOM getAttribute gives an empty string for a missing attribute. So entries without a
		// ResourceKey get the bold font, and entries with one get the regular item font.
		if (YRCPlatformUI.isVoid(ele.getAttribute("ResourceKey")))
			font = YRCPlatformUI.getFont("Alert.Tree.BoldItem");
		else
			font = YRCPlatformUI.getFont("Alert.Tree.Item");
		return font;
	}

	public Color getForeground(Object element) {
		return YRCPlatformUI.getForeGroundColor("TaskLabel");
	}

	public Color getBackground(Object element) {
		return YRCPlatformUI.getBackGroundColor("TaskLabel");
	}

}
