/*
 * Builds a fixed SWT tree for a vertically scrolling list of categories: the panel holds
 * cmpstCategoryListRoot, which holds the ScrolledComposite scrllCmpstCategoryListRoot, whose
 * bordered cmpstInner is left empty for YCDCategoryListPanelBehavior to fill with category panels.
 * Construction runs in a set order: helper, widget creation, helper hooks, then behavior. The
 * behavior must come after the widgets because its constructor registers a resize listener on the
 * scrolled composite. The field methods look controls up by name through the behavior, so they
 * work only once construction has finished. setEditable and setText reach the setter by reflection
 * and report success as a boolean.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class YCDCategoryListPanel extends Composite implements IYRCComposite{

	private YCDCategoryListPanelBehavior myBehavior;
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens.YCDCategoryListPanel";
	private YCDCategoryListPanelHelper helper;

	/**
	 * Package-private so the behavior can reach these through its parent to size the scroll area,
	 * set its content, and add or dispose category panels.
	 */
	ScrolledComposite scrllCmpstCategoryListRoot;
	Composite cmpstCategoryListRoot;
	Composite cmpstInner;
		
	public YCDCategoryListPanel(Composite parent, int style){
		this(parent, style, null);
	}
	
	public YCDCategoryListPanel(Composite parent,int style, Object input){
		
		super(parent,style);
		// The helper exists before any widget so its screenInitialized and bindingRegistered hooks
		// can run between the build steps below.
		helper = new YCDCategoryListPanelHelper(this,FORM_ID,input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// Created only after initialize, since its constructor adds a listener to
		// scrllCmpstCategoryListRoot. The helper receives it last, and until then myBehavior is
		// null, so the field methods below must not run during construction.
		myBehavior = new YCDCategoryListPanelBehavior(this, FORM_ID,input,helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		
		setData("name","this");
		// One column with zero spacing and margins, repeated at each nested level, so the nested
		// composites sit flush and the category list fills the whole panel.
		org.eclipse.swt.layout.GridLayout thislayout = new org.eclipse.swt.layout.GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createCmpstCategoryListRoot();
	}
	
	private void createCmpstCategoryListRoot() {
		
		org.eclipse.swt.layout.GridData cmpstCategoryListRootlayoutData;
		cmpstCategoryListRoot = new Composite(this,SWT.NONE);
		cmpstCategoryListRoot.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstCategoryListRoot.setData("name","cmpstCategoryListRoot");
		cmpstCategoryListRootlayoutData = new org.eclipse.swt.layout.GridData();
		cmpstCategoryListRootlayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstCategoryListRootlayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstCategoryListRootlayoutData.grabExcessHorizontalSpace = true;
		cmpstCategoryListRootlayoutData.grabExcessVerticalSpace = true;
		cmpstCategoryListRoot.setLayoutData(cmpstCategoryListRootlayoutData);
		org.eclipse.swt.layout.GridLayout cmpstCategoryListRootlayout = new org.eclipse.swt.layout.GridLayout(1, false);
		cmpstCategoryListRootlayout.horizontalSpacing = 0;
		cmpstCategoryListRootlayout.verticalSpacing = 0;
		cmpstCategoryListRootlayout.marginHeight = 0;
		cmpstCategoryListRootlayout.marginWidth = 0;
		cmpstCategoryListRoot.setLayout(cmpstCategoryListRootlayout);
		createScrllCmpstCategoryListRoot();
	}

	private void createScrllCmpstCategoryListRoot() {
		
		org.eclipse.swt.layout.GridData scrllCmpstCategoryListRootlayoutData;
		// Only V_SCROLL is requested, so horizontal overflow is handled by the behavior narrowing
		// cmpstInner rather than by a scrollbar.
		scrllCmpstCategoryListRoot = new ScrolledComposite(cmpstCategoryListRoot,SWT.V_SCROLL);
		scrllCmpstCategoryListRoot.setBackgroundMode(SWT.INHERIT_NONE);
		scrllCmpstCategoryListRoot.setData("name","scrllCmpstCategoryListRoot");
		scrllCmpstCategoryListRootlayoutData = new org.eclipse.swt.layout.GridData();
		scrllCmpstCategoryListRootlayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		scrllCmpstCategoryListRootlayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		scrllCmpstCategoryListRootlayoutData.grabExcessHorizontalSpace = true;
		scrllCmpstCategoryListRootlayoutData.grabExcessVerticalSpace = true;
		// Both grab flags are true, so the content is stretched to the client area in both
		// directions. Vertical scrolling starts only when the client area is shorter than the
		// minimum height the behavior sets.
		scrllCmpstCategoryListRoot.setExpandHorizontal(scrllCmpstCategoryListRootlayoutData.grabExcessHorizontalSpace);
		scrllCmpstCategoryListRoot.setExpandVertical(scrllCmpstCategoryListRootlayoutData.grabExcessVerticalSpace);
		scrllCmpstCategoryListRoot.setLayoutData(scrllCmpstCategoryListRootlayoutData);
		org.eclipse.swt.layout.GridLayout scrllCmpstCategoryListRootlayout = new org.eclipse.swt.layout.GridLayout(1, false);
		scrllCmpstCategoryListRootlayout.horizontalSpacing = 0;
		scrllCmpstCategoryListRootlayout.verticalSpacing = 0;
		scrllCmpstCategoryListRootlayout.marginHeight = 0;
		scrllCmpstCategoryListRootlayout.marginWidth = 0;
		scrllCmpstCategoryListRoot.setLayout(scrllCmpstCategoryListRootlayout);
		createCmpstInner();
	}
	
	private void createCmpstInner() {
		org.eclipse.swt.layout.GridData cmpstInnerlayoutData;
		// Created as a child of the scrolled composite but not yet set as its content. The
		// behavior calls setContent after adding panels and replaces this layout data with a width
		// hint on each resize.
		cmpstInner = new Composite(scrllCmpstCategoryListRoot,SWT.BORDER);
		cmpstInner.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstInner.setData("name","cmpstInner");
		cmpstInnerlayoutData = new org.eclipse.swt.layout.GridData();
		cmpstInnerlayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstInnerlayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstInnerlayoutData.grabExcessHorizontalSpace = true;
		cmpstInnerlayoutData.grabExcessVerticalSpace = true;
		cmpstInner.setLayoutData(cmpstInnerlayoutData);
		org.eclipse.swt.layout.GridLayout cmpstInnerlayout = new org.eclipse.swt.layout.GridLayout(1, false);
		cmpstInnerlayout.horizontalSpacing = 0;
		cmpstInnerlayout.verticalSpacing = 0;
		cmpstInnerlayout.marginHeight = 0;
		cmpstInnerlayout.marginWidth = 0;
		cmpstInner.setLayout(cmpstInnerlayout);
	}

	
	/*Setting All the bindings*/
	public void setBindingForComponents(){
	
		
	}

	// Utility methods to enable members(disable/enable), exclude(hide/show) or
	// set the value
	/**
	 * Behavior specific field enabling or disabling methods
	 * 
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	/**
	 * Behavior specific field hiding or displaying methods
	 * 
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		
		// Hiding always proceeds; showing proceeds only when the behavior does not report the
		// control as hidden by an extension. For example, calling with exclude false on an
		// extension-hidden control changes nothing.
		if (ctrl != null && (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			// A control without layout data gets a GridData so the exclude flag below has
			// somewhere to live.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}			
			ctrl.setVisible(!exclude);
			// The exclude flag drops the control from its parent's layout, which takes effect at
			// the parent's next layout; with any other layout data type only visibility changes.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}

	}
	/**
	 * Behavior specific field hiding or displaying methods
	 * 
	 */
	void showField(String ctrlName, boolean toShow) {
			// Same guard as excludeField, but only visibility is toggled, so a hidden control
			// keeps its space in the layout.
			if ((!toShow) || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Control ctrl = myBehavior.getControl(ctrlName);
				if (null != ctrl)
					ctrl.setVisible(toShow);
			}
	}
	/**
	 * Behavior specific method for setting a control as editable. Currently
	 * assumes that the java reference of the bound control has a
	 * setEditable(boolean) method
	 * 
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Looks up a public setEditable(boolean) on the runtime class. A control without
				// one throws NoSuchMethodException, which is caught along with the other
				// reflection errors so the method returns false. True means the setter ran without
				// throwing.
				Method method = ctrl.getClass().getMethod("setEditable",
						Boolean.TYPE);
				if (null == method)
					return false;
				method.invoke(ctrl, new Boolean(enable));
				return true;
			} catch (SecurityException e) {

			} catch (IllegalArgumentException e) {

			} catch (NoSuchMethodException e) {

			} catch (IllegalAccessException e) {

			} catch (InvocationTargetException e) {

			}
		}
		return false;
	}

	/**
	 * Behavior specific method for setting a control's text. Currently assumes
	 * that the java reference of the bound control has a setText(String) method
	 * 
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Same reflective pattern as setEditable, here for a public setText(String).
				Method method = ctrl.getClass().getMethod("setText",
						String.class);
				if (null == method)
					return false;
				method.invoke(ctrl, new String(text));
				return true;
			} catch (SecurityException e) {

			} catch (IllegalArgumentException e) {

			} catch (NoSuchMethodException e) {

			} catch (IllegalAccessException e) {

			} catch (InvocationTargetException e) {

			}
		}
		return false;
	}
	
	/**
	 * This method returns the form id of this composite.
	 * 
	 */
	public String getFormId() {
		
		return FORM_ID;
	}

	/**
	 * This method returns the help context id to be used for this composite.
	 * 
	 */
	public  String getHelpId() {
		
		return null;
	}
	
	/**
	 * This method returns the panel holder to be used for this composite.
	 * 
	 */
	public IYRCPanelHolder getPanelHolder() {
		
		return null;
	}
	

	/**
	 * This method returns the root panel to be used for this composite.
	 * 
	 */
	public Composite getRootPanel() {
		
		return this;
	}
	
	public boolean setFocus() {
		// Focus is left to the helper, which reports success without moving focus.
		return helper.setFocus();
	}
	public YCDCategoryListPanelBehavior getBehavior() {
		return myBehavior;
	}

	public YCDCategoryListPanelHelper getHelper() {
		return helper;
	}
}
