/*
 * Turns the help panel to the icon legend page when the IconLegends link is chosen; both selection
 * callbacks share one routine. From the link it climbs three parents and finds the Index composite
 * among that composite's children. It then changes the named panes inside Index: HelpTasks
 * collapses, HelpInfo and TaskDetail open, and every Browser in TaskDetail gets HTML read through
 * the panel's readFileAsString. The link's own "URL" data picks which page is read.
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
 * Handles the IconLegends link: hides the task list, shows TaskDetail with the locale's help page,
 * and swaps the toolbar links.
 */
class YCDHelpIconLegendsLinkListener implements SelectionListener  {

	/**
	 * This is the source of readFileAsString. It is only used when TaskDetail holds a Browser.
	 */
	final YCDHelpFloatingPanelContent panel;

	YCDHelpIconLegendsLinkListener(YCDHelpFloatingPanelContent o) {
		panel = o;
	}

	/**
	 * Default selection (for example, pressing Enter on the focused link) does exactly what a
	 * click does.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		selectionOfIconLegendLink(e);
	}

	public void widgetSelected(SelectionEvent e) {
		selectionOfIconLegendLink(e);
	}

	private void selectionOfIconLegendLink(SelectionEvent e){
		// Assumes the link sits three levels below the composite that holds the Index composite;
		// any other nesting makes the walk reach the wrong parent.
		Link b = (Link) e.getSource();
		Composite c1 = b.getParent().getParent().getParent();
		Control[] children = c1.getChildren();
		for (int i = 0; i < children.length; i++) {
			Control cc1 = children[i];
			// Disposed children are skipped before their data is read, since reading data from a
			// disposed widget throws.
			if(!cc1.isDisposed() && cc1 instanceof Composite){
				Composite cc2 = (Composite)cc1;
				String sName = (String) cc2.getData("Name");
				// Composites are found by their "Name" data key, so that key must be set where
				// they are created.
				if(sName != null && "Index".equals(sName)){
					Control[] children1 = cc2.getChildren();
					for (int i1 = 0; i1 < children1.length; i1++) {
						Control cc11 = children1[i1];
						if(!cc11.isDisposed() && cc11 instanceof Composite){
							Composite cc21 = (Composite)cc11;
							String sName1 = (String) cc21.getData("Name");
							if(sName1 != null && "HelpTasks".equals(sName1)){
								GridData k = (GridData)cc21.getLayoutData();
								// A zero size hint with no grab collapses HelpTasks out of view.
								k.heightHint = 0;
								// Width is zeroed as well as height. The home button's paths
								// restore only height, so they do not undo this width.
								k.widthHint = 0;
								k.grabExcessVerticalSpace = false;
								k.grabExcessHorizontalSpace = false;
								cc21.setLayoutData(k);
								// HelpTasks is laid out right away; the deep layout on c1 at the
								// end also covers it.
								cc21.layout(true);
							} else if(sName1 != null && "HelpInfo".equals(sName1)){
								GridData k = (GridData)cc21.getLayoutData();
								// SWT.DEFAULT hints let HelpInfo size to its content and take
								// spare space again.
								k.heightHint = SWT.DEFAULT;
								k.widthHint = SWT.DEFAULT;
								k.grabExcessVerticalSpace = true;
								k.grabExcessHorizontalSpace = true;
								cc21.setLayoutData(k);
							} else if(sName1 != null && "TaskDetail".equals(sName1)){
								GridData k = (GridData)cc21.getLayoutData();
								// TaskDetail gets the same open hints and grabs as HelpInfo, so
								// the two share the spare space while HelpTasks has none.
								k.heightHint = SWT.DEFAULT;
								k.widthHint = SWT.DEFAULT;
								k.grabExcessVerticalSpace = true;
								k.grabExcessHorizontalSpace = true;
								cc21.setLayoutData(k);
								
								// Every Browser child of TaskDetail gets the page. If TaskDetail
								// has no Browser, it is resized but shows nothing new.
								Control[] children2 = cc21.getChildren();
								for (int i2 = 0; i2 < children2.length; i2++)
								{
									Control cc12 = children2[i2];
									if (cc12 instanceof Browser)
									{
										Browser br = (Browser) cc12;
										String ss = (String) b.getData("URL");
										// getUserLocale must not return null, or the replace call
										// below throws a NullPointerException.
										String str1 = YCDApplicationContext.getInstance().getUserLocale();
										// The path is the user locale with "_EST" removed, then
										// the link's "URL" data, e.g. "en_US_EST" with
										// "/legend.html" gives "/en_US/legend.html". A link
										// without URL data yields a path ending in "null".
										String helpfulText = panel.readFileAsString("/"+str1.replace("_EST", "") + ss);
										// setText replaces the browser's whole content with the
										// string that was read, and renders it as HTML.
										br.setText(helpfulText);
									}
								}
								// TaskDetail is laid out before the final deep layout, once its
								// browser content has been set.
								cc21.layout(true);

							} else if(sName != null && "ToolbarComposite".equals(sName1)){

								// The toolbar's children are scanned twice. The first pass calls
								// excludeField with true on IconLegends; the second calls it with
								// false on BackToIndex. Links with other names are left alone.
								Control[] children2 = cc21.getChildren();
								for (int i2 = 0; i2 < children2.length; i2++)
								{
									Control cc12 = children2[i2];
									if (cc12 instanceof Link)
									{
										String ss = (String) cc12.getData("Name");
										if ("IconLegends".equals(ss))
										{
											YCDUIUtils.excludeField(cc12, true);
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
		// Relayouts the whole subtree so the changed hints and excluded links take effect
		// together.
		c1.layout(true,true);
	}
	
}
