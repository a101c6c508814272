// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/** Keeps a scrolled composite's minimum size to its content, so it scrolls when the content grows or shrinks. */
public class YRCScrolledCompositeListener implements Listener {
	private final ScrolledComposite scrolled;

	public YRCScrolledCompositeListener(ScrolledComposite scrolled) { this.scrolled = scrolled; }

	public void handleEvent(Event event) {
		Control content = scrolled.getContent();
		if (content == null || content.isDisposed()) return;
		Point size = content.computeSize(scrolled.getClientArea().width, org.eclipse.swt.SWT.DEFAULT);
		scrolled.setMinSize(size);
	}
}
