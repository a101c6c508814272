/*
 * Builds an SWT report screen with a wrapping description label, a tab folder holding an industry
 * tab and a category tab (each a description label plus a screen embedded through the helper), and
 * a right-aligned close button. Construction runs in a fixed order: helper first, then widget
 * creation, then binding registration, then the behavior, which is handed back to the helper last.
 * Tab selections are forwarded to the helper by control name. The package-level field methods find
 * controls by name through the behavior, so they work only after the constructor has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.pastDiscounts;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class YCDDiscountPercentageReport extends Composite implements
		IYRCComposite {
 
	private YCDDiscountPercentageReportBehavior myBehavior;
	
	/**
	 * Passed to both the helper and the behavior at construction and returned by getFormId, so all
	 * three share one form identifier.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.pastDiscounts.YCDDiscountPercentageReport";

	private YCDDiscountPercentageReportHelper helper;
	TabFolder tbFldrReports;
	Button bttnClose;
	Label lblDiscountPercentageDesc;
	Label lblIndustry;
	Label lblCategory;
	Composite pnlRoot;
	Composite pnlIndustry;
	Composite cstmEmbeddedReportForIndustry;
	Composite pnlCategory;
	Composite cstmEmbeddedReportForCategory;
	Composite pnlButtons;
	
	/**
	 * Delegates with a null input, which the helper and behavior receive unchanged.
	 */
	public YCDDiscountPercentageReport(Composite parent, int style){
		this(parent, style, null);
	}

	/**
	 * The helper must exist before initialize, because building the tabs calls
	 * helper.embedExistingScreen and registering bindings calls the helper's attribute hooks. The
	 * behavior is created only after bindings are set, so myBehavior is null until the last two
	 * lines run.
	 */
	public YCDDiscountPercentageReport(Composite parent, int style, Object input){
		super(parent, style);
		helper = new YCDDiscountPercentageReportHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDDiscountPercentageReportBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	 /**
	  *
	  * This method initializes the screen
	  *
	  */
	 private void initialize() {
		 // Every widget in this screen gets a "name" data entry equal to its field name; the root
		 // composite uses "this".
		 setData("name", "this");

		 GridLayout thislayout = new GridLayout(1, false);
		 setLayout(thislayout);
		 
		createPnlRoot();
		}

	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		 pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		 pnlRoot.setData("name", "pnlRoot");

		 GridData pnlRootlayoutData = new GridData();
		 pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		 pnlRootlayoutData.verticalAlignment = GridData.FILL;
		 pnlRootlayoutData.grabExcessHorizontalSpace = true;
		 pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);

		 GridLayout pnlRootlayout = new GridLayout(1, false);
		 pnlRootlayout.verticalSpacing = 10;
		pnlRoot.setLayout(pnlRootlayout);
			 
		// With SWT.WRAP and a 600 pixel width hint, long description text wraps onto more lines
		// rather than widening the window.
		lblDiscountPercentageDesc = new Label(pnlRoot, SWT.WRAP|SWT.LEFT);
		 GridData lblDiscountPercentageDesclayoutData = new GridData();
		 lblDiscountPercentageDesclayoutData.verticalAlignment = SWT.CENTER;
		 lblDiscountPercentageDesclayoutData.widthHint = 600;
		lblDiscountPercentageDesc.setLayoutData(lblDiscountPercentageDesclayoutData);
		 lblDiscountPercentageDesc.setData("yrc:customType", "BoldText");
		lblDiscountPercentageDesc.setText("Discount_Percentage_Desc");

		// The root grid has one column, so creating the tab folder before the button panel places
		// the buttons below the tabs.
		createTbFldrReports();
		createPnlButtons();
		}
		 /**
		  *
		  * This method initializes tbFldrReports
		  *
		  */

	private void createTbFldrReports() {
		 tbFldrReports = new TabFolder(pnlRoot, SWT.TOP);
		 tbFldrReports.setData("name", "tbFldrReports");

		 GridData tbFldrReportslayoutData = new GridData();
		 tbFldrReportslayoutData.horizontalAlignment = GridData.FILL;
		 tbFldrReportslayoutData.verticalAlignment = GridData.FILL;
		 tbFldrReportslayoutData.grabExcessHorizontalSpace = true;
		 tbFldrReportslayoutData.grabExcessVerticalSpace = true;
		tbFldrReports.setLayoutData(tbFldrReportslayoutData);
		// Only ordinary selection (switching tabs) reaches the helper, tagged with the name
		// "tbFldrReports"; default selection is ignored.
		SelectionListener tbFldrReportsSelectionListener = new SelectionListener() {
		 public void widgetSelected(SelectionEvent e) {
		helper.widgetSelected(e, "tbFldrReports");
		 }

		 public void widgetDefaultSelected(SelectionEvent e) {
		 }
		};
			 tbFldrReports.addSelectionListener(tbFldrReportsSelectionListener);
		 // Tab items appear in creation order, so the industry tab comes first and the category
		 // tab second.
		 createPnlIndustry();
		 createPnlCategory();
	}
	
	
		 /**
		  *
		  * This method initializes pnlCategory
		  *
		  */
	
	private void createPnlCategory(){
		// The panel is created as a child of the tab folder because a TabItem can only show a
		// control whose parent is that folder.
		pnlCategory = new Composite(tbFldrReports, SWT.NONE);

		 TabItem itmPnlCategory = new TabItem(tbFldrReports, SWT.NONE);
		 itmPnlCategory.setControl(pnlCategory);
		 itmPnlCategory.setText("Category_Report");
		 pnlCategory.setBackgroundMode(SWT.INHERIT_NONE);
		 pnlCategory.setData("name", "pnlCategory");

		 GridLayout pnlCategorylayout = new GridLayout(1, false);
		pnlCategory.setLayout(pnlCategorylayout);

			 
		lblCategory = new Label(pnlCategory, SWT.WRAP|SWT.LEFT);
		 GridData lblCategorylayoutData = new GridData();
		 lblCategorylayoutData.verticalAlignment = SWT.CENTER;
		 lblCategorylayoutData.widthHint = 550;
		lblCategory.setLayoutData(lblCategorylayoutData);

		lblCategory.setText("Category_Report_Desc");

		createCstmEmbeddedReportForCategory();
	}
	
	private void createCstmEmbeddedReportForCategory() {
		// The helper receives the category panel as the place to put the embedded screen, together
		// with the name used for it.
		helper.embedExistingScreen(pnlCategory, "cstmEmbeddedReportForCategory");
	}
	
	private void createPnlIndustry() {
		pnlIndustry = new Composite(tbFldrReports, SWT.NONE);

		 TabItem itmPnlIndustry = new TabItem(tbFldrReports, SWT.NONE);
		 itmPnlIndustry.setControl(pnlIndustry);
		 itmPnlIndustry.setText("Industry_Report");
		 pnlIndustry.setBackgroundMode(SWT.INHERIT_NONE);
		 pnlIndustry.setData("name", "pnlIndustry");

		 GridLayout pnlIndustrylayout = new GridLayout(1, false);
		pnlIndustry.setLayout(pnlIndustrylayout);

			 
		lblIndustry = new Label(pnlIndustry, SWT.WRAP|SWT.LEFT);
		 GridData lblIndustrylayoutData = new GridData();
		 lblIndustrylayoutData.verticalAlignment = SWT.CENTER;
		 lblIndustrylayoutData.widthHint = 550;
		lblIndustry.setLayoutData(lblIndustrylayoutData);

		lblIndustry.setText("Industry_Report_Desc");
		
		createCstmEmbeddedReportForIndustry();

	}

		 /**
		  *
		  * This method embeds the industry report screen
		  *
		  */

	private void createCstmEmbeddedReportForIndustry() {
		helper.embedExistingScreen(pnlIndustry, "cstmEmbeddedReportForIndustry");
		}

	private void createPnlButtons() {
		 pnlButtons = new Composite(pnlRoot, SWT.NONE);
		 pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		 pnlButtons.setData("name", "pnlButtons");

		 GridData pnlButtonslayoutData = new GridData();
		 // END alignment together with grabbed horizontal space pushes the button panel to the
		 // right edge of the root panel.
		 pnlButtonslayoutData.horizontalAlignment = SWT.END;
		 pnlButtonslayoutData.verticalAlignment = GridData.BEGINNING;
		 pnlButtonslayoutData.grabExcessHorizontalSpace = true;
		pnlButtons.setLayoutData(pnlButtonslayoutData);

		 GridLayout pnlButtonslayout = new GridLayout(1, false);
		 pnlButtonslayout.horizontalSpacing = 0;
		 pnlButtonslayout.verticalSpacing = 0;
		 pnlButtonslayout.marginHeight = 0;
		 pnlButtonslayout.marginWidth = 0;
		pnlButtons.setLayout(pnlButtonslayout);

			 
		 bttnClose = new Button(pnlButtons, SWT.PUSH);
		 GridData bttnCloselayoutData = new GridData();
		 bttnCloselayoutData.horizontalAlignment = SWT.END;
		 bttnCloselayoutData.verticalAlignment = SWT.CENTER;
		 bttnCloselayoutData.grabExcessHorizontalSpace = true;
		 bttnCloselayoutData.grabExcessVerticalSpace = true;
		 bttnCloselayoutData.heightHint = 25;
		 bttnClose.setLayoutData(bttnCloselayoutData);

		bttnClose.setText("Btn_Close");
		}
	
	/**
	 *
	 * All the field bindings are registered here.
	 */

	public void setBindingForComponents() {
	 // Each binding object is attached to its widget with setData and then passed to the helper,
	 // so attributes the helper adds change the same object the widget holds.
	 YRCLabelBindingData lblDiscountPercentageDescbd = new YRCLabelBindingData();
	 lblDiscountPercentageDescbd.setName("lblDiscountPercentageDesc");
	 lblDiscountPercentageDescbd.setDBLocalized(true);
	 lblDiscountPercentageDescbd.setDynamic(true);
	 lblDiscountPercentageDescbd.setSourceBinding("OrderLine:OrderLine/@Item");
		lblDiscountPercentageDesc.setData("YRCLabelBindingDefinition", lblDiscountPercentageDescbd);
		helper.setAdditionalLabelBindingAttributes(lblDiscountPercentageDescbd, "lblDiscountPercentageDesc");

	 YRCLabelBindingData lblCategorybd = new YRCLabelBindingData();
	 lblCategorybd.setName("lblCategory");
		lblCategory.setData("YRCLabelBindingDefinition", lblCategorybd);
		helper.setAdditionalLabelBindingAttributes(lblCategorybd, "lblCategory");

	 YRCLabelBindingData lblIndustrybd = new YRCLabelBindingData();
	 lblIndustrybd.setName("lblIndustry");
		lblIndustry.setData("YRCLabelBindingDefinition", lblIndustrybd);
		helper.setAdditionalLabelBindingAttributes(lblIndustrybd, "lblIndustry");

	 YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
	 bttnClosebd.setName("bttnClose");
	 // The close button does not use a direct listener here; clicking it runs the action named by
	 // this action id.
	 bttnClosebd.setActionHandlerEnabled(true);
	 bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDDiscountPercentageCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");

		}

	/**
	 *
	 * Enable / Disable the field.
	 *
	 */
	void enableField(String ctrlName, boolean enable) {
	 // Unknown control names return null from the behavior and are ignored.
	 Control ctrl = myBehavior.getControl(ctrlName);
	 if(null!=ctrl)
	ctrl.setEnabled(enable);
	}

	/**
	 *
	 * Exclude / Un Exclude the field.
	 *
	 */
	void excludeField(String ctrlName, boolean exclude) {
	 Control ctrl = myBehavior.getControl(ctrlName);
	 if(ctrl==null){
	  return;
	 }
	 // Excluding always applies. Un-excluding applies only if the behavior does not report the
	 // control as hidden by an extension; for example, exclude=false with isExtendedControlHidden
	 // true leaves the control hidden and excluded.
	 if(exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))){
	  Object obj = ctrl.getLayoutData();
	  // A control with no layout data gets a new GridData, so the exclude flag below always has a
	  // target.
	  if (obj==null){
	   obj = new GridData();
	   ctrl.setLayoutData(obj);
	  }
	  ctrl.setVisible(!exclude);
	  // Setting exclude removes the control from layout space, not just from view; layout data
	  // other than GridData or RowData only gets the visibility change.
	  if (obj instanceof GridData){
	   ((GridData)obj).exclude=exclude;
	  }else if (obj instanceof RowData){
	   ((RowData)obj).exclude=exclude;
	  }
	 }
	}

	/**
	 *
	 * Hide / Un Hide the field.
	 *
	 */
	void showField(String ctrlName, boolean toShow) {

	 // Same rule as excludeField: hiding always happens, while showing is skipped for controls an
	 // extension has hidden.
	 if(!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))){
	  Control ctrl = myBehavior.getControl(ctrlName);
	  if(null!=ctrl)
	   ctrl.setVisible(toShow);
	 }

	}

	/**
	 * Uses reflection so any control class with a public setEditable(boolean), such as Text, can
	 * be handled by name. Returns false when the control is not found, has no such method, or the
	 * call throws; a Button, for example, lacks setEditable and yields false.
	 */
	boolean setEditable(String ctrlName, boolean enable)
	 {
	  Control ctrl = myBehavior.getControl(ctrlName);

	  if(null!= ctrl)
	  {
	   Method method;

	   try {

		method = ctrl.getClass().getMethod("setEditable", new Class[] {boolean.class});
		if(null == method)
		 return false;

		// invoke takes its arguments as an Object array, so the boolean is boxed.
		method.invoke(ctrl, new Object[] {new Boolean(enable)});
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
	  * Same reflective pattern as setEditable, for controls that have a public setText(String);
	  * returns true only when the call completes.
	  */
	 boolean setText(String ctrlName, String text)
	 {
	  Control ctrl = myBehavior.getControl(ctrlName);

	  if(null!= ctrl)
	  {
	   Method method;

	   try {

		method = ctrl.getClass().getMethod("setText", new Class[] {String.class});
		if(null == method)
		 return false;

		method.invoke(ctrl, new Object[] {new String(text)});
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
		return null;
	}

	/**
	 * Returns no panel holder for this screen.
	 */
	public IYRCPanelHolder getPanelHolder() {
					return null;
	}

	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Focus handling is left entirely to the helper's result.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}
	
	public YCDDiscountPercentageReportBehavior getBehavior()
	{
		return myBehavior;
	}

	public YCDDiscountPercentageReportHelper getHelper()
	{
		return helper;
	}

}
