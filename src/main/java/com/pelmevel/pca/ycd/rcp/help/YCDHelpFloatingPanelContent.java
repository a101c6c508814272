/*
 * Builds the help panel: a root composite named Main holding an Index grid with a toolbar row, a
 * list of task links read from painter.helpContent, and a browser pane for task detail. Each
 * composite and link gets a "Name" data value, and the link listeners, which receive this object,
 * find and resize them by those names later, so the names and the nesting depth are a contract
 * with them. setIconLegendURL must run before the toolbar is built, because the toolbar decides
 * from painter.IconLegendurl whether the Icon Legends link is shown. readFileAsString loads a
 * classpath resource into painter.flData, falling back to the en_US path.
 */
package com.pelmevel.pca.ycd.rcp.help;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCFloatingPanelData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Element;

/**
 * Floating panel content for the help view. All state it reads or writes (help content, icon
 * legend URL, file buffer) lives on the shared painter, so several closures over one painter see
 * the same values.
 */
class YCDHelpFloatingPanelContent implements YRCFloatingPanelData.IYRCFloatingPanelContent {
	/**
	 * Listeners reach the painter through this field, since each is constructed with this object.
	 */
	final YCDHelpContentPainter painter;
	YCDHelpFloatingPanelContent(YCDHelpContentPainter painter){
		this.painter= painter;
	}
	
	
	/**
	 * This is used to create the Floating Panel content. This method is called
	 * by the RCP framework
	 * 
	 * 
	 * @param parent
	 */
	public void createFloatingPanelContent(Composite parent) {
		
		// Root of the panel. It fills the parent with zero margins and spacing, and its bounds are
		// set to the parent's client area so it shows before the first layout pass.
		Composite comp = new Composite(parent, SWT.BORDER);
		GridLayout complayout = new GridLayout(1, true);
		complayout.horizontalSpacing = 0;
		complayout.verticalSpacing = 0;
		complayout.marginHeight = 0;
		complayout.marginWidth = 0;
		comp.setLayout(complayout);
		// The BackToIndex listener climbs three parents from its link to reach this composite and
		// searches its children.
		comp.setData("Name", "Main");
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		comp.setBackground(YRCPlatformUI.getBackGroundColor("HelpBox"));
		comp.setLayoutData(gridData);
	    comp.setBounds(parent.getClientArea());
	    // Set the value for the icon legends url
		setIconLegendURL();
		createHelpIndex(comp);
		// Relayout with changed=true and all=true, so the nested composites built above get sized.
		parent.layout(true, true);

	}


	/**
	 * Copies the Url of the first InfoTopic into painter.IconLegendurl. If there is no InfoTopics
	 * element, the field keeps its previous value.
	 */
	private void setIconLegendURL() {
		// Take the icon legend url from the Url attribute of the first InfoTopic
		// element
		Element InfoTopics = YRCXmlUtils.getChildElement(painter.helpContent,
				"InfoTopics");
		if (InfoTopics != null) {
			Element infoTopic = YRCXmlUtils.getChildElement(InfoTopics,
					"InfoTopic");
			// Assumes InfoTopics has at least one InfoTopic child; if it has none, infoTopic is
			// null and this throws.
			painter.IconLegendurl = infoTopic.getAttribute("Url");
			if(!YCDApplicationContext.getInstance().isHelpExtended())
			{
			}
		}
	}


	/**
	 * This method creates the HelpIndexPage. This panel is a composite with
	 * two columns: a toolbar spanning both columns, the list of HelpTasks
	 * (How Do I ... tasks) read from the help content, and a browser to
	 * display the details of each task.
	 * 
	 * @param comp
	 */
	private void createHelpIndex(final Composite comp) {
		
		// Two-column grid. The toolbar spans both columns, the task list takes the first cell of
		// the next row and the detail browser the second.
		final Composite indexComp = new Composite(comp, SWT.NULL);
		GridLayout layout = new GridLayout(2, false);
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;

		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		indexComp.setLayout(layout);
		indexComp.setLayoutData(gridData);
		indexComp.setBackground(YRCPlatformUI.getBackGroundColor("HelpBox"));
		// The BackToIndex listener finds the index grid by this name among Main's children.
		indexComp.setData("Name", "Index");
		
		// Order matters, since grid cells fill in creation order: toolbar row first, then tasks
		// (left), then detail (right).
		createToolbarCanvas(indexComp);
		createHelpTaskItems(indexComp);
		createTaskDetailPanel(indexComp);
		// Lays out the Index grid and all its descendants now that its three sections exist.
		comp.layout(true,true);
	}

