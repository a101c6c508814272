/*
 * Paints a horizontal row of breadcrumbs, one YCDBreadCrumbPainter per YCDBreadCrumb taken from a
 * YCDBreadCrumbNavigationPanel, and moves focus between them. The constructor builds a root panel
 * holding a breadcrumb row, then adds a painter for each breadcrumb in list order and marks the
 * final one as last. The focus handlers find a painter by category name in that same order. They
 * then set or clear its focus flag, or pass focus to a neighbour; at the ends of the row they
 * notify the given observer instead.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class YCDNavigationPanelPainter extends Composite implements
IYRCComposite, IYRCNotExtensible {

	private Composite pnlRoot = null;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDNavigationPanelPainter";

	private Composite compositeBreadCrumbs = null;

	private Composite parent;

	/**
	 * Painters in the order they were added; this order defines next and previous for the focus
	 * handlers.
	 */
	private ArrayList breadCrumbPainterList = null;

	public YCDNavigationPanelPainter(Composite parent,YCDBreadCrumbNavigationPanel orderEntryNavigationPanel ) {
		super(parent, SWT.NONE);
		this.parent = parent;
		breadCrumbPainterList = new ArrayList();

		initialize();
		setBindingForComponents();

		//Create the painter for the breadcrumbs
		ArrayList breadCrumbArrayList =orderEntryNavigationPanel.getBreadCrumbArrayList();
		// Only the last breadcrumb is flagged: with three crumbs, index 2 gets setIsLast(true).
		int noOfBreadCrumbs = breadCrumbArrayList.size();
		for(int i=0; i< noOfBreadCrumbs;i++){			
			YCDBreadCrumb breadCrumb = (YCDBreadCrumb)breadCrumbArrayList.get(i);
			if(i==(noOfBreadCrumbs-1)){
				breadCrumb.setIsLast(true);
			}
			addBreadCrumb(breadCrumb);
		}
	}
	

	private void initialize() {

		// Fixed starting size; the root panel created below asks for 450 by 47 inside it.
		setSize(new Point(600, 57));
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;

		createRootPanel();
		setLayout(gridLayout1);
		setData("name", "orderEntryNavigationPanel");
	}

	private void setBindingForComponents() {
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = false;
		// Width stays at the 450 hint because grabExcessHorizontalSpace is false, while the height
		// grabs and fills the vertical space.
		gridData2.widthHint = 450;
		gridData2.heightHint = 47;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.numColumns = 1;
		// pnlRoot is the panel returned by getRootPanel, and the breadcrumb row is built inside
		// it, so it must exist before createCompositeBreadCrumbs runs.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData2);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot
		.setBackground(YRCPlatformUI
				.getBackGroundColor("PanelHeader"));
		createCompositeBreadCrumbs();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	private void createCompositeBreadCrumbs() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.heightHint = SWT.DEFAULT;
		gridData.verticalAlignment = GridData.BEGINNING;

		compositeBreadCrumbs = new Composite(getRootPanel(), SWT.NONE);
		//Set the layout of a horizontal list and no margins 
		FillLayout fillLayout = new FillLayout();
		fillLayout.type = SWT.HORIZONTAL;
		fillLayout.marginHeight = 0;
		fillLayout.marginWidth = 0;
		fillLayout.spacing = 0;
		
		compositeBreadCrumbs.setLayout(fillLayout);
		compositeBreadCrumbs.setLayoutData(gridData);
		compositeBreadCrumbs.setData("name", "compositeBreadCrumbs");
		compositeBreadCrumbs.setBackground(YRCPlatformUI
				.getBackGroundColor("PanelHeader"));
	}
	
	
	/**
	 * The painter is created as a child of the breadcrumb row, so crumbs appear in the order this
	 * is called; it is named after the crumb's button text.
	 */
	public void addBreadCrumb(YCDBreadCrumb breadCrumb){
		YCDBreadCrumbPainter breadCrumbPainter = new YCDBreadCrumbPainter(compositeBreadCrumbs, breadCrumb);
		breadCrumbPainter.setData("name", breadCrumb.getButtonText());
		breadCrumbPainter.setBackground(YRCPlatformUI.getBackGroundColor("PanelHeader"));	
		breadCrumbPainterList.add(breadCrumbPainter);		
	}
	
	
	/**
	 * Sets the focus flag on the first painter whose category matches. categoryName must not be
	 * null, since equals is called on it, and an unknown category changes nothing.
	 */
	public void handleBreadCrumbFocusGained(String categoryName){
		int noOfBreadCrumbs = breadCrumbPainterList.size();
		String curentcategoryName = null;
		YCDBreadCrumbPainter breadCrumbPainter = null;
		for(int i=0; i< noOfBreadCrumbs;i++){			
			breadCrumbPainter = (YCDBreadCrumbPainter)breadCrumbPainterList.get(i);
			curentcategoryName = breadCrumbPainter.getBreadCrumb().getCategoryName();
			if(categoryName.equals(curentcategoryName)){
				breadCrumbPainter.setHasFocus(true);
				break;
			}
		}
	}
	
	/**
	 * Clears the focus flag of the first matching painter and leaves the other painters untouched.
	 */
	public void handleBreadCrumbFocusLost(String categoryName){
		int noOfBreadCrumbs = breadCrumbPainterList.size();
		String curentcategoryName = null;
		YCDBreadCrumbPainter breadCrumbPainter = null;
		for(int i=0; i< noOfBreadCrumbs;i++){			
			breadCrumbPainter = (YCDBreadCrumbPainter)breadCrumbPainterList.get(i);
			curentcategoryName = breadCrumbPainter.getBreadCrumb().getCategoryName();
			if(categoryName.equals(curentcategoryName)){
				breadCrumbPainter.setHasFocus(false);
				break;
			}
		}
	}
	
	/**
	 * Moves focus to the painter after the matching one. With crumbs A, B, C, the name B focuses
	 * C, while C calls handleLastBreadCrumbFocusLost on the observer.
	 */
	public void handleNextBreadCrumbFocusGained(String categoryName,YCDBreadCrumb.IYCDBreadCrumbObserver observer){
		int noOfBreadCrumbs = breadCrumbPainterList.size();
		String curentCategoryName = null;
		YCDBreadCrumbPainter breadCrumbPainter = null;
		for(int i=0; i< noOfBreadCrumbs;i++){			
			breadCrumbPainter = (YCDBreadCrumbPainter)breadCrumbPainterList.get(i);
			curentCategoryName = breadCrumbPainter.getBreadCrumb().getCategoryName();
			if(categoryName.equals(curentCategoryName)){
				if (i < noOfBreadCrumbs - 1) {
					breadCrumbPainter = (YCDBreadCrumbPainter)breadCrumbPainterList.get(i+1);
					breadCrumbPainter.setFocus();
					break;
				} else if(i==noOfBreadCrumbs - 1) {
					observer.handleLastBreadCrumbFocusLost();
					break;
				}					
			}
		}
	}
	
	/**
	 * Clears the matching painter's focus flag and focuses the painter before it; for the first
	 * crumb, the observer's handleFirstBreadCrumbFocusLost is called instead.
	 */
	public void handlePreviousBreadCrumbFocusGained(String categoryName,YCDBreadCrumb.IYCDBreadCrumbObserver observer){
		int noOfBreadCrumbs = breadCrumbPainterList.size();
		String curentCategoryName = null;
		YCDBreadCrumbPainter breadCrumbPainter = null;
		for(int i=0; i< noOfBreadCrumbs;i++){			
			breadCrumbPainter = (YCDBreadCrumbPainter)breadCrumbPainterList.get(i);
			curentCategoryName = breadCrumbPainter.getBreadCrumb().getCategoryName();
			if(categoryName.equals(curentCategoryName)){
				if (i > 0) {
					breadCrumbPainter = (YCDBreadCrumbPainter)breadCrumbPainterList.get(i-1);
					((YCDBreadCrumbPainter)breadCrumbPainterList.get(i)).setHasFocus(false);
					breadCrumbPainter.setFocus();
					break;
				} else if(i==0) {
					observer.handleFirstBreadCrumbFocusLost();
				}						
			}
		}
	}	
}
