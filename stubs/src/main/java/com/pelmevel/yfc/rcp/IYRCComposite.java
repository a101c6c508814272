// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.swt.widgets.Composite;

/** A screen of the framework: a composite with a form id, help id, root panel and panel holder. */
public interface IYRCComposite {
	String getFormId();

	/** The help topic of the screen; none unless it says so. */
	default String getHelpId() { return null; }

	/** The screen holding this one's panels; none unless it says so. */
	default IYRCPanelHolder getPanelHolder() { return null; }

	/** The composite the screen's controls are in; the screen itself unless it says otherwise. */
	default Composite getRootPanel() { return this instanceof Composite ? (Composite) this : null; }

	/** The behavior of the wizard the screen is in, if any. */
	default YRCWizardBehavior getWizardBehavior() {
		for (Composite c = getRootPanel(); c != null; c = c.getParent())
			if (c instanceof YRCWizard) return ((YRCWizard) c).getWizardBehavior();
		return null;
	}
}
