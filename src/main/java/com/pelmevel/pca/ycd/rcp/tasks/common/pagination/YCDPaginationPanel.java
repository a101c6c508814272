/*
 * Builds a one-row paging bar of two labels and two links, binds them to the platform by name and
 * pairs them with a helper and a behavior object. The constructor fixes the order: widgets are
 * created, the helper is told the screen is ready, bindings are registered, and only then is the
 * behavior created and handed to the helper. The package-level field methods find controls by name
 * through the behavior, so they depend on that last step. The two links carry action ids for
 * fetching the total record count and fetching more records.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.pagination;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

public class  YCDPaginationPanel extends Composite implements IYRCComposite {
	
	private YCDPaginationPanelBehavior myBehavior;
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel";
	private YCDPaginationPanelHelper helper; 
	Link lnkFetchRecordCount;
	Link lnkGetMoreRecords;
	Label lblViewingOfFetched;
	Label lblTotalRecords;
	
	/**
	 * Passes a null input to the full constructor.
	 */
	public YCDPaginationPanel(Composite parent, int style){
        this(parent, style, null);
	}	

	public YCDPaginationPanel(Composite parent, int style, Object input) {
		super(parent, style);
		
		helper = new YCDPaginationPanelHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// Until this line myBehavior is null, so enableField, excludeField, showField, setText and
		// setEditable must not run during construction.
		myBehavior = new YCDPaginationPanelBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);

	}
	
	private void initialize() {
		
		this.setData("name", "this");
		// Five columns for four controls keeps them all on one row.
		GridLayout thislayout = new GridLayout(5, false);
		thislayout.marginHeight = 2;
		thislayout.marginWidth = 2;
		this.setLayout(thislayout);
		{
			lblViewingOfFetched = new Label(this, SWT.LEFT);
			GridData lblViewingOfFetchedlayoutData = new GridData();
			lblViewingOfFetchedlayoutData.horizontalAlignment = GridData.END;
			lblViewingOfFetchedlayoutData.verticalAlignment = GridData.CENTER;
			// Only this first column takes the spare width, and with END alignment its label sits
			// next to the following columns, so the whole group is pushed to the right edge.
			lblViewingOfFetchedlayoutData.grabExcessHorizontalSpace = true;
			lblViewingOfFetched.setLayoutData(lblViewingOfFetchedlayoutData);
			lblViewingOfFetched.setText("Pagination_Viewing_of_Fetched");
		}
		{
			lblTotalRecords = new Label(this, SWT.LEFT);
			GridData lblTotalRecordslayoutData = new GridData();
			lblTotalRecordslayoutData.horizontalAlignment = GridData.END;
			lblTotalRecordslayoutData.horizontalIndent = 10;
			lblTotalRecordslayoutData.verticalAlignment = GridData.CENTER;
			lblTotalRecords.setLayoutData(lblTotalRecordslayoutData);
			lblTotalRecords.setText("Pagination_Total_Of");
		}
		{
			lnkFetchRecordCount = new Link(this, SWT.NONE);
			GridData lnkFetchRecordCountlayoutData = new GridData();
			lnkFetchRecordCountlayoutData.horizontalAlignment = GridData.END;
			lnkFetchRecordCountlayoutData.verticalAlignment = GridData.CENTER;
			lnkFetchRecordCount.setLayoutData(lnkFetchRecordCountlayoutData);
			lnkFetchRecordCount.setData("yrc:customType", "Link"); //$NON-NLS-1$
			lnkFetchRecordCount.setText("Pagination_Pending_Record_Count"); //$NON-NLS-1$
		}
		{
			lnkGetMoreRecords = new Link(this, SWT.NONE);
			GridData lnkGetMoreRecordslayoutData = new GridData();
			lnkGetMoreRecordslayoutData.horizontalAlignment = GridData.END;
			lnkGetMoreRecordslayoutData.horizontalIndent = 10;
			lnkGetMoreRecordslayoutData.verticalAlignment = GridData.CENTER;
			lnkGetMoreRecords.setLayoutData(lnkGetMoreRecordslayoutData);
			lnkGetMoreRecords.setData("yrc:customType", "Link"); //$NON-NLS-1$
			lnkGetMoreRecords.setText("Pagination_Get_More_Records");
		}
	}
	
	/** 
	 * This function would bind the controls on the screen to the Refernce owner.... 
	 */
	public void setBindingForComponents() {
		
		{
			// Each control gets a binding object named after its field and stored under a fixed
			// data key, and the helper may add further attributes to it.
			YRCLabelBindingData lblViewingOfFetchedbd = new YRCLabelBindingData();
			lblViewingOfFetchedbd.setName("lblViewingOfFetched");
			lblViewingOfFetched.setData("YRCLabelBindingDefinition", lblViewingOfFetchedbd);
			helper.setAdditionalLabelBindingAttributes(lblViewingOfFetchedbd, "lblViewingOfFetched"); //$NON-NLS-1$
		}
		{
			YRCLabelBindingData lblTotalRecordsbd = new YRCLabelBindingData();
			lblTotalRecordsbd.setName("lblTotalRecords");
			lblTotalRecords.setData("YRCLabelBindingDefinition", lblTotalRecordsbd);
			helper.setAdditionalLabelBindingAttributes(lblTotalRecordsbd, "lblTotalRecords"); //$NON-NLS-1$
		}
		{
			YRCLinkBindingData lnkFetchRecordCountbd = new YRCLinkBindingData();
			lnkFetchRecordCountbd.setName("lnkFetchRecordCount");
			// Clicking this link runs the action whose id is set on the next line.
			lnkFetchRecordCountbd.setActionHandlerEnabled(true);
			lnkFetchRecordCountbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDPaginationFetchTotalRecordCountAction");
			lnkFetchRecordCount.setData("YRCLinkBindingDefination", lnkFetchRecordCountbd);
			helper.setAdditionalLinkBindingAttributes(lnkFetchRecordCountbd, "lnkFetchRecordCount");
		}
		{
			YRCLinkBindingData lnkGetMoreRecordsbd = new YRCLinkBindingData();
			lnkGetMoreRecordsbd.setName("lnkGetMoreRecords");
			lnkGetMoreRecordsbd.setActionHandlerEnabled(true);
			lnkGetMoreRecordsbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDPaginationGetMoreRecordsAction");
			lnkGetMoreRecords.setData("YRCLinkBindingDefination", lnkGetMoreRecordsbd);
			helper
					.setAdditionalLinkBindingAttributes(lnkGetMoreRecordsbd, "lnkGetMoreRecords");
		}
	}
	
	/**
	 * This method would enable/disable the field
	 * @param ctrlName
	 * @param enable
	 */	
	void enableField(String ctrlName, boolean enable){
		// A name that the behavior does not resolve is ignored.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);		
	}
	
	
	/**
	 * 
	 * @param ctrlName
	 * @param Exclude - should the control be not part of the layout
	 */
	void excludeField(String ctrlName, boolean exclude){
		// Hides the control and sets its layout's exclude flag so it takes no space; a name that
		// does not resolve does nothing.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null == ctrl)
			return;
		// Showing a control again is skipped when the behavior reports it as a hidden extended
		// control, so that control stays out; excluding always goes ahead.
		if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName ))){
		
		// get the layout data...
		Object obj = ctrl.getLayoutData();
		// A control without layout data gets a new GridData so the exclude flag has a place to go;
		// layout data of any type other than GridData or RowData is only hidden, not excluded.
		if (obj == null){
			obj = new GridData();
			ctrl.setLayoutData(obj);
		}

		ctrl.setVisible(!exclude);	
		
		if (obj instanceof GridData)
		{
			GridData gd = (GridData) obj;
			gd.exclude = exclude;			
		}
		else if(obj instanceof RowData)
		{
			RowData rd = (RowData) obj;
			rd.exclude = exclude;
		}
		}
	}
	
	/**
	 * Show/Hide a field
	 * @param ctrlName
	 * @param toShow
	 * 
	 */
	void showField(String ctrlName, boolean toShow){
		// Hiding always applies; showing is skipped for extended controls the behavior marks as
		// hidden.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))){
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setVisible(toShow);
		}
	}

	
	/**
	 * Set the text on the control, if it has a setText method
	 * @param ctrlName
	 * @param text
	 * @return
	 */
	boolean setText(String ctrlName, String text){
		// Calls setText by reflection, so any control class with a public setText(String) works.
		// Returns false for an unknown name, a missing method or a failed call, and true once the
		// call completes.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl){
			try {
				Method method = ctrl.getClass().getMethod("setText", new Class[]{String.class});
				if (null == method)
					return false;
				method.invoke(ctrl, new Object[]{new String(text)});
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

	/**
	 * Sets the editability flag for the control passed
	 * @param ctrlName
	 * @param enable
	 * @return
	 */
	boolean setEditable(String ctrlName, boolean enable){
		// Uses the same reflective approach as setText, for a public setEditable(boolean) method,
		// with the same false and true results.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl){
			try {
				Method method = ctrl.getClass().getMethod("setEditable", new Class[]{boolean.class});
				if (null == method)
					return false;
				method.invoke(ctrl, new Object[]{new Boolean(enable)});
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
	
	public String getHelpId() {
		return "ycd000321";
	}
	
	/**
	 * This panel reports no holder.
	 */
	public IYRCPanelHolder getPanelHolder(){
		return null;
	}

	/**
	 * This method would return the Root Control for the Screen.
	 */
	public Composite getRootPanel() {
		// The panel itself is the root, since all four controls are created directly on it.
		return this;
	}
	
	@Override
	public boolean setFocus() {
		// Focus handling is passed to the helper.
		return helper.setFocus();
	}
	
	public YCDPaginationPanelBehavior getBehavior() {
		return myBehavior;
	}
	
	public YCDPaginationPanelHelper getHelper() {
		return helper;
	}
}
