/*
 * Static helpers used by the store screens. Panel helpers add bold headers, backgrounds and
 * borders. getResultType and getStatusMessageForLazyLoading classify a search fetch by comparing
 * the record count with the page size and the maximum held in SOPApplicationContext.
 * getAdjustmentTypes builds a fixed list of adjustment types, and getHighestAndLowestCountSheetno
 * works out which count sheet numbers in a range have not come back.
 */
package com.pelmevel.pca.sop.rcp.ui.util;

import com.pelmevel.pca.sop.rcp.application.SOPApplication;
import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.util.SOPScreenPanelUtils;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPInstructionWindow;
import com.pelmevel.yfc.rcp.YRCBaseBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Helpers shared by the store screens: panel headers and borders, void/equal checks, and the
 * lazy-loading rules of the search pages (a page asks for one record more than it shows; that
 * extra "dummy" record tells whether more records exist).
 */
public class SOPUIUtil {
	/** Result types of getResultType. */
	public static final int ALL_ON_PAGE = 1, MORE_THAN_PAGE = 2, ALL_FETCHED = 3, MORE_THAN_MAXIMUM = 4;

	public static boolean isVoid(Object o) {
		// Passes the check straight to YRCPlatformUI.isVoid.
		return YRCPlatformUI.isVoid(o);
	}

	public static boolean equals(Object a, Object b) {
		// Passes the comparison straight to YRCPlatformUI.equals.
		return YRCPlatformUI.equals(a, b);
	}

	/** A bold title row (label named labelName) spanning span columns; headerKey is a bundle key or plain text. */
	public static void addPanelHeader(Composite panel, String headerKey, String labelName, String imageTheme, int span) {
		Label lbl = new Label(panel, SWT.NONE);
		// A null key gives an empty label instead of a bundle lookup.
		lbl.setText(headerKey == null ? "" : YRCPlatformUI.getString(headerKey));
		lbl.setData("name", labelName);
		// Layout data is set only under a GridLayout. A span below 1 is raised to 1, so a span of
		// 0 still covers one column.
		if (panel.getLayout() instanceof GridLayout) {
			GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
			gd.horizontalSpan = Math.max(1, span);
			lbl.setLayoutData(gd);
		}
		FontData[] fd = lbl.getFont().getFontData();
		// Every entry of the label's font data is set to bold before the new font is made.
		for (FontData f : fd) f.setStyle(SWT.BOLD);
		Font bold = new Font(lbl.getDisplay(), fd);
		lbl.setFont(bold);
		// A Font made here is an operating system resource this code owns, so the listener
		// disposes it when the label is disposed.
		lbl.addDisposeListener(e -> bold.dispose());
		// A background image is set only when a theme name is given.
		if (!isVoid(imageTheme)) lbl.setBackgroundImage(YRCPlatformUI.getImage(imageTheme));
	}

	public static void addPanelHeader(Composite panel, String headerText, String imageTheme, int span) {
		// Uses the default name lblPanelHeader, which is the name updatePanelHeader must be given
		// to find this label.
		addPanelHeader(panel, headerText, "lblPanelHeader", imageTheme, span);
	}

	/** Sets the text of the header label named labelName on the behavior's screen. */
	public static void updatePanelHeader(String text, String labelName, YRCBaseBehavior behavior) {
		// With a null behaviour, or a missing, non-label or disposed control, nothing happens.
		// Null text clears the label.
		Control c = behavior == null ? null : behavior.getControl(labelName);
		if (c instanceof Label && !c.isDisposed()) ((Label) c).setText(text == null ? "" : text);
	}

	public static void addPanelBorder(Composite panel) {
		SOPScreenPanelUtils.addPanelBorder(panel);
	}

	/** Gives a panel the screens' background, inherited by its children. */
	public static void fillPanel(Composite panel) {
		panel.setBackground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
		// INHERIT_DEFAULT makes children that have no background of their own show the panel's
		// background.
		panel.setBackgroundMode(SWT.INHERIT_DEFAULT);
	}

	/** Whether status messages show in the footer at the bottom (setting yfs.ui.statusDisplayBottom, default Y). */
	public static boolean statusDisplayBottom() {
		// Only N, in any letter case, turns the footer off; an unset value or any other value
		// counts as Y.
		return !"N".equalsIgnoreCase(YRCPlatformUI.getYfsSystemProperty("yfs.ui.statusDisplayBottom"));
	}

	/** The header's instruction window; null before the store window has built its header. */
	public static SOPInstructionWindow getInstructionWindow() {
		// Callers must allow for null, which is returned while the header is not yet built.
		return SOPApplication.getSOPHeader() == null ? null : SOPApplication.getSOPHeader().getInstructionWindow();
	}

