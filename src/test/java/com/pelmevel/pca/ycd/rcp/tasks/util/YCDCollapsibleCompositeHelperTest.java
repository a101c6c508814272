/*
 * Tests the collapsible header helper on a body composite in a shell with a grid layout.
 * Collapsing must hide the body and set exclude on its GridData. Toggling from the collapsed state
 * must show the body again and clear exclude. A registered listener must hear both changes, each
 * with the key given when the header was created.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/** A body put under a collapsible header hides and comes back. */
class YCDCollapsibleCompositeHelperTest {

	@Test
	void collapseHidesAndExcludesTheBodyAndTellsTheKeyAndToggleReverses() {
		Shell shell = new Shell(Display.getDefault());
		try {
			shell.setLayout(new GridLayout());
			Composite body = new Composite(shell, SWT.NONE);
			// The body gets a GridData because the assertions cast its layout data to GridData and
			// read exclude from it.
			body.setLayoutData(new GridData());
			YCDCollapsibleCompositeHelper h = YCDCollapsibleCompositeHelper.createCollapsibleHeader("Notes", body, "NotesPanel");
			List<String> told = new ArrayList<>();
			h.addCollapsibleCompositeListener(new IYCDCollapsibleCompositeListener() {
				public void panelCollapsed(String key, boolean hasFocus) { told.add("collapsed " + key); }
				public void panelExpanded(String key, boolean hasFocus) { told.add("expanded " + key); }
			});

			h.collapse();
			assertFalse(body.getVisible());
			assertTrue(((GridData) body.getLayoutData()).exclude);

			h.togglePanel();
			assertTrue(body.getVisible());
			assertFalse(((GridData) body.getLayoutData()).exclude);
			// The listener hears the collapse first and then the expand, both with the key
			// NotesPanel.
			assertEquals(List.of("collapsed NotesPanel", "expanded NotesPanel"), told);
		} finally {
			shell.dispose();
		}
	}
}
