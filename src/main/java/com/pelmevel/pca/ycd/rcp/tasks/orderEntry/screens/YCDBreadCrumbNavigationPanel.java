package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import java.util.ArrayList;

/**
 * Keeps the bread crumb categories and their navigation state.
 * 
 * 
 */
public class YCDBreadCrumbNavigationPanel {

	private ArrayList breadCrumbArrayList = new ArrayList();

	public void setPageComplete(String pageId, boolean isComplete) {
		String category = getCategoryForPageID(pageId);
		YCDBreadCrumb breadCrumb = getBreadCrumb(category);
		// Throws NullPointerException when no category with the resolved name exists, including
		// when the list is empty and the name is "".
		breadCrumb.setPageComplete(isComplete);
	}

	/*
	 * Gets the bread crumb object which corresponds to the given category name
	 */
	private YCDBreadCrumb getBreadCrumb(String categoryName) {
		String curentCategoryId = null;
		YCDBreadCrumb breadCrumb = null;
		int noOfBreadCrumbs = this.breadCrumbArrayList.size();
		for (int i = 0; i < noOfBreadCrumbs; i++) {
			breadCrumb = (YCDBreadCrumb) this.breadCrumbArrayList.get(i);
			curentCategoryId = breadCrumb.getCategoryName();
			// Comparison is by category name, and the first match wins, so duplicate names shadow
			// later crumbs.
			if (categoryName.equals(curentCategoryId)) {
				return breadCrumb;
			}
		}
		return null;
	}

	/**
	 * Sets the enabled and page complete flags of each of the bread crumb
	 * categories after the one which contains the given page up to the last
	 * button.
	 * 
	 * @param pageId
	 * @param enabled
	 */
	public void enableNextPages(String pageId, boolean enabled) {
		String category = getCategoryForPageID(pageId);
		int noOfBreadCrumbs = this.breadCrumbArrayList.size();
		YCDBreadCrumb breadCrumb = null;
		int categoryToEnableFrom = -1;
		for (int i = 0; i < noOfBreadCrumbs; i++) {
			breadCrumb = (YCDBreadCrumb) this.breadCrumbArrayList.get(i);
			// Throws NullPointerException if a crumb has a null category name, as crumbs built by
			// the four-argument constructor with null text do.
			if (breadCrumb.getCategoryName().equals(category)) {
				categoryToEnableFrom = i;
				breadCrumb.setCurrentPage(pageId);
			}

			// Only crumbs after the first match change; for three crumbs with the page in the
			// second, only the third is enabled and marked complete. If a later crumb has the same
			// name, it becomes the new start and is not changed.
			if ((i > categoryToEnableFrom) && (categoryToEnableFrom != -1)) {
				breadCrumb.setEnabled(enabled);
				breadCrumb.setPageComplete(enabled);
			}
		}
	}

	public void enablePage(String pageId, boolean isEnabled) {
		String category = getCategoryForPageID(pageId);
		YCDBreadCrumb breadCrumb = getBreadCrumb(category);
		if (null != breadCrumb) {
			breadCrumb.setCurrentPage(pageId);
			breadCrumb.setEnabled(isEnabled);
		}
	}

	public void setCurrentPageSelection(String pageId) {
		String category = getCategoryForPageID(pageId);
		YCDBreadCrumb breadCrumb = getBreadCrumb(category);
		if (null != breadCrumb) {
			// The old selection is cleared only when a target crumb exists, so an unknown category
			// leaves the current selection unchanged.
			clearCurrentSelectionBreadCrumb();
			breadCrumb.setCurrentSelection(true);
		}
	}

	/*
	 * Clears the current selection of the bread crums
	 */
	private void clearCurrentSelectionBreadCrumb() {
		int noOfBreadCrumbs;
		if (null != this.breadCrumbArrayList) {
			noOfBreadCrumbs = this.breadCrumbArrayList.size();

			for (int i = 0; i < noOfBreadCrumbs; i++) {
				YCDBreadCrumb singleCrumb = (YCDBreadCrumb) this.breadCrumbArrayList
						.get(i);
				singleCrumb.setCurrentSelection(false);
			}
		}

	}

