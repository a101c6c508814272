/*
 * Builds the store's menu panel and the framework's menu tree from a small XML menu on a fresh SWT
 * shell, then reads the text of the tree items. Each test creates its own shell and disposes it in
 * a finally block, so the widgets end with the test even when an assertion fails.
 */
package com.pelmevel.pca.sop.rcp.ui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.Test;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The store's menu view labels its entries without their mnemonic markers. */
class StoreMenuTreeLabelsTest {
	@Test
	void menuEntriesShowWithoutTheirMarkers() {
		Shell shell = new Shell(Display.getDefault());
		try {
			// The ampersands are escaped as &amp; in the XML, so the menu code receives literal
			// '&' characters. Two sit before words and one trails the text, and all of them must
			// be gone from the label.
			org.w3c.dom.Element menu = YRCXmlUtils.createFromString("<Menu MenuDescription='Root'><Menu MenuDescription='&amp;Pick and &amp;Ship' Active='Y'/>"
					+ "<Menu MenuDescription='Receiving&amp;' Active='Y'/></Menu>").getDocumentElement();
			// Ui.find is given a predicate that matches a Tree. The item indexes 0 and 1 are
			// expected to follow the order of the child Menu elements under Root.
			Tree tree = Ui.find(new SOPMenuDisplay().getMenuPanel(shell, menu), c -> c instanceof Tree);
			assertEquals("Pick and Ship", tree.getItem(0).getText());
			assertEquals("Receiving", tree.getItem(1).getText());
		} finally {
			shell.dispose();
		}
	}

	@Test
	void theFrameworksMenuTreeViewBuildsItsTreeToo() {
		Shell shell = new Shell(Display.getDefault());
		try {
			org.w3c.dom.Element menu = YRCXmlUtils.createFromString("<Menu MenuDescription='Root'><Menu MenuDescription='Receiving' Active='Y'/></Menu>").getDocumentElement();
			assertEquals("Receiving", new YRCStoreMenuTree(shell, SWT.NONE, menu).getMenuTree().getItem(0).getText());
		} finally {
			shell.dispose();
		}
	}
}
