package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizards.YCDAddCouponWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Add Coupon on an order of two lines with two coupons applied: a mouse click on a coupon's Remove link removes it once. */
class AddCouponRemoveLinkTest {
	@TempDir Path data;
	private Shell shell;

	@AfterEach
	void close() {
		// The condition is never true, so this pumps the full 500 ms and lets pending events
		// finish before disposal.
		Ui.pumpUntil(() -> false, 500);
		if (shell != null) {
			shell.forceFocus(); // the page's setFocus would reach its coupon field while it goes
			shell.dispose();
		}
		// Cleared so later tests do not read this folder.
		System.clearProperty("pca.server.data");
	}

	/**
	 * The order answer with the promotions given. CHANGE_PROMOTION is allowed, so coupons can be
	 * applied and removed.
	 */
	private static String order(String promotions) {
		return "<Order OrderHeaderKey='RL-OH1' OrderNo='RL-1' EnterpriseCode='DEFAULT' DocumentType='0001'><PriceInfo Currency='USD' TotalAmount='40'/>"
				+ "<OverallTotals GrandTotal='40' LineSubTotal='40'/><Modifications><Modification ModificationType='CHANGE_PROMOTION' ModificationAllowed='Y'/></Modifications>"
				+ "<Promotions>" + promotions + "</Promotions><OrderLines><OrderLine OrderLineKey='RL-L1' PrimeLineNo='1'><Item ItemID='ITEM1'/></OrderLine>"
				+ "<OrderLine OrderLineKey='RL-L2' PrimeLineNo='2'><Item ItemID='ITEM2'/></OrderLine></OrderLines><HeaderCharges/></Order>";
	}

	/** The changeOrder calls logged that remove a coupon. */
	private int removals() {
		try {
			Path p = data.resolve("api-calls.log");
			int n = 0;
			// Entries are split on "\n=== ". An entry counts when it is a changeOrder call whose
			// input's first line holds Action="REMOVE"; (?s) lets the rest span lines. No log
			// gives 0; a read failure gives -1, which fails both checks.
			for (String call : (Files.exists(p) ? Files.readString(p) : "").split("\n=== "))
				if (call.matches("(?s)\\S+ changeOrder\n--- input\n[^\n]*Action=\"REMOVE\".*")) n++;
			return n;
		} catch (java.io.IOException e) {
			return -1;
		}
	}

	@Test
	void oneClickOnRemoveRemovesTheCouponOnce() throws Exception {
		// Set before loadApplicationData so the server answers from this folder.
		System.setProperty("pca.server.data", data.toString());
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getLocaleList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f));
		// No coupon at first. After Apply, the details answer has SAVE5 and SAVE10, so two Remove
		// links show.
		Files.writeString(data.resolve("getInitialSalesOrderDetails.xml"), order(""));
		Files.writeString(data.resolve("getSalesOrderDetails.xml"), order("<Promotion PromotionId='SAVE5' PromotionApplied='Y'/><Promotion PromotionId='SAVE10' PromotionApplied='Y'/>"));
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		shell = new Shell(Display.getDefault());
		shell.setLayout(new org.eclipse.swt.layout.FillLayout());
		// A fixed size so the links are laid out visible and have a size to click in.
		shell.setBounds(0, 0, 900, 600);
		Element e = YRCXmlUtils.createFromString("<Order OrderHeaderKey='RL-OH1' OrderNo='RL-1' EnterpriseCode='DEFAULT' DocumentType='0001'/>").getDocumentElement();
		new YCDAddCouponWizard(YCDAddCouponWizard.FORM_ID, shell, new YRCEditorInput(e, e, new String[] { "OrderHeaderKey" }, "YCD_TASK_ADD_COUPON_PROMOTION_CODE"), 0);
		shell.layout(true, true);
		shell.open();
		Ui.pumpUntil(() -> Ui.find(shell, c -> c instanceof YCDAddCouponComposite) != null, 5000);
		YCDAddCouponComposite coupon = Ui.find(shell, c -> c instanceof YCDAddCouponComposite);
		Ui.pumpUntil(() -> false, 500);
		coupon.getTextCouponCode().setText("SAVE10");
		coupon.getBehavior().applyPromotionCode(); // Bttn_Apply
		Ui.pumpUntil(() -> Ui.find(shell, c -> c instanceof Link && "<a>Remove</a>".equals(((Link) c).getText()) && c.isVisible()) != null, 5000);
		Ui.pumpUntil(() -> false, 500);
		// The first visible link; either coupon serves.
		Link remove = Ui.find(shell, c -> c instanceof Link && "<a>Remove</a>".equals(((Link) c).getText()) && c.isVisible());
		// Centre of the link in display coordinates, which Display.post expects. A 40x16 link
		// gives an offset of (20, 8).
		Point at = remove.toDisplay(remove.getSize().x / 2, remove.getSize().y / 2);
		for (int type : new int[] { SWT.MouseMove, SWT.MouseDown, SWT.MouseUp }) { // a user's click on it
			Event click = new Event();
			click.type = type;
			click.x = at.x;
			click.y = at.y;
			// No button on the move; button 1 on the press and release.
			click.button = type == SWT.MouseMove ? 0 : 1;
			Display.getDefault().post(click);
			// Each event is handled before the next is posted.
			Ui.pumpUntil(() -> false, 100);
		}
		Ui.pumpUntil(() -> removals() > 0, 5000);
		Ui.pumpUntil(() -> false, 1000); // a second run of the page's Remove would come now (and find the order's lines already taken out)
		// Exactly one removal, not two.
		assertEquals(1, removals());
	}
}
