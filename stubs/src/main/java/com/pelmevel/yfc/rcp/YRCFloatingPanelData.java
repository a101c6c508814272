// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.swt.widgets.Composite;

/** What a floating panel shows and where: title, bounds, theme and the content that paints it. */
public class YRCFloatingPanelData {
	/** Paints the content of a floating panel. */
	public interface IYRCFloatingPanelContent {
		void createFloatingPanelContent(Composite parent);
	}

	String title, theme, closeIconTheme, helpAssistantImage;
	int x, y, width = 300, height = 200, indicatorHeight;
	boolean closeButton, helpAssistance = true, horizontalScrollBar;
	IYRCFloatingPanelContent content;

	public void setTitle(String title) { this.title = title; }
	public void setTheme(String theme) { this.theme = theme; }
	public void setCloseIconTheme(String theme) { closeIconTheme = theme; }
	public void setHelpAssistantImage(String image) { helpAssistantImage = image; }
	public void setX(int x) { this.x = x; }
	public void setY(int y) { this.y = y; }
	public void setWidth(int width) { this.width = width; }
	public void setHeight(int height) { this.height = height; }
	public void setIndicatorHeight(int h) { indicatorHeight = h; }
	public void showCloseButton(boolean b) { closeButton = b; }
	public void showHelpAssistance(boolean b) { helpAssistance = b; }
	public void showHorizontalScrollBar(boolean b) { horizontalScrollBar = b; }
	public void setFloatingPanelContent(IYRCFloatingPanelContent content) { this.content = content; }
}