	public static int getMaximumRecords() {
		// Both limits are read from SOPApplicationContext on every call; nothing is cached here.
		return SOPApplicationContext.getInstance().getMaximumRecordsForSearch();
	}

	public static int getMaximumNumberOfRecordsOnPage() {
		return SOPApplicationContext.getInstance().getNumberOfRecordsForLazyLoading();
	}

	/**
	 * 1: a page fetch that all fits on the page; 2: a page fetch with the dummy record (more exist);
	 * 3: a full fetch within the maximum; 4: a full fetch with the dummy record (over the maximum).
	 */
	public static int getResultType(int records, int maxOnPage, int maxRecords, boolean fullFetch) {
		// Example with maxOnPage 20 and maxRecords 200: a page fetch of 21 records (20 plus the
		// dummy) gives MORE_THAN_PAGE and 20 gives ALL_ON_PAGE; a full fetch of 201 gives
		// MORE_THAN_MAXIMUM and 200 gives ALL_FETCHED.
		if (fullFetch) return records > maxRecords ? MORE_THAN_MAXIMUM : ALL_FETCHED;
		return records > maxOnPage ? MORE_THAN_PAGE : ALL_ON_PAGE;
	}

	/** The status message for a search result of recordsFetched records (see getResultType). */
	public static String getStatusMessageForLazyLoading(int recordsFetched, int maxOnPage, int maxRecords, boolean fullFetch) {
		// For a full fetch, reaching the maximum is enough: with maxRecords 200, a fetch of 200 or
		// more records gets the message that carries the maximum.
		if (fullFetch && recordsFetched >= maxRecords)
			return YRCPlatformUI.getFormattedString("Lazy_Loading_Maximum_Records_Shown", new Object[] { maxRecords });
		// A page fetch over the page size, for example 21 records with maxOnPage 20, gets the
		// message telling the user to click Next, filled with the page size rather than the record
		// count.
		if (!fullFetch && recordsFetched > maxOnPage)
			return YRCPlatformUI.getFormattedString("Lazy_Loading_More_Records_Click_Next", new Object[] { maxOnPage });
		// All other cases report the number of records actually fetched.
		return YRCPlatformUI.getFormattedString("Lazy_Loading_Records_Found", new Object[] { recordsFetched });
	}

	/** The adjustment types the audit search offers: AdjustmentTypeList/AdjustmentType@CodeValue,CodeDescription. */
	public static Document getAdjustmentTypes() {
		Document doc = YRCXmlUtils.createDocument("AdjustmentTypeList");
		// The types are added in this order. Each one's description is the bundle key
		// AdjustmentType_ followed by its code, so RETURN gets AdjustmentType_RETURN.
		for (String type : new String[] { "ADJUSTMENT", "SHIPMENT", "RETURN", "RECEIPT" }) {
			Element e = YRCXmlUtils.createChild(doc.getDocumentElement(), "AdjustmentType");
			e.setAttribute("CodeValue", type);
			e.setAttribute("CodeDescription", "AdjustmentType_" + type);
		}
		return doc;
	}

	/**
	 * From a BatchList (Batch@BatchNo = received count sheet numbers) and the request's sheet range:
	 * the lowest and highest sheet numbers, then each number between them not received.
	 */
	public static ArrayList getHighestAndLowestCountSheetno(Element batchList, int startRange, int endRange) {
		// The TreeSet keeps received numbers sorted and without duplicates, so first and last give
		// the extremes.
		TreeSet<Integer> received = new TreeSet<>();
		NodeList batches = batchList.getElementsByTagName("Batch");
		for (int i = 0; i < batches.getLength(); i++) {
			String no = ((Element) batches.item(i)).getAttribute("BatchNo").trim();
			// Batch numbers that do not parse as integers after trimming are skipped.
			try { received.add(Integer.valueOf(no)); } catch (NumberFormatException e) { }
		}
		int low = startRange, high = endRange;
		if (!received.isEmpty()) {
			// The range can only widen: received numbers outside startRange to endRange move low
			// or high outward.
			low = Math.min(low, received.first());
			high = Math.max(high, received.last());
		}
		ArrayList<Integer> list = new ArrayList<>();
		// The first two entries are always low and high; the missing numbers follow in ascending
		// order.
		list.add(low);
		list.add(high);
		// Example: range 1 to 5 with received 1, 2 and 4 gives [1, 5, 3, 5]. The test against
		// Integer.MAX_VALUE ends the loop before n++ can wrap around, so when high is
		// Integer.MAX_VALUE that number itself is never checked.
		for (int n = low; n <= high && n != Integer.MAX_VALUE; n++)
			if (!received.contains(n)) list.add(n);
		return list;
	}
}