	private void createToolbarCanvas(final Composite indexComp) {
		// Toolbar spanning both columns of the index composite
		Composite toolbarComp = new Composite(indexComp, SWT.NULL);
		// Three columns leave room for the Icon Legends and Back To Index links; the toolbar is
		// right-aligned across both parent columns.
		GridLayout layout1 = new GridLayout(3, false);
		// Five pixels separate the link cells; margins and vertical spacing are zero so the row
		// hugs the top.
		layout1.horizontalSpacing = 5;
		layout1.verticalSpacing = 0;
		layout1.marginHeight = 0;
		layout1.marginWidth = 0;
		layout1.makeColumnsEqualWidth = false;

		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.horizontalAlignment = GridData.END;
		gridData1.verticalAlignment = GridData.BEGINNING;
		gridData1.horizontalSpan = 2;
		toolbarComp.setLayout(layout1);
		toolbarComp.setLayoutData(gridData1);
		toolbarComp.setBackground(YRCPlatformUI.getBackGroundColor("HelpBox"));
		// Matched by name when the BackToIndex listener swaps the link visibility back.
		toolbarComp.setData("Name", "ToolbarComposite");

		
		Link lIconLegends = new Link(toolbarComp, SWT.NULL);
		lIconLegends.setData("Name", "IconLegends");

		// The anchor tags make SWT's Link render the text as a clickable hyperlink.
		lIconLegends.setText("<a>" + "Icon Legends" + "</a>");
		GridData gridData2 = new GridData();
		gridData2.verticalAlignment = GridData.BEGINNING;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.horizontalAlignment = GridData.END;
		gridData2.verticalAlignment = GridData.FILL;
		// Fixed 15-pixel height with 1 and 3 pixel indents, the same values the Back To Index link
		// uses below.
		gridData2.heightHint = 15;
		gridData2.verticalIndent = 1;
		gridData2.horizontalIndent = 3;
		lIconLegends.setLayoutData(gridData2);
		// Font comes from the platform's Label font entry, like the Back To Index link.
		lIconLegends.setFont(YRCPlatformUI.getFont("Label"));
		
		
		// Check if IconLegendurl is available, if not, exclude the field from the display.
		if(YRCPlatformUI.equals(painter.IconLegendurl, ""))
		{
			// Hide the Icon legends link as the url is not available
			YCDUIUtils.excludeField(lIconLegends, true);
		}else
		{
			// Store the url in the Data field for later use.
			lIconLegends.setData("URL", painter.IconLegendurl);
			// Only a visible Icon Legends link gets "URL" data and a listener; a hidden one has
			// neither.
			lIconLegends.addSelectionListener(new YCDHelpIconLegendsLinkListener(this));
		}

		Link lBackToIndex = new Link(toolbarComp, SWT.NULL);
		lBackToIndex.setText("<a>" + YRCPlatformUI.getString("Back_To_Index")
				+ "</a>");
		// Same settings as the Icon Legends link, in its own layout data, so changing one leaves the other alone.
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = false;
		gridData3.horizontalAlignment = GridData.END;
		gridData3.verticalAlignment = GridData.FILL;
		gridData3.heightHint = 15;
		gridData3.verticalIndent = 1;
		gridData3.horizontalIndent = 3;
		lBackToIndex.setLayoutData(gridData3);
		lBackToIndex.setFont(YRCPlatformUI.getFont("Label"));
		// Hide the Back To Index link
		YCDUIUtils.excludeField(lBackToIndex, true);
		// Starts hidden on the index view; the BackToIndex listener finds it by this name to hide
		// it again after a detail view.
		lBackToIndex.setData("Name", "BackToIndex");

		lBackToIndex.addSelectionListener(new YCDHelpBackToIndexLinkListener(this));
	}

