/*
 * Supplies the navigator menu: each getMenuPanel call builds a new YCDNavigatorMenuPanel in the
 * given holder, with default style and the input element.
 */
package com.pelmevel.pca.ycd.rcp.tasks.menus.extn;

import com.pelmevel.yfc.rcp.IYRCMenuDisplayer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDNavigatorMenuDisplayer implements IYRCMenuDisplayer {

	public Composite getMenuPanel(Composite pnlMenuHolder, Element eleInput) {
		return new YCDNavigatorMenuPanel(pnlMenuHolder, SWT.NONE, eleInput);
	}
}
