/*
 * Keeps the panel that just became active scrolled into view inside its scrolled composite.
 */
package com.pelmevel.pca.ycd.rcp.util;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Added (SWT.Activate) to the panels inside a scrolled composite: when one of them becomes active,
 * the scrolled composite scrolls so that it is in view.
 */
public class YCDCompositeListener implements Listener {
	/**
	 * The composite that scrolls; set once and may be null, in which case events are ignored.
	 */
	private final ScrolledComposite scrolled;

	public YCDCompositeListener(ScrolledComposite scrolled) {
		this.scrolled = scrolled;
	}

	public void handleEvent(Event event) {
		// Skips disposed widgets and non-controls, since showControl needs a live control.
		if (scrolled != null && !scrolled.isDisposed() && event.widget instanceof Control && !event.widget.isDisposed())
			scrolled.showControl((Control) event.widget);
	}
}
