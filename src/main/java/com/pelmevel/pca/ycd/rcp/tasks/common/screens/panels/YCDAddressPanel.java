/*
 * Builds an SWT composite that shows one customer address. It has a title row with a label and two
 * hidden links, a read-only wrapping text, and a hidden, layout-excluded panel of three
 * checkboxes. Each widget listener forwards its event to the helper with the widget's name string.
 * Binding data is attached to each widget under a string key and then handed to the helper for
 * more attributes. The behavior object maps those same names back to widgets, so enableField,
 * excludeField, showField, setEditable and setText work by name.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

/**
 * Implements IYRCComposite through getFormId, getHelpId, getPanelHolder and getRootPanel near the
 * end of the class. The fields below are package-private and are assigned by the create methods
 * called from initialize().
 */
public class YCDAddressPanel extends Composite implements IYRCComposite{
	private YCDAddressPanelBehavior myBehavior;
	/**
	 * This id is passed to both the helper and the behavior and is returned by getFormId(), so all
	 * three report the same form.
	 */
	public static String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel";
	private YCDAddressPanelHelper helper;
	Text txtAddressDisplay1;	
	Button radDefaultBillTo;	
	Button radDefaultShipTo;	
	Button radDefaultSoldTo;	
	Link lnkEditAddress;	
	Link lnkDeleteAddress;	
	Label lblAddress;	
	Composite pnlAddressTitle;	
	Composite pnlAddress;	
	Composite pnlDefaultRadioBtns;	

