/*
 * Builds a discount advisor window as an SWT composite. A root panel holds a tab folder with an
 * industry tab and a category tab, each showing a description label above an embedded report, with
 * a close button below the folder. The constructor works in a fixed order. The helper comes first
 * because building the tabs calls its embedExistingScreen. Bindings are attached once all widgets
 * exist, and the behavior is created last. enableField, excludeField, showField, setEditable and
 * setText look up a control by name through the behavior and then change it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.embeddedReports;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class YCDQuoteDiscountAdvisor extends  Composite implements IYRCComposite {
	private YCDQuoteDiscountAdvisorBehavior myBehavior;
	/**
	 * The package path joined with the class name. It is passed to the helper and the behavior and
	 * returned by getFormId.
	 */
	public static String FORM_ID ="com.pelmevel.pca.ycd.rcp.tasks.common."
    													+"embeddedReports"+"."+
    													"YCDQuoteDiscountAdvisor";
	
	private YRCWizardBehavior wizBehavior;
	private YCDQuoteDiscountAdvisorHelper helper;
	TabFolder YCDQuoteDiscountAdvisortbFldr;
	Button btnClose;
	Label  lblYCDQuoteDiscountAdvisorIndustryDescription;
	Label  lblYCDQuoteDiscountAdvisorCategoryDescription;
	
	Composite pnlRoot;
	Composite pnlYCDQuoteDiscountAdvisorIndustryReport;
	/**
	 * Left package-visible so that the helper, in the same package, can store the report widget it
	 * creates here.
	 */
	Composite cstmYCDQuoteDiscountAdvisorIndustryReport;
	Composite pnlYCDQuoteDiscountAdvisorCategoryReport;
	Composite cstmYCDQuoteDiscountAdvisorCategoryReport;
	
	public YCDQuoteDiscountAdvisor(final Composite parent, final int style) 
	{
		// Delegates with a null input, which the helper later reads as the order element.
		this(parent,style,null);
		
	}
	
	//create the Form instance along with the Helper and Behavior 
	public YCDQuoteDiscountAdvisor(final Composite parent, final int style,Object input) 
	{
		super(parent, style);
		// This must come before initialize(), because building the tabs calls
		// helper.embedExistingScreen.
		helper = new YCDQuoteDiscountAdvisorHelper(this,FORM_ID,input);
		initialize();
		helper.screenInitialized();
		
		// This runs after initialize() because it calls setData on the button and labels that
		// initialize() creates.
		setBindingForComponents();
		helper.bindingRegistered();
		
		//create behaviour
		myBehavior = new YCDQuoteDiscountAdvisorBehavior(this,FORM_ID,input,helper);
		// Until this runs, myBehavior is null, so enableField, excludeField, showField,
		// setEditable and setText must not be called from initialize() or
		// setBindingForComponents().
		helper.setBehavior(myBehavior);
		
		
	}

	//initialize the screen 
	private void initialize() 
	{
		/* Composite Properties*/
		setData("name","this");
		
		/*Layout for this composite*/
		GridLayout thislayout = new GridLayout(1,false);
		// A single column, so pnlRoot is the only child and fills the whole composite.
		setLayout(thislayout);
		
		createPnlRoot();
		}	
	
	//Create Outer Parent Composite 
	private void createPnlRoot()
	{
		pnlRoot = new Composite(this, SWT.NONE );
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		
		pnlRoot.setData("yrc:customType","TaskComposite");
		
		GridLayout pnlRootlayout = new GridLayout(1,false);
		pnlRootlayout.horizontalSpacing = 2;
		pnlRootlayout.verticalSpacing = 2;
		pnlRootlayout.marginHeight = 2;
		pnlRootlayout.marginWidth = 2;
		pnlRoot.setLayout(pnlRootlayout);
		
		// GridLayout places children in creation order, so creating the folder before the button
		// puts the button beneath the reports.
		createYCDQuoteDiscountAdvisortbFldr();	
		
		
		btnClose = new Button(pnlRoot, SWT.PUSH);
		GridData btnCloselayoutData = new GridData();
		// END pushes the button to the right edge of the one-column root panel, and its height is
		// fixed at a 25-pixel hint.
		btnCloselayoutData.horizontalAlignment = SWT.END;
		btnCloselayoutData.verticalAlignment = SWT.BEGINNING;
		btnCloselayoutData.heightHint = 25;
		btnClose.setLayoutData(btnCloselayoutData);
		btnClose.setText("btn_Close");
	}
	
	
	
	//Tab folder holding the industry and category report tabs
	
	private void createYCDQuoteDiscountAdvisortbFldr()
	{
		YCDQuoteDiscountAdvisortbFldr = new TabFolder(pnlRoot,SWT.TOP);
		YCDQuoteDiscountAdvisortbFldr.setData("name", "YCDQuoteDiscountAdvisortbFldr");
		
		GridData YCDQuoteDiscountAdvisortbFldrlayoutData = new GridData();
		YCDQuoteDiscountAdvisortbFldrlayoutData.horizontalAlignment = SWT.FILL;
		YCDQuoteDiscountAdvisortbFldrlayoutData.verticalAlignment = SWT.FILL;
		YCDQuoteDiscountAdvisortbFldrlayoutData.grabExcessHorizontalSpace = true;
		YCDQuoteDiscountAdvisortbFldrlayoutData.grabExcessVerticalSpace = true;
		YCDQuoteDiscountAdvisortbFldr.setLayoutData(YCDQuoteDiscountAdvisortbFldrlayoutData);
		
		// Tab items are appended in creation order, so the industry tab comes first and the
		// category tab second.
		createPnlYCDQuoteDiscountAdvisorIndustryReport();
		createPnlYCDQuoteDiscountAdvisorCategoryReport();
		
		

		
	

	}
	
	private void createPnlYCDQuoteDiscountAdvisorIndustryReport()
	{
		// The panel is created as a child of the tab folder before the TabItem is linked to it,
		// because SWT's TabItem.setControl requires the folder to be the control's parent.
		pnlYCDQuoteDiscountAdvisorIndustryReport = new Composite(YCDQuoteDiscountAdvisortbFldr, SWT.NONE);
		TabItem itmPnlYCDQuoteDiscountAdvisorIndustryReport = new TabItem(YCDQuoteDiscountAdvisortbFldr, SWT.NONE);
		itmPnlYCDQuoteDiscountAdvisorIndustryReport.setControl(pnlYCDQuoteDiscountAdvisorIndustryReport);
		itmPnlYCDQuoteDiscountAdvisorIndustryReport.setText("Industry_Report");
		pnlYCDQuoteDiscountAdvisorIndustryReport.setBackgroundMode(SWT.INHERIT_NONE);
		pnlYCDQuoteDiscountAdvisorIndustryReport.setData("name", "pnlYCDQuoteDiscountAdvisorIndustryReport");
	
		GridLayout pnlYCDQuoteDiscountAdvisorIndustryReportlayout = new GridLayout(1,false);
		pnlYCDQuoteDiscountAdvisorIndustryReport.setLayout(pnlYCDQuoteDiscountAdvisorIndustryReportlayout);
		
		// Forwards focus on the panel to the helper, tagged with the panel's name; the helper's
		// handler has an empty body.
		pnlYCDQuoteDiscountAdvisorIndustryReport.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent e){
				helper.focusGained(e,"pnlYCDQuoteDiscountAdvisorIndustryReport");
			}
		});
		

		
		// The label is created before the report, so the one-column layout puts the description
		// above the report.
		lblYCDQuoteDiscountAdvisorIndustryDescription = new Label(pnlYCDQuoteDiscountAdvisorIndustryReport, SWT.LEFT );
		GridData lblYCDQuoteDiscountAdvisorIndustryDescriptionlayoutData = new GridData();
		lblYCDQuoteDiscountAdvisorIndustryDescriptionlayoutData.verticalAlignment = SWT.CENTER;
		lblYCDQuoteDiscountAdvisorIndustryDescription.setLayoutData(lblYCDQuoteDiscountAdvisorIndustryDescriptionlayoutData);
		lblYCDQuoteDiscountAdvisorIndustryDescription.setText("Industry_Report_Desc");
	
	
		
		createCstmYCDQuoteDiscountAdvisorIndustryReport();
		
		

	}
	private void createCstmYCDQuoteDiscountAdvisorIndustryReport()
	{		
		// Creates the report widget inside the panel and stores it in
		// cstmYCDQuoteDiscountAdvisorIndustryReport.
		helper.embedExistingScreen(pnlYCDQuoteDiscountAdvisorIndustryReport,"cstmYCDQuoteDiscountAdvisorIndustryReport");
	}
	
	private void createPnlYCDQuoteDiscountAdvisorCategoryReport()
	{
		pnlYCDQuoteDiscountAdvisorCategoryReport = new Composite(YCDQuoteDiscountAdvisortbFldr, SWT.NONE);
		TabItem itmPnlYCDQuoteDiscountAdvisorCategoryReport = new TabItem(YCDQuoteDiscountAdvisortbFldr, SWT.NONE);
		itmPnlYCDQuoteDiscountAdvisorCategoryReport.setControl(pnlYCDQuoteDiscountAdvisorCategoryReport);
		itmPnlYCDQuoteDiscountAdvisorCategoryReport.setText("Category_Report");
		pnlYCDQuoteDiscountAdvisorCategoryReport.setBackgroundMode(SWT.INHERIT_NONE);
		pnlYCDQuoteDiscountAdvisorCategoryReport.setData("name", "pnlYCDQuoteDiscountAdvisorCategoryReport");
	
		GridLayout pnlYCDQuoteDiscountAdvisorCategoryReportlayout = new GridLayout(1,false);
		pnlYCDQuoteDiscountAdvisorCategoryReport.setLayout(pnlYCDQuoteDiscountAdvisorCategoryReportlayout);
		
		pnlYCDQuoteDiscountAdvisorCategoryReport.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent e){
				helper.focusGained(e,"pnlYCDQuoteDiscountAdvisorCategoryReport");
			}
		});
		

		
		lblYCDQuoteDiscountAdvisorCategoryDescription = new Label(pnlYCDQuoteDiscountAdvisorCategoryReport, SWT.LEFT );
		GridData lblYCDQuoteDiscountAdvisorCategoryDescriptionlayoutData = new GridData();
		lblYCDQuoteDiscountAdvisorCategoryDescriptionlayoutData.verticalAlignment = SWT.CENTER;
		lblYCDQuoteDiscountAdvisorCategoryDescription.setLayoutData(lblYCDQuoteDiscountAdvisorCategoryDescriptionlayoutData);
		lblYCDQuoteDiscountAdvisorCategoryDescription.setText("Category_Report_Desc");
		
		createCstmYCDQuoteDiscountAdvisorCategoryReport();
		
		

	}
	
	private void createCstmYCDQuoteDiscountAdvisorCategoryReport()
	{	
		// Same as the industry tab; the helper stores the result in
		// cstmYCDQuoteDiscountAdvisorCategoryReport.
		helper.embedExistingScreen(pnlYCDQuoteDiscountAdvisorCategoryReport,"cstmYCDQuoteDiscountAdvisorCategoryReport");
	}
	
	
	/** This method sets data binding for the different components
	 */
	public void setBindingForComponents() 
	{
		// Button
		final YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose");
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions."+
												"YCDQuoteDiscountAdvisorCloseAction");
		
		// The binding object is stored on the button by reference, so changes the helper makes to
		// it on the next line still reach the button.
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");
		// Label
		final YRCLabelBindingData lblYCDQuoteDiscountAdvisorIndustryDescriptionbd = new YRCLabelBindingData();
		lblYCDQuoteDiscountAdvisorIndustryDescriptionbd.setName("lblYCDQuoteDiscountAdvisorIndustryDescription");
		// The label binding is stored under "YRCLabelBindingDefinition", spelled differently from
		// the button's key above.
		lblYCDQuoteDiscountAdvisorIndustryDescription.setData("YRCLabelBindingDefinition", lblYCDQuoteDiscountAdvisorIndustryDescriptionbd);
		helper.setAdditionalLabelBindingAttributes(lblYCDQuoteDiscountAdvisorIndustryDescriptionbd, "lblYCDQuoteDiscountAdvisorIndustryDescription");

		// Label
		final YRCLabelBindingData lblYCDQuoteDiscountAdvisorCategoryDescriptionbd = new YRCLabelBindingData();
		lblYCDQuoteDiscountAdvisorCategoryDescriptionbd.setName("lblYCDQuoteDiscountAdvisorCategoryDescription");
		lblYCDQuoteDiscountAdvisorCategoryDescription.setData("YRCLabelBindingDefinition", lblYCDQuoteDiscountAdvisorCategoryDescriptionbd);
		helper.setAdditionalLabelBindingAttributes(lblYCDQuoteDiscountAdvisorCategoryDescriptionbd, "lblYCDQuoteDiscountAdvisorCategoryDescription");

	}
	
	
	void enableField(String ctrlName,boolean enable)
	{
		// Does nothing when the behavior finds no control by that name.
		Control ctrl=myBehavior.getControl(ctrlName);
		if(null!=ctrl)
		{
			ctrl.setEnabled(enable);
		}
	}
	
	//Shows or hides a control and excludes it from the layout
	void excludeField(String ctrlName, boolean exclude)
	{
		//first get the control
		Control ctrl = myBehavior.getControl(ctrlName);
			if(ctrl != null)
			{
				// Hiding always goes ahead. Showing goes ahead only if the behavior does not
				// report the control as extended-hidden. With exclude false and
				// isExtendedControlHidden true, nothing changes.
				if(exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))
				{
				Object obj = ctrl.getLayoutData();
					// Without layout data, a GridData is attached so the exclude flag below has a
					// place to be set. Layout data of any other type than GridData or RowData gets
					// visibility changed but no exclude flag.
					if(obj ==null)
					{
						obj = new GridData();
						ctrl.setLayoutData(obj);
					}
					//set the visibility
					ctrl.setVisible(!exclude);
					
					//set the  exclude property
					if(obj instanceof GridData)
					{
					((GridData)obj).exclude=exclude;
					}
					else if (obj instanceof RowData)
					{
					((RowData)obj).exclude = exclude;
					}
				}
			}
		}
	
	
	/*Shows or hides a control, unless an extension keeps it hidden
	 */
	void showField(String ctrlName,boolean toShow)
	{
		// Uses the same rule as excludeField but changes only visibility, so under GridLayout a
		// hidden control still takes up its space.
		if(!toShow || (toShow &&!myBehavior.isExtendedControlHidden(ctrlName)))
		{
			Control ctrl=myBehavior.getControl(ctrlName);
			if(null!=ctrl)
			{
				ctrl.setVisible(toShow);
			}
		}
	}
	
	boolean setEditable(String ctrlName, boolean enable)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) 
		{
			try 
			{
				// Control has no setEditable, so it is looked up by reflection. This works for any
				// control class with a public setEditable(boolean). Every reflection failure,
				// including an exception thrown inside setEditable, returns false.
				Method method = ctrl.getClass().getMethod("setEditable",new Class[]{boolean.class});
				if(null == method) return false;
				method.invoke(ctrl, new Boolean(enable));
				return true;
			}
			catch (SecurityException e) 
			{
				return false;
			}
			catch (IllegalArgumentException e) 
			{
				return false;
			}
			catch (NoSuchMethodException e) {
				return false;
			}
			catch (IllegalAccessException e) {
				return false;
			}
			catch (InvocationTargetException e) {
				return false;
			}
		}
		return false;
	}
	boolean setText(String ctrlName, String text)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) 
		{
			try 
			{
			    // Found by reflection, like setEditable, so it works for labels, buttons and any
			    // other control class with a public setText(String). Each reflection failure
			    // returns false rather than throwing.
			    Method method = ctrl.getClass().getMethod("setText",new Class[]{String.class});
			    if(null == method) return false;
			    method.invoke(ctrl,new Object[]{new String(text)});
			    return true;
			}
			catch (SecurityException e) 
			{
				return false;
			}
			catch (IllegalArgumentException e) 
			{
				return false;
			}
			catch (NoSuchMethodException e) {
				return false;
			}
			catch (IllegalAccessException e) {
				return false;
			}
			catch (InvocationTargetException e) {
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
		
		// No help ID is defined for this screen.
		return null;
	}


	public IYRCPanelHolder getPanelHolder() 
	{
		
		// No panel holder is provided; callers get null.
		return null;
	}

	public Composite getRootPanel() 
	{
		// The composite itself serves as the root panel, not the inner pnlRoot.
		return this;
	}
	
	public boolean setFocus() {
		// The helper returns true without moving focus to any child control.
		return helper.setFocus();
	}

	public YCDQuoteDiscountAdvisorBehavior getBehavior() {
		return myBehavior;
	}

	public YCDQuoteDiscountAdvisorHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		// Null unless setWizBehavior has been called; nothing in this class assigns it otherwise.
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}


}
