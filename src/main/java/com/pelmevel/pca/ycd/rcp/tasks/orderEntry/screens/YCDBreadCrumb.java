package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;

/**
 * Helper Class to maintain the category names(buttons) for Bread Crumbs
 * 
 * 
 */
public class YCDBreadCrumb {
	private boolean pageComplete;
	private boolean enabled = false;
	private String pageId = null;
	private IYCDBreadCrumbObserver observer;
	private String buttonText;
	private boolean hasFocus;
	private String categoryName = null;
	private ArrayList pageList = null;
	private String currentPage = null;
	private int sequence = 0;
	private boolean isLast = false;
	private boolean isCurrentSelection = false;
	private boolean areAllEnabled = false;
	private String breadCrumbCurrentStepTheme;

	/*
	 * Textual value of the button
	 */
	public YCDBreadCrumb(String buttonText, String pageId,
			IYCDBreadCrumbObserver observer, String breadCrumbCurrentStepTheme) {
		// The button text doubles as the category name, which the navigation panel uses as the
		// key.
		this.categoryName = buttonText;
		this.buttonText = buttonText;
		this.pageId = pageId;
		this.observer = observer;
		this.breadCrumbCurrentStepTheme = breadCrumbCurrentStepTheme;
	}

	/**
	 * Modifies the text of the breadCrumb
	 * 
	 * @param buttonText
	 */
	public void setText(String buttonText) {
		this.buttonText = buttonText;
	}

	public void setPageComplete(boolean isComplete) {
		this.pageComplete = isComplete;
	}

	/**
	 * Page Id of the bread crumb(This will be used to send events for
	 * navigation)
	 * 
	 * @return
	 */
	public String getPageId() {
		return this.pageId;
	}

	/**
	 * Determine whether this bread crumb is enabled or not
	 * 
	 * @return
	 */
	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isPageComplete() {
		return this.pageComplete;
	}

	public boolean isLast() {
		return this.isLast;
	}

	public void setIsLast(boolean value) {
		this.isLast = value;
	}

	public boolean isCurrentSelection() {
		return this.isCurrentSelection;
	}

	public void setCurrentSelection(boolean value) {
		this.isCurrentSelection = value;
	}

	public String getButtonText() {
		// The stored text is treated as a resource key and translated on every call.
		return YRCPlatformUI.getString(this.buttonText);
	}

	/**
	 * Theme used to render the bread crumb of the current step; falls back
	 * to the default theme when none is set.
	 * 
	 * @return
	 */
	public String getBreadCrumbCurrentStepTheme() {
		// A void theme is replaced by the default, which is stored, so later calls return the
		// default without testing again.
		if (YRCPlatformUI.isVoid(breadCrumbCurrentStepTheme)) {
			breadCrumbCurrentStepTheme = "breadcrumbcurrentstep";
		}
		return this.breadCrumbCurrentStepTheme;
	}

	/**
	 * Sets the name of the button
	 * 
	 * @param buttonText
	 */
	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	/**
	 * Gets the observer for the bread crumb
	 * 
	 * @return
	 */
	public IYCDBreadCrumbObserver getObserver() {
		return this.observer;
	}

	public void setHasFocus(boolean focus) {
		hasFocus = focus;
	}

	public boolean hasFocus() {
		return hasFocus;
	}

	/**
	 * @param categoryName
	 */
	public YCDBreadCrumb(String categoryName) {
		// This constructor leaves the page id, observer and button text null, so getButtonText and
		// focus matching must not be used on such a crumb.
		this.categoryName = categoryName;
	}

	public void addPageToCategory(String page) {
		// The page list is created on the first add; before that, containsPage returns false.
		if (YRCPlatformUI.isVoid(pageList)) {
			pageList = new ArrayList();
		}
		pageList.add(page);
	}

	public String getCurrentPage() {
		return this.currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getCategoryName() {
		return this.categoryName;
	}

	public int getSequence() {
		return this.sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public boolean containsPage(String pageId) {
		if (!YRCPlatformUI.isVoid(pageList)) {
			return pageList.contains(pageId);
		}
		return false;
	}

	public void setAreAllEnabled(boolean enabled) {
		this.areAllEnabled = enabled;
	}

	public boolean isAllEnabled() {
		return this.areAllEnabled;
	}

	/**
	 * The observer which can handle the click for the bread crumb
	 * 
	 * 
	 */
	public interface IYCDBreadCrumbObserver {
		public void handleBreadCrumbClicked(String breadCrumbPageId);

		public void handleBreadCrumbFocusGained(String pageID);

		public void handleBreadCrumbFocusLost(String pageID);

		public void handleNextBreadCrumbFocusGained(String pageID);

		public void handleLastBreadCrumbFocusLost();

		public void handlePreviousBreadCrumbFocusGained(String pageID);

		public void handleFirstBreadCrumbFocusLost();
	}

}
