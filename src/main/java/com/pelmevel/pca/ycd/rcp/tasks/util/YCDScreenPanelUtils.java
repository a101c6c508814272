/*
 * Decorates SWT task panels in two ways: border painting and header rows. The border methods hook
 * a paint listener, or take an existing paint event, and draw the outline in the control's own
 * coordinates on every repaint. The header methods build a bold label, and for some a link, either
 * directly in the panel or on a band Composite that createBand makes. That band is made the
 * panel's first child and repaints its gradient image on each resize. Every Font, Color and Image
 * created here is disposed by this class: after the paint, or when its widget is disposed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

/**
 * Panel decoration shared by the task screens: a one-pixel border painted around a panel, and
 * header bands (a blue gradient band with white bold text, or a plain bold title) added as a
 * panel's first row. Header texts are bundle keys; plain text passes through getString unchanged.
 */
public class YCDScreenPanelUtils {
	/**
	 * Edge colour. drawBorder makes a new Color from it on each paint and disposes it at the end
	 * of that paint, so no colour stays allocated between paints.
	 */
	private static final RGB BORDER = new RGB(127, 157, 185);
	/**
	 * Top colour of the band gradient, used as the GC foreground in createBand's resize listener.
	 */
	private static final RGB BAND_TOP = new RGB(42, 84, 150);
	/**
	 * Bottom colour of the band gradient, used as the GC background.
	 */
	private static final RGB BAND_BOTTOM = new RGB(120, 160, 215);

	/** Paints a one-pixel border around the control that raised the paint event. */
	public static void paintControl(TypedEvent e) {
		// Paint events from non-Control widgets and other event types are ignored; this path
		// always draws the top edge.
		if (e instanceof PaintEvent && e.widget instanceof Control)
			drawBorder(((PaintEvent) e).gc, (Control) e.widget, true);
	}

	/**
	 * Same full four-sided border as paintControl.
	 */
	public static void paintAddressPanel(PaintEvent e) {
		paintControl(e);
	}

	public static void addPanelBorder(Composite panel) {
		// The listener stays on the panel and redraws on every paint; calling this twice adds a
		// second listener that draws the same lines.
		panel.addPaintListener(e -> drawBorder(e.gc, panel, true));
	}

	public static void addPanelBorderWithoutTopBorder(Composite panel) {
		// Draws left, right and bottom edges only, leaving the top edge open.
		panel.addPaintListener(e -> drawBorder(e.gc, panel, false));
	}

	/**
	 * The lines use the control's own coordinates; the bounds are used only for width and height.
	 */
	private static void drawBorder(GC gc, Control c, boolean top) {
		Rectangle r = c.getBounds();
		Color color = new Color(c.getDisplay(), BORDER);
		gc.setForeground(color);
		// Pixels run from 0 to size - 1. For a 100x40 control, w = 99 and h = 39, so the lines sit
		// on the last column and row inside the control.
		int w = r.width - 1, h = r.height - 1;
		if (top) gc.drawLine(0, 0, w, 0);
		gc.drawLine(0, 0, 0, h);
		gc.drawLine(w, 0, w, h);
		gc.drawLine(0, h, w, h);
		// Disposed here because each paint makes its own Color.
		color.dispose();
	}

	public static void addGradientPanelHeader(Composite panel, String headerKey) {
		// Treats the key as a bundle key.
		addGradientPanelHeader(panel, headerKey, true);
	}

	/** getFromBundle: headerText is a bundle key (plain text is shown as it is either way). */
	public static void addGradientPanelHeader(Composite panel, String headerText, boolean getFromBundle) {
		// A one-column band holding only the white bold label.
		Composite band = createBand(panel, 1);
		createHeaderLabel(band, "lblPanelHeader", text(headerText), true);
	}

	public static void addGradientHeaderForPanels(Composite panel, String headerKey) {
		// Same result as the two-argument addGradientPanelHeader.
		addGradientPanelHeader(panel, headerKey, true);
	}

	/** A gradient band with a label (named labelName) and, at its right, a link bound with linkBindingData. */
	public static void addGradientPanelHeaderWithLink(Composite panel, String headerKey, String labelName, String linkKey,
			YRCLinkBindingData linkBindingData) {
		// Two columns: the label grabs the spare width, so the link sits at the band's right end.
		Composite band = createBand(panel, 2);
		createHeaderLabel(band, labelName, text(headerKey), true);
		Link link = new Link(band, SWT.NONE);
		// The whole text is wrapped in one anchor, so all of it is clickable.
		link.setText("<a>" + text(linkKey) + "</a>");
		link.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
		// Without binding data the link gets neither a name nor a binding definition.
		if (linkBindingData != null) {
			link.setData("name", linkBindingData.getName());
			link.setData("YRCLinkBindingDefination", linkBindingData);
		}
	}

