/*
 * Returns the help panel from a task's detail view to its index layout. On either selection event
 * the listener climbs from the clicked link to the panel's outer composite and finds the child
 * named Index by its "Name" data. It then resets the named children: HelpTasks and HelpInfo regain
 * default size and fill, TaskDetail is squeezed to zero, and the toolbar shows IconLegends again
 * and hides BackToIndex. It reads only painter.IconLegendurl from the panel.
 */
package com.pelmevel.pca.ycd.rcp.help;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;

/**
 * Handles the BackToIndex link: restores HelpTasks and HelpInfo, collapses TaskDetail, and swaps
 * the toolbar links back.
 */
class YCDHelpBackToIndexLinkListener implements SelectionListener
{
	/**
	 * Held only to reach the shared painter when deciding whether IconLegends can be shown.
	 */
	final YCDHelpFloatingPanelContent panel;

	YCDHelpBackToIndexLinkListener(YCDHelpFloatingPanelContent o)
	{
		panel = o;
	}

	/**
	 * Default selection and plain selection run the same restore, so either activation works.
	 */
	public void widgetDefaultSelected(SelectionEvent e)
	{
		selectionOfBackToIndexLink(e);
	}

	public void widgetSelected(SelectionEvent e)
	{
		selectionOfBackToIndexLink(e);
	}

	private void selectionOfBackToIndexLink(SelectionEvent e)
	{
		// The source must be a Link, or this cast throws ClassCastException.
		Link b = (Link) e.getSource();
		// Same three-level parent walk as the IconLegends handler; the link must sit at that
		// depth.
		Composite c1 = b.getParent().getParent().getParent();
		Control[] children = c1.getChildren();
		for (int i = 0; i < children.length; i++)
		{
			Control cc1 = children[i];
			if (!cc1.isDisposed() && cc1 instanceof Composite)
			{
				Composite cc2 = (Composite) cc1;
				String sName = (String) cc2.getData("Name");
				// Children are matched by their "Name" data, so renaming one in the panel code
				// breaks the lookup here.
				if (sName != null && "Index".equals(sName))
				{
					Control[] children1 = cc2.getChildren();
					for (int i1 = 0; i1 < children1.length; i1++)
					{
						Control cc11 = children1[i1];
						if (!cc11.isDisposed() && cc11 instanceof Composite)
						{
							Composite cc21 = (Composite) cc11;
							String sName1 = (String) cc21.getData("Name");
							if (sName1 != null && "HelpTasks".equals(sName1))
							{
								GridData k = (GridData) cc21.getLayoutData();
								// SWT.DEFAULT hints drop any fixed size so HelpTasks takes its
								// preferred size and grabs space again; layout(true) then re-sizes
								// its links.
								k.heightHint = SWT.DEFAULT;
								k.widthHint = SWT.DEFAULT;
								k.verticalAlignment = SWT.BEGINNING;
								k.grabExcessHorizontalSpace = true;
								k.grabExcessVerticalSpace = true;
								k.horizontalAlignment = SWT.FILL;
								cc21.setLayoutData(k);
								cc21.layout(true);
							} else if (sName1 != null && "HelpInfo".equals(sName1))
							{
								// HelpInfo gets the same default hints and fill but no layout call
								// of its own; the deep layout at the end covers it.
								GridData k = (GridData) cc21.getLayoutData();
								k.heightHint = SWT.DEFAULT;
								k.widthHint = SWT.DEFAULT;
								k.grabExcessVerticalSpace = true;
								k.grabExcessHorizontalSpace = true;
								k.verticalAlignment = SWT.BEGINNING;
								k.grabExcessHorizontalSpace = true;
								k.grabExcessVerticalSpace = true;
								k.horizontalAlignment = SWT.FILL;
								cc21.setLayoutData(k);
							} else if (sName1 != null && "TaskDetail".equals(sName1))
							{
								GridData k = (GridData) cc21.getLayoutData();
								// TaskDetail is collapsed but its browser keeps its last page.
								k.heightHint = 0;
								k.widthHint = 0;
								k.grabExcessVerticalSpace = false;
								k.grabExcessHorizontalSpace = false;
								cc21.setLayoutData(k);
							} else if (sName1 != null && "ToolbarComposite".equals(sName1))
							{

								// Two passes over the toolbar links: the first shows IconLegends
								// again when a legend URL exists, the second hides BackToIndex,
								// which has no use on the index view.
								Control[] children2 = cc21.getChildren();

								for (int i2 = 0; i2 < children2.length; i2++)
								{
									Control cc12 = children2[i2];
									if (cc12 instanceof Link)
									{
										String ss = (String) cc12.getData("Name");
										// The IconLegends link comes back only when the painter
										// has a non-empty IconLegendurl.
										if ("IconLegends".equals(ss) && !YRCPlatformUI.equals(panel.painter.IconLegendurl, ""))
										{
											YCDUIUtils.excludeField(cc12, false);
										}
									}
								}

								for (int i2 = 0; i2 < children2.length; i2++)
								{
									Control cc12 = children2[i2];
									if (cc12 instanceof Link)
									{
										String ss = (String) cc12.getData("Name");
										if ("BackToIndex".equals(ss))
										{
											YCDUIUtils.excludeField(cc12, true);
										}
									}
								}

							}
						}
					}
				}
			}
		}
		// Deep relayout from the outer composite so the collapsed and restored panes resize
		// together.
		c1.layout(true, true);
	}
}
