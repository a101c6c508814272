/*
 * Builds one work order tab from the work order element and the owning appointment composite. The
 * link tells the owner which work order to switch to. The owner drives selection, the last flag
 * and the new mark; selection and the last flag trigger a repaint of the tab edges.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Element;

/**
 * One work order tab of the appointment page: its sequence and number as a link (choosing it makes
 * it the current work order), its appointment date and a "new" mark. Drawn as a tab: left and top
 * edges, the right edge too when selected or last.
 */
public class YCDWorkOrderApptPanel extends Composite implements IYRCComposite {
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDWorkOrderApptPanel";
	private final Composite pnlRoot;
	private final Label lblNew;
	private boolean selected;
	private boolean last;

	public YCDWorkOrderApptPanel(Composite parent, int style, Element workOrder, YCDAppointmentPageComposite owner) {
		super(parent, style);
		setLayout(new GridLayout(1, false));
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(new GridLayout(1, false));
		pnlRoot.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// SeqNo is treated as 1-based; a missing or non-numeric value becomes 0, so the link below
		// would pass index -1 to changeWorkOrder.
		int seqNo = parseInt(workOrder.getAttribute("SeqNo"));
		Link lnkWorkOrderNo = new Link(pnlRoot, SWT.NONE);
		lnkWorkOrderNo.setData("name", "lnkWorkOrderNo");
		lnkWorkOrderNo.setText("<a>" + seqNo + ". " + workOrder.getAttribute("WorkOrderNo") + "</a>");
		// Converts to a 0-based index, e.g. SeqNo 3 selects index 2; the value is fixed when the
		// tab is built.
		lnkWorkOrderNo.addListener(SWT.Selection, e -> owner.changeWorkOrder(seqNo - 1));
		Label lblAppt = new Label(pnlRoot, SWT.NONE);
		lblAppt.setData("name", "lblApptDate");
		lblAppt.setText(YCDDateTimeUtils.getFormattedDate(workOrder.getAttribute("ApptStartTimestamp")));
		lblNew = new Label(pnlRoot, SWT.NONE);
		lblNew.setData("name", "lblNew");
		lblNew.setText(YRCPlatformUI.getString("New"));
		lblNew.setVisible(false);
		addPaintListener(e -> {
			// Width and height minus one give the last pixel column and row, so the right edge is
			// drawn inside the bounds.
			int x = getBounds().width - 1, y = getBounds().height - 1;
			e.gc.setLineWidth(selected ? 2 : 1);
			e.gc.setForeground(getDisplay().getSystemColor(selected ? SWT.COLOR_DARK_GRAY : SWT.COLOR_GRAY));
			// The bottom edge is never drawn, so the tab stays open toward the area below it.
			e.gc.drawLine(0, y, 0, 0);
			e.gc.drawLine(0, 0, x, 0);
			if (selected || last) e.gc.drawLine(x, 0, x, y);
		});
		applyTheme("WorkOrderUnSelected");
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Shows the "new" mark on a work order not yet saved. */
	public void setNew(boolean isNew) {
		lblNew.setVisible(isNew);
	}

	public void setLast(boolean last) {
		this.last = last;
		redraw();
	}

	public void handleSelection() {
		selected = true;
		applyTheme("WorkOrderSelected");
	}

	public void handleDeselection() {
		selected = false;
		applyTheme("WorkOrderUnSelected");
	}

	private void applyTheme(String theme) {
		// The theme is written as data on the root and its direct children only.
		pnlRoot.setData("yrc:customType", theme);
		for (Control c : pnlRoot.getChildren())
			c.setData("yrc:customType", theme);
		redraw();
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}
}