	/*
	 * Returns the category to which the given page belongs; if no category
	 * contains it, the last category name is returned
	 */
	private String getCategoryForPageID(String pageId) {
		// A page found in no category resolves to the last category's name, or to "" when the list
		// is empty, so callers act on the last crumb.
		String categoryName = "";
		if (null != this.breadCrumbArrayList) {
			int noOfBreadCrumbs = this.breadCrumbArrayList.size();
			for (int i = 0; i < noOfBreadCrumbs; i++) {
				YCDBreadCrumb breadCrumbCategory = (YCDBreadCrumb) this.breadCrumbArrayList
						.get(i);
				categoryName = breadCrumbCategory.getCategoryName();
				if (breadCrumbCategory.containsPage(pageId)) {
					return categoryName;
				}
			}
		}
		return categoryName;
	}

	public ArrayList getBreadCrumbArrayList() {
		return this.breadCrumbArrayList;
	}

	public void setBreadCrumbArrayList(ArrayList breadCrumbArrayList) {
		this.breadCrumbArrayList = breadCrumbArrayList;
	}

	/**
	 * Does nothing.
	 */
	public void repaint() {
	}

	/**
	 * Handles what to do on gaining focus
	 * 
	 * @param pageId
	 */
	public void handleBreadCrumbFocusGained(String pageId) {
		String curentPageId = null;
		YCDBreadCrumb breadCrumb = null;
		int noOfBreadCrumbs = this.breadCrumbArrayList.size();
		for (int i = 0; i < noOfBreadCrumbs; i++) {
			breadCrumb = (YCDBreadCrumb) this.breadCrumbArrayList.get(i);
			curentPageId = breadCrumb.getPageId();
			// Focus is matched by page id, not category, and only the first matching crumb is
			// updated.
			if (pageId.equals(curentPageId)) {
				breadCrumb.setHasFocus(true);
				break;
			}
		}
	}

	/**
	 * Handles what to do on losing focus
	 * 
	 * @param pageId
	 */
	public void handleBreadCrumbFocusLost(String pageId) {
		String curentPageId = null;
		YCDBreadCrumb breadCrumb = null;
		int noOfBreadCrumbs = this.breadCrumbArrayList.size();
		for (int i = 0; i < noOfBreadCrumbs; i++) {
			breadCrumb = (YCDBreadCrumb) this.breadCrumbArrayList.get(i);
			curentPageId = breadCrumb.getPageId();
			if (pageId.equals(curentPageId)) {
				breadCrumb.setHasFocus(false);
				break;
			}
		}

	}

	/**
	 * Adds the given bread crumb to the list of bread crumbs to be displayed
	 * 
	 * @param breadCrumb
	 */
	public void addBreadCrumb(YCDBreadCrumb breadCrumb,
			YCDBreadCrumb.IYCDBreadCrumbObserver observer) {

		// The observer argument is ignored; each crumb keeps the observer given to its
		// constructor.
		this.breadCrumbArrayList.add(breadCrumb);
	}

	/**
	 * Creates an array list of YCDBreadCrumb objects sorted by their sequence
	 * 
	 * @param breadCrumbArray
	 * @param observer
	 */
	public void setBreadCrumbCategoryMap(YCDBreadCrumb breadCrumbArray[],
			YCDBreadCrumb.IYCDBreadCrumbObserver observer) {
		int noOfBreadCrumbs = breadCrumbArray.length;
		// The sort reorders the caller's array in place and returns that same array.
		YCDBreadCrumb[] sortedBreadCrumbArray = sortArray(breadCrumbArray);
		this.breadCrumbArrayList = new ArrayList();
		for (int i = 0; i < noOfBreadCrumbs; i++) {
			YCDBreadCrumb breadCrumbCategory = sortedBreadCrumbArray[i];
			addBreadCrumb(breadCrumbCategory, observer);
		}
	}

	/*
	 * Sort the categories based on the sequence of the bread crumb.
	 */
	private YCDBreadCrumb[] sortArray(YCDBreadCrumb[] breadCrumbArray) {
		final int count = breadCrumbArray.length;
		for (int i = 0; i < count - 1; i++) {
			// This is a bubble sort: only strictly smaller sequences swap, so crumbs with equal
			// sequence keep their given order. For example, sequences 2, 1, 2 become 1, 2, 2.
			for (int j = 0; j < count - 1 - i; j++)
				if (breadCrumbArray[j + 1].getSequence() < breadCrumbArray[j]
						.getSequence()) {
					final YCDBreadCrumb temp = breadCrumbArray[j];
					breadCrumbArray[j] = breadCrumbArray[j + 1];
					breadCrumbArray[j + 1] = temp;
				}
		}
		return breadCrumbArray;
	}
}
