/*
 * Builds an SWT wizard page that shows a customer's payment methods: a header row holding a title
 * label and an add link, a body panel below it, and Confirm and Close buttons at the bottom right.
 * The constructor runs in a fixed order: it creates the helper, builds the widget tree, notifies
 * the helper, attaches binding data to each control, notifies the helper again, and only then
 * creates the behavior and gives it to the helper. The package-level field methods (enable,
 * exclude, show, set editable, set text) look up controls by name through the behavior, so they
 * work only after construction finishes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDPaymentMethodsPanel;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

public class YCDManagePaymentMethodWizardPage  extends Composite implements IYRCComposite {

	/**
	 * Stays null until the last steps of the constructor; every field-manipulation method
	 * dereferences it.
	 */
	private YCDManagePaymentMethodWizardPageBehavior myBehavior;
	
	/**
	 * Passed to both the helper and the behavior and returned by getFormId, so all three see the
	 * same id.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizardpages.YCDManagePaymentMethodWizardPage"; //$NON-NLS-1$

        /**
         * Assigned only through setWizBehavior; getWizardBehavior returns null until that is
         * called.
         */
        private YRCWizardBehavior wizBehavior;
    private YCDManagePaymentMethodWizardPageHelper helper;

    /**
     * The widget fields are package-private and are assigned by the create methods during
     * initialize.
     */
    Button btnConfirm;
     
    Button btnClose;
     
    Link lnkAddPaymentMethod;
	             	   
    Label lblPaymentMethodTitle;
     
    Composite pnlRoot;
     
    Composite pnlPaymentMethodHolder;
     
    Composite pnlPaymentMethodTitle;
     
    Composite pnlPaymentMethodBody;
     
    Composite pnlButtons;
	     
	
	    /**
	     * Create the composite
	     * 
	     * @param parent
	     * @param style
	     */
	    public YCDManagePaymentMethodWizardPage(Composite parent, int style) {
	        // Delegates with a null input object, which is passed on unchanged to the helper and
	        // the behavior.
	        this(parent, style, null);
	    }
	
	 
	
	    /**
	     * 
	     * @param parent
	     * @param style
	     * @param inputObject
	     */
	    public YCDManagePaymentMethodWizardPage(Composite parent, int style,
	            Object inputObject) {
	                super(parent, style);
	               	// The helper must exist before initialize and setBindingForComponents, because
	               	// the paint listener and every binding step call it.
	               	helper = new YCDManagePaymentMethodWizardPageHelper(this, FORM_ID, inputObject);
	               	
	               	initialize();
	               
	               	// Runs after the whole widget tree exists, so the helper can reach any child
	               	// control.
	               	helper.screenInitialized();
	            
	            	setBindingForComponents();
	               	// Runs after every control has its binding data attached by
	               	// setBindingForComponents.
	               	helper.bindingRegistered();
	       	
	       			// The behavior is created last, once the widgets and bindings exist. Any call
	       			// before this line to enableField, excludeField, showField, setEditable or
	       			// setText would throw NullPointerException on myBehavior.
	       			myBehavior = new YCDManagePaymentMethodWizardPageBehavior(this, FORM_ID, inputObject, helper);
	       			helper.setBehavior(myBehavior);
	
	    }
	    private void initialize() {
	       	
			// Each composite and panel is tagged with a "name" data value matching its field name.
			this.setData("name", "this"); //$NON-NLS-1$ //$NON-NLS-2$
			// A single column with zero margins lets pnlRoot take the page's full area.
			GridLayout layout = new GridLayout(1, false);
			layout.marginHeight = 0;
			layout.marginWidth = 0;
			this.setLayout(layout);
			createPnlRoot();
       	
	       	
	    }
	 
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		// The root panel is created hidden, so none of its children appear until it is made
		// visible.
		pnlRoot.setVisible(false);
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData layoutData = new GridData();
		layoutData.horizontalAlignment = SWT.FILL;
		layoutData.verticalAlignment = SWT.FILL;
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(layoutData);
		// The "yrc:customType" data values mark controls with a type string, here "TaskComposite".
		pnlRoot.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		GridLayout layout = new GridLayout(1, false);
		pnlRoot.setLayout(layout);
       	
         	// In the one-column grid, children stack in creation order, so the payment method area
         	// sits above the buttons.
         	createPnlPaymentMethodHolder();
       createPnlButtons();
		
	}
	 
	private void createPnlButtons() {
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData layoutData = new GridData();
		// END alignment together with horizontal grab pushes the button row to the right edge of
		// pnlRoot.
		layoutData.horizontalAlignment = SWT.END;
		layoutData.verticalAlignment = SWT.CENTER;
		layoutData.grabExcessHorizontalSpace = true;
		pnlButtons.setLayoutData(layoutData);
		pnlButtons.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		// Two columns place Confirm and Close side by side in one row.
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		pnlButtons.setLayout(layout);
		btnConfirm = new Button(pnlButtons, SWT.PUSH);
		GridData layoutData2 = new GridData();
		layoutData2.horizontalAlignment = GridData.CENTER;
		layoutData2.heightHint = 25;
		btnConfirm.setLayoutData(layoutData2);
		btnConfirm.setText("Confirm_Btn"); //$NON-NLS-1$
		btnClose = new Button(pnlButtons, SWT.PUSH);
		GridData layoutData3 = new GridData();
		layoutData3.horizontalAlignment = SWT.END;
		layoutData3.verticalAlignment = SWT.CENTER;
		layoutData3.heightHint = 25;
		btnClose.setLayoutData(layoutData3);
		btnClose.setText("Btn_Close"); //$NON-NLS-1$
		
	}
	 
	
	private void createPnlPaymentMethodHolder() {
		pnlPaymentMethodHolder = new Composite(pnlRoot, SWT.NONE);
		pnlPaymentMethodHolder.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentMethodHolder.setData("name", "pnlPaymentMethodHolder"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData layoutData = new GridData();
		layoutData.horizontalAlignment = SWT.FILL;
		layoutData.verticalAlignment = SWT.FILL;
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;
		pnlPaymentMethodHolder.setLayoutData(layoutData);
		GridLayout layout = new GridLayout(1, false);
		layout.verticalSpacing = 1;
		layout.marginHeight = 1;
		layout.marginWidth = 1;
		pnlPaymentMethodHolder.setLayout(layout);
		// Painting of the holder is handed to the helper together with the panel's name, so the
		// helper can tell which panel is being drawn.
		pnlPaymentMethodHolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent event) {
				helper.paintControl(event, "pnlPaymentMethodHolder");
}
		});
		// The title is created before the body so that it lands in the first row of the one-column
		// holder.
		createPnlPaymentMethodTitle();
		
		createPnlPaymentMethodBody();
		
	}
	
	private void createPnlPaymentMethodBody() {
		// The field is typed as Composite but holds a YCDPaymentMethodsPanel;
		// getPnlPaymentMethodBody exposes it within the package.
		pnlPaymentMethodBody = new YCDPaymentMethodsPanel(pnlPaymentMethodHolder, SWT.NONE);
		pnlPaymentMethodBody.setData("name", "pnlPaymentMethodBody"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData layoutData = new GridData();
		layoutData.horizontalAlignment = SWT.FILL;
		layoutData.verticalAlignment = SWT.FILL;
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;
		pnlPaymentMethodBody.setLayoutData(layoutData);
	}
	Composite getPnlPaymentMethodBody() {
		return pnlPaymentMethodBody;
	}

	
	private void createPnlPaymentMethodTitle() {
		pnlPaymentMethodTitle = new Composite(pnlPaymentMethodHolder, SWT.NONE);
		pnlPaymentMethodTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlPaymentMethodTitle.setData("name", "pnlPaymentMethodTitle"); //$NON-NLS-1$ //$NON-NLS-2$
		GridData layoutData = new GridData();
		layoutData.horizontalAlignment = SWT.FILL;
		layoutData.verticalAlignment = SWT.FILL;
		layoutData.grabExcessHorizontalSpace = true;
		pnlPaymentMethodTitle.setLayoutData(layoutData);
		pnlPaymentMethodTitle.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$ //$NON-NLS-2$
		// Two columns put the title label and the add link on one row; the label grabs the extra
		// width, which pushes the link to the right.
		GridLayout layout = new GridLayout(2, false);
		layout.horizontalSpacing = 2;
		layout.verticalSpacing = 2;
		layout.marginHeight = 2;
		layout.marginWidth = 2;
		pnlPaymentMethodTitle.setLayout(layout);
		lblPaymentMethodTitle = new Label(pnlPaymentMethodTitle, SWT.LEFT);
		GridData layoutData2 = new GridData();
		layoutData2.verticalAlignment = SWT.CENTER;
		layoutData2.grabExcessHorizontalSpace = true;
		lblPaymentMethodTitle.setLayoutData(layoutData2);
		lblPaymentMethodTitle.setData("yrc:customType", "PanelHeader"); //$NON-NLS-1$ //$NON-NLS-2$
		lblPaymentMethodTitle.setText("Customer_Payment_Methods"); //$NON-NLS-1$
		
		
         
		lnkAddPaymentMethod = new Link(pnlPaymentMethodTitle, SWT.NULL);
		GridData layoutData3 = new GridData();
		layoutData3.horizontalAlignment = SWT.CENTER;
		layoutData3.verticalAlignment = SWT.CENTER;
		lnkAddPaymentMethod.setLayoutData(layoutData3);
		lnkAddPaymentMethod.setData("yrc:customType", "NoTheme"); //$NON-NLS-1$ //$NON-NLS-2$
		lnkAddPaymentMethod.setText("Btn_Add_Payment_Method");
		
		
	}
	 
	    /**
	     * Each control receives a binding object stored under a string data key and is then passed
	     * to the helper for extra attributes. The keys are matched as exact strings, so they must
	     * not be respelled; the label's key is spelled differently from the button and link keys.
	     */
	    public void setBindingForComponents() {
	               YRCButtonBindingData btnConfirmbd = new YRCButtonBindingData();
       btnConfirmbd.setName("btnConfirm");
       btnConfirmbd.setActionHandlerEnabled(true);
	// Enabling the action handler with this id ties a click on Confirm to the named action class.
	btnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.actions.YCDManagePaymentMethodWizardPageConfirmAction");
	    
	   btnConfirm.setData("YRCButtonBindingDefination", btnConfirmbd);
	   helper.setAdditionalButtonBindingAttributes(btnConfirmbd, "btnConfirm");
	
	
		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
       btnClosebd.setName("btnClose");
       btnClosebd.setActionHandlerEnabled(true);
	btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.actions.YCDManagePaymentMethodCloseAction");
	    
	   btnClose.setData("YRCButtonBindingDefination", btnClosebd);
	   helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");
	
	
	
	
		// The title label's binding has a name but no action id, since a label has nothing to
		// click.
		YRCLabelBindingData lblPaymentMethodTitlebd = new YRCLabelBindingData();
       lblPaymentMethodTitlebd.setName("lblPaymentMethodTitle");
       lblPaymentMethodTitle.setData("YRCLabelBindingDefinition", lblPaymentMethodTitlebd);
	   helper.setAdditionalLabelBindingAttributes(lblPaymentMethodTitlebd, "lblPaymentMethodTitle");
	
	YRCLinkBindingData lnkAddPaymentMethodbd = new YRCLinkBindingData();
       lnkAddPaymentMethodbd.setName("lnkAddPaymentMethod");
       lnkAddPaymentMethodbd.setActionHandlerEnabled(true);
	lnkAddPaymentMethodbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.actions.YCDManagePaymentMethodAddAction");
	    
	   lnkAddPaymentMethod.setData("YRCLinkBindingDefination", lnkAddPaymentMethodbd);
	   helper.setAdditionalLinkBindingAttributes(lnkAddPaymentMethodbd, "lnkAddPaymentMethod");
	   
	}
 	
   		

	

		/**
		 * Does nothing when the behavior has no control under that name.
		 */
		void enableField(String ctrlName, boolean enable){
			Control ctrl= myBehavior.getControl(ctrlName);
			if( null!=ctrl)
				ctrl.setEnabled(enable);
		}

	
	
		void excludeField(String ctrlName, boolean exclude){
			Control ctrl=  myBehavior.getControl(ctrlName);
			Object obj = null;
			// Excluding always goes ahead. Re-including goes ahead only if the behavior does not
			// report the control as a hidden extended control, so this call cannot bring such a
			// control back.
			if(ctrl !=null && (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))))
			{
				obj =ctrl.getLayoutData();
				// A control with no layout data gets a fresh GridData, so that the exclude flag
				// has somewhere to live.
				if(obj == null)
				{
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				// The exclude flag takes effect on the parent's next layout; for layout data other
				// than GridData or RowData, only the visibility changes.
				if(obj instanceof GridData)
					((GridData)obj).exclude = exclude;
				else if (obj instanceof RowData)
					((RowData)obj).exclude = exclude;
			}
		}

				
		void showField(String ctrlName, boolean toShow){
			// Hiding always proceeds, while showing is refused for a control the behavior reports
			// as a hidden extended control, matching excludeField.
			if(!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName)))
			{
				Control ctrl= myBehavior.getControl(ctrlName);
				if( null!=ctrl)
					ctrl.setVisible(toShow);
			}
		}

		/**
		 * Works by reflection on any control class with a public setEditable(boolean). For
		 * example, a Text control returns true, while a Label has no such method, so
		 * NoSuchMethodException is caught and the result is false. An unknown name also yields
		 * false.
		 */
		boolean setEditable(String ctrlName, boolean enable)
		{
			Control ctrl= myBehavior.getControl(ctrlName);
			if( null!=ctrl)
			{
				try
				{
					Class cls = ctrl.getClass();
					Method method = cls.getMethod("setEditable" , boolean.class);
					if( null == method)
						return false;
					// The boolean is boxed so it can be passed through Method.invoke.
					method.invoke(ctrl , (Object)(new Boolean(enable)));
					return true;
				}
				catch(SecurityException exp)
				{
					return false;
				}
				catch(IllegalArgumentException exp)
				{
					return false;
				}
				catch(NoSuchMethodException exp)
				{
					return false;
				}
				catch(IllegalAccessException exp)
				{
					return false;
				}
				catch(InvocationTargetException exp)
				{
					return false;
				}			
			}
			return false;
		}
		
		/**
		 * Uses the same reflection pattern with setText(String), which Label, Button, Link and
		 * Text all provide; returns false for an unknown name or a class without that method.
		 */
		boolean setText(String ctrlName, String text)
		{
			Control ctrl= myBehavior.getControl(ctrlName);
			if( null!=ctrl)
			{
				try
				{
					Class cls = ctrl.getClass();
					Method method = cls.getMethod("setText" , String.class);
					if( null == method)
						return false;
					// A null text throws NullPointerException from the String copy, and none of
					// the catch blocks handle it.
					method.invoke(ctrl , (Object)(new String(text)));
					return true;
				}
				catch(SecurityException exp)
				{
					return false;
				}
				catch(IllegalArgumentException exp)
				{
					return false;
				}
				catch(NoSuchMethodException exp)
				{
					return false;
				}
				catch(IllegalAccessException exp)
				{
					return false;
				}
				catch(InvocationTargetException exp)
				{
					return false;
				}			
			}
			return false;
		}
			
		/**
		 * Returns the form id of this screen
		 * @return formId
	      */
		public String getFormId() {
			return FORM_ID;
		}
		
		/**
		 * Populates the helpId for Right Click help
		 * @return helpId
		 */
		public String getHelpId() { 
		       // Returns a fixed help id for right-click help.
		       return "ycdRCP0206"; //$NON-NLS-1$
		}
		public IYRCPanelHolder getPanelHolder() {
									// This page supplies no panel holder.
									return null;
                }
		
		
		public Composite getRootPanel() {
			// Returns the page itself rather than pnlRoot.
			return this;
		}
		public boolean setFocus() {
			// Focus handling is handed entirely to the helper, so its result is returned
			// unchanged.
			return helper.setFocus();
		}
		public YCDManagePaymentMethodWizardPageBehavior getBehavior() {
			return myBehavior;
		}
		public YCDManagePaymentMethodWizardPageHelper getHelper() {
			return helper;
		}
		public YRCWizardBehavior getWizardBehavior() {
                    return wizBehavior;
                }
                public void setWizBehavior(YRCWizardBehavior wizBehavior) {
                    this.wizBehavior = wizBehavior;
                }
				}
