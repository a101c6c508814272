/*
 * Builds an SWT panel holding a wrapping heading label, an empty four-column composite and a push
 * button, nested inside two zero-margin GridLayout composites, and attaches binding data to the
 * label and button. The constructor creates the helper first, then builds the widget tree, calls
 * screenInitialized, attaches bindings and calls bindingRegistered. The bindings step reads both
 * the helper and the widget fields, so it only works after the first two steps. Focus requests and
 * the helper instance are passed through to YCDCompareItemsPanelHelper.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class YCDCompareItemsPanel extends Composite implements IYRCComposite{

	/**
	 * Passed to the helper at construction and returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens.YCDCompareItemsPanel";

	
    /**
     * Assigned in the constructor before anything else, because setBindingForComponents and
     * setFocus call into it.
     */
    private YCDCompareItemsPanelHelper helper;
	    


   /**
    * These widget fields stay null until initialize has run, and setBindingForComponents
    * dereferences the label and button.
    */
   Button YCDCompareItemsPanelComparebttn ;
   Label YCDCompareItemsPanellbl ;
   Composite cmpstTaskComposite ;
   Composite YCDCompareItemsPanelcmpst ;
   Composite YCDCompareItemsPanelcmpstItem1 ;

	public YCDCompareItemsPanel (Composite parent, int style) {
		// Same as the three-argument form, with a null input handed to the helper.
		this(parent, style, null);
	}


	public YCDCompareItemsPanel (Composite parent, int style, Object input) {
		super(parent, style);
		
		// The helper must exist before the widgets are built, since the binding step below calls
		// its setAdditional methods.
		helper = new YCDCompareItemsPanelHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		// Runs after initialize so that the label and button it reads are already created.
		setBindingForComponents();
		helper.bindingRegistered();
	}

	private void initialize() {

		setData("name", "this");
		// Two columns, but only cmpstTaskComposite is added here, so it fills the first cell of
		// the single row.
		GridLayout thislayout = new GridLayout(2, false);
		// Zero spacing and margins let the inner composite sit flush against the panel edges.
		thislayout.horizontalSpacing = 0; 
		thislayout.verticalSpacing = 0; 
		thislayout.marginHeight = 0; 
		thislayout.marginWidth = 0; 
		setLayout(thislayout); 
		
		createCmpstTaskComposite();
		
		
	}
	
	private void createCmpstTaskComposite() {

		cmpstTaskComposite = new Composite(this, SWT.NONE );
		// INHERIT_DEFAULT passes this composite's background to children that keep the default
		// background, such as the label.
		cmpstTaskComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);
		cmpstTaskComposite.setData("name", "cmpstTaskComposite");
		GridData cmpstTaskCompositelayoutData = new GridData();
		// Together with grabExcessHorizontalSpace, this stretches the task composite across all
		// spare width in its column.
		cmpstTaskCompositelayoutData.horizontalAlignment = SWT.FILL;
		cmpstTaskCompositelayoutData.verticalAlignment = SWT.CENTER;
		cmpstTaskCompositelayoutData.grabExcessHorizontalSpace = true;
		cmpstTaskComposite.setLayoutData(cmpstTaskCompositelayoutData); 
		cmpstTaskComposite.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstTaskCompositelayout = new GridLayout(1, false);
		cmpstTaskCompositelayout.horizontalSpacing = 0; 
		cmpstTaskCompositelayout.verticalSpacing = 0; 
		cmpstTaskCompositelayout.marginHeight = 0; 
		cmpstTaskCompositelayout.marginWidth = 0; 
		cmpstTaskComposite.setLayout(cmpstTaskCompositelayout); 
		
		createYCDCompareItemsPanelcmpst();
		
		
	}
	
	private void createYCDCompareItemsPanelcmpst() {

		YCDCompareItemsPanelcmpst = new Composite(cmpstTaskComposite, SWT.NONE );
		YCDCompareItemsPanelcmpst.setBackgroundMode(SWT.INHERIT_DEFAULT);
		YCDCompareItemsPanelcmpst.setData("name", "YCDCompareItemsPanelcmpst");
		GridData YCDCompareItemsPanelcmpstlayoutData = new GridData();
		YCDCompareItemsPanelcmpstlayoutData.verticalAlignment = SWT.CENTER;
		YCDCompareItemsPanelcmpstlayoutData.grabExcessHorizontalSpace = true;
		YCDCompareItemsPanelcmpst.setLayoutData(YCDCompareItemsPanelcmpstlayoutData); 
		YCDCompareItemsPanelcmpst.setData("yrc:customType", "TaskComposite");
		// Three columns, filled in creation order: the label, then the item composite, then the
		// button.
		GridLayout YCDCompareItemsPanelcmpstlayout = new GridLayout(3, false);
		YCDCompareItemsPanelcmpst.setLayout(YCDCompareItemsPanelcmpstlayout); 
		
		YCDCompareItemsPanellbl = new Label(YCDCompareItemsPanelcmpst, SWT.LEFT|SWT.WRAP);
		GridData YCDCompareItemsPanellbllayoutData = new GridData();
		YCDCompareItemsPanellbllayoutData.verticalAlignment = SWT.CENTER;
		YCDCompareItemsPanellbllayoutData.grabExcessHorizontalSpace = true;
		YCDCompareItemsPanellbl.setLayoutData(YCDCompareItemsPanellbllayoutData); 
		YCDCompareItemsPanellbl.setData("yrc:customType","BigBoldTextBlackOnLightBlue");
		YCDCompareItemsPanellbl.setText("Compare_upto_4_products");
		// Called between the label and the button so the item composite lands in the middle
		// column; changing this order swaps the cells.
		createYCDCompareItemsPanelcmpstItem1();
		
		YCDCompareItemsPanelComparebttn = new Button(YCDCompareItemsPanelcmpst, SWT.PUSH);
		GridData YCDCompareItemsPanelComparebttnlayoutData = new GridData();
		// The button has no grab or fill, so it keeps its preferred width and is centered in its
		// cell.
		YCDCompareItemsPanelComparebttnlayoutData.horizontalAlignment = GridData.CENTER;
		YCDCompareItemsPanelComparebttn.setLayoutData(YCDCompareItemsPanelComparebttnlayoutData); 
		YCDCompareItemsPanelComparebttn.setText("Item_Compare");
		
		
	}
	
	private void createYCDCompareItemsPanelcmpstItem1() {

		YCDCompareItemsPanelcmpstItem1 = new Composite(YCDCompareItemsPanelcmpst, SWT.NONE );
		YCDCompareItemsPanelcmpstItem1.setBackgroundMode(SWT.INHERIT_DEFAULT);
		YCDCompareItemsPanelcmpstItem1.setData("name", "YCDCompareItemsPanelcmpstItem1");
		GridData YCDCompareItemsPanelcmpstItem1layoutData = new GridData();
		YCDCompareItemsPanelcmpstItem1layoutData.horizontalAlignment = SWT.FILL;
		// The 8-pixel indent separates the composite from the label, and the 25-pixel height hint
		// keeps the row that tall even though nothing is added to this composite.
		YCDCompareItemsPanelcmpstItem1layoutData.horizontalIndent = 8;
		YCDCompareItemsPanelcmpstItem1layoutData.verticalAlignment = SWT.CENTER;
		YCDCompareItemsPanelcmpstItem1layoutData.heightHint = 25;
		YCDCompareItemsPanelcmpstItem1.setLayoutData(YCDCompareItemsPanelcmpstItem1layoutData); 
		YCDCompareItemsPanelcmpstItem1.setData("yrc:customType", "TaskComposite");
		// Four columns with no spacing or margins; no children are created in this class.
		GridLayout YCDCompareItemsPanelcmpstItem1layout = new GridLayout(4, false);
		YCDCompareItemsPanelcmpstItem1layout.horizontalSpacing = 0; 
		YCDCompareItemsPanelcmpstItem1layout.verticalSpacing = 0; 
		YCDCompareItemsPanelcmpstItem1layout.marginHeight = 0; 
		YCDCompareItemsPanelcmpstItem1layout.marginWidth = 0; 
		YCDCompareItemsPanelcmpstItem1.setLayout(YCDCompareItemsPanelcmpstItem1layout); 
		
		
	}
	
    /**
     * Creates one binding object per control, named after that control, stores it on the widget as
     * data, then lets the helper add extra attributes.
     */
    public void setBindingForComponents(){

		YRCLabelBindingData YCDCompareItemsPanellblbd = new YRCLabelBindingData();
		YCDCompareItemsPanellblbd.setName("YCDCompareItemsPanellbl");
		YCDCompareItemsPanellbl.setData("YRCLabelBindingDefinition", YCDCompareItemsPanellblbd);
		helper.setAdditionalLabelBindingAttributes(YCDCompareItemsPanellblbd, "YCDCompareItemsPanellbl");
		YRCButtonBindingData YCDCompareItemsPanelComparebttnbd = new YRCButtonBindingData();
		YCDCompareItemsPanelComparebttnbd.setName("YCDCompareItemsPanelComparebttn");
		YCDCompareItemsPanelComparebttn.setData("YRCButtonBindingDefination", YCDCompareItemsPanelComparebttnbd);
		helper.setAdditionalButtonBindingAttributes(YCDCompareItemsPanelComparebttnbd, "YCDCompareItemsPanelComparebttn");
	}
	
		
	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		// No help id is provided for this panel.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is provided for this panel.
		return null;
	}

	public Composite getRootPanel() {
		return this;
	}

	public boolean setFocus() {
		// Delegates to the helper, whose shown implementation always returns true.
		return helper.setFocus();
	}
	
	public YCDCompareItemsPanelHelper getHelper() {
        return helper;
    }
}