	/***
	 * This is the Right hand side items of the index panel. This shows the
	 * detailed task descriptions based on the task selected from the Task
	 * panel.
	 * 
	 * @param indexComp
	 */
	private void createTaskDetailPanel(Composite indexComp) {
		// Second cell of the task row, found by the name TaskDetail when the BackToIndex listener
		// collapses it.
		Composite detailComp = new Composite(indexComp, SWT.NULL);
		GridLayout layout = new GridLayout(1, true);
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;

		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalIndent = 0;
		// A three-pixel top indent separates the detail pane from the toolbar row above it.
		gridData.verticalIndent = 3;

		// A zero size hint keeps the browser from forcing a preferred size; grab and fill then
		// size it from the space left over.
		gridData.heightHint = 0;
		gridData.widthHint = 0;

		detailComp.setLayout(layout);
		detailComp.setLayoutData(gridData);
		detailComp.setData("Name", "TaskDetail");
		detailComp
				.setBackground(YRCPlatformUI.getBackGroundColor("HelpBox"));

		// Create the browser
		Browser br = new Browser(detailComp, SWT.NULL);
		// No URL is set here, so the browser starts blank; grab and fill make it occupy the whole
		// detail pane.
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.FILL;
		br.setBackground(YRCPlatformUI.getBackGroundColor("HelpBox"));
		br.setLayoutData(gridData1);		
	} 
	

/**
 * This method is used to create the Help tasks. Each HelpTask of the help
 * content is shown as a link under a "How Do I" header.
 * 
 * @param indexComp
 */
	private void createHelpTaskItems(final Composite indexComp) {

		// Two equal columns. Each header or task fills one cell, so the layout relies on the
		// filler label after the header.
		Composite taskComp = new Composite(indexComp, SWT.WRAP);
		GridLayout layout = new GridLayout(2, true);
		layout.horizontalSpacing = 1;
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		layout.marginWidth = 0;

		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalIndent = 0;
		// The 30-pixel top indent leaves a gap between the toolbar row and the task list.
		gridData.verticalIndent = 30;
		// An 800-pixel width hint sets the task list's preferred width in the two-column index
		// grid.
		gridData.widthHint = 800;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;

		taskComp.setLayout(layout);
		taskComp.setLayoutData(gridData);
		// The BackToIndex listener restores this composite's size by matching this name.
		taskComp.setData("Name", "HelpTasks");
		taskComp.setBackground(YRCPlatformUI.getBackGroundColor("HelpBox"));
		Element helpTasks = YRCXmlUtils.getChildElement(painter.helpContent,
				"HelpTasks");
		// With no HelpTasks element, or an empty list, the composite stays empty and no "How Do I"
		// header is shown.
		if (helpTasks == null) {
			return;
		}
		// Raw List of DOM Elements; each is cast back to Element in the loop below.
		List lstTasks = YRCXmlUtils.getChildren(helpTasks, "HelpTask");
		if (lstTasks.size() <= 0) {
			return;
		}
		Label ll = new Label(taskComp, SWT.NULL);
		ll.setText(YRCPlatformUI.getString("How_Do_I"));
		// Header font and colors come from the HelpTopicHeader theme entries.
		ll.setFont(YRCPlatformUI.getFont("HelpTopicHeader"));
		ll.setForeground(YRCPlatformUI.getForeGroundColor("HelpTopicHeader"));
		ll.setBackground(YRCPlatformUI.getBackGroundColor("HelpTopicHeader"));

		GridData gridData2 = new GridData();
		gridData2.horizontalIndent = 5;
		// Header indents: 5 pixels in from the left, 10 down from the cell top.
		gridData2.verticalIndent = 10;
		ll.setLayoutData(gridData2);

		// Filler for the second column of the header row
		new Label(taskComp, SWT.NULL);
		// Each HelpTask becomes one link, filling the two columns left to right, so tasks appear
		// two per row in document order.
		for (Iterator iter = lstTasks.iterator(); iter.hasNext();) {
			Element element = (Element) iter.next();
			// BundleKey is resolved through the platform string bundle, so the link shows
			// localized text.
			String sTaskName = YRCPlatformUI.getString(element.getAttribute("BundleKey"));
			Link l = new Link(taskComp, SWT.WRAP);

			GridData gridData22 = new GridData();
			gridData22.horizontalAlignment = GridData.FILL;
			gridData22.verticalAlignment = GridData.FILL;
			l.setLayoutData(gridData22);

			// Url is read for every task but used only in the branch below.
			String ss = element.getAttribute("Url");
			// The URL is attached only when help is not extended. Otherwise the link carries no
			// "URL" data and the listener must cope with that.
			if(!YCDApplicationContext.getInstance().isHelpExtended())
			{				
				// Store the url in the Data field for later use.
				l.setData("URL", ss);
			}
			l.setText("<a>" + sTaskName + "</a>");
			// Every task link gets its own listener instance built from this panel.
			l.addSelectionListener(new YCDHelpTaskLinkListener(this));
			// Replaces gridData22 set above, so the link ends up with indent-only layout data and
			// no fill.
			GridData gridData1 = new GridData();
			gridData1.horizontalIndent = 5;
			gridData1.verticalIndent = 5;
			l.setLayoutData(gridData1);

		}
	
	}

