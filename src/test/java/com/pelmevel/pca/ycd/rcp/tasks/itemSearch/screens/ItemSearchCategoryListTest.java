/*
 * Builds a category list panel in a 300 by 200 shell, gives it twelve categories inside a
 * CatalogSearch element, and checks two things: the inner composite is as tall as its children
 * need, and the scrolled composite's client area shows less than that, so the rest can be scrolled
 * to.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Item search's category list (YCDCategoryListPanel): the category panels stacked in a panel that scrolls vertically. */
class ItemSearchCategoryListTest {
	@Test
	void moreCategoriesThanFitCanBeScrolledTo() {
		// Twelve categories, C1 to C12, each with its path and short description; the first
		// assertion checks that twelve is more than the 200-pixel-high shell shows.
		StringBuilder categories = new StringBuilder();
		for (int i = 1; i <= 12; i++)
			categories.append("<Category CategoryPath='/Root/C" + i + "' ShortDescription='Category " + i + "'/>");
		Shell shell = new Shell(Display.getDefault());
		shell.setLayout(new FillLayout());
		try {
			YCDCategoryListPanel list = new YCDCategoryListPanel(shell, SWT.NONE);
			list.getBehavior().setCategoryListData(YRCXmlUtils.createFromString("<CatalogSearch><CategoryList>" + categories + "</CategoryList></CatalogSearch>").getDocumentElement());
			shell.setSize(300, 200);
			shell.open();
			shell.layout(true, true);
			Ui.pumpUntil(() -> false, 300);
			// The height the inner composite wants at its current width; comparing it with the
			// height it was given fails for a list cut to the viewport's height.
			int needed = list.cmpstInner.computeSize(list.cmpstInner.getSize().x, SWT.DEFAULT, true).y;
			assertTrue(needed > list.scrllCmpstCategoryListRoot.getClientArea().height, "the twelve categories need more than the panel shows");
			assertEquals(needed, list.cmpstInner.getSize().y, "the list is as high as its categories, to scroll through");
		} finally {
			shell.dispose();
		}
	}
}
