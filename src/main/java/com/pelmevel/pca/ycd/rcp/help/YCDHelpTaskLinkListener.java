/*
 * Shows a help topic when a topic link is chosen; both selection callbacks share one routine. It
 * climbs two parents from the link and finds the named panes among that composite's direct
 * children. HelpTasks and HelpInfo shrink to zero size and TaskDetail opens. Each Browser in
 * TaskDetail is filled with HTML read through the panel's readFileAsString, using the link's "URL"
 * data. A deep layout at the end applies the changed hints.
 */
package com.pelmevel.pca.ycd.rcp.help;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;

/**
 * Handles a help topic link in the task list: collapses HelpTasks and HelpInfo, loads the topic
 * into TaskDetail, and shows BackToIndex.
 */
class YCDHelpTaskLinkListener implements SelectionListener
{
	/**
	 * This is the source of readFileAsString. It is only used when TaskDetail holds a Browser.
	 */
	final YCDHelpFloatingPanelContent panel;

	YCDHelpTaskLinkListener(YCDHelpFloatingPanelContent o)
	{
		panel = o;
	}

	/**
	 * Default selection, such as Enter on the link, loads the topic just as a click does.
	 */
	public void widgetDefaultSelected(SelectionEvent e)
	{
		selectionOfHelpTextLink(e);
	}

	public void widgetSelected(SelectionEvent e)
	{
		selectionOfHelpTextLink(e);
	}

	private void selectionOfHelpTextLink(SelectionEvent e)
	{

		Link l1 = (Link) e.getSource();
		// Goes up two levels, one fewer than the toolbar links, so the topic link must sit two
		// levels below the composite holding the panes.
		Composite c1 = l1.getParent().getParent();
		Control[] children = c1.getChildren();
		for (int i = 0; i < children.length; i++)
		{
			Control cc1 = children[i];
			// Disposed children are skipped before their name or layout data is read.
			if (!cc1.isDisposed() && cc1 instanceof Composite)
			{
				Composite cc2 = (Composite) cc1;
				String sName = (String) cc2.getData("Name");
				if (sName != null && "HelpTasks".equals(sName))
				{
					GridData k = (GridData) cc2.getLayoutData();
					// Zero hints in both directions with no grab take HelpTasks out of view.
					// HelpInfo gets the same treatment below, which leaves the space to
					// TaskDetail.
					k.heightHint = 0;
					k.widthHint = 0;
					k.grabExcessVerticalSpace = false;
					k.grabExcessHorizontalSpace = false;
					cc2.setLayoutData(k);
				} else if (sName != null && "HelpInfo".equals(sName))
				{
					GridData k2 = (GridData) cc2.getLayoutData();
					k2.heightHint = 0;
					k2.widthHint = 0;
					k2.grabExcessVerticalSpace = false;
					k2.grabExcessHorizontalSpace = false;
					cc2.setLayoutData(k2);
				} else if (sName != null && "TaskDetail".equals(sName))
				{

					GridData k = (GridData) cc2.getLayoutData();
					// SWT.DEFAULT hints and both grabs let TaskDetail fill the space the collapsed
					// panes gave up.
					k.heightHint = SWT.DEFAULT;
					k.widthHint = SWT.DEFAULT;
					k.grabExcessVerticalSpace = true;
					k.grabExcessHorizontalSpace = true;
					cc2.setLayoutData(k);

					Control[] children2 = cc2.getChildren();
					for (int i2 = 0; i2 < children2.length; i2++)
					{
						Control cc12 = children2[i2];
						if (cc12 instanceof Browser)
						{
							Browser br = (Browser) cc12;
							// The "URL" datum is read from the clicked link, so each topic link
							// carries its own page path. The user locale must be non-null for the
							// replace call.
							String url = (String) l1.getData("URL");
							String str = YCDApplicationContext.getInstance().getUserLocale();
							// Same path rule as the IconLegends handler: locale without "_EST"
							// followed by the link's "URL" data.
							String helpfulText = panel.readFileAsString("/" + str.replace("_EST", "") + url);
							// The browser's whole content is replaced by the HTML that was read.
							br.setText(helpfulText);
						}
					}

				} else if (sName != null && "ToolbarComposite".equals(sName))
				{

					// Only BackToIndex is shown; the IconLegends link is left in whatever state it
					// already had.
					Control[] children2 = cc2.getChildren();
					for (int i2 = 0; i2 < children2.length; i2++)
					{
						Control cc12 = children2[i2];
						if (cc12 instanceof Link)
						{
							String ss = (String) cc12.getData("Name");
							if ("BackToIndex".equals(ss))
							{
								YCDUIUtils.excludeField(cc12, false);
							}
						}
					}
				}
			}
		}
		// Relayout must be deep, because the browser's parent changed size.
		c1.layout(true, true);

	}
}