	/**
	 * Read the context file and return the file content. If the file can not
	 * be read, the en_US version of the file is tried.
	 * 
	 * @param filePath
	 *            - relative file path
	 * @return - context file contents.
	 */
	final String readFileAsString(String filePath) {
		
		// Resets the shared buffer on every call, so a recursive fallback call starts from an
		// empty buffer too.
		try {
			painter.flData = new StringBuffer(1000);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					getClass().getClassLoader().getResourceAsStream(filePath)));
			// Reads up to 1024 characters at a time until read returns -1 at end of stream.
			char[] buffer = new char[1024];
			int numRead = 0;
			// Appends only numRead characters, so a short final read adds no stale characters.
			while ((numRead = reader.read(buffer)) != -1) {
				String readData = String.valueOf(buffer, 0, numRead);
				painter.flData.append(readData);
				buffer = new char[1024];
			}
			reader.close();
		} catch (Exception e) {
			// If the resource is missing or fails, retry with the user locale in the path replaced
			// by en_US. For example, "help/fr_FR/x.html" becomes "help/en_US/x.html". If the path
			// has no locale, nothing is retried.
			try {				
				String userLocale = YCDApplicationContext.getInstance().getUserLocale();
				// A null user locale makes replace throw NullPointerException, which the inner
				// catch swallows, leaving the buffer empty.
				String file = filePath.replace(userLocale, "en_US");				
				if (!file.equals(filePath)) {
					// The recursive call fills painter.flData itself, so the value returned below
					// comes from the shared buffer, not from this local.
					file = readFileAsString(file);
				}
			} catch (Exception e1) {
			}
		}
		painter.flData.toString();
		// On total failure this returns whatever the buffer holds, possibly an empty string, and
		// never throws.
		return painter.flData.toString();
	}
	


	/**
	 * This method is used to create the toolbar of the help panel. The Toolbar
	 * is a Composite with a Home button that returns to the help index.
	 * 
	 * @param comp
	 */
	private void createHelpToolbar(final Composite comp) {
		// One-column, right-aligned strip holding a 24x24 Home button.
		final Composite toolbarComp = new Composite(comp, SWT.NULL);

		// A 25-pixel height hint gives the strip one pixel more than the 24-pixel Home button.
		GridLayout layout = new GridLayout(1, true);
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 3;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		toolbarComp.setLayout(layout);
		toolbarComp.setBackground(YRCPlatformUI.getBackGroundColor("HelpBox"));
	    // Named Toolbar, unlike ToolbarComposite, so the BackToIndex listener never matches it.
	    toolbarComp.setData("Name","Toolbar");				
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.END;
		gridData.verticalAlignment = SWT.BEGINNING;
		gridData.grabExcessHorizontalSpace = true;
		gridData.heightHint = 25;
		gridData.widthHint = SWT.DEFAULT;
		toolbarComp.setLayoutData(gridData);
		
		GridData gridData15 = new GridData();
		gridData15.heightHint = 24;
		gridData15.widthHint = 24;
		// An ARROW-style button given the HelpHome image; its listener receives this panel.
		Button bHome = new Button(toolbarComp,SWT.ARROW);
		bHome.setImage(YRCPlatformUI.getImage("HelpHome"));
	    bHome.setLayoutData(gridData15);

		bHome.addSelectionListener(new YCDHelpHomeButtonListener(this));
	}	

}
