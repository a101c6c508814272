/*
 * Responds to the help panel's home button by climbing from the button to its grandparent and
 * changing the GridData of sibling composites found by their "Name" data, then laying out that
 * subtree again. The two callbacks differ in depth. Default selection expects HelpTasks, HelpInfo
 * and ToolbarComposite as direct children of the grandparent. Plain selection expects them one
 * level down, inside an Index composite, and also collapses TaskDetail. Both change the existing
 * GridData objects in place and rely on the deep layout at the end to apply them.
 */
package com.pelmevel.pca.ycd.rcp.help;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;

/**
 * Button listener whose default-selection and selection paths walk different depths of the tree.
 */
class YCDHelpHomeButtonListener implements SelectionListener
{

	final YCDHelpFloatingPanelContent panel;

	YCDHelpHomeButtonListener(YCDHelpFloatingPanelContent o)
	{
		panel = o;
	}

	public void widgetDefaultSelected(SelectionEvent e)
	{
		// The default-selection path treats the button's grandparent as the direct container of
		// the named panes and restores only their heights.
		Button b = (Button) e.getSource();
		// Two getParent calls are made. A button nested any other way reaches a different
		// composite, and the name checks then match nothing.
		Composite c1 = b.getParent().getParent();
		Control[] children = c1.getChildren();
		for (int i = 0; i < children.length; i++)
		{
			Control cc1 = children[i];
			// Disposed children are skipped, because reading data or layout data from a disposed
			// SWT widget throws an SWTException.
			if (!cc1.isDisposed() && cc1 instanceof Composite)
			{
				Composite cc2 = (Composite) cc1;
				// A composite without a "Name" datum gives null and matches no branch. A datum
				// that is not a String fails this cast.
				String sName = (String) cc2.getData("Name");
				if (sName != null && "HelpTasks".equals(sName))
				{
					// Only the vertical hint and grab are restored; width settings stay as they
					// were.
					GridData k = (GridData) cc2.getLayoutData();
					// The pane's layout data must already be a GridData, or the cast above fails.
					// SWT.DEFAULT drops any fixed height, so the pane is sized from its content
					// again.
					k.heightHint = SWT.DEFAULT;
					k.grabExcessVerticalSpace = true;
					// The same GridData object is set back. The new hints are only read when the
					// layout at the end of the method runs.
					cc2.setLayoutData(k);
				} else if (sName != null && "HelpInfo".equals(sName))
				{
					GridData k = (GridData) cc2.getLayoutData();
					k.heightHint = SWT.DEFAULT;
					k.grabExcessVerticalSpace = true;
					cc2.setLayoutData(k);
				} else if (sName != null && "ToolbarComposite".equals(sName))
				{
					// Only Link children whose "Name" is BackToIndex reach excludeField, which is
					// called with false; other toolbar children are left untouched.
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
		// With its second argument true, layout flushes the cached sizes of every descendant, so
		// the changed hints are measured instead of stale sizes.
		c1.layout(true, true);
	}

	public void widgetSelected(SelectionEvent e)
	{
		// The selection path looks one level deeper, inside an "Index" composite, and collapses
		// TaskDetail's height.
		Button b = (Button) e.getSource();
		Composite c1 = b.getParent().getParent();
		Control[] children = c1.getChildren();
		for (int i = 0; i < children.length; i++)
		{
			Control cc1 = children[i];
			if (!cc1.isDisposed() && cc1 instanceof Composite)
			{
				Composite cc2 = (Composite) cc1;
				String sName = (String) cc2.getData("Name");
				if (sName != null && "Index".equals(sName))
				{
					// Inside Index, children are matched by their own names (sName1). Panes lying
					// directly under the grandparent are not touched on this path.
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
								k.heightHint = SWT.DEFAULT;
								k.grabExcessVerticalSpace = true;
								cc21.setLayoutData(k);
								// HelpTasks is laid out at once, in addition to the deep layout on
								// c1 at the end.
								cc21.layout(true);
							} else if (sName1 != null && "HelpInfo".equals(sName1))
							{
								GridData k = (GridData) cc21.getLayoutData();
								k.heightHint = SWT.DEFAULT;
								k.grabExcessVerticalSpace = true;
								cc21.setLayoutData(k);
							} else if (sName1 != null && "TaskDetail".equals(sName1))
							{
								GridData k = (GridData) cc21.getLayoutData();
								// A zero height hint with no vertical grab gives TaskDetail no
								// height, which leaves the vertical space to HelpTasks and
								// HelpInfo.
								k.heightHint = 0;
								k.grabExcessVerticalSpace = false;
								cc21.setLayoutData(k);
							} else if (sName != null && "ToolbarComposite".equals(sName))
							{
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
				}
			}
		}
		// Relayouts the whole tree below the button's grandparent after the height changes.
		c1.layout(true, true);
	}
}
