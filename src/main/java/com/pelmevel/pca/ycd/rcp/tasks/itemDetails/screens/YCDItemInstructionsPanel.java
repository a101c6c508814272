/*
 * Shows one item instruction as a read-only row of three text fields (sequence number, type and
 * instruction text), each bound to an attribute of the ItemInstruction element in
 * ItemInstructionsModel. The constructor builds a helper, then the widgets, then the bindings, and
 * then a behavior that it also hands back to the helper. Afterwards the package-private field
 * methods look controls up by name through that behavior and change their enabled, visible,
 * excluded, editable or text state. Focus requests go to the helper.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class YCDItemInstructionsPanel extends Composite implements IYRCComposite
{

	//Begin - Custom Behavior
	//Constant declarations and Instance variables
	private YCDItemInstructionsPanelBehavior myBehavior;
	/**
	 * The helper and the behavior both receive this id, and getFormId returns it. Because it is
	 * static and not final, assigning it changes the id for every panel built afterwards.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDItemInstructionsPanel";
	private YCDItemInstructionsPanelHelper helper;
	
	Composite cmpstFields;
	Composite cmpst;
	Composite cmpst1;
	Composite cmpst2;
	Text txtSeqNo;
	Text txtType;
	Text txtInstruction;
	
	
	//End - Custom Behavior
	
	public YCDItemInstructionsPanel(Composite parent, int style)
	{
		this(parent, style, null) ;
	}
	
	/**
	 * The order matters. The helper is built first because the binding setup calls it. Widgets
	 * must exist before screenInitialized and before their bindings are attached. The behavior is
	 * created last, so enableField, excludeField, showField, setEditable and setText fail on a
	 * null myBehavior if they are called before this constructor returns.
	 */
	public YCDItemInstructionsPanel(Composite parent, int style, Object input) {
		super(parent, style);

        //Begin - Custom Behavior
		helper = new YCDItemInstructionsPanelHelper(this, FORM_ID, input);
		initialize();
		// screenInitialized runs when the widgets exist but carry no binding data yet.
		// bindingRegistered runs once all three binding definitions are attached.
		helper.screenInitialized();
        setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDItemInstructionsPanelBehavior(this, FORM_ID, input, helper);
		// The helper gets the same behavior instance the panel keeps, so both act on one shared
		// object.
		helper.setBehavior(myBehavior);
		
		//End - Custom Behavior
	}
	
	private void initialize()
	{
		setData("name", "this");
		// The root grid has three columns but only one child, cmpstFields, so that child takes the
		// first cell.
		GridLayout  thislayout = new GridLayout(3, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
        createCmpstFields();
	}
	
	private void createCmpstFields()
	{
		cmpstFields= new Composite(this, SWT.NONE);
		cmpstFields.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstFields.setData("name", "cmpstFields");
		GridData  cmpstFieldslayoutData = new GridData();
		cmpstFieldslayoutData.horizontalAlignment = GridData.FILL;
		cmpstFieldslayoutData.verticalAlignment = GridData.FILL;
		cmpstFieldslayoutData.grabExcessHorizontalSpace = true;
		cmpstFields.setLayoutData(cmpstFieldslayoutData);
		// Three columns put the three composites created next into one row. Their column order
		// comes from the call order below (cmpst, cmpst1, cmpst2), not from where the methods are
		// written.
		GridLayout  cmpstFieldslayout = new GridLayout(3, false);
		cmpstFieldslayout.horizontalSpacing = 0;
		cmpstFieldslayout.verticalSpacing = 0;
		cmpstFieldslayout.marginHeight = 0;
		cmpstFieldslayout.marginWidth = 0;
		cmpstFields.setLayout(cmpstFieldslayout);
        createCmpst();
        createCmpst1();
        createCmpst2();
	}
	
	private void createCmpst2()
	{
		cmpst2= new Composite(cmpstFields, SWT.NONE);
		cmpst2.setBackgroundMode(SWT.INHERIT_NONE);
		cmpst2.setData("name", "cmpst2");
		GridData  cmpst2layoutData = new GridData();
		cmpst2layoutData.horizontalAlignment = GridData.FILL;
		cmpst2layoutData.verticalAlignment = GridData.FILL;
		cmpst2layoutData.grabExcessHorizontalSpace = true;
		// Only this column grabs extra width. It starts at 487 pixels and takes any slack, while
		// the other two stay at their fixed hints of 42 and 115.
		cmpst2layoutData.widthHint = 487;
		cmpst2.setLayoutData(cmpst2layoutData);
		GridLayout  cmpst2layout = new GridLayout(1, false);
		cmpst2layout.horizontalSpacing = 0;
		cmpst2layout.verticalSpacing = 0;
		cmpst2layout.marginHeight = 1;
		cmpst2layout.marginWidth = 1;
		cmpst2.setLayout(cmpst2layout);
        // WRAP lets a long instruction break across lines inside the growing column. Unlike the
        // other two texts, it gets no "yrc:customType" tag.
        txtInstruction= new Text(cmpst2, SWT.WRAP | SWT.READ_ONLY);
		GridData  txtInstructionlayoutData = new GridData();
		txtInstructionlayoutData.horizontalAlignment = GridData.FILL;
		txtInstructionlayoutData.grabExcessHorizontalSpace = true;
		txtInstructionlayoutData.widthHint = 150;
		txtInstruction.setLayoutData(txtInstructionlayoutData);
	}
	
	private void createCmpst()
	{
		cmpst= new Composite(cmpstFields, SWT.NONE);
		cmpst.setBackgroundMode(SWT.INHERIT_NONE);
		cmpst.setData("name", "cmpst");
		GridData  cmpstlayoutData = new GridData();
		cmpstlayoutData.horizontalAlignment = SWT.CENTER;
		cmpstlayoutData.verticalAlignment = GridData.FILL;
		// The column is 42 pixels wide with a 1-pixel margin on each side, leaving 40. The text
		// below fills and grabs that space, so it ends up 40 wide despite its hint of 30.
		cmpstlayoutData.widthHint = 42;
		cmpst.setLayoutData(cmpstlayoutData);
		GridLayout  cmpstlayout = new GridLayout(1, false);
		cmpstlayout.horizontalSpacing = 0;
		cmpstlayout.verticalSpacing = 0;
		cmpstlayout.marginHeight = 1;
		cmpstlayout.marginWidth = 1;
		cmpst.setLayout(cmpstlayout);
        txtSeqNo= new Text(cmpst, SWT.READ_ONLY);
		GridData  txtSeqNolayoutData = new GridData();
		txtSeqNolayoutData.horizontalAlignment = GridData.FILL;
		txtSeqNolayoutData.grabExcessHorizontalSpace = true;
		txtSeqNolayoutData.widthHint = 30;
		txtSeqNo.setLayoutData(txtSeqNolayoutData);
		// The same tag is set on txtType, so the sequence number and the type carry it but the
		// instruction text does not.
		txtSeqNo.setData("yrc:customType", "Text");
	}
	
	private void createCmpst1()
	{
		cmpst1= new Composite(cmpstFields, SWT.NONE);
		cmpst1.setBackgroundMode(SWT.INHERIT_NONE);
		cmpst1.setData("name", "cmpst1");
		GridData  cmpst1layoutData = new GridData();
		cmpst1layoutData.horizontalAlignment = SWT.CENTER;
		cmpst1layoutData.verticalAlignment = GridData.FILL;
		// Worked width: 115 minus two 1-pixel margins leaves 113, which the filling type text
		// takes over its 105 hint.
		cmpst1layoutData.widthHint = 115;
		cmpst1.setLayoutData(cmpst1layoutData);
		GridLayout  cmpst1layout = new GridLayout(1, false);
		cmpst1layout.horizontalSpacing = 0;
		cmpst1layout.verticalSpacing = 0;
		cmpst1layout.marginHeight = 1;
		cmpst1layout.marginWidth = 1;
		cmpst1.setLayout(cmpst1layout);
        txtType= new Text(cmpst1, SWT.READ_ONLY);
		GridData  txtTypelayoutData = new GridData();
		txtTypelayoutData.horizontalAlignment = GridData.FILL;
		txtTypelayoutData.verticalAlignment = SWT.CENTER;
		txtTypelayoutData.grabExcessHorizontalSpace = true;
		txtTypelayoutData.widthHint = 105;
		txtType.setLayoutData(txtTypelayoutData);
		txtType.setData("yrc:customType", "Text");
	}

	/**
	 * Each text gets its own binding definition whose name matches the field name, stored under
	 * the "YRCTextBindingDefination" key. The helper is then given the definition to add further
	 * attributes. Calling this again replaces the stored definitions with new objects.
	 */
	public void setBindingForComponents()
	{
		YRCTextBindingData  txtInstructionbd  = new YRCTextBindingData(); 
		txtInstructionbd.setName("txtInstruction");
		// The source path names the model, then the element, then the attribute after '@'.
		txtInstructionbd.setSourceBinding("ItemInstructionsModel:/ItemInstruction/@InstructionText"); 
		txtInstruction.setData("YRCTextBindingDefination", txtInstructionbd);
		helper.setAdditionalTextBindingAttributes(txtInstructionbd, "txtInstruction"); 

		YRCTextBindingData  txtSeqNobd  = new YRCTextBindingData(); 
		txtSeqNobd.setName("txtSeqNo");
		txtSeqNobd.setSourceBinding("ItemInstructionsModel:/ItemInstruction/@SeqNo"); 
		txtSeqNo.setData("YRCTextBindingDefination", txtSeqNobd);
		helper.setAdditionalTextBindingAttributes(txtSeqNobd, "txtSeqNo"); 

		YRCTextBindingData  txtTypebd  = new YRCTextBindingData(); 
		txtTypebd.setName("txtType");
		txtTypebd.setSourceBinding("ItemInstructionsModel:/ItemInstruction/@InstructionType"); 
		txtType.setData("YRCTextBindingDefination", txtTypebd);
		helper.setAdditionalTextBindingAttributes(txtTypebd, "txtType"); 

  }


void enableField(String ctrlName, boolean enable)
	{
		// An unknown name gives a null control, and the call then does nothing.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
		{
			ctrl.setEnabled(enable);
		}
	}
	void excludeField(String ctrlName, boolean exclude)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		// Excluding always goes ahead. Un-excluding happens only when the behavior does not report
		// the control as a hidden extended control, so such a control stays out.
		if(ctrl != null && (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))))
		{
			Object obj = ctrl.getLayoutData();
			if(obj==null)
			{
				// A control with no layout data gets a new GridData so the exclude flag has
				// somewhere to live.
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry the flag; other layout data types just have
			// visibility changed. No layout pass is run here, so the freed space shows after the
			// parent is next laid out.
			if(obj instanceof GridData)
				((GridData)obj).exclude = exclude;
			else if(obj instanceof RowData)
				((RowData)obj).exclude = exclude;
		}
	}
	
	void showField(String ctrlName, boolean visible)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
		{
			ctrl.setVisible(visible);
		}
	}
	
	boolean setEditable(String ctrlName, boolean enable)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
		{
			try
			{
				// Reflection lets any control type that has a public setEditable(boolean) be used.
				// A missing control, a missing method or an exception thrown by the call all give
				// false.
				Method method = ctrl.getClass().getMethod("setEditable", new Class[] {Boolean.TYPE});
				if(null == method)
					return false;
				method.invoke(ctrl, new Object[] {new Boolean(enable)});
				return true;
			}
			
			catch(SecurityException e)
			{
				return false;
			}
			catch(IllegalArgumentException e)
			{
				return false;
			}
			catch(NoSuchMethodException e)
			{
				return false;
			}
			catch(IllegalAccessException e)
			{
				return false;
			}
			catch(InvocationTargetException e)
			{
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
				Method method = ctrl.getClass().getMethod("setText", new Class[] {String.class});
				if(null == method)
					return false;
				// A null text throws NullPointerException from the String constructor before the
				// reflective call. That exception is not among those caught.
				method.invoke(ctrl, new Object[] {new String(text)});
				return true;
			}
			catch(SecurityException e)
			{
				return false;
			}
			catch(IllegalArgumentException e)
			{
				return false;
			}
			catch(NoSuchMethodException e)
			{
				return false;
			}
			catch(IllegalAccessException e)
			{
				return false;
			}
			catch(InvocationTargetException e)
			{
				return false;
			}
		}
		return false;
	}
	
	public String getFormId()
	{
		return FORM_ID;
	}
	
	/**
	 * No help id and no panel holder are provided.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		return this;
	}
	public boolean setFocus() {
		// The helper's result is returned unchanged, so whether focus was taken is decided there.
		return helper.setFocus();
	}
	
	public YCDItemInstructionsPanelBehavior getBehavior() {
		return myBehavior;
	}
	
	public YCDItemInstructionsPanelHelper getHelper() {
		return helper;
	}

}
