/*
 * Builds a read-only line totals panel in SWT and registers the data bindings that fill it. The
 * constructor creates the helper first, then the widget tree, then the binding definitions, and
 * creates the behavior last; the helper is notified after each stage. The widget tree is a holder
 * composite containing a header strip and a two-column body of label and value pairs, with a
 * full-width separator row above the grand total. Each value field carries a binding object
 * attached with setData. The package-private field methods look controls up by name through the
 * behavior, so they work only once construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class YCDLineTotalBreakdownPanel extends    Composite  implements IYRCComposite
{

	private YCDLineTotalBreakdownPanelBehavior  myBehavior;
	/**
	 * Passed unchanged to the helper and the behavior and returned by getFormId, so all three
	 * report the same form id.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDLineTotalBreakdownPanel";
	private YCDLineTotalBreakdownPanelHelper helper ;


	Text txtLineSubTotal;
	Text txtAdjustments;
	Text txtGrandTotal;
	Text txtPercentProfitMargin;
	Label lblOrderTotalTitleYCDOrderTotalBreakdownPanel;
	Label lblLineSubTotal;
	Label lblGrandAdjustments;
	Label lblGrandTotal;
	Label lblPercentProfitMargin;
	Composite pnlOrderTotalHolderYCDOrderTotalBreakdownPanel;
	Composite pnlOrderTotalTitleYCDOrderTotalBreakdownPanel;
	Composite pnlBody;
	Composite cmpstOrderTotalLineSeparator;

	public YCDLineTotalBreakdownPanel(Composite parent, int style) 
	{
		this(parent, style,null);
	}

	/**
	 * The two-argument constructor calls this one with a null input.
	 */
	public YCDLineTotalBreakdownPanel(Composite parent, int style, Object input) 
	{
		super(parent, style);
		// The helper must exist before initialize, because the paint listener added to the holder
		// panel calls into it.
		helper = new YCDLineTotalBreakdownPanelHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
                // Bindings can only be registered after initialize, since setBindingForComponents
                // calls setData on the label and text fields that initialize creates.
                setBindingForComponents();
                helper.bindingRegistered();
		// The behavior is created last, and the helper gets it only here; enableField,
		// excludeField, showField, setEditable and setText all go through myBehavior and cannot be
		// called earlier.
		myBehavior = new YCDLineTotalBreakdownPanelBehavior(this, FORM_ID, input,helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() 
	{		
		// Every composite here is given a "name" data value, and paint events are forwarded to the
		// helper with that same string so it can tell controls apart.
		setData("name","this");
		GridLayout thislayout = new GridLayout(1,false);
		// Zero margins let the holder panel sit flush against the edges of this composite.
		thislayout.marginHeight = 0;
		thislayout.marginWidth=0;
		setLayout(thislayout);
		createPnlOrderTotalHolderYCDOrderTotalBreakdownPanel();
		
	}
	private void createPnlOrderTotalHolderYCDOrderTotalBreakdownPanel()
	{
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanel = new Composite(this , SWT.NONE );
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanel.setBackgroundMode( SWT.INHERIT_NONE );
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanel.setData("name","pnlOrderTotalHolderYCDOrderTotalBreakdownPanel" );
		GridData pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayoutData = new GridData();
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayoutData.horizontalAlignment=GridData.FILL;
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayoutData.verticalAlignment=GridData.FILL;
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayoutData.grabExcessHorizontalSpace=true;
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayoutData.grabExcessVerticalSpace=true;
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanel.setLayoutData( pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayoutData );
		GridLayout pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayout = new GridLayout(1,false);
		// One-pixel spacing and margins keep the header strip and body close together inside the
		// holder.
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayout.verticalSpacing=1;
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayout.marginHeight=1;
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayout.marginWidth=1;
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanel.setLayout( pnlOrderTotalHolderYCDOrderTotalBreakdownPanellayout );


		// Only the holder panel gets a paint listener; the header, body and separator composites
		// forward no paint events.
		pnlOrderTotalHolderYCDOrderTotalBreakdownPanel.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e)
			{
				helper.paintControl(e,"pnlOrderTotalHolderYCDOrderTotalBreakdownPanel");
			}
		});
		createPnlOrderTotalTitleYCDOrderTotalBreakdownPanel();
		createPnlBody();
	}
	private void createPnlOrderTotalTitleYCDOrderTotalBreakdownPanel()
	{
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanel = new Composite(pnlOrderTotalHolderYCDOrderTotalBreakdownPanel , SWT.NONE );
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanel.setBackgroundMode( SWT.INHERIT_NONE );
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanel.setData("name","pnlOrderTotalTitleYCDOrderTotalBreakdownPanel" );
		GridData pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayoutData = new GridData();
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayoutData.horizontalAlignment=GridData.FILL;
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayoutData.verticalAlignment=GridData.FILL;
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayoutData.grabExcessHorizontalSpace=true;
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanel.setLayoutData( pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayoutData );
		// The header composite and its label both get the "PanelHeader" custom type, so they are
		// tagged alike.
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanel.setData("yrc:customType", "PanelHeader");
		

		GridLayout pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayout = new GridLayout(1,false);
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayout.horizontalSpacing=2;
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayout.verticalSpacing=2;
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayout.marginHeight=2;
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayout.marginWidth=2;
		pnlOrderTotalTitleYCDOrderTotalBreakdownPanel.setLayout( pnlOrderTotalTitleYCDOrderTotalBreakdownPanellayout );

		lblOrderTotalTitleYCDOrderTotalBreakdownPanel = new Label(pnlOrderTotalTitleYCDOrderTotalBreakdownPanel ,SWT.LEFT);
		GridData lblOrderTotalTitleYCDOrderTotalBreakdownPanellayoutData = new GridData();
		lblOrderTotalTitleYCDOrderTotalBreakdownPanellayoutData.verticalAlignment=SWT.CENTER;
		lblOrderTotalTitleYCDOrderTotalBreakdownPanel.setLayoutData(lblOrderTotalTitleYCDOrderTotalBreakdownPanellayoutData);
		lblOrderTotalTitleYCDOrderTotalBreakdownPanel.setData("yrc:customType", "PanelHeader");
		lblOrderTotalTitleYCDOrderTotalBreakdownPanel.setText("Line_Totals");
	}
	private void createPnlBody()
	{
		pnlBody = new Composite(pnlOrderTotalHolderYCDOrderTotalBreakdownPanel , SWT.NONE );
		pnlBody.setBackgroundMode( SWT.INHERIT_NONE );
		pnlBody.setData("name","pnlBody" );
		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment=GridData.FILL;
		pnlBodylayoutData.verticalAlignment=GridData.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace=true;
		pnlBodylayoutData.grabExcessVerticalSpace=true;
		pnlBody.setLayoutData( pnlBodylayoutData );
		// Two columns with unequal widths: each label goes in the left cell and its value in the
		// right, and controls fill cells in the order they are created.
		GridLayout pnlBodylayout = new GridLayout(2,false);
		pnlBody.setLayout( pnlBodylayout );

		lblLineSubTotal = new Label(pnlBody ,SWT.LEFT);
		GridData lblLineSubTotallayoutData = new GridData();
		lblLineSubTotallayoutData.verticalAlignment=SWT.CENTER;
		lblLineSubTotal.setLayoutData(lblLineSubTotallayoutData);
		lblLineSubTotal.setText("Line_Sub_Total" );

		txtLineSubTotal = new Text(pnlBody , SWT.READ_ONLY );
		GridData txtLineSubTotallayoutData = new GridData();
		// END alignment together with grabbing extra width pushes each value to the right edge of
		// the body, so the figures line up in one right-hand column.
		txtLineSubTotallayoutData.horizontalAlignment=SWT.END;
		txtLineSubTotallayoutData.verticalAlignment=SWT.CENTER;
		txtLineSubTotallayoutData.grabExcessHorizontalSpace=true;
		txtLineSubTotal.setLayoutData( txtLineSubTotallayoutData );

		lblGrandAdjustments  = new Label(pnlBody ,SWT.LEFT);
		GridData lblGrandAdjustmentslayoutData = new GridData();
		lblGrandAdjustmentslayoutData.verticalAlignment=SWT.CENTER;
		lblGrandAdjustments.setLayoutData(lblGrandAdjustmentslayoutData);
		lblGrandAdjustments.setText("Adjustments");

		txtAdjustments  = new Text(pnlBody , SWT.READ_ONLY );
		GridData txtAdjustmentslayoutData = new GridData();
		txtAdjustmentslayoutData.horizontalAlignment=SWT.END;
		txtAdjustmentslayoutData.verticalAlignment=SWT.CENTER;
		txtAdjustmentslayoutData.grabExcessHorizontalSpace=true;
		txtAdjustments.setLayoutData( txtAdjustmentslayoutData );
		txtAdjustments.setData("yrc:customType", "Text");

		// Created between the adjustments row and the grand total row; because it spans both
		// columns it takes a whole row of its own.
		createCmpstOrderTotalLineSeparator();

		lblGrandTotal = new Label(pnlBody ,SWT.LEFT);
		GridData lblGrandTotallayoutData = new GridData();
		lblGrandTotallayoutData.verticalAlignment=SWT.CENTER;
		lblGrandTotal.setLayoutData(lblGrandTotallayoutData);
		lblGrandTotal.setText("Grand_Total");

		txtGrandTotal = new Text(pnlBody  ,SWT.READ_ONLY );
		GridData txtGrandTotallayoutData = new GridData();
		txtGrandTotallayoutData.horizontalAlignment=SWT.END;
		txtGrandTotallayoutData.verticalAlignment=SWT.CENTER;
		txtGrandTotallayoutData.grabExcessHorizontalSpace=true;
		txtGrandTotal.setLayoutData( txtGrandTotallayoutData );

		lblPercentProfitMargin = new Label(pnlBody  ,SWT.LEFT);
		GridData lblPercentProfitMarginlayoutData = new GridData();
		lblPercentProfitMarginlayoutData.verticalAlignment=SWT.CENTER;
		lblPercentProfitMargin.setLayoutData(lblPercentProfitMarginlayoutData);
		lblPercentProfitMargin.setText("Profit_Margin");

		txtPercentProfitMargin = new Text(pnlBody  ,SWT.READ_ONLY );
		GridData txtPercentProfitMarginlayoutData = new GridData();
		txtPercentProfitMarginlayoutData.horizontalAlignment=SWT.END;
		txtPercentProfitMarginlayoutData.verticalAlignment=SWT.CENTER;

		txtPercentProfitMargin.setLayoutData( txtPercentProfitMarginlayoutData );
		txtPercentProfitMargin.setText("PercentProfitMargin");
	
	}
	private void createCmpstOrderTotalLineSeparator()
	{
		cmpstOrderTotalLineSeparator = new Composite(pnlBody, SWT.NONE );
		cmpstOrderTotalLineSeparator.setBackgroundMode( SWT.INHERIT_NONE );
		cmpstOrderTotalLineSeparator.setData("name","cmpstOrderTotalLineSeparator" );
		GridData cmpstOrderTotalLineSeparatorlayoutData = new GridData();
		cmpstOrderTotalLineSeparatorlayoutData.horizontalAlignment=GridData.FILL;
		cmpstOrderTotalLineSeparatorlayoutData.verticalAlignment=SWT.CENTER;
		cmpstOrderTotalLineSeparatorlayoutData.grabExcessHorizontalSpace=true;
		cmpstOrderTotalLineSeparatorlayoutData.horizontalSpan=2;
		// Spans both body columns and is two pixels tall, so it is drawn as a thin rule across the
		// body.
		cmpstOrderTotalLineSeparatorlayoutData.heightHint=2;
		cmpstOrderTotalLineSeparator .setLayoutData( cmpstOrderTotalLineSeparatorlayoutData );
		cmpstOrderTotalLineSeparator.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstOrderTotalLineSeparatorlayout = new GridLayout(1,false);
		cmpstOrderTotalLineSeparator.setLayout( cmpstOrderTotalLineSeparatorlayout );
	}
	/**
	 * Each control gets a binding object named after the control, is attached to it, and is then
	 * passed to the matching helper hook; the hook runs after the defaults are set, so it can add
	 * to or replace them.
	 */
	public void  setBindingForComponents()
	{
		YRCLabelBindingData lblOrderTotalTitleYCDOrderTotalBreakdownPanelbd = new YRCLabelBindingData();
		lblOrderTotalTitleYCDOrderTotalBreakdownPanelbd.setName( "lblOrderTotalTitleYCDOrderTotalBreakdownPanel" ); 
		lblOrderTotalTitleYCDOrderTotalBreakdownPanel.setData("YRCLabelBindingDefinition" , lblOrderTotalTitleYCDOrderTotalBreakdownPanelbd);
		helper.setAdditionalLabelBindingAttributes(lblOrderTotalTitleYCDOrderTotalBreakdownPanelbd,"lblOrderTotalTitleYCDOrderTotalBreakdownPanel");
		YRCLabelBindingData lblLineSubTotalbd = new YRCLabelBindingData();
		lblLineSubTotalbd.setName( "lblLineSubTotal" ); 
		lblLineSubTotal.setData("YRCLabelBindingDefinition" , lblLineSubTotalbd);
		helper.setAdditionalLabelBindingAttributes(lblLineSubTotalbd,"lblLineSubTotal");
		YRCTextBindingData txtLineSubTotalbd = new YRCTextBindingData();
		txtLineSubTotalbd.setName( "txtLineSubTotal" ); 
		// Line subtotal and grand total take their currency from the order price info, while
		// adjustments take it from the order line.
		txtLineSubTotalbd.setCurrencyXPath( "/Order/PriceInfo/@Currency" );

		// The subtotal and adjustments sources carry an "OrderLine:" prefix before the path; the
		// grand total and profit margin sources give only the path.
		txtLineSubTotalbd.setSourceBinding( "OrderLine:/OrderLine/ComputedPrice/@ExtendedPrice" );
		txtLineSubTotal.setData("YRCTextBindingDefination" , txtLineSubTotalbd);
		helper.setAdditionalTextBindingAttributes(txtLineSubTotalbd,"txtLineSubTotal");
		YRCLabelBindingData lblGrandAdjustmentsbd = new YRCLabelBindingData();
		lblGrandAdjustmentsbd.setName( "lblGrandAdjustments" ); 
		lblGrandAdjustments.setData("YRCLabelBindingDefinition" , lblGrandAdjustmentsbd);
		helper.setAdditionalLabelBindingAttributes(lblGrandAdjustmentsbd,"lblGrandAdjustments");
		YRCTextBindingData txtAdjustmentsbd = new YRCTextBindingData();
		txtAdjustmentsbd.setName( "txtAdjustments" ); 
		txtAdjustmentsbd.setCurrencyXPath( "/OrderLine/@Currency" ); 
		txtAdjustmentsbd.setDynamic(true);
		txtAdjustmentsbd.setSourceBinding("OrderLine:/OrderLine/@Adjustments");
		txtAdjustments.setData("YRCTextBindingDefination" , txtAdjustmentsbd);
		helper.setAdditionalTextBindingAttributes(txtAdjustmentsbd,"txtAdjustments");
		YRCLabelBindingData lblGrandTotalbd = new YRCLabelBindingData();
		lblGrandTotalbd.setName( "lblGrandTotal" ); 
		lblGrandTotal.setData("YRCLabelBindingDefinition" , lblGrandTotalbd);
		helper.setAdditionalLabelBindingAttributes(lblGrandTotalbd,"lblGrandTotal");
		YRCTextBindingData txtGrandTotalbd = new YRCTextBindingData();
		txtGrandTotalbd.setName( "txtGrandTotal" ); 
		txtGrandTotalbd.setCurrencyXPath( "/Order/PriceInfo/@Currency" ); 	
		txtGrandTotalbd.setSourceBinding( "/OrderLine/ComputedPrice/@LineTotal" );
		txtGrandTotal.setData("YRCTextBindingDefination" , txtGrandTotalbd);
		helper.setAdditionalTextBindingAttributes(txtGrandTotalbd,"txtGrandTotal");
		YRCLabelBindingData lblPercentProfitMarginbd = new YRCLabelBindingData();
		lblPercentProfitMarginbd.setName( "lblPercentProfitMargin" ); 
		lblPercentProfitMargin.setData("YRCLabelBindingDefinition" , lblPercentProfitMarginbd);		
		helper.setAdditionalLabelBindingAttributes(lblPercentProfitMarginbd,"lblPercentProfitMargin");
		YRCTextBindingData txtPercentProfitMarginbd = new YRCTextBindingData();
		txtPercentProfitMarginbd.setName( "txtPercentProfitMargin" ); 
		txtPercentProfitMarginbd.setSourceBinding( "/OrderLine/LineOverallTotals/@PercentProfitMargin" );
		txtPercentProfitMarginbd.setKey("Percent_Display");
		txtPercentProfitMargin.setData("YRCTextBindingDefination" , txtPercentProfitMarginbd);
		helper.setAdditionalTextBindingAttributes(txtPercentProfitMarginbd,"txtPercentProfitMargin");
	}

		/**
		 * Does nothing when the behavior finds no control by that name.
		 */
		void enableField(String ctrlName,boolean enable){
			Control ctrl = myBehavior.getControl(ctrlName);
			if(null!=ctrl)
			ctrl.setEnabled(enable);
		}

		  /**
		   * Sets visibility and the layout exclude flag together, so the control is hidden and
		   * also gives up its space. Excluding is always done. Including is skipped when the
		   * behavior reports the control as a hidden extended control. For example, a call with
		   * exclude false on such a control leaves it excluded. The new flag takes effect only on
		   * the parent's next layout pass, which this method does not start.
		   */
		  void excludeField(String ctrlName,boolean exclude){
		        Control ctrl = myBehavior.getControl(ctrlName);   
		        if(ctrl!=null && (exclude || !exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
		            Object obj = ctrl.getLayoutData();
		            // With no layout data, a fresh GridData is attached so the exclude flag has
		            // somewhere to go. With layout data other than GridData or RowData, only
		            // visibility changes.
		            if(obj == null){
		                obj = new GridData();
		                ctrl.setLayoutData(obj);
		            }
		            ctrl.setVisible(!exclude);
		            if(obj instanceof GridData)
		                ((GridData)obj).exclude = exclude;
		            else
		            if(obj instanceof RowData)
		                ((RowData)obj).exclude = exclude;
		        }
		    }

		  /**
		   * Hiding is always done. Showing is skipped for a hidden extended control. Only
		   * visibility changes here: the layout exclude flag is left alone, so a control hidden
		   * this way keeps its space in the layout.
		   */
		  void showField(String ctrlName,boolean toShow){
		      if(!toShow || toShow && !myBehavior.isExtendedControlHidden(ctrlName)) 
		      {
		    	Control ctrl = myBehavior.getControl(ctrlName);    	
		        if(null!=ctrl)
		        ctrl.setVisible(toShow);
		      }
		  }

		  /**
		   * Uses reflection so that any control type with a public setEditable(boolean) works.
		   * Text has one, so a Text field returns true. A control without one, such as a Label,
		   * ends in NoSuchMethodException and returns false. An unknown control name also returns
		   * false.
		   */
		  boolean setEditable(String ctrlName,boolean enable){
		  
		  Control ctrl = myBehavior.getControl(ctrlName);
		  if(null!=ctrl) {
			    Method method;
			try {
				
				method = ctrl.getClass().getMethod("setEditable",new Class[]{boolean.class});
				
				  if (null == method)
				  {
					  return false;
				  }

				    // Any exception thrown by the setter itself comes back wrapped in
				    // InvocationTargetException and is reported as false, not rethrown.
				    method.invoke(ctrl,new Boolean(enable));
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
		   * Works the same way as setEditable, but with a public setText(String): labels and text
		   * fields give true, while plain composites have no such method and give false.
		   */
		  boolean setText(String ctrlName,String text){
				  
				  Control ctrl = myBehavior.getControl(ctrlName);
				  if(null!=ctrl) {
					    Method method;
					try {
						
						method = ctrl.getClass().getMethod("setText",new Class[]{String.class});
						
						  if (null == method)
						  {
							  return false;
						  }

						    // A null text is not accepted: building the copy throws
						    // NullPointerException, which none of the catch clauses handle.
						    method.invoke(ctrl,new String(text));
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
	public String getFormId()
	{
		return FORM_ID;
	}

	public String getHelpId()
	{
		// Returns null, so this panel supplies no help id.
		return null;
	}

	public IYRCPanelHolder getPanelHolder()
	{
		// Returns null, so this panel reports no panel holder.
		return null;
	}

	public Composite getRootPanel()
	{
		// The root panel is this composite itself, which all the other panels sit inside.
		return this;
	}
	@Override
	public boolean setFocus()
	{
		// Focus handling is left entirely to the helper, and its result is returned as this
		// composite's own.
		return helper.setFocus();
	}

	public YCDLineTotalBreakdownPanelBehavior getBehavior()
	{
		return myBehavior;
	}

	public YCDLineTotalBreakdownPanelHelper getHelper()
	{
		return helper;
	}
}