	/**
	 * A plain bold title row spanning horizontalSpan columns of the panel. imageTheme names an
	 * optional background image; the last flag is false in every caller and has no use shown.
	 */
	public static void addPanelHeader(Composite panel, String headerKey, String imageTheme, int horizontalSpan, boolean flag) {
		// The label goes straight into the panel, not onto a band, so it keeps the default
		// foreground.
		Label lbl = createHeaderLabel(panel, "lblPanelHeader", text(headerKey), false);
		// The span is set only when the label got GridData, which gridData gives only under a
		// GridLayout.
		if (lbl.getLayoutData() instanceof GridData) ((GridData) lbl.getLayoutData()).horizontalSpan = horizontalSpan;
		// The background image is applied only when a theme name is given.
		if (!YRCPlatformUI.isVoid(imageTheme)) lbl.setBackgroundImage(YRCPlatformUI.getImage(imageTheme));
	}

	/**
	 * A title (labelSpan - 1 columns wide) plus a link named "addressCompositeHeaderLink" that
	 * calls action.headerPanelAction with the panel's "Data"; the flag and the int are unused.
	 */
	public static void addPanelHeaderWithAction(Composite panel, String headerText, String imageTheme, int columns, boolean flag,
			int unused, String linkKey, IYCDPanelHeaderAction action) {
		// The label width is derived from columns. With columns = 3 it spans 2 and the link takes
		// the third; with columns of 1 or 0, Math.max keeps the span at 1.
		Label lbl = createHeaderLabel(panel, "addressCompositeHeader", text(headerText), false);
		if (lbl.getLayoutData() instanceof GridData) ((GridData) lbl.getLayoutData()).horizontalSpan = Math.max(1, columns - 1);
		Link link = new Link(panel, SWT.NONE);
		link.setText("<a>" + text(linkKey) + "</a>");
		link.setData("name", "addressCompositeHeaderLink");
		gridData(link, new GridData(SWT.END, SWT.CENTER, false, false));
		if (action != null)
			link.addListener(SWT.Selection, e -> action.headerPanelAction(panel.getData("Data")));
	}

	/** Sets grid layout data only where the parent lays out with a GridLayout. */
	private static void gridData(Control c, GridData gd) {
		// Children of any other layout get no layout data at all.
		if (c.getParent().getLayout() instanceof GridLayout) c.setLayoutData(gd);
	}

	private static String text(String keyOrText) {
		// A null key becomes an empty string, since SWT's setText rejects null.
		return keyOrText == null ? "" : YRCPlatformUI.getString(keyOrText);
	}

	/** A band spanning all of the panel's columns, moved to be its first row, painted as a gradient. */
	private static Composite createBand(Composite panel, int columns) {
		Composite band = new Composite(panel, SWT.NONE);
		// Every band carries this same name.
		band.setData("name", "pnlGradientHeader");
		GridLayout gl = new GridLayout(columns, false);
		gl.marginHeight = 2;
		gl.marginWidth = 5;
		band.setLayout(gl);
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// Spans all the panel's columns so the band runs the full width; outside a GridLayout the
		// data is not applied at all.
		if (panel.getLayout() instanceof GridLayout) gd.horizontalSpan = ((GridLayout) panel.getLayout()).numColumns;
		gridData(band, gd);
		// Forces the children (label, link) to show the band's background image behind them.
		band.setBackgroundMode(SWT.INHERIT_FORCE);
		Control[] children = panel.getChildren();
		// The new band is the last child. Moving it above the first child makes it the first row;
		// when it is the only child there is nothing to move.
		if (children.length > 1) band.moveAbove(children[0]);
		band.addListener(SWT.Resize, e -> {
			Point size = band.getSize();
			// A zero-sized Image cannot be created, so the first zero-sized resize is skipped.
			if (size.x <= 0 || size.y <= 0) return;
			// The old image is disposed only after the new one is set, so the band never points at
			// a disposed image.
			Image old = band.getBackgroundImage();
			Image img = new Image(band.getDisplay(), size.x, size.y);
			GC gc = new GC(img);
			Color top = new Color(band.getDisplay(), BAND_TOP), bottom = new Color(band.getDisplay(), BAND_BOTTOM);
			gc.setForeground(top);
			gc.setBackground(bottom);
			// The true flag draws a vertical gradient, running from the foreground (top) to the
			// background (bottom).
			gc.fillGradientRectangle(0, 0, size.x, size.y, true);
			gc.dispose();
			top.dispose();
			bottom.dispose();
			band.setBackgroundImage(img);
			if (old != null) old.dispose();
		});
		band.addDisposeListener(e -> {
			// Frees the last gradient image, which no later resize will replace.
			if (band.getBackgroundImage() != null) band.getBackgroundImage().dispose();
		});
		return band;
	}

	private static Label createHeaderLabel(Composite parent, String name, String text, boolean onBand) {
		Label lbl = new Label(parent, SWT.NONE);
		lbl.setText(text);
		lbl.setData("name", name);
		gridData(lbl, new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Copies the current font data with the bold style set; the new Font belongs to this label
		// and is disposed with it.
		FontData[] fd = lbl.getFont().getFontData();
		for (FontData f : fd) f.setStyle(SWT.BOLD);
		Font bold = new Font(lbl.getDisplay(), fd);
		lbl.setFont(bold);
		lbl.addDisposeListener(e -> bold.dispose());
		// White text is used only on the gradient band.
		if (onBand) lbl.setForeground(lbl.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		return lbl;
	}
}
