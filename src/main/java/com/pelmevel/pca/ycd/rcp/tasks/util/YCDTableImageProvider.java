/*
 * Draws per-row images in one column of an SWT table. It uses owner-draw events: MeasureItem makes
 * room, and PaintItem draws the image that getImage loads from the cell's URL. getImage resolves
 * the URL against the browser base URL, scales the image down to fit 32 pixels, and caches it per
 * URL. Every cached image is freed when the table is disposed. handleLabelBindings separately sets
 * up a label as a server image binding.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Item images in a table column: the column's cell text is the image URL (ImageLocation/ImageID,
 * relative to the browser base URL unless absolute); the image is loaded once, scaled to the row
 * height (at most 32 pixels) and drawn in the cell. Images can be switched off with the system
 * property pca.item.images=N.
 */
public class YCDTableImageProvider {
	/**
	 * Longest image side after scaling, and the least row height for the image column.
	 */
	private static final int SIZE = 32;
	private final int column;
	private final Table table;
	/**
	 * Keyed by URL. A failed load is stored as null, so a bad URL is only tried once per provider.
	 */
	private final Map<String, Image> images = new HashMap<>();

	public YCDTableImageProvider(int column, Table table) {
		this.column = column;
		this.table = table;
		// With no table, or with images off, no listeners are added and nothing is drawn.
		if (table == null || !showImage()) return;
		table.addListener(SWT.MeasureItem, e -> {
			// Only raises the row height; rows already taller than 32 keep their height.
			if (e.index == column) e.height = Math.max(e.height, SIZE);
		});
		table.addListener(SWT.PaintItem, this::paint);
		// Disposing the table frees every cached image.
		table.addListener(SWT.Dispose, e -> dispose());
	}

	public int getColumn() {
		return column;
	}

	private void paint(Event e) {
		// Only cells of the image column get an image.
		if (e.index != column || !(e.item instanceof TableItem)) return;
		Image img = getImage(((TableItem) e.item).getText(column));
		if (img == null) return;
		Rectangle b = img.getBounds();
		// Drawn 2 pixels from the cell's left edge and centred vertically. For example, a 40-pixel
		// row with a 32-pixel image gives y + 4; a taller image starts at y.
		e.gc.drawImage(img, e.x + 2, e.y + Math.max(0, (e.height - b.height) / 2));
	}

	/** The image at that URL scaled to SIZE; null when there is none or it cannot be read. */
	public Image getImage(String url) {
		if (YRCPlatformUI.isVoid(url) || table == null || table.isDisposed()) return null;
		// containsKey is used rather than a null check, so a cached failure is not reloaded.
		if (images.containsKey(url)) return images.get(url);
		Image img = null;
		// A relative URL is resolved against the base URL; an absolute one replaces it, following
		// java.net.URL rules.
		try (InputStream in = new URL(new URL(YRCPlatformUI.getBrowserBaseUrl()), url).openStream()) {
			ImageData data = new ImageData(in);
			int w = data.width, h = data.height, max = Math.max(w, h);
			// Keeps the aspect ratio. 64x48 becomes 32x24, and 100x1 becomes 32x1 because of
			// Math.max(1, ...). Images of 32 pixels or less are not resized.
			if (max > SIZE) data = data.scaledTo(Math.max(1, w * SIZE / max), Math.max(1, h * SIZE / max));
			img = new Image(table.getDisplay(), data);
		} catch (Exception ex) {
			// Any failure, including a missing base URL or unreadable data, is only traced, and
			// null is cached.
			YRCPlatformUI.trace("Item image not loaded: " + url);
		}
		images.put(url, img);
		return img;
	}

	private void dispose() {
		for (Image img : images.values())
			if (img != null) img.dispose();
		images.clear();
	}

	public static boolean showImage() {
		// Only "N" (in any case) switches images off; a missing property or any other value keeps
		// them on.
		return !"N".equalsIgnoreCase(System.getProperty("pca.item.images", "Y"));
	}

	/**
	 * Makes the label's binding (YRCLabelBindingDefinition) a server image binding of that image
	 * configuration (IMAGE_SMALL, IMAGE_MEDIUM, IMAGE_BIG) at size x size pixels; hides the label
	 * when images are switched off.
	 */
	public static void handleLabelBindings(Label label, String imageConfiguration, int size) {
		Object o = label.getData("YRCLabelBindingDefinition");
		// Labels without YRCLabelBindingData keep their binding unchanged.
		if (o instanceof YRCLabelBindingData) {
			YRCLabelBindingData b = (YRCLabelBindingData) o;
			b.setServerImageBinding(true);
			b.setServerImageConfiguration(imageConfiguration);
			b.setServerImageWidth(size);
			b.setServerImageHeight(size);
		}
		GridData gd = label.getLayoutData() instanceof GridData ? (GridData) label.getLayoutData() : null;
		if (gd != null) {
			gd.widthHint = size;
			gd.heightHint = size;
			// Excluded from the grid when images are off, so the hidden label takes no space.
			gd.exclude = !showImage();
		}
		label.setVisible(showImage());
	}
}
