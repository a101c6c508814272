/*
 * Builds the item search results screen: a fixed grid of empty slot composites (top, a two-column
 * middle of left and center, and bottom) that the behavior later fills with child panels. The
 * constructor runs in a strict order: the helper is created, widgets are built, the helper is
 * notified, bindings are set, and the behavior is created and handed to the helper. The field
 * utilities (enable, exclude, show, editable, text) look controls up by name through the behavior,
 * so they work only after the constructor has finished. The package-private slot fields are what
 * the behavior writes into.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class YCDItemSearchResultsWithPanels extends Composite implements IYRCComposite {
	private  YCDItemSearchResultsWithPanelsBehavior myBehavior;
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens.YCDItemSearchResultsWithPanels";
	private  YCDItemSearchResultsWithPanelsHelper helper;
	Composite cmpstPnlRoot;
	Composite pnlTop;
	Composite pnlMiddle;
		Composite pnlLeft;
		Composite pnlCenter;
	Composite pnlBottom;
	/**
	 * Constructor for YCDItemSearchResultsWithPanels
	 */
	public YCDItemSearchResultsWithPanels(Composite parent, int style){
		// Delegates with a null input, so the behavior sees no search result and leaves all four
		// slots empty.
		this(parent,style,null);
	}
	
	 public  YCDItemSearchResultsWithPanels(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper exists before the widgets are built so that its screenInitialized and
		// bindingRegistered callbacks can run between the build steps.
		helper= new YCDItemSearchResultsWithPanelsHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is created after initialize because, when the input is an Element, its
		// constructor fills pnlLeft, pnlCenter, pnlTop and pnlBottom, which must already exist.
		myBehavior = new YCDItemSearchResultsWithPanelsBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
		
	}

	private void initialize(){		
		setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		
		setLayout(thislayout);
		
		// The outer single-cell grid holds only the root composite, which takes all of the space.
		createCmpstPnlRoot();
	}
	private void createCmpstPnlRoot(){
		cmpstPnlRoot = new Composite(this, SWT.NONE);
		cmpstPnlRoot.setBackgroundMode(SWT.INHERIT_DEFAULT);
		cmpstPnlRoot.setData("name", "cmpstPnlRoot");
		GridData cmpstPnlRootlayoutData = new GridData();
		cmpstPnlRootlayoutData.horizontalAlignment = SWT.FILL;
		cmpstPnlRootlayoutData.verticalAlignment = SWT.FILL;
		cmpstPnlRootlayoutData.grabExcessHorizontalSpace = true;
		cmpstPnlRootlayoutData.grabExcessVerticalSpace = true;
		cmpstPnlRoot.setLayoutData(cmpstPnlRootlayoutData);
		// Tags the root with a custom type marker read through the widget's data map.
		cmpstPnlRoot.setData("yrc:customType", "TaskComposite");
		
		GridLayout cmpstPnlRootlayout = new GridLayout(1, false);
		cmpstPnlRootlayout.horizontalSpacing = 0;
		cmpstPnlRootlayout.verticalSpacing = 0;
		cmpstPnlRootlayout.marginHeight = 0;
		cmpstPnlRootlayout.marginWidth = 0;
		
		cmpstPnlRoot.setLayout(cmpstPnlRootlayout);
		// GridLayout places children in creation order, so these three calls fix the vertical
		// order top, middle, bottom; reordering them moves the panels.
		createPnlTop();
		createPnlMiddle();
		createPnlBottom();
	}
	
	private void createPnlMiddle(){
		pnlMiddle = new Composite(cmpstPnlRoot, SWT.NONE);
		pnlMiddle.setBackgroundMode(SWT.NONE);
		pnlMiddle.setData("name", "pnlMiddle");
		GridData pnlMiddlelayoutData = new GridData();
		pnlMiddlelayoutData.horizontalAlignment = SWT.FILL;
		pnlMiddlelayoutData.verticalAlignment = SWT.FILL;
		pnlMiddlelayoutData.grabExcessHorizontalSpace = true;
		// The middle row is the only one that grabs vertical space, so it takes all the height
		// left after the top and bottom rows.
		pnlMiddlelayoutData.grabExcessVerticalSpace = true;
		pnlMiddle.setLayoutData(pnlMiddlelayoutData);
		
		// Two columns, so pnlLeft and pnlCenter, created in that order, sit side by side.
		GridLayout pnlMiddlelayout = new GridLayout(2, false);
		pnlMiddlelayout.horizontalSpacing = 0;
		pnlMiddlelayout.verticalSpacing = 0;
		pnlMiddlelayout.marginHeight = 0;
		pnlMiddlelayout.marginWidth = 0;
		
		pnlMiddle.setLayout(pnlMiddlelayout);
		createPnlLeft();
		createPnlCenter();
	}
	
	private void createPnlLeft(){
		pnlLeft = new Composite(pnlMiddle, SWT.NONE);
		pnlLeft.setBackgroundMode(SWT.NONE);
		pnlLeft.setData("name", "pnlLeft");
		GridData pnlLeftlayoutData = new GridData();
		pnlLeftlayoutData.horizontalAlignment = SWT.FILL;
		pnlLeftlayoutData.verticalAlignment = SWT.FILL;
		// Grabs only vertical space, so the left column is as wide as its content and pnlCenter
		// takes the remaining width.
		pnlLeftlayoutData.grabExcessVerticalSpace = true;
		pnlLeft.setLayoutData(pnlLeftlayoutData);
		
		GridLayout pnlLeftlayout = new GridLayout(1, false);
		pnlLeftlayout.horizontalSpacing = 0;
		pnlLeftlayout.verticalSpacing = 0;
		pnlLeftlayout.marginHeight = 0;
		pnlLeftlayout.marginWidth = 0;
		
		pnlLeft.setLayout(pnlLeftlayout);
	}
	
	private void createPnlCenter(){
		pnlCenter = new Composite(pnlMiddle, SWT.NONE);
		pnlCenter.setBackgroundMode(SWT.NONE);
		pnlCenter.setData("name", "pnlCenter");
		GridData pnlCenterlayoutData = new GridData();
		pnlCenterlayoutData.horizontalAlignment = SWT.FILL;
		pnlCenterlayoutData.verticalAlignment = SWT.FILL;
		pnlCenterlayoutData.grabExcessHorizontalSpace = true;
		pnlCenterlayoutData.grabExcessVerticalSpace = true;
		pnlCenter.setLayoutData(pnlCenterlayoutData);
		
		GridLayout pnlCenterlayout = new GridLayout(1, false);
		pnlCenterlayout.horizontalSpacing = 0;
		pnlCenterlayout.verticalSpacing = 0;
		pnlCenterlayout.marginHeight = 0;
		pnlCenterlayout.marginWidth = 0;
		
		pnlCenter.setLayout(pnlCenterlayout);
	}
	
	private void createPnlBottom(){
		pnlBottom = new Composite(cmpstPnlRoot, SWT.NONE);
		pnlBottom.setBackgroundMode(SWT.NONE);
		pnlBottom.setData("name", "pnlBottom");
		GridData pnlBottomlayoutData = new GridData();
		pnlBottomlayoutData.horizontalAlignment = SWT.FILL;
		pnlBottomlayoutData.verticalAlignment = SWT.CENTER;
		pnlBottomlayoutData.grabExcessHorizontalSpace = true;
		// With no vertical grab and a height hint of 30, the bottom row stays 30 pixels tall
		// whatever the window size.
		pnlBottomlayoutData.heightHint = 30;
		pnlBottom.setLayoutData(pnlBottomlayoutData);
		
		GridLayout pnlBottomlayout = new GridLayout(1, false);
		pnlBottomlayout.horizontalSpacing = 0;
		pnlBottomlayout.verticalSpacing = 0;
		pnlBottomlayout.marginHeight = 0;
		pnlBottomlayout.marginWidth = 0;
		
		pnlBottom.setLayout(pnlBottomlayout);
	}
	
	private void createPnlTop(){
		pnlTop = new Composite(cmpstPnlRoot, SWT.NONE);
		pnlTop.setBackgroundMode(SWT.NONE);
		pnlTop.setData("name", "pnlTop");
		GridData pnlToplayoutData = new GridData();
		pnlToplayoutData.horizontalAlignment = SWT.FILL;
		// The top row is centered vertically and does not grab height, so its height follows its
		// content.
		pnlToplayoutData.verticalAlignment = SWT.CENTER;
		pnlToplayoutData.grabExcessHorizontalSpace = true;
		pnlTop.setLayoutData(pnlToplayoutData);
		
		GridLayout pnlToplayout = new GridLayout(1, false);
		pnlToplayout.horizontalSpacing = 0;
		pnlToplayout.verticalSpacing = 0;
		pnlToplayout.marginHeight = 0;
		pnlToplayout.marginWidth = 0;
		
		pnlTop.setLayout(pnlToplayout);
	}
	public void setBindingForComponents(){

	}
	void enableField (String ctrlName, boolean enable) 
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
			ctrl.setEnabled(enable);
	}
	
	void excludeField(String ctrlName, boolean exclude){

		Control ctrl = myBehavior.getControl(ctrlName);
		// Hiding always applies, but showing is skipped for a control the behavior reports as an
		// extended hidden control, so this call cannot bring it back.
		if (ctrl !=null && (exclude !=false || (exclude == false && !myBehavior.isExtendedControlHidden(ctrlName)) )){
			Object obj;
			obj = ctrl.getLayoutData();
			// A control without layout data gets a new GridData so that the exclude flag below has
			// something to set.
			if(obj == null){
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
		 	// The exclude flag takes the control out of the layout, so neighbours reclaim its
		 	// space after the next layout pass; layout data of any other type only gets the
		 	// visibility change.
		 	if ( obj instanceof GridData){
				((GridData)obj).exclude = exclude;
			}
			else if ( obj instanceof RowData){
				((RowData)obj).exclude = exclude;
			}
		}
}	
	
	void showField (String ctrlName, boolean toShow) 
	{
		// Same rule as excludeField: hiding always applies, showing is refused for extended hidden
		// controls. Unlike excludeField, the control keeps its space in the layout.
		if((toShow==false ||( toShow==true && !myBehavior.isExtendedControlHidden(ctrlName)) )) 
		{
			Control ctrl = myBehavior.getControl(ctrlName);
			if(null != ctrl)
				ctrl.setVisible(toShow);
		}
	}
	boolean setEditable(String ctrlName,boolean enable) {
		Control ctrl=myBehavior.getControl(ctrlName);
		if(null != ctrl){
			try {
				// Reflection lets any control type be passed; getMethod finds only public methods,
				// so a Text control returns true while a Button, which has no setEditable, ends in
				// NoSuchMethodException and returns false.
				Method method=ctrl.getClass().getMethod("setEditable",new Class[]{boolean.class});
				if (null == method){
					return false;
				}
				method.invoke(ctrl,new Object[]{new Boolean(enable)});
				return true;
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}			
		}
		// Also reached when no control is registered under the name.
		return false;
	}
	boolean setText(String ctrlName,String text) {
		Control ctrl=myBehavior.getControl(ctrlName);
		if(null != ctrl){
			try {
				// Looks up a public setText(String) on the control's runtime class; controls
				// without one, such as a plain Composite, end in NoSuchMethodException and return
				// false.
				Method method=ctrl.getClass().getMethod("setText",new Class[]{String.class});
				if (null == method){
					return false;
				}
				// Any exception thrown inside the control's setText arrives as
				// InvocationTargetException and becomes false below.
				method.invoke(ctrl,new Object[]{new String(text)});
				return true;
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}			
		}
		return false;
	}
	public String getFormId() {
		return FORM_ID;
	}
	
	public String getHelpId(){
		return null;
	}
	
	public IYRCPanelHolder getPanelHolder(){
		return null;
	}
	
	public Composite getRootPanel(){
		return this;
	}
	/**
	 * Focus handling is left to the helper, which reports success without moving focus.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}
	public YCDItemSearchResultsWithPanelsBehavior getBehavior(){
		return myBehavior;
	}
	public YCDItemSearchResultsWithPanelsHelper getHelper(){
		return helper;
	}
}
