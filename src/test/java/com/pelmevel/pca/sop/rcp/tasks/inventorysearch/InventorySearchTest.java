/*
 * Builds SOPInventorySearchWizard in an SWT shell while the server's answers come from XML files
 * in a temporary folder named by pca.server.data. answer writes one such file per API name. The
 * tests wait with Ui.pumpUntil for the asynchronously filled controls before asserting on them.
 * Each test disposes its shell in a finally block, so a failed assertion leaves no window open for
 * later tests.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearch;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemDetailsPage;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Inventory Search: the attribute fields of a category and an item's more details. */
@Timeout(60)
class InventorySearchTest {
	/**
	 * A fresh folder per test keeps the answer files of one test away from the next.
	 */
	@TempDir Path data;

	/**
	 * The file is named after the API plus .xml; writing the same API again replaces the earlier
	 * answer.
	 */
	private void answer(String api, String xml) throws Exception { Files.writeString(data.resolve(api + ".xml"), xml); }

	/** A category's attributes get their value lists, also two attributes of one category domain. */
	@Test
	void attributesSharingACategoryDomainGetTheirValueList() throws Exception {
		// The folder is named before the wizard is built, because its constructor is followed at
		// once by loading the type list.
		System.setProperty("pca.server.data", data.toString());
		answer("GetClassificationPurposeList", "<ClassificationPurposeList><ClassificationPurpose AttributeName='ProductLine'>"
				+ "<CategoryDomain CategoryDomainKey='TYPES'/></ClassificationPurpose></ClassificationPurposeList>");
		// The sample item carries the ProductLine attribute that the classification purpose names,
		// alongside the two attributes that the category later offers.
		answer("GetItemListForOrderingMaxRecord1", "<ItemList><Item ItemID='ITEM1'><PrimaryInformation ProductLine='' ColorCode='' SizeCode=''/></Item></ItemList>");
		answer("GetCategoryList", "<CategoryList><Category CategoryID='MUGS' CategoryKey='C1' ShortDescription='Mugs'/></CategoryList>");
		// The category's attribute group lists ColorCode and SizeCode, the two fields expected in
		// the dynamic panel.
		answer("GetItemAttributeGroupsForCategory", "<ItemAttributeGroupTypeList><ItemAttribute ItemAttributeName='ColorCode'/>"
				+ "<ItemAttribute ItemAttributeName='SizeCode'/></ItemAttributeGroupTypeList>");
		answer("GetClassificationPurposeList1", "<ClassificationPurposeList><ClassificationPurpose><CategoryDomain CategoryDomainKey='D1'/>"
				+ "</ClassificationPurpose></ClassificationPurposeList>"); // both attributes: one domain
		answer("GetCategoryList1", "<CategoryList><Category CategoryID='RED' ShortDescription='Red'/></CategoryList>");
		Shell shell = new Shell(Display.getDefault());
		try {
			SOPInventorySearchWizard wizard = new SOPInventorySearchWizard(SOPInventorySearchWizard.wizardId, shell, SWT.NONE);
			// Controls are found by the "name" data set on them, not by their text.
			Combo type = Ui.find(wizard, c -> "cmbType".equals(c.getData("name")));
			// The type combo is filled after construction; up to 5000 ms is allowed before the
			// test fails.
			assertTrue(Ui.pumpUntil(() -> type.getItemCount() > 0, 5000));
			// Picking a type entry is what makes the wizard build that category's attribute fields
			// in pnlDynamic.
			Ui.pick(wizard, "cmbType", type.getItem(type.getItemCount() - 1));
			Composite fields = Ui.find(wizard, c -> "pnlDynamic".equals(c.getData("name")));
			// Any Combo appearing in the panel passes, since an attribute field with a value list
			// is shown as a combo.
			assertTrue(Ui.pumpUntil(() -> Ui.find(fields, c -> c instanceof Combo) != null, 5000));
		} finally {
			shell.dispose();
		}
	}

	/** The search opens with its item types when the sample item does not hold the specification's attribute. */
	@Test
	void itemTypesLoadWhenTheSampleItemLacksTheSpecificationAttribute() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		answer("GetClassificationPurposeList", "<ClassificationPurposeList><ClassificationPurpose AttributeName='ProductLine'>"
				+ "<CategoryDomain CategoryDomainKey='TYPES'/></ClassificationPurpose></ClassificationPurposeList>");
		// Here PrimaryInformation has no ProductLine attribute at all, unlike the first test,
		// where it exists but is empty.
		answer("GetItemListForOrderingMaxRecord1", "<ItemList><Item ItemID='ITEM1'><PrimaryInformation ColorCode=''/></Item></ItemList>");
		answer("GetCategoryList", "<CategoryList><Category CategoryID='MUGS' CategoryKey='C1' ShortDescription='Mugs'/></CategoryList>");
		Shell shell = new Shell(Display.getDefault());
		try {
			SOPInventorySearchWizard wizard = new SOPInventorySearchWizard(SOPInventorySearchWizard.wizardId, shell, SWT.NONE);
			Combo type = Ui.find(wizard, c -> "cmbType".equals(c.getData("name")));
			// Only the loading of the type list is checked; no type is picked.
			assertTrue(Ui.pumpUntil(() -> type.getItemCount() > 0, 5000));
		} finally {
			shell.dispose();
		}
	}

	/** More details opens for an item whose attribute groups have no specification group. */
	@Test
	void moreDetailsOfAnItemWithoutSpecifications() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// The item's only attribute group is of the DISTINCT_ATTRIBUTES purpose, so no
		// specification group is present.
		answer("GetItemListForOrderingDetail", "<ItemList><Item ItemID='ITEM1'><PrimaryInformation ShortDescription='Mug'/><ItemAttributeGroupTypeList>"
				+ "<ItemAttributeGroupType ClassificationPurposeCode='DISTINCT_ATTRIBUTES'/></ItemAttributeGroupTypeList></Item></ItemList>");
		Shell shell = new Shell(Display.getDefault());
		try {
			// This constructor opens the wizard on the given item, so its current page is the item
			// details page.
			SOPInventorySearchWizard wizard = new SOPInventorySearchWizard(SOPInventorySearchWizard.wizardId, shell, false, SWT.NONE,
					YRCXmlUtils.createFromString("<Item ItemID='ITEM1'/>").getDocumentElement());
			// More details needs the item information loaded first, so the test waits for it.
			assertTrue(Ui.pumpUntil(() -> ((SOPItemDetailsPage) wizard.getCurrentPage()).getPageBehavior().getItemInformation() != null, 5000));
			// A one-element array lets the timer lambda record its finding.
			boolean[] shown = { false };
			// shown is checked right after showMoreDetails returns, so the timer has to fire while
			// that call runs its own event loop. Closing the window there lets the call return.
			Display.getDefault().timerExec(1000, () -> {
				// Any visible shell other than the test's own counts as the details window.
				for (Shell s : Display.getDefault().getShells())
					if (s != shell && s.isVisible()) { shown[0] = true; s.close(); }
			});
			((SOPItemDetailsPage) wizard.getCurrentPage()).showMoreDetails();
			assertTrue(shown[0]);
		} finally {
			shell.dispose();
		}
	}
}