	public YCDAddressPanel(Composite parent, int style) {
		// Delegates with a null input, so the helper and the behavior are both built with no input
		// object.
		this(parent,style,null);
		
	}
	/**
	 * The order matters. The helper must exist before initialize() because the listeners added
	 * there call it. screenInitialized() runs once all widgets exist. Bindings are attached before
	 * bindingRegistered(). The behavior is built last, so myBehavior stays null during
	 * construction, and enableField, excludeField, showField, setEditable and setText must not be
	 * called before this constructor returns.
	 */
	public YCDAddressPanel(Composite parent, int style,Object input){
        super(parent, style);
		helper  = new YCDAddressPanelHelper(this, FORM_ID,input);
        initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDAddressPanelBehavior(this, FORM_ID,input,helper);
		// The helper gets the behavior only here, so its screenInitialized() and
		// bindingRegistered() callbacks run while it has none.
		helper.setBehavior(myBehavior);
	}
	private void initialize() {
		// The "name" data holds the same string the listeners pass to the helper, so a widget and
		// its events share one identifier.
		this.setData("name","this");
		// A single column stacks the title panel above the address panel, with one-pixel margins
		// and spacing.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.verticalSpacing=1;
		thislayout.marginHeight=1;
		thislayout.marginWidth=1;
		this.setLayout(thislayout);
		
		//this paintListner
		this.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
					// Each paint of the composite is forwarded with the name "this", matching the
					// name set on it above.
					helper.paintControl(e, "this");
			}
		});
		
		createPnlAddressTitle();
		createPnlAddress();
	}
	
	private void createPnlAddressTitle() {
		pnlAddressTitle = new Composite(this, SWT.NONE);
		pnlAddressTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAddressTitle.setData("name","pnlAddressTitle");
		GridData pnlAddressTitlelayoutData = new GridData();
		pnlAddressTitlelayoutData.horizontalAlignment =  GridData.FILL;
		pnlAddressTitlelayoutData.verticalAlignment =  GridData.CENTER;
		pnlAddressTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlAddressTitle.setLayoutData(pnlAddressTitlelayoutData);
		// There are three columns for the label, the edit link and the delete link. The label
		// grabs the excess width, which pushes the links to the right end.
		GridLayout pnlAddressTitlelayout = new GridLayout(3, false);
		pnlAddressTitlelayout.marginHeight=2;
		pnlAddressTitlelayout.marginWidth=2;
		pnlAddressTitle.setLayout(pnlAddressTitlelayout);
		
			
			lblAddress= new Label(pnlAddressTitle,SWT.LEFT|SWT.WRAP);		
			GridData lblAddresslayoutData=new GridData();
			
			lblAddresslayoutData.horizontalAlignment= GridData.FILL;
			
			lblAddresslayoutData.verticalAlignment= GridData.CENTER;
			lblAddresslayoutData.grabExcessHorizontalSpace=true;
			lblAddress.setLayoutData(lblAddresslayoutData);
			lblAddress.setData("yrc:customType", "NoTheme");
			lblAddress.setText("Address_Title");
			
		lnkEditAddress = new Link(pnlAddressTitle,SWT.NONE);
		GridData lnkEditAddresslayoutData=new GridData();	
		lnkEditAddresslayoutData.horizontalAlignment= GridData.END;
		lnkEditAddresslayoutData.verticalAlignment= GridData.CENTER;
		// With exclude set and visibility off, the link takes no grid space until excludeField
		// clears both the flag and the visibility.
		lnkEditAddresslayoutData.exclude = true;
		lnkEditAddress.setLayoutData(lnkEditAddresslayoutData);
		lnkEditAddress.setData("yrc:customType", "NoTheme");
		lnkEditAddress.setVisible(false);		
		lnkEditAddress.setText("Link_Edit");
		SelectionListener lnkEditAddressSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "lnkEditAddress");
			}
			// Default selection is ignored for links, while the checkboxes below forward it to the
			// helper.
			public void widgetDefaultSelected(SelectionEvent e) {				
			}
			};
		lnkEditAddress.addSelectionListener(lnkEditAddressSelectionListener);
		// The same listener is registered for events and also stored under "yrc:validationSet", so
		// one instance serves both.
		lnkEditAddress.setData("yrc:validationSet",lnkEditAddressSelectionListener);
		lnkDeleteAddress = new Link(pnlAddressTitle,SWT.NONE);
		GridData lnkDeleteAddresslayoutData=new GridData();	
		lnkDeleteAddresslayoutData.horizontalAlignment= GridData.END;
		lnkDeleteAddresslayoutData.verticalAlignment= GridData.CENTER;
		lnkDeleteAddresslayoutData.exclude = true;
		lnkDeleteAddress.setLayoutData(lnkDeleteAddresslayoutData);
		lnkDeleteAddress.setData("yrc:customType", "NoTheme");
		lnkDeleteAddress.setVisible(false);		
		lnkDeleteAddress.setText("Link_Delete");
		SelectionListener lnkDeleteAddressSelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "lnkDeleteAddress");
			}
			public void widgetDefaultSelected(SelectionEvent e) {				
			}
			};
		lnkDeleteAddress.addSelectionListener(lnkDeleteAddressSelectionListener);
		// The delete link mirrors the edit link: it is hidden and excluded at first, and its
		// selection is forwarded under "lnkDeleteAddress".
		lnkDeleteAddress.setData("yrc:validationSet",lnkDeleteAddressSelectionListener);
	}
	
	private void createPnlAddress() {	
		pnlAddress = new Composite(this, SWT.NONE);
		pnlAddress.setBackgroundMode(SWT.INHERIT_NONE);
		pnlAddress.setData("name","pnlAddress");
		GridData pnlAddresslayoutData = new GridData();
		pnlAddresslayoutData.horizontalAlignment =  GridData.FILL;
		pnlAddresslayoutData.verticalAlignment =  GridData.FILL;
		pnlAddresslayoutData.grabExcessHorizontalSpace = true;
		pnlAddresslayoutData.grabExcessVerticalSpace = true;
		pnlAddress.setLayoutData(pnlAddresslayoutData);
		GridLayout pnlAddresslayout = new GridLayout(1, false);
		pnlAddress.setLayout(pnlAddresslayout);
		
			
			// Address Display
			txtAddressDisplay1=new Text(pnlAddress,SWT.READ_ONLY|SWT.WRAP);
			GridData txtAddressDisplay1layoutData=new GridData();
			txtAddressDisplay1layoutData.horizontalAlignment=GridData.FILL;
			txtAddressDisplay1layoutData.verticalAlignment=GridData.FILL;
			txtAddressDisplay1layoutData.grabExcessHorizontalSpace=true;
			txtAddressDisplay1layoutData.grabExcessVerticalSpace=true;
			txtAddressDisplay1.setLayoutData(txtAddressDisplay1layoutData);		
			txtAddressDisplay1.setData("yrc:customType", "Text");
		
		//Default addresses buttons
			createPnlDefaultRadioBtns();
						
	}	
	private void createPnlDefaultRadioBtns() {
		pnlDefaultRadioBtns = new Composite(pnlAddress, SWT.NONE);
		pnlDefaultRadioBtns.setBackgroundMode(SWT.INHERIT_NONE);
		// The panel starts hidden, and exclude below also keeps it out of the layout, so both must
		// be undone to show it.
		pnlDefaultRadioBtns.setVisible(false);
		pnlDefaultRadioBtns.setData("name","pnlDefaultRadioBtns");
		GridData pnlDefaultRadioBtnslayoutData = new GridData();
		pnlDefaultRadioBtnslayoutData.horizontalAlignment =  GridData.FILL;
		pnlDefaultRadioBtnslayoutData.verticalAlignment =  GridData.FILL;
		pnlDefaultRadioBtnslayoutData.grabExcessHorizontalSpace = true;
		pnlDefaultRadioBtnslayoutData.exclude = true;
		pnlDefaultRadioBtns.setLayoutData(pnlDefaultRadioBtnslayoutData);
		GridLayout pnlDefaultRadioBtnslayout = new GridLayout(1, false);
		pnlDefaultRadioBtns.setLayout(pnlDefaultRadioBtnslayout);
		
		
			
			// Created with SWT.CHECK, so each box toggles on its own and any combination of the
			// three can be checked at once.
			radDefaultBillTo=new Button(pnlDefaultRadioBtns,SWT.CHECK);		
			GridData radDefaultBillTolayoutData=new GridData();
			
			
			// Only vertical alignment is set, so each box keeps GridData's default horizontal
			// placement within the one column.
			radDefaultBillTolayoutData.verticalAlignment= GridData.CENTER;
			
			radDefaultBillTo.setLayoutData(radDefaultBillTolayoutData);		
			radDefaultBillTo.setData("yrc:customType", "Text");
			radDefaultBillTo.setText("Default_Bill_To_Address");
			SelectionListener radDefaultBillToSelectionListener = new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
					helper.widgetSelected(e, "radDefaultBillTo");
				}
				public void widgetDefaultSelected(SelectionEvent e) {					
					helper.widgetDefaultSelected(e, "radDefaultBillTo");
				}
			};
			radDefaultBillTo.addSelectionListener(radDefaultBillToSelectionListener);
			radDefaultBillTo.setData("yrc:validationSet",radDefaultBillToSelectionListener);
			
			radDefaultShipTo=new Button(pnlDefaultRadioBtns,SWT.CHECK);		
			GridData radDefaultShipTolayoutData=new GridData();
			
			
			radDefaultShipTolayoutData.verticalAlignment= GridData.CENTER;
			
			radDefaultShipTo.setLayoutData(radDefaultShipTolayoutData);		
			radDefaultShipTo.setData("yrc:customType", "Text");
			radDefaultShipTo.setText("Default_Ship_To_Address");
			SelectionListener radDefaultShipToSelectionListener = new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
					helper.widgetSelected(e, "radDefaultShipTo");
				}
				public void widgetDefaultSelected(SelectionEvent e) {					
					helper.widgetDefaultSelected(e, "radDefaultShipTo");
				}
			};
			radDefaultShipTo.addSelectionListener(radDefaultShipToSelectionListener);
			radDefaultShipTo.setData("yrc:validationSet",radDefaultShipToSelectionListener);
			
			radDefaultSoldTo=new Button(pnlDefaultRadioBtns,SWT.CHECK);		
			GridData radDefaultSoldTolayoutData=new GridData();
			
			
			radDefaultSoldTolayoutData.verticalAlignment= GridData.CENTER;
			
			radDefaultSoldTo.setLayoutData(radDefaultSoldTolayoutData);		
			radDefaultSoldTo.setData("yrc:customType", "Text");
			radDefaultSoldTo.setText("Default_Sold_To_Address");
			SelectionListener radDefaultSoldToSelectionListener = new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
					helper.widgetSelected(e, "radDefaultSoldTo");
				}
				public void widgetDefaultSelected(SelectionEvent e) {					
					helper.widgetDefaultSelected(e, "radDefaultSoldTo");
				}
			};
			radDefaultSoldTo.addSelectionListener(radDefaultSoldToSelectionListener);
			radDefaultSoldTo.setData("yrc:validationSet",radDefaultSoldToSelectionListener);
			
	}	

	/**
	 * Called once by the constructor after the widgets exist and before bindingRegistered(). Each
	 * binding object gets a name matching the widget's listener string and is attached to the
	 * widget as data before the helper adds its own attributes.
	 */
	public void setBindingForComponents(){
		
		
		YRCLabelBindingData lblAddressbd=new YRCLabelBindingData();
		lblAddressbd.setName("lblAddress");
		lblAddress.setData("YRCLabelBindingDefinition",lblAddressbd);
		helper.setAdditionalLabelBindingAttributes(lblAddressbd, "lblAddress");	
		
		
		YRCLinkBindingData lnkEditAddressbd=new YRCLinkBindingData();
		lnkEditAddressbd.setName("lnkEditAddress");
		// Only the edit link has its action handler enabled. The delete link's binding leaves that
		// setting untouched.
		lnkEditAddressbd.setActionHandlerEnabled(true);
		lnkEditAddress.setData("YRCLinkBindingDefination",lnkEditAddressbd);
		helper.setAdditionalLinkBindingAttributes(lnkEditAddressbd, "lnkEditAddress");	
		
		
		YRCLinkBindingData lnkDeleteAddressbd=new YRCLinkBindingData();
		lnkDeleteAddressbd.setName("lnkDeleteAddress");
		lnkDeleteAddress.setData("YRCLinkBindingDefination",lnkDeleteAddressbd);
		helper.setAdditionalLinkBindingAttributes(lnkDeleteAddressbd, "lnkDeleteAddress");	
		
		
		YRCTextBindingData txtAddressDisplay1bd=new YRCTextBindingData();
		txtAddressDisplay1bd.setName("txtAddressDisplay1");
		// The display is dynamic and sourced from eight PersonInfo attributes of the "address"
		// model, listed in one semicolon-separated string under the key "CustomerAddressKey".
		txtAddressDisplay1bd.setDynamic(true);txtAddressDisplay1bd.setSourceBinding("address:/PersonInfo/@AddressLine1;address:/PersonInfo/@AddressLine2;address:/PersonInfo/@AddressLine3;address:/PersonInfo/@City;address:/PersonInfo/@State;address:/PersonInfo/@ZipCode;address:/PersonInfo/@Country;address:/PersonInfo/@AddressID");
		txtAddressDisplay1bd.setKey("CustomerAddressKey");
		txtAddressDisplay1.setData("YRCTextBindingDefination",txtAddressDisplay1bd);
		helper.setAdditionalTextBindingAttributes(txtAddressDisplay1bd, "txtAddressDisplay1");	
		
		
		YRCButtonBindingData radDefaultBillTobd=new YRCButtonBindingData();
		radDefaultBillTobd.setName("radDefaultBillTo");
		// Each checkbox reads its flag from the customerAddress model and writes to
		// customerAddress_output. A checked box maps to "Y" and an unchecked one to "N", so
		// checking Bill To sets IsDefaultBillTo="Y" in the output.
		radDefaultBillTobd.setSourceBinding("customerAddress:/CustomerAdditionalAddress/@IsDefaultBillTo");
		radDefaultBillTobd.setTargetBinding("customerAddress_output:/CustomerAdditionalAddress/@IsDefaultBillTo");
		radDefaultBillTobd.setCheckedBinding("Y");
		radDefaultBillTobd.setUnCheckedBinding("N");
		radDefaultBillTo.setData("YRCButtonBindingDefination",radDefaultBillTobd);
		helper.setAdditionalButtonBindingAttributes(radDefaultBillTobd, "radDefaultBillTo");
		
		YRCButtonBindingData radDefaultShipTobd=new YRCButtonBindingData();
		radDefaultShipTobd.setName("radDefaultShipTo");
		radDefaultShipTobd.setSourceBinding("customerAddress:/CustomerAdditionalAddress/@IsDefaultShipTo");
		radDefaultShipTobd.setTargetBinding("customerAddress_output:/CustomerAdditionalAddress/@IsDefaultShipTo");
		radDefaultShipTobd.setCheckedBinding("Y");
		radDefaultShipTobd.setUnCheckedBinding("N");
		radDefaultShipTo.setData("YRCButtonBindingDefination",radDefaultShipTobd);
		helper.setAdditionalButtonBindingAttributes(radDefaultShipTobd, "radDefaultShipTo");
		
		YRCButtonBindingData radDefaultSoldTobd=new YRCButtonBindingData();
		radDefaultSoldTobd.setName("radDefaultSoldTo");
		radDefaultSoldTobd.setSourceBinding("customerAddress:/CustomerAdditionalAddress/@IsDefaultSoldTo");
		radDefaultSoldTobd.setTargetBinding("customerAddress_output:/CustomerAdditionalAddress/@IsDefaultSoldTo");
		radDefaultSoldTobd.setCheckedBinding("Y");
		radDefaultSoldTobd.setUnCheckedBinding("N");
		radDefaultSoldTo.setData("YRCButtonBindingDefination",radDefaultSoldTobd);
		helper.setAdditionalButtonBindingAttributes(radDefaultSoldTobd, "radDefaultSoldTo");
		
		 
	}
	
	
	
	/**
	 * Looks the control up by name through the behavior, and an unknown name does nothing. It
	 * needs myBehavior, which is set only at the end of the constructor.
	 */
	void enableField(String ctrlName,boolean enable)
	{
		Control ctrl=myBehavior.getControl(ctrlName);
		if(null!=ctrl)
			ctrl.setEnabled(enable);
	}
	void excludeField(String ctrlName,boolean exclude)
	{
		Control ctrl=myBehavior.getControl(ctrlName);
		// The test reduces to "exclude, or the behavior does not report the name as a hidden
		// extended control". So excluding always proceeds, and un-excluding is skipped for such
		// hidden controls.
		if(ctrl != null && (exclude|| !exclude && !myBehavior.isExtendedControlHidden(ctrlName)))
		{
			Object obj=ctrl.getLayoutData();
			// A control with no layout data gets a fresh GridData, so the exclude flag below has
			// somewhere to go.
			if(obj== null){
				obj=new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Visibility and the exclude flag change together. For example,
			// excludeField("lnkEditAddress", false) makes the link visible and sets exclude=false,
			// so the grid lays it out again. Layout data other than GridData or RowData gets only
			// the visibility change.
			if(obj instanceof GridData) 
				((GridData) obj).exclude=exclude;
			else if(obj instanceof RowData)
				((RowData) obj).exclude=exclude;
		}
	}
	void showField(String ctrlName,boolean toShow)
	{
		// Hiding always proceeds, and showing is skipped for hidden extended controls. Only
		// visibility changes, so a control whose layout data is excluded still needs excludeField
		// to get its space back.
		if(!toShow || toShow && !myBehavior.isExtendedControlHidden(ctrlName)){
			Control ctrl=myBehavior.getControl(ctrlName);
			if(null!=ctrl)
				ctrl.setVisible(toShow);
		}
	}
	boolean setEditable(String ctrlName,boolean enable)
	{
		Control ctrl=myBehavior.getControl(ctrlName);
		if(null!=ctrl)
		{
			try {
				// Reflection finds a public setEditable(boolean) on the control's runtime class.
				// Text has one. Button does not, so a name like "radDefaultBillTo" ends in
				// NoSuchMethodException and returns false.
				Method method=ctrl.getClass().getMethod("setEditable", boolean.class);
				if(null==method)
					return false;
				// The boxed Boolean is unwrapped by invoke to match the primitive parameter, and
				// true is returned only after the call completes without an exception.
				method.invoke(ctrl, new Boolean(enable));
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
		// An unknown control name returns false, the same result as a control without a matching
		// method.
		return false;
	}
	boolean setText(String ctrlName,String text)
	{
		Control ctrl=myBehavior.getControl(ctrlName);
		if(null!=ctrl)
		{
			try {
				// Looks up a public setText(String) on the runtime class. Label, Link, Button and
				// Text all declare one, so any widget in this panel can be renamed through this
				// method.
				Method method=ctrl.getClass().getMethod("setText", String.class);
				if(null==method)
					return false;
				// Any failure of the reflective lookup or the call is caught below and reported as
				// false instead of being thrown.
				method.invoke(ctrl, new String(text));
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
		// No help id is given for this panel.
		return null;
	}
	public IYRCPanelHolder getPanelHolder() {
		
		// No panel holder is returned.
		return null;
	}
	public Composite getRootPanel() {
		// The composite itself is the root, since every child widget is created under it.
		return this;
	}
	@Override
	public boolean setFocus(){
		// Focus handling is delegated entirely to the helper, whose result is returned, so
		// Composite's own setFocus is not called.
		return helper.setFocus();
	}
	public YCDAddressPanelBehavior getBehavior() {
		// This returns null if called before the constructor has finished, because the behavior is
		// built last.
		return myBehavior;
	}
	public YCDAddressPanelHelper getHelper() {
		return helper;
	}
}
